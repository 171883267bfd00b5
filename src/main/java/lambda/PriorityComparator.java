package lambda;

import com.android.afmxpub.ad.XAdLoader;
import com.android.afmxpub.core.BaseAd;

import java.util.Comparator;

/**
 * Order of the ad library's cache queues (kind 11, the one XAdLoader uses): remote ads first, then
 * the most recently loaded, as XAdLoader.compareByRemoteAndLoadTime decides.
 */
public final class PriorityComparator implements Comparator<BaseAd> {
    public final int kind;

    public PriorityComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(BaseAd first, BaseAd second) {
        return XAdLoader.compareByRemoteAndLoadTime(first, second);
    }
}
