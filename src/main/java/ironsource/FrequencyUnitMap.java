/*
 * Maps o_2 ordinals to switch case numbers, PER_DAY to 1 and PER_HOUR to 2. A constant missing at
 * run time leaves its slot at 0 without breaking initialization.
 */
package ironsource;

import com.ironsource.mediationsdk.model.o_2;

// Switch case indices for the capping units
public abstract class FrequencyUnitMap {
    public static final int[] $SwitchMap$com$ironsource$mediationsdk$model$o_2 = new int[o_2.values().length];

    static {
        try {
            $SwitchMap$com$ironsource$mediationsdk$model$o_2[o_2.PER_DAY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ironsource$mediationsdk$model$o_2[o_2.PER_HOUR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
