package com.velnonex.coderhelper.floatview;

/**
 * Told when the developer float view is tapped.
 */
public interface b {
    void a(FloatingMagnetView magnetView);
}
