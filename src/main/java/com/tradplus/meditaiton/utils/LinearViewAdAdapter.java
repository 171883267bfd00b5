/*
 * Lists waterfall entries from a config response in a RecyclerView, one row per WaterfallBean
 * showing its name and placement id. An AdItemClickListener carrying this adapter and the row
 * position is attached to each row.
 */
package com.tradplus.meditaiton.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tradplus.ads.base.network.response.ConfigResponse;
import com.tradplus.meditaiton.tools.R;

import java.util.List;

import viewholder.AdInfoViewHolder;

public class LinearViewAdAdapter extends RecyclerView.Adapter<AdInfoViewHolder> {
    private List<ConfigResponse.WaterfallBean> waterfallBeans;
    private Context context;
    OnItemClickListener listener;

    public interface OnItemClickListener {
        void onClick(int position);
    }

    public LinearViewAdAdapter(Context context, List<ConfigResponse.WaterfallBean> waterfallBeans, OnItemClickListener listener) {
        this.context = context;
        this.waterfallBeans = waterfallBeans;
        this.listener = listener;

    }

    @NonNull
    @Override
    public AdInfoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AdInfoViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_ad_info_item, parent, false));
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never called for it.
        return waterfallBeans != null ? waterfallBeans.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull AdInfoViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        holder.tvNetworkName.setText(waterfallBeans.get(position).getName());
        // Each bound bean must have a non-null config bean, since its placement id is read without
        // a check.
        String placementId =waterfallBeans.get(position).getConfigBean().getPlacementId();
        holder.tvPlacementId.setText(placementId);
        AdItemClickListener adInfoItemClickListener = new AdItemClickListener(this, position);

        holder.itemLayout.setOnClickListener(adInfoItemClickListener);
    }
}
