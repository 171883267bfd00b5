/*
 * Network names compared against NwConfig.getNetwork(). XReward handles eleven of them, so
 * ironsource, topon, mopub, pangle and cooladv yield no reward strategy.
 */
package com.android.afmxpub.constant;

public interface INetWork {

    String ADMOB = "admob";
    String FACEBOOK = "facebook";
    String Unity = "unity";
    String IRONSOURCE = "ironsource";
    String MyTarget = "mytarget";
    String VUNGLE = "vungle";
    String Bigo = "bigo";
    String TapSell = "tapsell";
    String Xiaomi = "xiaomi";
    String Yandex = "yandex";
    String TOPON = "topon";
    String MOPUB = "mopub";
    String PANGLE = "pangle";
    String Maticoo = "maticoo";
    String Tradplus = "tradplus";
    String CoolAdv = "cooladv";

}
