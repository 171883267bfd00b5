/*
 * Full ad event listener that also receives reward data as a key-value map.
 */
package com.android.afmxpub.core.callback;

import java.util.Map;

public interface IRewardAdCallback extends ICommonAdCallBack {

    void onReward( Map<String,Object> map );
}
