// Stand-in for com.google.android.gms.common.util.CollectionUtils (a Google Play services utility class, not
// available in this build), written from its one caller, kotlinx/coroutines/AppUtils.kt. Only the called member.
package com.google.android.gms.common.util;

import java.util.Collection;

public final class CollectionUtils {
    private CollectionUtils() {
    }

    /** True when the collection is null or holds no element. */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
