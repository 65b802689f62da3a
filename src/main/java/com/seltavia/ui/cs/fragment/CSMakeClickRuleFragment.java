/*
 * Fetches the check-in rule image URL and shows it in a single ImageView through GlideUtils.
 * initView3 binds the view before calling loadRule, so the image view is set before the callback
 * can use it. A failed request leaves the image empty.
 */
package com.seltavia.ui.cs.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.seltavia.R;
import com.seltavia.net.api.StudyApi;
import com.seltavia.net.callback.BaseResultCallback;
import com.seltavia.glide.GlideUtils;
import com.seltavia.model.learn.common.CommonBean;
import com.seltavia.ui.base.BaseFragment;

public class CSMakeClickRuleFragment extends BaseFragment {
    private ImageView ruleImage;

    public static CSMakeClickRuleFragment newInstance(Bundle data) {
        CSMakeClickRuleFragment fragment = new CSMakeClickRuleFragment();
        if (data == null) {
            data = new Bundle();
        }
        Bundle args = data;
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 加载打卡规则详情图片
     **/
    private void loadRule() {
        // Takes only getTitle2() and none of the argument values read in onCreate.
        StudyApi.getClockRule(getTitle2(), new BaseResultCallback<CommonBean>() {
            @Override
            public void onSuccess(CommonBean commonBean) {
                // The image loads only when the response has data, and this fragment is passed as
                // the load owner instead of an activity.
                if (commonBean.getData() != null) {
                    GlideUtils.loadImageFromFragment(CSMakeClickRuleFragment.this,
                            commonBean.getData().getUrl(), ruleImage);
                }
            }

            // Failures are ignored, so the image view keeps whatever the layout gives it.
            @Override
            public void onDealFail(String errorMsg, int errorCode) {

            }
        });
    }

    private void bindView(View mRoot) {
        ruleImage = (ImageView) mRoot.findViewById(R.id.iv_clock_rule);
    }

    private void initView() {

    }

    @Override
    protected void initView3(View mRoot) {
        bindView(mRoot);
        initView();
        loadRule();
    }

    @Override
    public void onCreate(@Nullable Bundle arg0) {
        super.onCreate(arg0);
        Bundle argumentBundle = getArguments();
        if (argumentBundle == null) {
            return;
        }
        String subjectName = argumentBundle.getString("subject_name");
        String lessonId = argumentBundle.getString("lessson_id");
        String subjectId = argumentBundle.getString("subject_id");
        String subjectVersion = argumentBundle.getString("subject_version");
        String chapterId = argumentBundle.getString("chapter_id");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cs_make_click_rule;
    }
}
