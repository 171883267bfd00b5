/*
 * Nested builder whose methods each return the same Builder instance so calls chain.
 */
package com.android.afmxpub.bean;

import android.content.Context;

public class RequestPara {

    public static final class Builder {

        public final Builder placementId(String placementId) {
            return this;
        }

        public final Builder Context(Context context) {
            return this;
        }
    }
}
