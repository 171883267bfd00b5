/*
 * A RewardedAdCallback with no overrides, so every event gets the base class's default handling.
 */
package scar;

import com.google.android.gms.ads.rewarded.RewardedAdCallback;

public final class EmptyRewardedCallback extends RewardedAdCallback {
}
