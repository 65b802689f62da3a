package com.velnonex.coderhelper.floatview;

/**
 * Click listener of the floating developer button.
 */
public interface b {
    void a(FloatingMagnetView magnetView);
}
