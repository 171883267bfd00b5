// Stand-in for the Bigo Ads SDK (sg.bigo.ads), which cannot be had here. Written from the callers in
// this project: initialising succeeds, and every ad request ends in "no fill" (no ad server is reached).
package sg.bigo.ads.api;

/** A loaded rewarded video. */
public interface RewardVideoAd {
    void setAdInteractionListener(RewardAdInteractionListener listener);

    void show();

    void destroy();
}
