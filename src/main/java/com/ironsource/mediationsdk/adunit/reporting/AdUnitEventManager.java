/*
 * Maps each ad unit event to the numeric id it is reported under, per ad unit and origin, and
 * sends those reports to an event dispatcher. The constructor picks the dispatcher from the ad
 * unit and fills one lookup table for interstitial and one for rewarded video. It then creates the
 * format and placement reporters, each holding this manager so their reports come back through
 * sendEvent. sendEvent looks the event up in the current ad unit's table and asks the stored
 * callback for the id that matches the origin. It merges the shared base parameters with the
 * caller's extras and dispatches the result as JSON. release drops the parameter source and the
 * reporters but keeps both tables and the dispatcher.
 */
package com.ironsource.mediationsdk.adunit.reporting;

import com.ironsource.mediationsdk.EventCodes;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.events.DefaultEventDispatcher;
import com.ironsource.mediationsdk.events.EventData;
import com.ironsource.mediationsdk.events.EventDispatcher;
import com.ironsource.mediationsdk.events.RewardedEventDispatcher;

import java.util.HashMap;

import org.json.JSONObject;

public final class AdUnitEventManager {
    // Event ids per event for interstitial ads
    public HashMap<AdUnitEvent, EventCallback> interstitialEvents;
    // Event ids per event for rewarded video ads
    public HashMap<AdUnitEvent, EventCallback> rewardedEvents;
    /**
     * Decides which of the two tables sendEvent reads; any value other than INTERSTITIAL or
     * REWARDED_VIDEO makes every event resolve to -1, so nothing is sent through sendEvent.
     */
    public IronSource.AD_UNIT adUnit;
    /**
     * Receives every EventData built by sendEvent; it is fixed in the constructor and release
     * leaves it in place.
     */
    public EventDispatcher eventDispatcher;
    /**
     * Source of the base parameters merged under every event; when null, as after release,
     * sendEvent sends only the caller's extras.
     */
    public AdUnitEventParams eventParams;
    /**
     * Passed to EventCallback.getEventId on every send, so one table entry can yield a different
     * id per origin.
     */
    public Origin origin;
    /**
     * This reporter and the five below are built at the end of the constructor, each with this
     * manager, and release sets all six to null, so reading them afterwards gives null.
     */
    public OfferwallEventReporter offerwallReporter;
    public BannerEventReporter bannerReporter;
    public InterstitialEventReporter interstitialReporter;
    public RewardedEventReporter rewardedReporter;
    public PlacementEventReporter placementReporter;
    public NativeEventReporter nativeReporter;
    /**
     * Set once in the constructor and only used as the argument to getEventId when an event's id
     * is resolved.
     */
    public enum Origin {
        MEDIATION,
        PROVIDER
    }

    /**
     * No argument is checked here: a null adUnit throws at the dispatcher choice below, while a
     * null eventParams is tolerated later by sendEvent.
     */
    public AdUnitEventManager(IronSource.AD_UNIT adUnit, Origin origin, AdUnitEventParams eventParams) {
        this.adUnit = adUnit;
        this.origin = origin;
        this.eventParams = eventParams;
        // OFFERWALL shares the rewarded dispatcher with REWARDED_VIDEO; INTERSTITIAL and every
        // other ad unit get the default one.
        this.eventDispatcher = (adUnit.equals(IronSource.AD_UNIT.REWARDED_VIDEO) || adUnit.equals(IronSource.AD_UNIT.OFFERWALL)) ? RewardedEventDispatcher.getInstance() : DefaultEventDispatcher.getInstance();
        // Interstitial table; besides the events it shares with the rewarded table, it has
        // SHOW_AD_SUCCESS and TROUBLESHOOT_AUCTION_SUCCESSFUL_RECOVERY_ERROR, which the rewarded
        // table lacks.
        this.interstitialEvents = new HashMap<>();
        // Each register call binds an event in the given table to two ids, with -1 filling a slot
        // that has no id; whenever getEventId yields -1, sendEvent sends nothing.
        EventCodes.register(this, 82312, -1, this.interstitialEvents, AdUnitEvent.INIT_STARTED);
        EventCodes.register(this, 82313, -1, this.interstitialEvents, AdUnitEvent.INIT_ENDED);
        EventCodes.register(this, -1, 2401, this.interstitialEvents, AdUnitEvent.SESSION_CAPPED);
        EventCodes.register(this, 2400, -1, this.interstitialEvents, AdUnitEvent.PLACEMENT_CAPPED);
        EventCodes.register(this, 2000, -1, this.interstitialEvents, AdUnitEvent.AUCTION_REQUEST);
        EventCodes.register(this, 2301, -1, this.interstitialEvents, AdUnitEvent.AUCTION_SUCCESS);
        EventCodes.register(this, 2300, -1, this.interstitialEvents, AdUnitEvent.AUCTION_FAILED);
        EventCodes.register(this, 2310, -1, this.interstitialEvents, AdUnitEvent.AUCTION_REQUEST_WATERFALL);
        EventCodes.register(this, 2311, -1, this.interstitialEvents, AdUnitEvent.AUCTION_RESULT_WATERFALL);
        EventCodes.register(this, -1, -1, this.interstitialEvents, AdUnitEvent.INIT_SUCCESS);
        EventCodes.register(this, -1, -1, this.interstitialEvents, AdUnitEvent.INIT_FAILED);
        EventCodes.register(this, -1, 2202, this.interstitialEvents, AdUnitEvent.SHOW_AD_SUCCESS);
        EventCodes.register(this, -1, 2005, this.interstitialEvents, AdUnitEvent.AD_OPENED);
        EventCodes.register(this, -1, 2204, this.interstitialEvents, AdUnitEvent.AD_CLOSED);
        EventCodes.register(this, -1, 2006, this.interstitialEvents, AdUnitEvent.AD_CLICKED);
        EventCodes.register(this, 2001, 2002, this.interstitialEvents, AdUnitEvent.LOAD_AD);
        EventCodes.register(this, 2004, 2003, this.interstitialEvents, AdUnitEvent.LOAD_AD_SUCCESS);
        EventCodes.register(this, 2110, 2200, this.interstitialEvents, AdUnitEvent.LOAD_AD_FAILED_WITH_REASON);
        EventCodes.register(this, -1, 2213, this.interstitialEvents, AdUnitEvent.LOAD_AD_NO_FILL);
        EventCodes.register(this, 2100, 2201, this.interstitialEvents, AdUnitEvent.SHOW_AD);
        EventCodes.register(this, 2111, 2203, this.interstitialEvents, AdUnitEvent.SHOW_AD_FAILED);
        EventCodes.register(this, 2303, -1, this.interstitialEvents, AdUnitEvent.AD_UNIT_CAPPED);
        EventCodes.register(this, 2320, 2020, this.interstitialEvents, AdUnitEvent.COLLECT_TOKEN);
        EventCodes.register(this, 2321, -1, this.interstitialEvents, AdUnitEvent.COLLECT_TOKENS_COMPLETED);
        EventCodes.register(this, 2322, -1, this.interstitialEvents, AdUnitEvent.COLLECT_TOKENS_FAILED);
        EventCodes.register(this, 2021, 2021, this.interstitialEvents, AdUnitEvent.INSTANCE_COLLECT_TOKEN_SUCCESS);
        EventCodes.register(this, 2022, 2022, this.interstitialEvents, AdUnitEvent.INSTANCE_COLLECT_TOKEN_FAILED);
        EventCodes.register(this, 2023, 2023, this.interstitialEvents, AdUnitEvent.INSTANCE_COLLECT_TOKEN_TIMED_OUT);
        EventCodes.register(this, 82010, 82010, this.interstitialEvents, AdUnitEvent.TROUBLESHOOT_NETWORK_ADAPTER_NOT_AVAILABLE);
        EventCodes.register(this, 82011, 82011, this.interstitialEvents, AdUnitEvent.TROUBLESHOOT_AD_ADAPTER_NOT_AVAILABLE);
        EventCodes.register(this, 82040, 82040, this.interstitialEvents, AdUnitEvent.TROUBLESHOOT_PROVIDER_SETTINGS_MISSING);
        EventCodes.register(this, 82041, 82041, this.interstitialEvents, AdUnitEvent.TROUBLESHOOT_BIDDING_DATA_MISSING);
        EventCodes.register(this, 82050, 82050, this.interstitialEvents, AdUnitEvent.TROUBLESHOOT_UNEXPECTED_INIT_SUCCESS);
        EventCodes.register(this, 82051, 82051, this.interstitialEvents, AdUnitEvent.TROUBLESHOOT_UNEXPECTED_INIT_FAILED);
        EventCodes.register(this, 82060, 82060, this.interstitialEvents, AdUnitEvent.TROUBLESHOOT_UNEXPECTED_AUCTION_SUCCESS);
        EventCodes.register(this, 82061, 82061, this.interstitialEvents, AdUnitEvent.TROUBLESHOOT_UNEXPECTED_AUCTION_FAILED);
        EventCodes.register(this, 82070, 82070, this.interstitialEvents, AdUnitEvent.TROUBLESHOOT_UNEXPECTED_LOAD_SUCCESS);
        EventCodes.register(this, 82071, 82071, this.interstitialEvents, AdUnitEvent.TROUBLESHOOT_UNEXPECTED_LOAD_FAILED);
        EventCodes.register(this, 82074, 82074, this.interstitialEvents, AdUnitEvent.TROUBLESHOOT_UNEXPECTED_SHOW_FAILED);
        EventCodes.register(this, 82075, 82075, this.interstitialEvents, AdUnitEvent.TROUBLESHOOT_UNEXPECTED_CLOSED);
        EventCodes.register(this, 82073, 82073, this.interstitialEvents, AdUnitEvent.TROUBLESHOOT_UNEXPECTED_TIMEOUT);
        EventCodes.register(this, 82072, 82072, this.interstitialEvents, AdUnitEvent.TROUBLESHOOT_INTERNAL_ERROR);
        EventCodes.register(this, 88000, 88000, this.interstitialEvents, AdUnitEvent.TROUBLESHOOT_ADAPTER_BRIDGE_INTERNAL_ERROR);
        EventCodes.register(this, 88001, 88001, this.interstitialEvents, AdUnitEvent.TROUBLESHOOT_ADAPTER_REPOSITORY_INTERNAL_ERROR);
        EventCodes.register(this, 88002, 88002, this.interstitialEvents, AdUnitEvent.TROUBLESHOOT_AUCTION_SUCCESSFUL_RECOVERY_ERROR);
        this.interstitialEvents.put(AdUnitEvent.TROUBLESHOOT_NOTIFICATION_ERROR, new EventCallback(this, 82317, -1));
        // Rewarded table; beyond the shared events it covers AD_VISIBLE, AD_STARTED, AD_ENDED,
        // AD_REWARDED, both availability changes, LOAD_AD_FAILED, SHOW_AD_CHANCE,
        // TROUBLESHOOT_LOAD_FAILED and TROUBLESHOOTING_WATERFALL_OVERHEAD.
        this.rewardedEvents = new HashMap<>();
        EventCodes.register(this, 81312, -1, this.rewardedEvents, AdUnitEvent.INIT_STARTED);
        EventCodes.register(this, 81313, -1, this.rewardedEvents, AdUnitEvent.INIT_ENDED);
        EventCodes.register(this, -1, 1401, this.rewardedEvents, AdUnitEvent.SESSION_CAPPED);
        EventCodes.register(this, 1400, -1, this.rewardedEvents, AdUnitEvent.PLACEMENT_CAPPED);
        EventCodes.register(this, 1300, -1, this.rewardedEvents, AdUnitEvent.AUCTION_REQUEST);
        EventCodes.register(this, 1302, -1, this.rewardedEvents, AdUnitEvent.AUCTION_SUCCESS);
        EventCodes.register(this, 1301, -1, this.rewardedEvents, AdUnitEvent.AUCTION_FAILED);
        EventCodes.register(this, 1310, -1, this.rewardedEvents, AdUnitEvent.AUCTION_REQUEST_WATERFALL);
        EventCodes.register(this, 1311, -1, this.rewardedEvents, AdUnitEvent.AUCTION_RESULT_WATERFALL);
        EventCodes.register(this, -1, -1, this.rewardedEvents, AdUnitEvent.INIT_SUCCESS);
        EventCodes.register(this, -1, -1, this.rewardedEvents, AdUnitEvent.INIT_FAILED);
        EventCodes.register(this, -1, 1206, this.rewardedEvents, AdUnitEvent.AD_VISIBLE);
        EventCodes.register(this, -1, 1005, this.rewardedEvents, AdUnitEvent.AD_OPENED);
        EventCodes.register(this, -1, 1203, this.rewardedEvents, AdUnitEvent.AD_CLOSED);
        EventCodes.register(this, -1, 1204, this.rewardedEvents, AdUnitEvent.AD_STARTED);
        EventCodes.register(this, -1, 1205, this.rewardedEvents, AdUnitEvent.AD_ENDED);
        EventCodes.register(this, -1, 1006, this.rewardedEvents, AdUnitEvent.AD_CLICKED);
        EventCodes.register(this, -1, 1010, this.rewardedEvents, AdUnitEvent.AD_REWARDED);
        EventCodes.register(this, 1111, 1207, this.rewardedEvents, AdUnitEvent.AD_AVAILABILITY_CHANGED_TRUE);
        EventCodes.register(this, 1112, 1208, this.rewardedEvents, AdUnitEvent.AD_AVAILABILITY_CHANGED_FALSE);
        EventCodes.register(this, 1000, 1001, this.rewardedEvents, AdUnitEvent.LOAD_AD);
        EventCodes.register(this, 1003, 1002, this.rewardedEvents, AdUnitEvent.LOAD_AD_SUCCESS);
        EventCodes.register(this, -1, 1200, this.rewardedEvents, AdUnitEvent.LOAD_AD_FAILED);
        EventCodes.register(this, 1220, 1212, this.rewardedEvents, AdUnitEvent.LOAD_AD_FAILED_WITH_REASON);
        EventCodes.register(this, -1, 1213, this.rewardedEvents, AdUnitEvent.LOAD_AD_NO_FILL);
        EventCodes.register(this, 1100, 1201, this.rewardedEvents, AdUnitEvent.SHOW_AD);
        EventCodes.register(this, -1, 1209, this.rewardedEvents, AdUnitEvent.SHOW_AD_CHANCE);
        EventCodes.register(this, 1113, 1202, this.rewardedEvents, AdUnitEvent.SHOW_AD_FAILED);
        EventCodes.register(this, 1303, -1, this.rewardedEvents, AdUnitEvent.AD_UNIT_CAPPED);
        EventCodes.register(this, 1320, 1020, this.rewardedEvents, AdUnitEvent.COLLECT_TOKEN);
        EventCodes.register(this, 1321, -1, this.rewardedEvents, AdUnitEvent.COLLECT_TOKENS_COMPLETED);
        EventCodes.register(this, 1322, -1, this.rewardedEvents, AdUnitEvent.COLLECT_TOKENS_FAILED);
        EventCodes.register(this, 1021, 1021, this.rewardedEvents, AdUnitEvent.INSTANCE_COLLECT_TOKEN_SUCCESS);
        EventCodes.register(this, 1022, 1022, this.rewardedEvents, AdUnitEvent.INSTANCE_COLLECT_TOKEN_FAILED);
        EventCodes.register(this, 1023, 1023, this.rewardedEvents, AdUnitEvent.INSTANCE_COLLECT_TOKEN_TIMED_OUT);
        EventCodes.register(this, 81010, 81010, this.rewardedEvents, AdUnitEvent.TROUBLESHOOT_NETWORK_ADAPTER_NOT_AVAILABLE);
        EventCodes.register(this, 81011, 81011, this.rewardedEvents, AdUnitEvent.TROUBLESHOOT_AD_ADAPTER_NOT_AVAILABLE);
        EventCodes.register(this, 81040, 81040, this.rewardedEvents, AdUnitEvent.TROUBLESHOOT_PROVIDER_SETTINGS_MISSING);
        EventCodes.register(this, 81041, 81041, this.rewardedEvents, AdUnitEvent.TROUBLESHOOT_BIDDING_DATA_MISSING);
        EventCodes.register(this, 81050, 81050, this.rewardedEvents, AdUnitEvent.TROUBLESHOOT_UNEXPECTED_INIT_SUCCESS);
        EventCodes.register(this, 81051, 81051, this.rewardedEvents, AdUnitEvent.TROUBLESHOOT_UNEXPECTED_INIT_FAILED);
        EventCodes.register(this, 81060, 81060, this.rewardedEvents, AdUnitEvent.TROUBLESHOOT_UNEXPECTED_AUCTION_SUCCESS);
        EventCodes.register(this, 81061, 81061, this.rewardedEvents, AdUnitEvent.TROUBLESHOOT_UNEXPECTED_AUCTION_FAILED);
        EventCodes.register(this, 81070, 81070, this.rewardedEvents, AdUnitEvent.TROUBLESHOOT_UNEXPECTED_LOAD_SUCCESS);
        EventCodes.register(this, 81071, 81071, this.rewardedEvents, AdUnitEvent.TROUBLESHOOT_UNEXPECTED_LOAD_FAILED);
        EventCodes.register(this, 81074, 81074, this.rewardedEvents, AdUnitEvent.TROUBLESHOOT_UNEXPECTED_SHOW_FAILED);
        EventCodes.register(this, 81073, 81073, this.rewardedEvents, AdUnitEvent.TROUBLESHOOT_UNEXPECTED_TIMEOUT);
        EventCodes.register(this, 81075, 81075, this.rewardedEvents, AdUnitEvent.TROUBLESHOOT_UNEXPECTED_CLOSED);
        EventCodes.register(this, 81073, 81073, this.rewardedEvents, AdUnitEvent.TROUBLESHOOT_UNEXPECTED_TIMEOUT);
        EventCodes.register(this, 81073, 81073, this.rewardedEvents, AdUnitEvent.TROUBLESHOOT_UNEXPECTED_TIMEOUT);
        EventCodes.register(this, 81001, 81001, this.rewardedEvents, AdUnitEvent.TROUBLESHOOT_LOAD_FAILED);
        EventCodes.register(this, 81072, 81072, this.rewardedEvents, AdUnitEvent.TROUBLESHOOT_INTERNAL_ERROR);
        EventCodes.register(this, 88000, 88000, this.rewardedEvents, AdUnitEvent.TROUBLESHOOT_ADAPTER_BRIDGE_INTERNAL_ERROR);
        EventCodes.register(this, 88001, 88001, this.rewardedEvents, AdUnitEvent.TROUBLESHOOT_ADAPTER_REPOSITORY_INTERNAL_ERROR);
        EventCodes.register(this, 81318, 81318, this.rewardedEvents, AdUnitEvent.TROUBLESHOOTING_WATERFALL_OVERHEAD);
        this.rewardedEvents.put(AdUnitEvent.TROUBLESHOOT_NOTIFICATION_ERROR, new EventCallback(this, 81317, -1));
        // Reporters are created only after both tables are filled; each gets this manager, which
        // is the path their reports take into sendEvent.
        this.interstitialReporter = new InterstitialEventReporter(this);
        this.rewardedReporter = new RewardedEventReporter(this);
        this.offerwallReporter = new OfferwallEventReporter(this);
        this.bannerReporter = new BannerEventReporter(this);
        this.placementReporter = new PlacementEventReporter(this);
        this.nativeReporter = new NativeEventReporter(this);
    }

    /**
     * After this call sendEvent still resolves ids from the tables and dispatches, but it adds no
     * base parameters because eventParams is null.
     */
    public final void release() {
        this.eventParams = null;
        this.offerwallReporter = null;
        this.bannerReporter = null;
        this.interstitialReporter = null;
        this.rewardedReporter = null;
        this.placementReporter = null;
        this.nativeReporter = null;
    }

    // Events without an id for this ad unit and origin are not sent.
    public final void sendEvent(AdUnitEvent adUnitEvent, HashMap<String, Object> extraParams, long timestamp) {
        // Stays -1 whenever no id applies; the check after the try treats -1 as the only value
        // that skips dispatch.
        int eventId;
        try {
            EventCallback eventCallback = null;
            // Example: for an INTERSTITIAL manager and AD_REWARDED, this test fails because the
            // table lacks that event, and the next branch yields -1 because the unit is not
            // REWARDED_VIDEO, so nothing is sent.
            if (IronSource.AD_UNIT.INTERSTITIAL.equals(this.adUnit) && this.interstitialEvents.containsKey(adUnitEvent)) {
                eventCallback = this.interstitialEvents.get(adUnitEvent);
                eventId = eventCallback.getEventId(this.origin);
            } else if (!IronSource.AD_UNIT.REWARDED_VIDEO.equals(this.adUnit) || !this.rewardedEvents.containsKey(adUnitEvent)) {
                // Reached for any ad unit without a table, such as OFFERWALL or a banner, and for
                // an event missing from the matching table.
                eventId = -1;
            } else {
                eventCallback = this.rewardedEvents.get(adUnitEvent);
                eventId = eventCallback.getEventId(this.origin);
            }
        } catch (Exception e) {
            // Any failure during lookup, such as a key present with a null value making getEventId
            // throw, is printed and treated like a missing id rather than passed to the caller.
            e.printStackTrace();
            eventId = -1;
        }
        if (-1 != eventId) {
            HashMap data = new HashMap();
            // Read into a local once, so the null check and the use below see the same reference.
            AdUnitEventParams adUnitEventParams = this.eventParams;
            if (adUnitEventParams != null) {
                // Base parameters go in first, so any key also present in the caller's extras, put
                // below, takes the caller's value.
                data.putAll(adUnitEventParams.getEventParams(adUnitEvent));
            }
            if (extraParams != null && !extraParams.isEmpty()) {
                data.putAll(extraParams);
            }
            // The caller's timestamp passes through unchanged, and the merged map becomes the JSON
            // payload of the dispatched event.
            this.eventDispatcher.dispatch(new EventData(eventId, timestamp, new JSONObject(data)));
        }
    }
}
