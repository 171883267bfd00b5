/*
 * Table indexed by VpnStatus ordinal that gives a fixed case number: On 1, Connecting 2,
 * Disconnecting 3, Off 4, and 0 for any other constant. Each assignment catches NoSuchFieldError,
 * so a constant that is absent leaves its slot at 0 while the rest of the table is filled.
 */
package cc.evrofen.sdk;

import cc.evrofen.mode.VpnStatus;

public abstract class VpnStatusSwitchMap {
  public static final int[] $SwitchMap$cc$sfox$mode$VpnStatus = new int[VpnStatus.values().length];

  static {
    try {
      $SwitchMap$cc$sfox$mode$VpnStatus[VpnStatus.On.ordinal()] = 1;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$cc$sfox$mode$VpnStatus[VpnStatus.Connecting.ordinal()] = 2;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$cc$sfox$mode$VpnStatus[VpnStatus.Disconnecting.ordinal()] = 3;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$cc$sfox$mode$VpnStatus[VpnStatus.Off.ordinal()] = 4;
    } catch (NoSuchFieldError e) {
    }
  }
}
