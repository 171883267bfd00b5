/*
 * Holds a segment string and, when run, passes it to onSegmentReceived on the owner's d field,
 * doing nothing for a null or empty segment.
 */
package callback.dispatch;

import android.text.TextUtils;

import com.ironsource.mediationsdk.sdk.i_2;

public final class SegmentReceivedTask implements Runnable {
    public i_2 owner;
    public String segment;

    public SegmentReceivedTask(i_2 arg2, String arg3) {
        super();
        this.owner = arg2;
        this.segment = arg3;
    }

    @Override
    public void run() {
        if(!TextUtils.isEmpty(this.segment)) {
            this.owner.d.onSegmentReceived(this.segment);
        }
    }
}
