// Stand-in for the myTarget SDK (com.my.target), which cannot be had here. Written from the callers
// in this project: every ad request ends in "no fill" (no ad server is reached).
package com.my.target.ads;

import android.content.Context;
import android.widget.FrameLayout;

import com.my.target.common.models.IAdLoadingError;

/** A banner view of one slot; it stays empty, since every request brings no ad. */
public class MyTargetView extends FrameLayout {
    public enum AdSize {
        ADSIZE_320x50, ADSIZE_300x250
    }

    public interface MyTargetViewListener {
        void onLoad(MyTargetView myTargetView);

        void onNoAd(IAdLoadingError error, MyTargetView myTargetView);

        void onShow(MyTargetView myTargetView);

        void onClick(MyTargetView myTargetView);
    }

    private int slotId;
    private AdSize adSize;
    private boolean refreshAd = true;
    private MyTargetViewListener listener;

    public MyTargetView(Context context) {
        super(context);
    }

    public void setSlotId(int slotId) {
        this.slotId = slotId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setRefreshAd(boolean refreshAd) {
        this.refreshAd = refreshAd;
    }

    public void setListener(MyTargetViewListener listener) {
        this.listener = listener;
    }

    public void load() {
        MyTargetViewListener l = listener;
        if (l != null) {
            IAdLoadingError.noAd(error -> l.onNoAd(error, this));
        }
    }

    public void destroy() {
        listener = null;
        removeAllViews();
    }
}
