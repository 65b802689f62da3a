package com.seltavia.widget.guide;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A first-use guide laid over an activity: each step dims the screen except the target view,
 * shows a hint image and a button image beside it; tapping the button goes to the next step.
 */
public class Guide {

    public enum State {
        RECT, CIRCLE
    }

    /** One step: the highlighted view, its shape, the hint and button images and their offsets from the view. */
    public static class ViewParams {
        public final View view;
        public State state = State.RECT;
        public int guideRes;
        public int offX;
        public int offY;
        public int guideButtonRes;
        public int offButtonX;
        public int offButtonY;
        public String tag;

        public ViewParams(View view) {
            this.view = view;
        }
    }

    public static class Builder {
        private final Activity activity;
        private boolean outsideTouchable;
        private boolean oneByOne;
        private final List<ViewParams> viewParams = new ArrayList<>();

        public Builder(Activity activity) {
            this.activity = activity;
        }

        /** Whether a tap away from the button ends the guide. */
        public Builder outsideTouchable(boolean outsideTouchable) {
            this.outsideTouchable = outsideTouchable;
            return this;
        }

        /** One step at a time, or every step at once. */
        public Builder oneByOne(boolean oneByOne) {
            this.oneByOne = oneByOne;
            return this;
        }

        public Builder guideViews(List<ViewParams> params) {
            viewParams.addAll(params);
            return this;
        }

        public Guide build() {
            return new Guide(activity, new GuideBackground(activity, viewParams, oneByOne, outsideTouchable));
        }
    }

    private final Activity activity;
    private final GuideBackground background;

    private Guide(Activity activity, GuideBackground background) {
        this.activity = activity;
        this.background = background;
    }

    public void setGuideListener(GuideBackground.GuideListener listener) {
        background.setGuideListener(listener);
    }

    public void show() {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        if (background.getParent() == null) {
            decor.addView(background, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        background.showStep(0);
    }
}
