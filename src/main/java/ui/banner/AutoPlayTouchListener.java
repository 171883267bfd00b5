/*
 * Callback that receives the horizontal velocity when an auto-play touch ends or is cancelled.
 */
package ui.banner;

/**
 * 处理autoPlay场景下的ACTION_UP/ACTION_CANCEL事件
 */
public interface AutoPlayTouchListener {

    void handleAutoPlayActionUpOrCancel(float xVelocity);
}
