/*
 * Feeds a RecyclerView with one row per IntergrateBean, showing the network name plus, depending
 * on which of the SDK and adapter were detected, either both codes or a found/missing status pair.
 * onCreateViewHolder saves each status view's original text colors so onBindViewHolder can restore
 * them. Each bound row gets an IntegrateItemClickListener built from this adapter and the row
 * position.
 */
package com.tradplus.meditaiton.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tradplus.meditaiton.tools.R;

import java.util.List;

import viewholder.IntegrateViewHolder;

public class LinearIntergrateAdapter extends RecyclerView.Adapter<IntegrateViewHolder> {
    private List<IntegrateUtils.IntergrateBean> mIntergrateBean;
    private Context context;
    OnItemClickListener listener;

    public interface OnItemClickListener {
        void onClick(int position);
    }

    public LinearIntergrateAdapter(Context context,List<IntegrateUtils.IntergrateBean> intergrateBean, OnItemClickListener listener) {
        this.context = context;
        this.mIntergrateBean = intergrateBean;
        this.listener = listener;

    }

    @NonNull
    @Override
    public IntegrateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        IntegrateViewHolder holder = new IntegrateViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_network, parent, false));
        // Each status view's original colors are stored in its tag so a recycled holder that was
        // painted red can be reset to them. The cast in onBindViewHolder depends on this tag being
        // a ColorStateList.
        holder.tvAdapterStatus.setTag(holder.tvAdapterStatus.getTextColors());
        holder.tvSdkStatus.setTag(holder.tvSdkStatus.getTextColors());
        return holder;
    }

    @Override
    public int getItemCount() {
        // The list given to the constructor must not be null.
        return mIntergrateBean.size();
    }

    @Override
    public void onBindViewHolder(@NonNull IntegrateViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        IntegrateUtils.IntergrateBean integrateBean = mIntergrateBean.get(position);
        boolean hasNW = integrateBean.isHasNW();
        boolean hasTP = integrateBean.isHasTP();
        String networkName = integrateBean.getNwName();
        String adapterCode = integrateBean.getAdapterCode();
        String networkCode = integrateBean.getNetworkCode();
        holder.tvNetworkName.setText(networkName);
        // When both the SDK and the adapter are present, only the two codes are shown, and both
        // status texts are cleared.
        if (hasNW && hasTP) {
            holder.tvNetworkCode.setText(networkCode);
            holder.tvAdapterCode.setText(adapterCode);
            holder.tvAdapterStatus.setText("");
            holder.tvSdkStatus.setText("");
        } else {
            TextView adapterStatus =holder.tvAdapterStatus;
            TextView sdkStatus = holder.tvSdkStatus;
            // The SDK-only and adapter-only cases each color the found label with its saved
            // original color and the missing label red. When neither flag is set, the status views
            // are not changed here.
            if (hasNW) {
                sdkStatus.setText("SDK Found");
                sdkStatus.setTextColor((ColorStateList) sdkStatus.getTag());
                adapterStatus.setText("Missing Adapter");
                adapterStatus.setTextColor(Color.RED);
            } else if (hasTP) {
                adapterStatus.setText("Adapter Found");
                adapterStatus.setTextColor((ColorStateList) adapterStatus.getTag());
                sdkStatus.setText("Missing SDK");
                sdkStatus.setTextColor(Color.RED);
            }
        }
        // A new listener is created on every bind so it carries the row's current position.
        IntegrateItemClickListener adInfoItemClickListener = new IntegrateItemClickListener(this, position);
        holder.itemLayout.setOnClickListener(adInfoItemClickListener);
    }
}
