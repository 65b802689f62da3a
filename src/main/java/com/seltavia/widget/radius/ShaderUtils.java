/*
 * Builds the gradient Shader for a view of a given size. createColorsArray turns the start, centre
 * and end colour attributes into a two- or three-colour array, or null when the gradient is unset,
 * and createShader feeds that array to a linear, radial or sweep gradient that spans the view or
 * is centred on it. The IntDef annotations let lint check the type and orientation arguments.
 */
package com.seltavia.widget.radius;

import android.graphics.LinearGradient;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Gradient shaders for the radius layouts. The values match the enums of R.styleable.RadiusView.
 */
public final class ShaderUtils {

    public static final int LINEAR = 0;
    public static final int RADIAL = 1;
    public static final int SWEEP = 2;

    public static final int TOP_TO_BOTTOM = 110;
    public static final int LEFT_TO_RIGHT = 111;
    public static final int BOTTOM_TO_TOP = 112;
    public static final int RIGHT_TO_LEFT = 113;

    /** An unset colour attribute reads as this value. */
    private static final int NO_COLOR = 1;

    @IntDef({LINEAR, RADIAL, SWEEP})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ShaderType {
    }

    @IntDef({TOP_TO_BOTTOM, LEFT_TO_RIGHT, BOTTOM_TO_TOP, RIGHT_TO_LEFT})
    @Retention(RetentionPolicy.SOURCE)
    public @interface LinearOrientation {
    }

    private ShaderUtils() {
    }

    /**
     * The gradient colours: start and end are needed, the centre is optional. Null when start or
     * end is unset.
     */
    public static int[] createColorsArray(int startColor, int centerColor, int endColor) {
        // A set centre colour alone still gives null.
        if (startColor == NO_COLOR || endColor == NO_COLOR) {
            return null;
        }
        if (centerColor == NO_COLOR) {
            return new int[]{startColor, endColor};
        }
        return new int[]{startColor, centerColor, endColor};
    }

    public static Shader createShader(@ShaderType int shaderType, int width, int height, int[] colors,
                                      @LinearOrientation int linearOrientation) {
        float cx = width / 2f;
        float cy = height / 2f;
        switch (shaderType) {
            case RADIAL:
                // The radius is half the longer side and at least 1, because RadialGradient
                // rejects a radius of 0 or less; a 0x0 view gets radius 1.
                return new RadialGradient(cx, cy, Math.max(1f, Math.max(cx, cy)), colors, null, Shader.TileMode.CLAMP);
            case SWEEP:
                // Null positions spread the colours evenly, here around the full circle.
                return new SweepGradient(cx, cy, colors, null);
            case LINEAR:
            // Any unknown shader type is drawn as linear.
            default:
                // The line starts at the origin and each orientation moves one endpoint to the far
                // edge, e.g. LEFT_TO_RIGHT runs from (0, 0) to (width, 0).
                float x0 = 0, y0 = 0, x1 = 0, y1 = 0;
                switch (linearOrientation) {
                    case LEFT_TO_RIGHT:
                        x1 = width;
                        break;
                    case RIGHT_TO_LEFT:
                        x0 = width;
                        break;
                    case BOTTOM_TO_TOP:
                        y0 = height;
                        break;
                    case TOP_TO_BOTTOM:
                    // An unknown orientation runs top to bottom.
                    default:
                        y1 = height;
                        break;
                }
                return new LinearGradient(x0, y0, x1, y1, colors, null, Shader.TileMode.CLAMP);
        }
    }
}
