/*
 * Lifecycle contract: start loading, report whether loaded, release.
 */
package com.android.afmxpub.core;

public interface IStrategy {
    void load();
    boolean isLoaded();
    void release();
}
