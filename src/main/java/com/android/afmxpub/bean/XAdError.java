/*
 * Carries an ad error's code, message and optional ad id. The String and Throwable constructors
 * both use code UNKNOWN (-1), the latter taking the exception's message. XReward logs errors
 * through toString.
 */
package com.android.afmxpub.bean;

import com.ot.pubsub.b.VDDc.JjCsVHHrR;

public class XAdError {

    public static final int UNKNOWN = -1;
    public String adId;
    public int code;
    String msg;


    public XAdError(String error) {
        this(UNKNOWN, error);
    }

    public XAdError(Throwable e) {
        this(UNKNOWN, e.getMessage());
    }

    public XAdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return JjCsVHHrR.aNs + code +
                ", msg='" + msg +','+
                "adId='" + adId + '\'' +
                '}';
    }
}
