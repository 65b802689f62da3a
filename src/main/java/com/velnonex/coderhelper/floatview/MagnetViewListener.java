package com.velnonex.coderhelper.floatview;

/**
 * Click listener of the floating developer button.
 */
public interface MagnetViewListener {
    void onClick(FloatingMagnetView magnetView);
}
