/*
 * Declares the setters through which callers change a layout's rounded background. They cover the
 * corner radii, singly or together, and the background colour or colour state list. They also
 * cover the solid colour, gradient and dash effect, and a gradient for the fill.
 */
package com.seltavia.widget.radius;

import android.content.res.ColorStateList;
import android.graphics.DashPathEffect;

/**
 * Setters shared by the layouts that draw a rounded, optionally gradient, optionally stroked
 * background (RadiusFrameLayout, RadiusLinearLayout, RadiusRelativeLayout).
 */
public interface IRadiusLayout {

    void setBackgroundColor(int color);

    void setBackgroundColor(ColorStateList colorStateList);

    void setLeftBottomRadius(int leftBottomRadius);

    void setLeftTopRadius(int leftTopRadius);

    void setRadius(int radius);

    /**
     * Corners are given clockwise, starting at the top left.
     */
    void setRadius(int leftTopRadius, int rightTopRadius, int rightBottomRadius, int leftBottomRadius);

    void setRightBottomRadius(int rightBottomRadius);

    void setRightTopRadius(int rightTopRadius);

    void setShaderInfo(@ShaderUtils.ShaderType int shaderType, int[] colors);

    /**
     * The shader type and orientation must come from ShaderUtils' annotated constant sets. The
     * shorter overload leaves the orientation to the implementation.
     */
    void setShaderInfo(@ShaderUtils.ShaderType int shaderType, int[] colors, @ShaderUtils.LinearOrientation int linearOrientation);

    void setSolidColor(int color);

    void setSolidColor(ColorStateList colorStateList);

    void setSolidDashPathEffect(DashPathEffect dashPathEffect);

    void setSolidShaderInfo(@ShaderUtils.ShaderType int shaderType, int[] colors);

    void setSolidShaderInfo(@ShaderUtils.ShaderType int shaderType, int[] colors, @ShaderUtils.LinearOrientation int linearOrientation);
}
