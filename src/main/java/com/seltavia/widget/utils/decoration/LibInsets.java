/*
 * Plain holder of four pixel insets, one per side.
 */
package com.seltavia.widget.utils.decoration;

/**
 * Pixels by which a divider line is shrunk inward on each side.
 */
public class LibInsets {

    private int left;
    private int top;
    private int right;
    private int bottom;

    /**
     * All four insets start at 0.
     */
    public LibInsets() {
    }

    public LibInsets(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public int getLeft() {
        return left;
    }

    /**
     * Only left and right have setters; top and bottom stay as constructed.
     */
    public void setLeft(int left) {
        this.left = left;
    }

    public int getTop() {
        return top;
    }

    public int getRight() {
        return right;
    }

    public void setRight(int right) {
        this.right = right;
    }

    public int getBottom() {
        return bottom;
    }
}
