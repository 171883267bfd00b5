/*
 * Changeable record of one pointer's id and its x and y coordinates.
 */
package ui.banner;

/**
 * 触摸点
 */
public final class TouchPoint {

    public int pointerId;

    public float x;

    public float y;

    public TouchPoint(int pointerId, float x, float y) {
        this.pointerId = pointerId;
        this.x = x;
        this.y = y;
    }
}
