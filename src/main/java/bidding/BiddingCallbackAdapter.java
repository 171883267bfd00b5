/*
 * Turns each bidding callback into a result object on a shared blocking queue, so that another
 * thread can wait for the outcome. Success and failure build the same e_2 shape from the ad unit's
 * a and b fields and f_2.a(sessionUtils). They differ only in which of the map and the message is
 * null.
 */
package bidding;

import com.ironsource.mediationsdk.bidding.BiddingDataCallback;
import com.ironsource.mediationsdk.utils.f_2;
import com.ironsource.sdk.a.e_2;

import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

public final class BiddingCallbackAdapter implements BiddingDataCallback {
    public com.ironsource.mediationsdk.bidding.a_2 adUnitConfig;
    public BlockingQueue resultQueue;
    public f_2 sessionUtils;

    public BiddingCallbackAdapter(com.ironsource.mediationsdk.bidding.a_2 adUnitConfig, f_2 sessionUtils, ArrayBlockingQueue resultQueue) {
        this.adUnitConfig = adUnitConfig;
        this.sessionUtils = sessionUtils;
        this.resultQueue = resultQueue;
    }

    @Override
    public final void onFailure(String str) {
        // add on a bounded ArrayBlockingQueue throws IllegalStateException when the queue is full
        // instead of waiting.
        this.resultQueue.add(new e_2(this.adUnitConfig.a, this.adUnitConfig.b, null, f_2.a(this.sessionUtils), str));
    }

    @Override
    public final void onSuccess(Map<String, Object> map) {
        // The bid map goes in the third slot and the error slot is null; the failure path does the
        // reverse.
        this.resultQueue.add(new e_2(this.adUnitConfig.a, this.adUnitConfig.b, map, f_2.a(this.sessionUtils), null));
    }
}
