// Stand-in for the Bigo Ads SDK (sg.bigo.ads), which cannot be had here. Written from the callers in
// this project: initialising succeeds, and every ad request ends in "no fill" (no ad server is reached).
package sg.bigo.ads.api;

import android.view.View;

/** A loaded banner. */
public interface BannerAd {
    View adView();

    void setAdInteractionListener(AdInteractionListener listener);

    void destroy();
}
