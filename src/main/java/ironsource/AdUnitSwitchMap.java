/*
 * Maps the ordinal of each IronSource.AD_UNIT constant to a case number for switch statements:
 * OFFERWALL 1, REWARDED_VIDEO 2, INTERSTITIAL 3 and BANNER 4. Any other constant stays 0.
 */
package ironsource;

import com.ironsource.mediationsdk.IronSource;

// Switch case indices for the ad units
public abstract class AdUnitSwitchMap {
    public static final int[] $SwitchMap$com$ironsource$mediationsdk$IronSource$AD_UNIT = new int[IronSource.AD_UNIT.values().length];

    static {
        // Each assignment has its own catch, so a constant absent from the linked enum leaves its
        // slot at 0 instead of failing class initialization.
        try {
            $SwitchMap$com$ironsource$mediationsdk$IronSource$AD_UNIT[IronSource.AD_UNIT.OFFERWALL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ironsource$mediationsdk$IronSource$AD_UNIT[IronSource.AD_UNIT.REWARDED_VIDEO.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ironsource$mediationsdk$IronSource$AD_UNIT[IronSource.AD_UNIT.INTERSTITIAL.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ironsource$mediationsdk$IronSource$AD_UNIT[IronSource.AD_UNIT.BANNER.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
