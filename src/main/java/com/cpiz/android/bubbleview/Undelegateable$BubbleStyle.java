/*
 * Declares a single callback for applying left, top, right and bottom padding.
 */
package com.cpiz.android.bubbleview;

public interface Undelegateable$BubbleStyle {
    void setPadding(int left, int top, int right, int bottom);
}
