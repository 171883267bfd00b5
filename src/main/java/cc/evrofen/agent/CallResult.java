/*
 * Pairs a call's return value with the exception it threw, if any.
 */
package cc.evrofen.agent;

public final class CallResult {
    public Object result;
    public Exception error;

    public CallResult(Object result, Exception error) {
        this.result = result;
        this.error = error;
    }
}
