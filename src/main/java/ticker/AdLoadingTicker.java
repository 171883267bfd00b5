package ticker;

import cc.cool.core.R;
import cc.cool.core.ads.dialog.AdLoadingDialog;

/**
 * The once-a-second tick of AdLoadingDialog: counts the seconds and shows those left; the dialog
 * closes five seconds after startCacheCount (at first maxLoadingSeconds - 5, so at the limit;
 * after startCache(), five seconds from then).
 */
public final class AdLoadingTicker implements Runnable {
    private final AdLoadingDialog dialog;

    public AdLoadingTicker(AdLoadingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.count++;
        int left = dialog.startCacheCount + 5 - dialog.count;
        if (left <= 0) {
            if (dialog.isShowing()) dialog.dismiss();
            return;
        }
        dialog.getTextView().setText(String.format(dialog.getActivity().getString(R.string.loading), left));
        dialog.handler.postDelayed(this, 1000L);
    }
}
