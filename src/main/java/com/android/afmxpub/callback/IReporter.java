/*
 * Receives an event type string with its parameters in a Bundle.
 */
package com.android.afmxpub.callback;

import android.os.Bundle;

/**
 * 广告上报统计
 */
public interface IReporter {

    void report(String type, Bundle map);

}
