/*
 * GMA-domain error whose category is a GMAEvent. The two factories build a message that names the
 * placement, then pass the placement id, the query id and that message as arguments, in that
 * order.
 */
package gma.events;

import scar.core.AdLoaderCallback;

import com.unity3d.scar.adapter.common.GMAEvent;

public final class GmaAdError extends BaseGmaError {

    @Override
    public String getDomain() {
        return "GMA";
    }

    public GmaAdError(GMAEvent error, String str, Object... objArr) {
        super(error, str, objArr);
    }

    /**
     * Leaves the description null, so getDescription returns null.
     */
    public GmaAdError(GMAEvent error, Object... objArr) {
        super(error, null, objArr);
    }

    public static GmaAdError adNotLoadedError(AdLoaderCallback adLoaderCallback) {
        // With placementId "banner" the message reads "Cannot show ad that is not loaded for
        // placement banner".
        String format = String.format("Cannot show ad that is not loaded for placement %s", adLoaderCallback.placementId);
        return new GmaAdError(GMAEvent.AD_NOT_LOADED_ERROR, format, adLoaderCallback.placementId, adLoaderCallback.queryId, format);
    }

    public static GmaAdError queryNotFoundError(AdLoaderCallback adLoaderCallback) {
        String format = String.format("Missing queryInfoMetadata for ad %s", adLoaderCallback.placementId);
        return new GmaAdError(GMAEvent.QUERY_NOT_FOUND_ERROR, format, adLoaderCallback.placementId, adLoaderCallback.queryId, format);
    }
}
