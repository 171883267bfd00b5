/*
 * Contract for an object that can be loaded, checked for its loaded state and released.
 */
package app.ads;

public interface Loadable {

    boolean isLoaded();

    void load();

    void release();

}
