/*
 * Recycler view holder whose whole item view is a single title TextView, with the activity kept
 * alongside it.
 */
package ui.about.adapter;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.lansadex.client.pro.ui.about.AboutActivity;

public final class AboutViewHolder extends RecyclerView.ViewHolder {

    public static final int VIEW_TYPE = 0;

    public final AboutActivity activity;
    public final TextView titleView;

    public AboutViewHolder(AboutActivity activity, TextView titleView) {
        super(titleView);
        this.activity = activity;
        this.titleView = titleView;
    }
}
