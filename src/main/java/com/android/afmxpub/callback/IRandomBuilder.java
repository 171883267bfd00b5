/*
 * Custom hook choosing one candidate to show for an ad format.
 */
package com.android.afmxpub.callback;

import com.android.afmxpub.bean.AdType;

import java.util.Collection;

//随机算法建造者  自定义
public interface IRandomBuilder {

    String buildImpressionAd(Collection<String> list, AdType adtype);
}
