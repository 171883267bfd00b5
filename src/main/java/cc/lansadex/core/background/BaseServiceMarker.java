package cc.lansadex.core.background;

/**
 * 基本标记
 **/
public interface BaseServiceMarker {
}
