// Stand-in for the Bigo Ads SDK (sg.bigo.ads), which cannot be had here. Written from the callers in
// this project: initialising succeeds, and every ad request ends in "no fill" (no ad server is reached).
package sg.bigo.ads.api;

/** Events of a shown rewarded video, with the reward. */
public interface RewardAdInteractionListener extends AdInteractionListener {
    void onAdRewarded();
}
