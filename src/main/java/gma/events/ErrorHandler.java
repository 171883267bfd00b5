/*
 * Single-method callback through which AdError2 instances reach a handler.
 */
package gma.events;

public interface ErrorHandler {
    void handleError(gma.events.AdError2 adError2);
}
