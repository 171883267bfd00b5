// Stand-in for the ironSource mediation SDK's error type (com.ironsource.mediationsdk.logger.IronSourceError),
// which cannot be had here. Written from the callers in this project: the listener-dispatch tasks carry it.
package com.ironsource.mediationsdk.logger;

/** An error the SDK hands to its listeners: a code and a message. */
public class IronSourceError {
    private final int errorCode;
    private final String errorMessage;

    public IronSourceError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return "errorCode:" + errorCode + ", errorMessage:" + errorMessage;
    }
}
