// Stand-in for an internal class of the Firebase database collection library
// (com.google.firebase.database.collection.ImmutableSortedSet) that a merged branch of
// cc/cool/core/ads/DelayedAdTask.kt calls. It is a stand-in that does no real work: nothing in this build constructs
// the kind that reaches it.
package com.google.firebase.database.collection;

/** Only used as the type the branch casts to. */
public final class ImmutableSortedSet<T> {
    private ImmutableSortedSet() {
    }
}
