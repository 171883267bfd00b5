package cc.lansadex.client.pro.ui.firstlaunch.texts;

/** Log texts of the ad library's load. */
public final class LogMessages {
    public static final String priorityMapLogPrefix = " requestAdInstance priority map = ";

    private LogMessages() {
    }
}
