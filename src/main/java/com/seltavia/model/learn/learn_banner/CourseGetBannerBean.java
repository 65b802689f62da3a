/*
 * Holds a list of banner entries, each with an id, an image and a jump parameter kept as a raw
 * JSON string. getJumpParamsObject parses that string into a RecommendParam on first use and hands
 * back the same object on later calls.
 */
package com.seltavia.model.learn.learn_banner;

import android.text.TextUtils;

import com.seltavia.model.learn.learn_lesson.RecommendParam;
import com.seltavia.util.JsonUtils;

import java.util.List;

public class CourseGetBannerBean {

    private List<BodyListBean> bodyList;

    public List<BodyListBean> getBodyList() {
        return bodyList;
    }

    public void setBodyList(List<BodyListBean> bodyList) {
        this.bodyList = bodyList;
    }

    public static class BodyListBean {
        private String bannerId;
        private String image;
        private String jumpParam;

        /**
         * Parsed form of jumpParam, filled lazily by getJumpParamsObject. setJumpParam leaves it
         * untouched, so once filled it keeps the result of the first parse.
         */
        private RecommendParam jumpParamObject;

        public String getBannerId() {
            return bannerId;
        }

        public String getImage() {
            return image;
        }

        public String getJumpParam() {
            return jumpParam;
        }

        public RecommendParam getJumpParamsObject() {
            // A null or empty jump string returns null before any parsing, so nothing is cached
            // for it. If the parse itself yields null, the field stays null and the next call
            // parses again.
            if (TextUtils.isEmpty(getJumpParam())) {
                return null;
            }
            if (jumpParamObject == null) {
                jumpParamObject = JsonUtils.fromJson2(getJumpParam(), RecommendParam.class);
            }
            return jumpParamObject;
        }

        public void setBannerId(String bannerId) {
            this.bannerId = bannerId;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setJumpParam(String jumpParam) {
            this.jumpParam = jumpParam;
        }
    }
}
