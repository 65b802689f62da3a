/*
 * Final screen after account deletion: it counts down 4000 ms, showing the seconds value on
 * tv_timer, then logs out through JumpRouter. The back key is swallowed so the countdown cannot be
 * skipped, and onDestroy cancels the countdown that initView2 started.
 */
package com.seltavia.ui.account;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.seltavia.R;
import com.seltavia.base.binding.CourseMarker;
import com.seltavia.ui.base.BaseActivity;
import com.seltavia.util.CountdownController;
import com.seltavia.util.JumpRouter;

import java.util.HashMap;

public final class UnregisterResultActivity extends BaseActivity<CourseMarker> {

    private HashMap findViewCache;
    private CountdownController countDownTimer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_unregister_result;
    }

    // 屏蔽返回键
    @Override
    public void onBackPressed() {
    }

    private void startCountDown() {
        // The controller is kept in a field so onDestroy can cancel it.
        CountdownController timer = this.countDownTimer = new CountdownController();
        if (timer != null) {
            timer.startCountdown(4000L, new CountdownController.CountdownListener() {
                @Override
                public void onProcess(int days, int hours, int minutes, int seconds) {
                    TextView timerView = (TextView) findCachedViewById(R.id.tv_timer);
                    // Only the seconds part is shown; days, hours and minutes are ignored.
                    timerView.setText(String.valueOf(seconds));
                }

                @Override
                public void onFinish() {
                    // Completion logs out, leaving the deleted account's session.
                    JumpRouter.logout(UnregisterResultActivity.this);
                }

            });
        }

    }

    @Override
    protected void initView2() {
        this.startCountDown();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CountdownController timer = this.countDownTimer;
        if (timer != null) {
            timer.cancelCountdown();
        }

    }

    /**
     * Lazy id-to-view cache like the confirm screen's; a null lookup is stored as null and
     * repeated on the next call.
     */
    public View findCachedViewById(int id) {
        if (this.findViewCache == null) {
            this.findViewCache = new HashMap<>();
        }

        View view = (View) this.findViewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.findViewCache.put(id, view);
        }

        return view;
    }

    public static final Companion companion = new Companion();

    public static final class Companion {

        private Companion() {
        }

        public final void start(Context context) {
            // Opens the result screen in a new task.
            JumpRouter.startNewTaskActivity(context, UnregisterResultActivity.class);
        }

    }
}
