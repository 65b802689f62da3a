package com.seltavia.widget.videoview;

import android.content.Context;
import android.util.AttributeSet;

import com.dueeeke.videoplayer.controller.GestureVideoController;

/** The lesson player's controller: the DK gesture controller that holds the video components. */
public class VideoStandardVideoController extends GestureVideoController {

    public VideoStandardVideoController(Context context) {
        super(context);
    }

    public VideoStandardVideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
