// Stand-in for an internal class of the Firebase database collection library
// (com.google.firebase.database.collection.ImmutableSortedMap) that a merged branch of
// cc/cool/core/data/SwitchDispatcher.kt calls; does no real work (nothing in this build constructs the kind that
// reaches it).
package com.google.firebase.database.collection;

public abstract class ImmutableSortedMap<K, V> {
    private ImmutableSortedMap() {
    }

    public static final class Builder {
        private Builder() {
        }

        /** Maps one key to another. */
        public interface KeyTranslator<C, D> {
            D translate(C key);
        }

        /** A key translation step; the stand-in hands the key back unchanged. */
        public static Object a(Object key) {
            return key;
        }
    }
}
