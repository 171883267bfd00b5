/*
 * Shows ad units in a RecyclerView; each row gives a display ad type derived from the unit's
 * config, plus the unit's aduuid. getAdType turns the config's secondary type and ad type into
 * that label. A UidItemClickListener holding this adapter and the row position is attached to each
 * row.
 */
package com.tradplus.meditaiton.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.afmxpub.callback.MRC.skzpduE;
import com.tradplus.ads.base.network.response.ConfigResponse;
import com.tradplus.meditaiton.response.VisualResponse;
import com.tradplus.meditaiton.tools.R;

import java.util.ArrayList;

import viewholder.UidInfoViewHolder;

public class LinearViewAdapter extends RecyclerView.Adapter<UidInfoViewHolder> {

    private ArrayList<VisualResponse.AdUnit> mData;
    private Context context;
    OnItemClickListener listener;

    public interface OnItemClickListener {
        void onClick(int position);
    }

    public LinearViewAdapter(Context context, ArrayList<VisualResponse.AdUnit> data, OnItemClickListener listener) {
        this.context = context;
        this.mData = data;
        this.listener = listener;

    }

    @NonNull
    @Override
    public UidInfoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new UidInfoViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_uidinfo_item, parent, false));
    }

    @Override
    public int getItemCount() {
        // The list passed to the constructor must not be null.
        return mData.size();
    }


    /**
     * Without a config, the default constant is returned. Secondary types 2, 3 and 4 map to fixed
     * native labels. For types up to 1, an ad type of "interstitial-video" is shown as
     * "rewarded-video"; for example, secType 0 with "interstitial-video" yields "rewarded-video".
     * Any type above 4 keeps the default constant.
     */
    private String getAdType(VisualResponse.AdUnit adUnit) {
        ConfigResponse adconf = adUnit.getAdconf();

        if (adconf == null) {
            return skzpduE.wUSDydYUUBq;
        }
        int secType = adconf.getSecType();
        String adType = skzpduE.wUSDydYUUBq;
        switch (secType) {
            default:
                // secondary types up to 1 use the config's own ad type
                if (secType <= 1) {
                    if (TextUtils.equals("interstitial-video", adconf.getAdType())) {
                        adType = "rewarded-video";
                    } else {
                        adType = adconf.getAdType();
                    }
                }
                break;
            case 2:
                adType = "native-banner";
                break;
            case 3:
                adType = "native-draw";
                break;
            case 4:
                adType = "native-splash";
                break;

        }
        return adType;
    }

    @Override
    public void onBindViewHolder(@NonNull UidInfoViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // The label is recomputed from the unit's config on every bind, so a changed config shows
        // up on the next rebind.
        String adType = getAdType(mData.get(position));
        holder.tvAdType.setText(adType);
        String aduuid = mData.get(position).getAduuid();
        holder.tvAdUnitId.setText(aduuid);
        UidItemClickListener uidInfoItemClickListener = new UidItemClickListener(this, position);
        holder.itemLayout.setOnClickListener(uidInfoItemClickListener);
    }
}
