// Stand-in for the Bigo Ads SDK (sg.bigo.ads), which cannot be had here. Written from the callers in
// this project: initialising succeeds, and every ad request ends in "no fill" (no ad server is reached).
package sg.bigo.ads.api;

/** Why a request or an ad failed. */
public class AdError {
    public static final int ERROR_CODE_NO_FILL = 1001;

    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
