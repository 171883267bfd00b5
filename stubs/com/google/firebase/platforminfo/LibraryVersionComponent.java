// Stand-in for an internal class of Firebase Common (com.google.firebase.platforminfo.LibraryVersionComponent) whose
// nested interface cc/cool/core/data/SwitchDispatcher.kt implements in a merged branch; does no real work.
package com.google.firebase.platforminfo;

public final class LibraryVersionComponent {
    private LibraryVersionComponent() {
    }

    /** Reads a library version string out of a context object. */
    public interface VersionExtractor<T> {
        String extract(T context);
    }
}
