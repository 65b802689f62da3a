/*
 * Draws a LinearLayout with a rounded-corner background, an optional border stroke (solid or
 * dashed) and optional gradient shaders, all rebuilt from the view's current size. init reads the
 * styled attributes once into fields. The setters change those fields and call forceRefreshLayout,
 * which makes the next onLayout pass rebuild the background even when the bounds did not change.
 * onLayout caches width and height, then setBackground turns the radii, colors and shaders into a
 * RadiusDrawable and returns the fill path, which the outline provider reuses when the view has
 * elevation. The RadiusDrawable is created only during layout, so the color setters must cope with
 * it still being null.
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
import android.widget.LinearLayout;

import com.seltavia.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RadiusLinearLayout extends LinearLayout implements IRadiusLayout {

    /**
     * Size from the most recent rebuilding layout pass. setBackground and the outline provider
     * both read these, so they are zero until the first layout.
     */
    private int width;
    private int height;
    private int leftTopRadius, rightTopRadius, rightBottomRadius, leftBottomRadius;
    private int solidWidth;
    /**
     * Set by every setter so that onLayout rebuilds the background even when the layout bounds are
     * unchanged; onLayout clears it before rebuilding.
     */
    private boolean forceRefreshLayout;
    /**
     * Null means the border is drawn as a continuous stroke. Only init with dash style 1 or
     * setSolidDashPathEffect makes it non-null.
     */
    private DashPathEffect dashPathEffect = null;

    private ColorStateList bgColorStateList;
    /**
     * -1 is the sentinel for no gradient: setBackground then passes a null shader, and the flat
     * bgColorStateList applies.
     */
    private int bgShaderType;
    private int bgShaderLinearOrientation;
    private int[] bgShaderColors;

    private ColorStateList solidColorStateList;
    private int solidShaderType;
    private int solidShaderLinearOrientation;
    private int[] solidShaderColors;

    /**
     * Null until the first layout that rebuilds the background, and replaced by a fresh instance
     * on each such rebuild.
     */
    private RadiusDrawable radiusDrawable;


    public RadiusLinearLayout(Context context) {
        // With null attrs there are no XML values, so init relies on the defaults passed to each
        // getter unless the theme supplies values.
        this(context, null, 0);
    }

    public RadiusLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadiusLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public RadiusLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    /**
     * The flag must be set before requestLayout, because onLayout skips the rebuild when neither
     * the bounds changed nor this flag is set. Without it, a new radius or color on an unresized
     * view would never be drawn.
     */
    private void forceRefreshLayout() {
        forceRefreshLayout = true;
        requestLayout();
    }

    /**
     * Builds the RadiusDrawable from the cached size and the current fields, installs it as the
     * view background, and returns the fill path so onLayout can use it for the outline. It must
     * run after width and height are set, since every path and shader is sized from them.
     */
    private Path setBackground() {
        Path radiusBgPath = RadiusUtils.calculateRadiusBgPath(leftTopRadius, rightTopRadius, leftBottomRadius, rightBottomRadius, width, height);
        Shader bgShader = null;
        if (bgShaderType != -1) {
            bgShader = ShaderUtils.createShader(bgShaderType, width, height, bgShaderColors, bgShaderLinearOrientation);
        }
        // A zero or negative border width skips all stroke work and uses the fill-only
        // RadiusDrawable constructor, so the solid colors, solid shader and dash effect are then
        // ignored.
        if (solidWidth > 0) {
            Shader solidShader = null;
            if (solidShaderType != -1) {
                solidShader = ShaderUtils.createShader(solidShaderType, width, height, solidShaderColors, solidShaderLinearOrientation);
            }
            List<Path> strokePaths = new ArrayList<>();
            // Any single rounded corner selects the rounded stroke paths; the plain rectangular
            // border is used only when all four radii are 0 or less.
            if (leftTopRadius > 0 || leftBottomRadius > 0 || rightTopRadius > 0 || rightBottomRadius > 0) {
                Path[] paths = RadiusUtils.calculateRadiusSocketPath(leftTopRadius, rightTopRadius, leftBottomRadius, rightBottomRadius, width, height, solidWidth);
                // Arrays.asList gives a fixed-size list backed by the array, unlike the ArrayList
                // created above; here it is only handed to RadiusDrawable.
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
     * Reads every styled attribute, then applies fallbacks. A corner without its own positive
     * radius takes the shared radius, missing color lists become transparent, and a gradient whose
     * colors cannot form an array is disabled. Called from the constructors after the superclass
     * is built.
     */
    protected void init(Context context, AttributeSet attrs) {
        // ViewGroups skip their own drawing by default; clearing this flag lets the view draw
        // itself.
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
        // createColorsArray may return null for these start, center and end values. The check
        // below then forces bgShaderType to -1, so setBackground never builds a shader from a null
        // array.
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
        // All reads happen before recycle, because the TypedArray must not be used after it is
        // returned to the pool.
        typedArray.recycle();

        // A corner keeps its own attribute only if positive; otherwise it takes the shared radius,
        // clamped at 0. Example: radius 16 and leftTop 8 give leftTop 8 and the other three 16,
        // while radius -4 with no corner values gives all four 0.
        int calculateRadius = radius > 0 ? radius : 0;
        if (leftTopRadius <= 0)
            leftTopRadius = calculateRadius;
        if (rightTopRadius <= 0)
            rightTopRadius = calculateRadius;
        if (rightBottomRadius <= 0)
            rightBottomRadius = calculateRadius;
        if (leftBottomRadius <= 0)
            leftBottomRadius = calculateRadius;
        // Transparent defaults keep RadiusDrawable from receiving null color lists, so an unset
        // background or border color draws nothing visible.
        if(bgColorStateList == null) {
            bgColorStateList = ColorStateList.valueOf(Color.TRANSPARENT);
        }
        if(solidColorStateList == null) {
            solidColorStateList = ColorStateList.valueOf(Color.TRANSPARENT);
        }
        // Dash style 1 alternates dashWidth pixels of stroke with dashGap pixels of space,
        // starting at phase 0. With width 6 and gap 3, the border repeats 6 on and 3 off. Any
        // other style leaves the border solid.
        if(dashStyle == 1) {
            dashPathEffect = new DashPathEffect(new float[]{dashWidth, dashGap}, 0);
        } else {
            dashPathEffect = null;
        }
    }

    /**
     * Lets the superclass place the children first, then rebuilds the background and outline only
     * when the bounds changed or a setter requested it.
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
            // Takes the larger of elevation and translation Z and reapplies it as elevation. When
            // both are 0, no outline provider is installed and the default outline stays.
            float translationZ = Math.max(getElevation(), getTranslationZ());
            if (translationZ > 0) {
                setElevation(translationZ);
                setOutlineProvider(new ViewOutlineProvider() {
                    @Override
                    public void getOutline(View view, Outline outline) {
                        // setConvexPath expects a convex path, so a non-convex fill path is
                        // replaced by one recomputed from the same radii and size with the extra
                        // false argument.
                        if (bgPath.isConvex()) {
                            outline.setConvexPath(bgPath);
                        } else {
                            outline.setConvexPath(RadiusUtils.calculateRadiusBgPath(leftTopRadius, rightTopRadius, leftBottomRadius, rightBottomRadius, width, height, false));
                        }
                    }
                });
                // Asks the platform to clip drawing to this outline, so the children follow the
                // rounded corners where clipping to that outline shape is supported.
                setClipToOutline(true);
            }
        }
    }

    /**
     * Dropping the shader type makes the flat color win over any gradient on the next rebuild. The
     * existing drawable is updated at once, and the forced layout then replaces it with a new one.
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
     * Negative radii are ignored here, while the per-corner setters and the four-argument overload
     * store their values as given. None of them reapplies init's shared-radius fallback.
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
        // Delegates with linear orientation 110, the same default init uses when that attribute is
        // absent.
        setShaderInfo(shaderType, colors, 110);
    }

    /**
     * Only the border color changes; unlike setBackgroundColor, the solid shader type is left as
     * it is.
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
        // A null effect is ignored, so this setter cannot turn a dashed border back into a solid
        // one.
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
        // Null or empty color arrays leave the current gradient untouched. The array is stored by
        // reference, not copied.
        if(colors == null || colors.length <= 0) {
            return;
        }
        this.bgShaderType = shaderType;
        this.bgShaderColors = colors;
        this.bgShaderLinearOrientation = linearOrientation;
        forceRefreshLayout();
    }

    /**
     * Follows the same rules as setShaderInfo but for the border gradient, which setBackground
     * uses only while solidWidth is positive.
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
