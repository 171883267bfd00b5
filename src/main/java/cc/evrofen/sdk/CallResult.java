/*
 * Pairs a call's returned value with the exception it threw, if any.
 */
package cc.evrofen.sdk;

public final class CallResult {
    public Object result;
    public Exception error;

    public CallResult(Object obj, Exception exc) {
        this.result = obj;
        this.error = exc;
    }
}
