/*
 * Paints a FrameLayout's own background as a shape with a separate radius for each corner, an
 * optional solid or dashed border, and a flat colour or gradient for both the fill and the border.
 * init reads the XML attributes into fields. The public setters change those same fields and call
 * forceRefreshLayout, which sets a flag and requests a layout. onLayout then rebuilds a
 * RadiusDrawable from the fields and the measured size, and on Lollipop and later with positive
 * elevation it installs an outline that clips to the same path. No drawable exists until the first
 * rebuilding layout pass.
 */
package com.seltavia.widget.radius;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.DashPathEffect;
import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.Shader;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

import com.seltavia.R;
import com.seltavia.widget.radius.ShaderUtils.LinearOrientation;
import com.seltavia.widget.radius.ShaderUtils.ShaderType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 圆角 FrameLayout
 * 1. 支持圆角，不同角设置不同弧度。
 * 2. 支持动态设置圆角。
 * 3. 支持边框和虚线。
 * 4. 支持单色或渐变背景。
 */
public class RadiusFrameLayout extends FrameLayout implements IRadiusLayout {

    /**
     * 左上角圆角大小
     */
    private int leftTopRadius;
    /**
     * 右上角圆角大小
     */
    private int rightTopRadius;
    /**
     * 右下角圆角大小
     */
    private int rightBottomRadius;
    /**
     * 左下角圆角大小
     */
    private int leftBottomRadius;

    /**
     * Cached in onLayout just before setBackground(), which builds every path and shader from
     * these two values.
     */
    private int width;
    private int height;

    /**
     * 边框粗细
     */
    private int solidWidth;
    /**
     * 边框颜色
     */
    private ColorStateList solidColorStateList;
    /**
     * 渐变色显示方向
     */
    private int bgShaderLinearOrientation;
    /**
     * 渐变色
     */
    private int[] bgShaderColors;
    /**
     * 渐变类型
     */
    private int bgShaderType;
    /**
     * 渐变色显示方向
     */
    private int solidShaderLinearOrientation;
    /**
     * 渐变色
     */
    private int[] solidShaderColors;
    /**
     * 渐变类型
     */
    private int solidShaderType;
    /**
     * 背景着色
     */
    private ColorStateList bgColorStateList;
    /**
     * Null draws the border as a solid line; it becomes a DashPathEffect when the XML mode is 1 or
     * through setSolidDashPathEffect.
     */
    private DashPathEffect dashPathEffect = null;

    /**
     * Makes the next onLayout rebuild the background even when the bounds did not change; each
     * rebuild clears it.
     */
    private boolean forceRefreshLayout;
    /**
     * Null until the first rebuilding layout; the colour setters push new colours into it directly
     * and also force a rebuild.
     */
    private RadiusDrawable radiusDrawable;

    public RadiusFrameLayout(Context context) {
        this(context, null);
    }

    public RadiusFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadiusFrameLayout(Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public RadiusFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    /**
     * The flag is set before requestLayout so the coming onLayout sees it and does not return
     * early.
     */
    private void forceRefreshLayout() {
        forceRefreshLayout = true;
        requestLayout();
    }

    /**
     * Builds the fill path from the four radii and the cached size, and adds a gradient shader
     * only when bgShaderType is not -1. The path is returned so onLayout can reuse it for the
     * outline. Each call replaces the view background with a new drawable.
     */
    private Path setBackground() {
        Path path = RadiusUtils.calculateRadiusBgPath
                (leftTopRadius, rightTopRadius, leftBottomRadius, rightBottomRadius, width, height);
        Shader shader = bgShaderType != -1 ?
                ShaderUtils.createShader(bgShaderType, width, height, bgShaderColors, bgShaderLinearOrientation) : null;
        if (solidWidth > 0) {
            Shader solidShader = solidShaderType != -1 ?
                    ShaderUtils.createShader(solidShaderType, width, height, solidShaderColors, solidShaderLinearOrientation) : null;
            List<Path> paths = new ArrayList<>();
            // If any corner is rounded, the border comes from the rounded socket paths (an array
            // wrapped by Arrays.asList, so the list is fixed-size); otherwise it is one
            // rectangular socket path.
            if (leftTopRadius > 0 || leftBottomRadius > 0 || rightTopRadius > 0 || rightBottomRadius > 0) {
                paths = Arrays.asList(RadiusUtils.calculateRadiusSocketPath
                        (leftTopRadius, rightTopRadius, leftBottomRadius, rightBottomRadius, width, height, solidWidth));
            } else {
                paths.add(RadiusUtils.calculateRectSocketPath(width, height, solidWidth));
            }
            radiusDrawable = new RadiusDrawable
                    (bgColorStateList, shader, path, solidWidth, solidColorStateList, solidShader, paths, dashPathEffect);
        } else {
            // A border width of 0 or less gives a drawable with fill only, and the border colour,
            // shader and dash are not used.
            radiusDrawable = new RadiusDrawable(bgColorStateList, shader, path);
        }
        setBackground(radiusDrawable);
        return path;
    }

    protected void init(Context context, final AttributeSet attrs) {
        // ViewGroups skip their own drawing by default; clearing that flag makes the background
        // drawable get drawn.
        setWillNotDraw(false);
        // On API levels below 18 the view is forced onto a software layer.
        if (Build.VERSION.SDK_INT < 18) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RadiusView);
        // Attributes are read by their position in the RadiusView styleable. A missing dimension
        // gives 0, which the code below treats as not set.
        int radius = ta.getDimensionPixelSize(1, 0);
        leftTopRadius = ta.getDimensionPixelSize(3, 0);
        rightTopRadius = ta.getDimensionPixelSize(5, 0);
        rightBottomRadius = ta.getDimensionPixelSize(4, 0);
        leftBottomRadius = ta.getDimensionPixelSize(2, 0);

        bgColorStateList = ta.getColorStateList(0);
        // A missing colour defaults to 1. createColorsArray combines the three colours, and a null
        // result turns the gradient off by resetting the type to -1.
        int bgShaderStartColor = ta.getColor(9, 1);
        int bgShaderCenterColor = ta.getColor(8, 1);
        int bgShaderEndColor = ta.getColor(6, 1);
        // -1 is the "no gradient" marker that setBackground() checks before creating a shader.
        bgShaderType = ta.getInt(10, -1);
        // 渐变色显示方向
        bgShaderLinearOrientation = ta.getInt(7, 110);
        bgShaderColors = ShaderUtils.createColorsArray(bgShaderStartColor, bgShaderCenterColor, bgShaderEndColor);

        if (bgShaderColors == null) {
            bgShaderType = -1;
        }

        solidWidth = ta.getDimensionPixelSize(20, 0);
        solidColorStateList = ta.getColorStateList(11);
        int gap = ta.getDimensionPixelSize(12, 0);
        int length = ta.getDimensionPixelSize(13, 0);
        int mode = ta.getInt(19, 0);
        int solidShaderStartColor = ta.getColor(17, 1);
        int solidShaderCenterColor = ta.getColor(16, 1);
        int solidShaderEndColor = ta.getColor(14, 1);
        solidShaderType = ta.getInt(18, -1);
        // 渐变色显示方向
        solidShaderLinearOrientation = ta.getInt(15, 110);
        solidShaderColors = ShaderUtils.createColorsArray(solidShaderStartColor, solidShaderCenterColor, solidShaderEndColor);

        if (solidShaderColors == null) {
            solidShaderType = -1;
        }

        ta.recycle();

        // A negative uniform radius is clamped to 0. Example: radius 16 and leftTop 4 keep leftTop
        // at 4 and set the other three corners to 16.
        if (radius <= 0) {
            radius = 0;
        }

        // 未单独设置的角使用统一圆角
        if (leftTopRadius <= 0) {
            leftTopRadius = radius;
        }
        if (rightTopRadius <= 0) {
            rightTopRadius = radius;
        }
        if (rightBottomRadius <= 0) {
            rightBottomRadius = radius;
        }
        if (leftBottomRadius <= 0) {
            leftBottomRadius = radius;
        }

        // Missing colours become colour 0, which is fully transparent, so the drawable always
        // receives non-null colour lists.
        if (bgColorStateList == null) {
            bgColorStateList = ColorStateList.valueOf(0);
        }
        if (solidColorStateList == null) {
            solidColorStateList = ColorStateList.valueOf(0);
        }

        // mode 为 1 时边框画虚线
        if (mode == 1) {
            // The intervals are the dash length then the gap. For example, length 6 and gap 3 draw
            // 6 px on and 3 px off.
            dashPathEffect = new DashPathEffect(new float[]{length, gap}, 0);
        } else {
            dashPathEffect = null;
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Layout passes that neither resize the view nor follow a setter return here, so no new
        // drawable is built each time.
        if (!changed && !forceRefreshLayout) {
            return;
        }
        forceRefreshLayout = false;
        width = getWidth();
        height = getHeight();
        final Path bgPath = setBackground();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The larger of elevation and translationZ is written back as the elevation before the
            // outline is installed.
            float elevation = Math.max(getElevation(), getTranslationZ());
            if (elevation > 0) {
                setElevation(elevation);
                ViewOutlineProvider outline = new ViewOutlineProvider() {
                    @Override
                    public void getOutline(View view, Outline outline) {
                        // setConvexPath needs a convex path. If the fill path is not convex, a
                        // variant is built from the same radii and size with the extra false
                        // argument.
                        if (bgPath.isConvex()) {
                            outline.setConvexPath(bgPath);
                        } else {
                            outline.setConvexPath
                                    (RadiusUtils.calculateRadiusBgPath
                                            (leftTopRadius, rightTopRadius, leftBottomRadius, rightBottomRadius, width, height, false));
                        }
                    }
                };
                setOutlineProvider(outline);
                // Children and the shadow are clipped to that outline.
                setClipToOutline(true);
            }
        }
    }

    /**
     * Setting a plain colour resets the background gradient type to -1, so the colour replaces any
     * gradient on the next rebuild. The existing drawable is updated at once.
     */
    @Override
    public void setBackgroundColor(int backgroundColor) {
        bgColorStateList = ColorStateList.valueOf(backgroundColor);
        bgShaderType = -1;
        if (radiusDrawable != null) {
            radiusDrawable.setBackground(bgColorStateList, solidColorStateList);
        }
        forceRefreshLayout();
    }

    @Override
    public void setBackgroundColor(ColorStateList backgroundColor) {
        bgColorStateList = backgroundColor;
        bgShaderType = -1;
        if (radiusDrawable != null) {
            radiusDrawable.setBackground(bgColorStateList, solidColorStateList);
        }
        forceRefreshLayout();
    }

    @Override
    public void setLeftBottomRadius(int leftBottomRadius) {
        // The single-corner setters store any value, including negatives; only setRadius(int)
        // rejects negative input.
        this.leftBottomRadius = leftBottomRadius;
        forceRefreshLayout();
    }

    @Override
    public void setLeftTopRadius(int leftTopRadius) {
        this.leftTopRadius = leftTopRadius;
        forceRefreshLayout();
    }

    @Override
    public void setRadius(int radius) {
        // A negative radius is ignored, leaving all four corners and the layout unchanged.
        if (radius >= 0) {
            leftTopRadius = radius;
            rightTopRadius = radius;
            rightBottomRadius = radius;
            leftBottomRadius = radius;
            forceRefreshLayout();
        }
    }

    @Override
    public void setRadius(int leftTopRadius, int rightTopRadius, int rightBottomRadius, int leftBottomRadius) {
        this.leftTopRadius = leftTopRadius;
        this.rightTopRadius = rightTopRadius;
        this.rightBottomRadius = rightBottomRadius;
        this.leftBottomRadius = leftBottomRadius;
        forceRefreshLayout();
    }

    @Override
    public void setRightBottomRadius(int rightBottomRadius) {
        this.rightBottomRadius = rightBottomRadius;
        forceRefreshLayout();
    }

    @Override
    public void setRightTopRadius(int rightTopRadius) {
        this.rightTopRadius = rightTopRadius;
        forceRefreshLayout();
    }

    @Override
    public void setShaderInfo(@ShaderType int shaderType, int[] shaderColors) {
        // Delegates with 110 as the orientation argument.
        setShaderInfo(shaderType, shaderColors, 110);
    }

    @Override
    public void setSolidColor(int solidColor) {
        solidColorStateList = ColorStateList.valueOf(solidColor);
        if (radiusDrawable != null) {
            radiusDrawable.setBackground(bgColorStateList, solidColorStateList);
        }
        forceRefreshLayout();
    }

    @Override
    public void setSolidColor(ColorStateList solidColor) {
        solidColorStateList = solidColor;
        if (radiusDrawable != null) {
            radiusDrawable.setBackground(bgColorStateList, solidColorStateList);
        }
        forceRefreshLayout();
    }

    @Override
    public void setSolidDashPathEffect(DashPathEffect dashPathEffect) {
        // A null argument leaves the current effect in place and triggers no rebuild.
        if (dashPathEffect != null) {
            this.dashPathEffect = dashPathEffect;
            forceRefreshLayout();
        }
    }

    @Override
    public void setSolidShaderInfo(@ShaderType int shaderType, int[] shaderColors) {
        setSolidShaderInfo(shaderType, shaderColors, 110);
    }

    /**
     * Setting 0 or less makes the next rebuild draw no border.
     */
    public void setSolidWidth(int solidWidth) {
        this.solidWidth = solidWidth;
        forceRefreshLayout();
    }

    @Override
    public void setShaderInfo(@ShaderType int shaderType, int[] shaderColors, @LinearOrientation int linearOrientation) {
        // A null or empty array is ignored, so the previous gradient stays. The array is stored by
        // reference, so later changes by the caller show up on the next rebuild.
        if (shaderColors != null && shaderColors.length > 0) {
            bgShaderType = shaderType;
            bgShaderColors = shaderColors;
            bgShaderLinearOrientation = linearOrientation;
            forceRefreshLayout();
        }
    }

    @Override
    public void setSolidShaderInfo(@ShaderType int shaderType, int[] shaderColors, @LinearOrientation int linearOrientation) {
        // Same rules as the background variant, applied to the border shader fields.
        if (shaderColors != null && shaderColors.length > 0) {
            solidShaderType = shaderType;
            solidShaderColors = shaderColors;
            solidShaderLinearOrientation = linearOrientation;
            forceRefreshLayout();
        }
    }
}
