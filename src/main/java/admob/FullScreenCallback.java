/*
 * Adapts FullScreenContentCallback events to six owner types picked by kind: 0 AppOpenAdHolder, 1
 * InterstitialAdHolder, 2 ScarInterstitialHolder, 3 ScarRewardedHolder, 4
 * ScarInterstitialHolderAlt and 5 ScarRewardedHolderAlt. The two AdMob holders are updated
 * directly: showing drops their ad reference so they report not loaded, and show failures become
 * an XAdError with code 3003. The SCAR holders get each event on their callback, with show
 * failures passed as the SDK code and error string. Every branch casts target unchecked, so kind
 * and target must agree.
 */
package admob;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import com.android.afmxpub.bean.XAdError;
import app.core.StringUtils;
import fullscreenad.FullScreenAdHolder;
import scarfullscreen.ScarInterstitialHolder;
import scar.rewarded.ScarRewardedHolder;
import scarfullscreenalt.ScarInterstitialHolderAlt;
import scarfullscreenalt.ScarRewardedHolderAlt;

/** Forwards full-screen ad events to the owner selected by {@code kind}. */
public final class FullScreenCallback extends FullScreenContentCallback {
    /**
     * Selects the owner type and the branch every callback takes.
     */
    public final int kind;
    public final Object target;

    public FullScreenCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        switch (this.kind) {
            case 0:
                {
                    // Clearing appOpenAd before notifyShown makes isLoaded() false, so the same ad
                    // cannot be shown twice and a new load is needed.
                    AppOpenAdHolder holder = (AppOpenAdHolder) this.target;
                    holder.appOpenAd = null;
                    holder.notifyShown();
                    return;
                }
            case 1:
                {
                    // Same one-shot rule for interstitials: the reference is dropped before the
                    // shown notice.
                    InterstitialAdHolder holder = (InterstitialAdHolder) this.target;
                    holder.interstitialAd = null;
                    holder.notifyShown();
                    return;
                }
            case 2:
                super.onAdShowedFullScreenContent();
                ((ScarInterstitialHolder) this.target).callback.onAdOpened();
                return;
            case 3:
                super.onAdShowedFullScreenContent();
                ((ScarRewardedHolder) this.target).callback.onAdOpened();
                return;
            case 4:
                super.onAdShowedFullScreenContent();
                ((ScarInterstitialHolderAlt) this.target).callback.onAdOpened();
                return;
            default:
                super.onAdShowedFullScreenContent();
                ((ScarRewardedHolderAlt) this.target).callback.onAdOpened();
                return;
        }
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        switch (this.kind) {
            case 0:
                {
                    AppOpenAdHolder holder = (AppOpenAdHolder) this.target;
                    // Cleared here as well, so the holder is empty after dismissal whatever events
                    // came before.
                    holder.appOpenAd = null;
                    switch (holder.adType) {
                        case 0:
                            holder.callback.onClosed();
                            break;
                        default:
                            holder.callback.onClosed();
                            break;
                    }
                    return;
                }
            case 1:
                {
                    // The interstitial reference was already dropped when the ad was shown, so
                    // only the close is reported here.
                    FullScreenAdHolder holder = (InterstitialAdHolder) this.target;
                    switch (holder.adType) {
                        case 0:
                            holder.callback.onClosed();
                            break;
                        default:
                            holder.callback.onClosed();
                            break;
                    }
                    return;
                }
            case 2:
                super.onAdDismissedFullScreenContent();
                ((ScarInterstitialHolder) this.target).callback.onAdClosed();
                return;
            case 3:
                super.onAdDismissedFullScreenContent();
                ((ScarRewardedHolder) this.target).callback.onAdClosed();
                return;
            case 4:
                super.onAdDismissedFullScreenContent();
                ((ScarInterstitialHolderAlt) this.target).callback.onAdClosed();
                return;
            default:
                super.onAdDismissedFullScreenContent();
                ((ScarRewardedHolderAlt) this.target).callback.onAdClosed();
                return;
        }
    }

    @Override
    public final void onAdClicked() {
        switch (this.kind) {
            // Clicks reach an owner's callback only for kinds 4 and 5; the other kinds stop at the
            // base class.
            case 0:
                super.onAdClicked();
                return;
            case 1:
                super.onAdClicked();
                return;
            case 2:
                super.onAdClicked();
                return;
            case 3:
                super.onAdClicked();
                return;
            case 4:
                super.onAdClicked();
                ((ScarInterstitialHolderAlt) this.target).callback.onAdClicked();
                return;
            case 5:
                super.onAdClicked();
                ((ScarRewardedHolderAlt) this.target).callback.onAdClicked();
                return;
            default:
                super.onAdClicked();
                return;
        }
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        switch (this.kind) {
            case 0:
                {
                    // A failed show also consumes the app-open ad, so a new load is needed; the
                    // interstitial branch below keeps its reference.
                    AppOpenAdHolder holder = (AppOpenAdHolder) this.target;
                    holder.appOpenAd = null;
                    // Example: code 1 with message "m" yields XAdError 3003 with the text "admob
                    // failed to show--> code:1 msg: m".
                    holder.notifyError(new XAdError(3003,
                            StringUtils.builderOf("admob failed to show--> code:").append(adError.getCode())
                            .append(" msg: ").append(adError.getMessage()).toString()));
                    return;
                }
            case 1:
                ((InterstitialAdHolder) this.target).notifyError(new XAdError(3003,
                        StringUtils.builderOf("admob failed to show--> code:").append(adError.getCode())
                        .append(" msg: ").append(adError.getMessage()).toString()));
                return;
            case 2:
                // SCAR owners get the numeric code and AdError.toString() rather than the
                // formatted text.
                super.onAdFailedToShowFullScreenContent(adError);
                ((ScarInterstitialHolder) this.target).callback.onAdFailedToShow(adError.getCode(), adError.toString());
                return;
            case 3:
                super.onAdFailedToShowFullScreenContent(adError);
                ((ScarRewardedHolder) this.target).callback.onAdFailedToShow(adError.getCode(), adError.toString());
                return;
            case 4:
                super.onAdFailedToShowFullScreenContent(adError);
                ((ScarInterstitialHolderAlt) this.target).callback.onAdFailedToShow(adError.getCode(), adError.toString());
                return;
            default:
                super.onAdFailedToShowFullScreenContent(adError);
                ((ScarRewardedHolderAlt) this.target).callback.onAdFailedToShow(adError.getCode(), adError.toString());
                return;
        }
    }

    @Override
    public final void onAdImpression() {
        switch (this.kind) {
            // Impressions are forwarded to owners only for the SCAR kinds 2 to 5.
            case 0:
                super.onAdImpression();
                return;
            case 1:
                super.onAdImpression();
                return;
            case 2:
                super.onAdImpression();
                ((ScarInterstitialHolder) this.target).callback.onAdImpression();
                return;
            case 3:
                super.onAdImpression();
                ((ScarRewardedHolder) this.target).callback.onAdImpression();
                return;
            case 4:
                super.onAdImpression();
                ((ScarInterstitialHolderAlt) this.target).callback.onAdImpression();
                return;
            case 5:
                super.onAdImpression();
                ((ScarRewardedHolderAlt) this.target).callback.onAdImpression();
                return;
            default:
                super.onAdImpression();
                return;
        }
    }
}
