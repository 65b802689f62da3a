/*
 * Draws a RelativeLayout with a rounded-corner background, an optional solid or dashed border, and
 * optional gradient shaders, recomputed whenever a layout pass rebuilds them. Styled attributes
 * are read once in init into fields that the setters later overwrite. Each setter then calls
 * forceRefreshLayout so the next onLayout rebuilds even without a size change. onLayout stores the
 * size, setBackground builds and installs a new RadiusDrawable and returns the fill path, and that
 * path feeds the outline used for elevation and clipping. Until the first such layout,
 * radiusDrawable is null, which is why the color setters check it.
 */
package com.seltavia.widget.radius;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.Shader;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.RelativeLayout;

import com.seltavia.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RadiusRelativeLayout extends RelativeLayout implements IRadiusLayout {

    /**
     * Last size seen by a rebuilding onLayout. All paths, shaders and the outline are computed
     * from these, so they stay zero before the first layout.
     */
    private int width;
    private int height;
    private int leftTopRadius, rightTopRadius, rightBottomRadius, leftBottomRadius;
    private int solidWidth;
    /**
     * Lets setters force a rebuild on the next layout even if the bounds did not change; onLayout
     * resets it before rebuilding.
     */
    private boolean forceRefreshLayout;
    /**
     * Stays null for a continuous border; a dashed border needs dash style 1 in XML or a non-null
     * value passed to setSolidDashPathEffect.
     */
    private DashPathEffect dashPathEffect = null;

    private ColorStateList bgColorStateList;
    /**
     * The value -1 marks no background gradient, and setBackground then hands RadiusDrawable a
     * null shader.
     */
    private int bgShaderType;
    private int bgShaderLinearOrientation;
    private int[] bgShaderColors;

    private ColorStateList solidColorStateList;
    private int solidShaderType;
    private int solidShaderLinearOrientation;
    private int[] solidShaderColors;

    /**
     * Created in setBackground on each rebuilding layout, so it is null before the first one and
     * replaced afterwards.
     */
    private RadiusDrawable radiusDrawable;


    public RadiusRelativeLayout(Context context) {
        // Delegates through the two-argument constructor, which supplies defStyleAttr 0; both
        // paths end in init.
        this(context, null);
    }

    public RadiusRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadiusRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public RadiusRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    /**
     * onLayout returns early unless the bounds changed or this flag is set. Setting it before
     * requestLayout makes a radius or color change show on a view whose size stays the same.
     */
    private void forceRefreshLayout() {
        forceRefreshLayout = true;
        requestLayout();
    }

    /**
     * Uses the cached width and height, so it may only run after onLayout stores them. It installs
     * the new drawable as the background and returns the fill path for the outline.
     */
    private Path setBackground() {
        Path radiusBgPath = RadiusUtils.calculateRadiusBgPath(leftTopRadius, rightTopRadius, leftBottomRadius, rightBottomRadius, width, height);
        Shader bgShader = null;
        if (bgShaderType != -1) {
            bgShader = ShaderUtils.createShader(bgShaderType, width, height, bgShaderColors, bgShaderLinearOrientation);
        }
        // A border width of 0 or less takes the fill-only constructor, leaving the border color,
        // border shader and dash effect unused.
        if (solidWidth > 0) {
            Shader solidShader = null;
            if (solidShaderType != -1) {
                solidShader = ShaderUtils.createShader(solidShaderType, width, height, solidShaderColors, solidShaderLinearOrientation);
            }
            List<Path> strokePaths = new ArrayList<>();
            // One positive corner is enough for the rounded stroke paths; all four at 0 or below
            // give the rectangular border instead.
            if (leftTopRadius > 0 || leftBottomRadius > 0 || rightTopRadius > 0 || rightBottomRadius > 0) {
                Path[] paths = RadiusUtils.calculateRadiusSocketPath(leftTopRadius, rightTopRadius, leftBottomRadius, rightBottomRadius, width, height, solidWidth);
                // This replaces the empty ArrayList with a fixed-size view of the returned array.
                strokePaths = Arrays.asList(paths);
            } else {
                Path rectSocketPath = RadiusUtils.calculateRectSocketPath(width, height, solidWidth);
                strokePaths.add(rectSocketPath);
            }
            radiusDrawable = new RadiusDrawable(bgColorStateList, bgShader, radiusBgPath, solidWidth, solidColorStateList, solidShader, strokePaths, dashPathEffect);
        } else {
            radiusDrawable = new RadiusDrawable(bgColorStateList, bgShader, radiusBgPath);
        }
        setBackground(radiusDrawable);
        return radiusBgPath;
    }

    /**
     * Reads the styled attributes, then fills the gaps. Corners fall back to the shared radius,
     * null color lists become transparent, and gradients are disabled when no color array can be
     * built. The constructors run it after the superclass constructor.
     */
    protected void init(Context context, AttributeSet attrs) {
        // A ViewGroup does not draw itself unless this flag is cleared.
        setWillNotDraw(false);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2)
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // Numeric arguments are attribute indices into R.styleable.RadiusView
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RadiusView);
        final int radius = typedArray.getDimensionPixelSize(1, 0);
        leftTopRadius = typedArray.getDimensionPixelSize(3, 0);
        rightTopRadius = typedArray.getDimensionPixelSize(5, 0);
        rightBottomRadius = typedArray.getDimensionPixelSize(4, 0);
        leftBottomRadius = typedArray.getDimensionPixelSize(2, 0);
        bgColorStateList = typedArray.getColorStateList(0);
        int bgColorStart = typedArray.getColor(9, 1);
        int bgColorCenter = typedArray.getColor(8, 1);
        int bgColorEnd = typedArray.getColor(6, 1);
        bgShaderType = typedArray.getInt(10, -1);
        bgShaderLinearOrientation = typedArray.getInt(7, 110);
        // A null color array from createColorsArray turns the gradient off through the -1 sentinel
        // below, so setBackground never builds a shader from a null array.
        bgShaderColors = ShaderUtils.createColorsArray(bgColorStart, bgColorCenter, bgColorEnd);
        if(bgShaderColors == null) {
            bgShaderType = -1;
        }
        solidWidth = typedArray.getDimensionPixelSize(20, 0);
        solidColorStateList = typedArray.getColorStateList(11);
        final int dashGap = typedArray.getDimensionPixelSize(12, 0);
        final int dashWidth = typedArray.getDimensionPixelSize(13, 0);
        final int dashStyle = typedArray.getInt(19, 0);
        int solidColorStart = typedArray.getColor(17, 1);
        int solidColorCenter = typedArray.getColor(16, 1);
        int solidColorEnd = typedArray.getColor(14, 1);
        solidShaderType = typedArray.getInt(18, -1);
        solidShaderLinearOrientation = typedArray.getInt(15, 110);
        solidShaderColors = ShaderUtils.createColorsArray(solidColorStart, solidColorCenter, solidColorEnd);
        if(solidShaderColors == null) {
            solidShaderType = -1;
        }
        // Every attribute is read before this point, since the TypedArray may not be touched after
        // recycling.
        typedArray.recycle();

        // A negative shared radius counts as 0. Example: radius 10 with rightBottom 20 gives
        // rightBottom 20 and the other corners 10.
        int calculateRadius = radius > 0 ? radius : 0;
        if (leftTopRadius <= 0)
            leftTopRadius = calculateRadius;
        if (rightTopRadius <= 0)
            rightTopRadius = calculateRadius;
        if (rightBottomRadius <= 0)
            rightBottomRadius = calculateRadius;
        if (leftBottomRadius <= 0)
            leftBottomRadius = calculateRadius;
        // Substituting transparent lists means RadiusDrawable never gets null colors when the
        // attributes are absent.
        if(bgColorStateList == null) {
            bgColorStateList = ColorStateList.valueOf(Color.TRANSPARENT);
        }
        if(solidColorStateList == null) {
            solidColorStateList = ColorStateList.valueOf(Color.TRANSPARENT);
        }
        // Style 1 builds a dash pattern of dashWidth on and dashGap off from phase 0; for example,
        // width 4 and gap 2 give 4 pixels drawn and 2 skipped. Any other style draws a solid
        // border.
        if(dashStyle == 1) {
            dashPathEffect = new DashPathEffect(new float[]{dashWidth, dashGap}, 0);
        } else {
            dashPathEffect = null;
        }
    }

    /**
     * Children are laid out by the superclass first; the background and outline are then rebuilt
     * only on a bounds change or a forced refresh.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (!changed && !forceRefreshLayout)
            return;
        forceRefreshLayout = false;
        width = getWidth();
        height = getHeight();
        final Path bgPath = setBackground();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The larger of elevation and translation Z is written back as elevation. At 0, the
            // outline provider is left unchanged.
            float translationZ = Math.max(getElevation(), getTranslationZ());
            if (translationZ > 0) {
                setElevation(translationZ);
                setOutlineProvider(new ViewOutlineProvider() {
                    @Override
                    public void getOutline(View view, Outline outline) {
                        // Because setConvexPath needs a convex path, a non-convex fill path is
                        // swapped for one recomputed from the current radii and size with the
                        // extra false argument.
                        if (bgPath.isConvex()) {
                            outline.setConvexPath(bgPath);
                        } else {
                            outline.setConvexPath(RadiusUtils.calculateRadiusBgPath(leftTopRadius, rightTopRadius, leftBottomRadius, rightBottomRadius, width, height, false));
                        }
                    }
                });
                // Requests clipping to the outline so children are cut at the rounded corners
                // where the platform can clip to that shape.
                setClipToOutline(true);
            }
        }
    }

    /**
     * Resetting the shader type to -1 ensures the flat color replaces any gradient. The live
     * drawable is recolored now, and the requested layout then rebuilds it.
     */
    @Override
    public void setBackgroundColor(int color) {
        bgColorStateList = ColorStateList.valueOf(color);
        this.bgShaderType = -1;
        if(radiusDrawable != null) {
            radiusDrawable.setBackground(bgColorStateList, solidColorStateList);
        }
        forceRefreshLayout();
    }

    @Override
    public void setBackgroundColor(ColorStateList bgColorStateList) {
        this.bgColorStateList = bgColorStateList;
        this.bgShaderType = -1;
        if(radiusDrawable != null) {
            radiusDrawable.setBackground(bgColorStateList, solidColorStateList);
        }
        forceRefreshLayout();
    }

    @Override
    public void setLeftBottomRadius(int leftBottomRadius) {
        this.leftBottomRadius = leftBottomRadius;
        forceRefreshLayout();
    }

    @Override
    public void setLeftTopRadius(int leftTopRadius) {
        this.leftTopRadius = leftTopRadius;
        forceRefreshLayout();
    }

    /**
     * Only this overload rejects negative values. The per-corner setters and the four-value
     * overload store anything, and none repeats init's fallback to the shared radius.
     */
    @Override
    public void setRadius(int radius) {
        if(radius < 0) {
            return;
        }
        this.leftTopRadius = radius;
        this.rightTopRadius = radius;
        this.rightBottomRadius = radius;
        this.leftBottomRadius = radius;
        forceRefreshLayout();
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
    public void setShaderInfo(@ShaderUtils.ShaderType int shaderType, int[] colors) {
        // Uses orientation 110, which matches init's default when the attribute is missing.
        setShaderInfo(shaderType, colors, 110);
    }

    /**
     * Changes only the border color and leaves solidShaderType untouched.
     */
    @Override
    public void setSolidColor(int color) {
        solidColorStateList = ColorStateList.valueOf(color);
        if(radiusDrawable != null) {
            radiusDrawable.setBackground(bgColorStateList, solidColorStateList);
        }
        forceRefreshLayout();
    }

    @Override
    public void setSolidColor(ColorStateList colorStateList) {
        solidColorStateList = colorStateList;
        if(radiusDrawable != null) {
            radiusDrawable.setBackground(bgColorStateList, solidColorStateList);
        }
        forceRefreshLayout();
    }

    @Override
    public void setSolidDashPathEffect(DashPathEffect dashPathEffect) {
        // Passing null does nothing, so a dashed border cannot be made solid again through this
        // method.
        if(dashPathEffect == null) {
            return;
        }
        this.dashPathEffect = dashPathEffect;
        forceRefreshLayout();
    }

    @Override
    public void setSolidShaderInfo(@ShaderUtils.ShaderType int shaderType, int[] colors) {
        setSolidShaderInfo(shaderType, colors, 110);
    }

    @Override
    public void setShaderInfo(@ShaderUtils.ShaderType int shaderType, int[] colors, @ShaderUtils.LinearOrientation int linearOrientation) {
        // An absent or empty array leaves the gradient as it was. The array itself is kept by
        // reference.
        if(colors == null || colors.length <= 0) {
            return;
        }
        this.bgShaderType = shaderType;
        this.bgShaderColors = colors;
        this.bgShaderLinearOrientation = linearOrientation;
        forceRefreshLayout();
    }

    /**
     * Applies the same checks to the border gradient, which matters only when solidWidth is
     * positive.
     */
    @Override
    public void setSolidShaderInfo(@ShaderUtils.ShaderType int shaderType, int[] colors, @ShaderUtils.LinearOrientation int linearOrientation) {
        if(colors == null || colors.length <= 0) {
            return;
        }
        this.solidShaderType = shaderType;
        this.solidShaderColors = colors;
        this.solidShaderLinearOrientation = linearOrientation;
        forceRefreshLayout();
    }
}
