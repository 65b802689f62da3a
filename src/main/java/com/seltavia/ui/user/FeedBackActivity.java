/*
 * Collects free-text feedback of up to 200 characters and submits it through the presenter. A text
 * watcher keeps the hint, the word count and the enabled state of the right-hand "提交" title button
 * in step with the input. The submit button calls onSubmit, which asks the presenter to act. The
 * trimmed input is exposed through getRequestTag. A result in showBaseResult clears the input and
 * closes the screen. The contact row leads to the home screen.
 */
package com.seltavia.ui.user;

import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltavia.R;
import com.seltavia.base.SubmitCallback;
import com.seltavia.mvp.TaskView;
import com.seltavia.mvp.BaseDataView;
import com.seltavia.mvp.impl.ActionPresenter;
import com.seltavia.util.SafeLogger;
import com.seltavia.util.JumpRouter;
import com.seltavia.util.FastClickUtil;
import com.seltavia.net.rx_net.model.BaseModel;
import com.seltavia.ui.base.BaseActivity;

/**
 * 意见反馈
 */

public class FeedBackActivity extends BaseActivity<TaskView> implements SubmitCallback, BaseDataView, View.OnClickListener {

    private TextView hintText;
    private EditText feedbackInput;
    private TextWatcher textWatcher;
    private TextView wordCount;
    private RelativeLayout wechatLayout;
    private TextView officialAccountText;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected TaskView createPresenter() {
        return new ActionPresenter(this);
    }

    @Override
    protected void initView2() {
        setDefaultStatusBarBackground();

        // Views are bound first, because initView and the watcher setup both use them.
        bindViews();
        initView();
        setupTextWatcher();
    }

    @Override
    public void onSubmit() {
        // Repeated taps within the helper's rapid-click window are dropped, so one tap sends one
        // request.
        if (!FastClickUtil.isRapidClick()) {
            presenter.showTaskFinished();
        }
    }

    @Override
    protected boolean isStatusBarEnabled() {
        return true;
    }

    @Override
    public String getRequestTag() {
        // Leading and trailing whitespace is removed, so the value matches the check that enables
        // the submit button.
        return feedbackInput.getText().toString().trim();
    }

    @Override
    public void showBaseResult(BaseModel baseModel) {
        // The input is cleared before finishing. This runs the watcher once more, resetting the
        // count to "0".
        feedbackInput.setText("");
        SafeLogger.logDebugMessage(baseModel.message());
        finish();
    }

    private void bindViews() {
        hintText = findViewById(R.id.feedback_hint);
        feedbackInput = findViewById(R.id.feedback_et);
        wordCount = findViewById(R.id.word_count_tv);
        wechatLayout = findViewById(R.id.wechat_layout);
        officialAccountText = findViewById(R.id.lianxiwomen);
    }

    private void setupTextWatcher() {
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Whitespace-only input counts as empty, so it keeps the hint visible and the
                // submit button disabled and grey.
                if (!TextUtils.isEmpty(feedbackInput.getText().toString().trim())) {
                    hintText.setVisibility(View.GONE);
                    setRightClickEnabled(true);
                    setRightTextColor2(Color.parseColor("#108EE9"));
                } else {
                    hintText.setVisibility(View.VISIBLE);
                    setRightClickEnabled(false);
                    setRightTextColor2(Color.parseColor("#999999"));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String trim = feedbackInput.getText().toString().trim();
                if (!TextUtils.isEmpty(trim)) {
                    // Longer text is replaced by the first 200 characters of its trimmed form,
                    // with the cursor moved to the end. That setText runs the watcher again, and
                    // since the text now has at most 200 characters nothing is cut a second time.
                    if (trim.length() > 200) {
                        feedbackInput.setText(trim.substring(0, 200));
                        feedbackInput.setSelection(feedbackInput.getText().length());
                    }
                    // The count is the full text length, spaces included; for example "  hi "
                    // shows 5.
                    wordCount.setText(String.valueOf(feedbackInput.getText().toString().length()));
                } else {
                    wordCount.setText("0");
                }

            }
        };
        feedbackInput.addTextChangedListener(textWatcher);
        wechatLayout.setOnClickListener(this);
    }

    private void initView() {
        setNavigateWithRightText("意见反馈", true, "提交", this);
        // Submit starts disabled and grey until non-blank text is typed.
        setRightClickEnabled(false);
        setRightTextColor2(Color.parseColor("#999999"));

        officialAccountText.setText(Html.fromHtml("<font color ='#999999'>你也可以通过关注微信公众号：星河书院-人工客服，</font>" +
                "<font color='#108EE9'>" +
                "  联系我们  " +
                "</font>"));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.wechat_layout) {
            JumpRouter.jumpHome(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removed after super.onDestroy, as the last use of the watcher created in
        // setupTextWatcher.
        feedbackInput.removeTextChangedListener(textWatcher);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onDataLoaded() {

    }
}
