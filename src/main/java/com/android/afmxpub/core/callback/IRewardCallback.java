/*
 * Standalone listener that receives reward data as a key-value map.
 */
package com.android.afmxpub.core.callback;

import java.util.Map;

public interface IRewardCallback {
    void onReward( Map<String,Object> map );
}
