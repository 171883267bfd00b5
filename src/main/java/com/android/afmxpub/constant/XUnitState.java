package com.android.afmxpub.constant;

/**
 * 广告位状态
 */
public interface XUnitState {

    //Action
    int OK = 1;                 //正常
    /**
     * Codes are grouped by range: 1-2 unit states, 1001+ config errors, 2001+ frequency errors,
     * 3001+ fill errors.
     */
    int VIP_CLOSED = 2;         //VIP状态，隐藏广告

    //Config_Error
    int CONFIG_ERROR = 1001;    //配置错误
    int INTERNAL_ERROR = 1002;  //内部错误
    int PARAMETER_ERROR = 1003; //参数错误

    //Frequency_Error
    int FREQUENCY_ERROR = 2001; //频次错误
    int FREQUENCY_LIMIT = 2002; //频次达到上限
    int INTERVAL_ERROR = 2003;  //展示间隔错误
    int DELAY_ERROR = 2004;     //延迟错误
    int GMT_ERROR = 2005;       //时段不匹配
    int CTR_ERROR = 2006;       //CTR错误

    //Filled_Error
    int FILLED_ERROR = 3001;    //广告未填充
    int RENDER_ERROR = 3002;    //渲染错误
    int IMPRESSION_ERROR = 3003;//展示错误
    int LOAD_ERROR = 3004;      //加载错误
    int NO_FILL = 3010;         //无填充

}
