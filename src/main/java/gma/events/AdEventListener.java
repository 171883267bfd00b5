/*
 * Callbacks for the load, click, open and close stages of an ad; failures report a code and a
 * message.
 */
package gma.events;

public interface AdEventListener {

    void onAdFailedToLoad(final int errorCode, final String errorMessage);
    void onAdClicked();
    void onAdOpened();
    void onAdLoaded();
    void onAdClosed();
}
