/*
 * Loads an image URL or Uri into an ImageView through Glide. Every overload catches exceptions, so
 * a failed load is only logged and never reaches the caller.
 */
package com.android.afmxpub.utils;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.android.afmxpub.core.XPubRouter;
import com.bumptech.glide.Glide;

public class GlideUtils {

    /**
     * Returns early for a null context or for an Activity that is finishing or destroyed, because
     * Glide.with rejects a destroyed Activity.
     */
    public static void load(Context context, String imgUrl, ImageView imageView) {
        if (context == null) return;
        try {
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                if (activity.isDestroyed() || activity.isFinishing()) {
                    return;
                }
            }
            Glide.with(context).load(imgUrl).into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(e.getMessage());
        }
    }

    public static void load(Uri imgUri, ImageView imageView) {
        // Only the Uri overload checks its source for null; the String overload below passes
        // whatever URL it gets on to Glide.
        if (imgUri == null) return;

        try {
            Glide.with(XPubRouter.getContext()).load(imgUri).into(imageView);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void load(String imgUrl, ImageView imageView) {
        try {
            Glide.with(XPubRouter.getContext()).load(imgUrl).into(imageView);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
