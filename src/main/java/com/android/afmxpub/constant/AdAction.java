/*
 * Event names used when reporting ad lifecycle actions. XReward reports FILLED, IMPRESSION, CLICK,
 * REWARD and CLOSE. IMPRESSION's value is "show" and FAILED's is "filled_failed".
 */
package com.android.afmxpub.constant;

public interface AdAction {

    String CONFIG_ERROR = "config_error";          //无network配置
    String REQUEST = "request";               //请求网络
    String FILLED = "filled";                 //加载成功
    String FAILED = "filled_failed";          //加载失败
    String SHOWD_FAILED = "show_failed";      //显示失败
    String INDEX_ERROR = "index_error";       //随机算法没有正确的广告位
    String CTR_ERROR = "ctr_error";           //自定义随机广告位失败
    String CLOSE = "close";                   //广告关闭事件
    String REWARD = "reward";                 //奖励广告回调事件
    String IMPRESSION = "show";               //广告展示事件
    String CLICK =  "click";                  //广告点击事件
    String EXCEPTION = "exception";           //异常事件
}
