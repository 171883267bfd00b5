package cc.lansadex.client.pro.ui.firstlaunch.strings;

/** Log texts of the house-ad screen. */
public final class LogMessages {
    public static final String NO_SUBSCRIBE_INTENT = "cool ad: no subscribe intent, closing";

    private LogMessages() {
    }
}
