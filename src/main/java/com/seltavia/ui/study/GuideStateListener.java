/*
 * Records that the video/audio guide has been seen. When a guide step tagged
 * study_video_audio_guide is advanced, or is finished with a step other than -1, it stores true
 * under that key in AppPreferences, and showGuide then skips the guide.
 */
package com.seltavia.ui.study;

import android.text.TextUtils;

import com.seltavia.util.AppPreferences;
import com.seltavia.widget.guide.Guide;
import com.seltavia.widget.guide.GuideBackground;

public final class GuideStateListener implements GuideBackground.GuideListener {
    GuideStateListener() {
    }

    @Override
    public void onFinish(int step, Guide.ViewParams param) {
        if (step != -1) {
            if (TextUtils.equals(param.tag, "study_video_audio_guide")) {
                AppPreferences.getInstance().putBoolean("study_video_audio_guide", true);
            }
        }
    }

    @Override
    public void onNext(int step, Guide.ViewParams param) {
        if (TextUtils.equals(param.tag, "study_video_audio_guide")) {
            AppPreferences.getInstance().putBoolean("study_video_audio_guide", true);
        }
    }
}
