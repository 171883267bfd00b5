/*
 * Declares reload and stop operations for a service state holder.
 */
package cc.lansadex.core.background;

/**
 * 服务状态标志
 **/
public interface ServiceStateMarker {
    void reload();

    void stop();
}
