/*
 * Builds a SpannableStringBuilder and sets it as the text. Each image tag is a CenterImageSpan
 * over a placeholder, and a text tag is a TagSpan. TagSpan measures and paints using the view's
 * tag colour, size and background fields. The setters only store those fields; TagSpan reads them
 * each time it is measured or drawn, not when the text is set.
 */
package com.seltavia.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ReplacementSpan;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import java.util.List;

/**
 * A TextView that starts its content with tags: images (a vip mark, circle labels) or one text tag
 * drawn on the tag background.
 */
public class TagTextView extends AppCompatTextView {
    /**
     * Color.parseColor throws IllegalArgumentException for a string it can't parse, so
     * setTagTextColor needs a valid colour string such as "#RRGGBB".
     */
    private int tagTextColor = Color.parseColor("#FF9500");
    private int tagTextSizeSp = 12;
    /**
     * 0 means no background, and TagSpan then draws only the tag text.
     */
    private int tagsBackgroundRes;

    public TagTextView(Context context) {
        super(context);
    }

    public TagTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTagTextColor(String color) {
        tagTextColor = Color.parseColor(color);
    }

    public void setTagTextSize(int sizeSp) {
        tagTextSizeSp = sizeSp;
    }

    public void setContentGravity(int gravity) {
        setGravity(gravity);
    }

    public void setTagsBackgroundStyle(int drawableRes) {
        tagsBackgroundRes = drawableRes;
    }

    /** Shows the image resId, sized widthDp x heightDp, before the content. */
    public void setTagImageStart(Context context, int resId, String content, int widthDp, int heightDp) {
        // decodeResource returns null when the resource can't be decoded as a bitmap;
        // setTagImageList then skips that tag and shows only the content.
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        setTagImageList(context, java.util.Collections.singletonList(new WrapBitmap(bitmap, widthDp, heightDp)), content, true);
    }

    /** Shows the bitmaps as tags before the content (atStart) or after it. */
    public void setTagImageList(Context context, List<WrapBitmap> bitmaps, String content, boolean atStart) {
        SpannableStringBuilder tags = new SpannableStringBuilder();
        for (WrapBitmap wrap : bitmaps) {
            if (wrap.bitmap == null) {
                continue;
            }
            Drawable drawable = new BitmapDrawable(context.getResources(), wrap.bitmap);
            // The dp sizes become pixel bounds, e.g. 16 x 16 dp on a density-3.0 screen gives 48 x
            // 48 px.
            drawable.setBounds(0, 0, dp(wrap.width), dp(wrap.height));
            int start = tags.length();
            // An empty placeholder is replaced by "#" because an EXCLUSIVE_EXCLUSIVE span can't
            // have zero length. The image span then covers that character in place of its text.
            tags.append(TextUtils.isEmpty(wrap.placeHolder) ? "#" : wrap.placeHolder);
            tags.setSpan(new CenterImageSpan(drawable), start, tags.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Each tag is followed by a space, which separates it from the next tag or from the
            // content.
            tags.append(" ");
        }
        SpannableStringBuilder text = new SpannableStringBuilder();
        String body = content == null ? "" : content;
        if (atStart) {
            text.append(tags).append(body);
        } else {
            // After the content, one space separates it from the tags, and the last tag keeps its
            // own trailing space.
            text.append(body).append(" ").append(tags);
        }
        setText(text);
    }

    /** Shows tag as a text tag on the tag background, then the content. */
    public void setSingleTagAndContent(String tag, String content) {
        SpannableStringBuilder text = new SpannableStringBuilder();
        // A null or empty tag adds neither span nor space, so only the content is shown.
        if (!TextUtils.isEmpty(tag)) {
            text.append(tag);
            text.setSpan(new TagSpan(), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.append(" ");
        }
        text.append(content == null ? "" : content);
        setText(text);
    }

    private int dp(int value) {
        // The cast truncates the pixel value, e.g. 4 dp at density 2.625 gives 10 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** Draws a text tag in the tag colour and size on the tag background. */
    private class TagSpan extends ReplacementSpan {
        /**
         * Computed once, from the display metrics at the time the span is created.
         */
        private final int padding = dp(4);

        private Paint tagPaint(Paint paint) {
            // Works on a copy so the view's own paint keeps its colour and size; the tag size is
            // converted from sp to px.
            Paint p = new Paint(paint);
            p.setColor(tagTextColor);
            p.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, tagTextSizeSp, getResources().getDisplayMetrics()));
            return p;
        }

        @Override
        public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            // The width is the tag text width plus padding on both sides, e.g. 30 px of text with
            // 12 px padding gives 54. fm is left untouched, so the line height follows the view's
            // font.
            return (int) tagPaint(paint).measureText(text, start, end) + padding * 2;
        }

        @Override
        public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
            Paint p = tagPaint(paint);
            int width = (int) p.measureText(text, start, end) + padding * 2;
            // The drawable is fetched on every draw and stretched from the line's top to its
            // bottom.
            Drawable background = tagsBackgroundRes == 0 ? null : ContextCompat.getDrawable(getContext(), tagsBackgroundRes);
            if (background != null) {
                background.setBounds((int) x, top, (int) x + width, bottom);
                background.draw(canvas);
            }
            // The text sits on the line's baseline y, shifted right by the padding.
            canvas.drawText(text, start, end, x + padding, y, p);
        }
    }

    /** A tag image with its size in dp; the placeholder is the text that the image stands on. */
    public static class WrapBitmap {
        private final Bitmap bitmap;
        private final int width;
        private final int height;
        /**
         * The default empty string makes setTagImageList fall back to "#".
         */
        private String placeHolder = "";

        public WrapBitmap(Bitmap bitmap, int width, int height) {
            this.bitmap = bitmap;
            this.width = width;
            this.height = height;
        }

        public WrapBitmap setPlaceHolder(String placeHolder) {
            this.placeHolder = placeHolder;
            return this;
        }
    }
}
