/*
 * Immutable holder for a single status string taken from a response.
 */
package com.yandex.metrica.networktasks.api;

public class DefaultResponseParser$Response {
    public final String mStatus;

    @Override
    public String toString() {
        // For status "ok" this builds Response{mStatus='ok'}; a null status prints as null inside
        // the quotes.
        StringBuilder builder = new StringBuilder("Response{mStatus='");
        builder.append(this.mStatus);
        builder.append('\'');
        builder.append('}');
        return builder.toString();
    }

    public DefaultResponseParser$Response(String mStatus) {
        this.mStatus = mStatus;
    }
}
