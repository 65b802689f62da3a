package com.seltavia.xby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seltavia.R;
import com.seltavia.d.appinit.AppInitializer;
import com.seltavia.model.login.LoginData;
import com.seltavia.net.api.ServerApi;
import com.seltavia.net.callback.BaseResultCallback;
import com.seltavia.net.rx_net.model.BaseModel;
import com.seltavia.stub.BackendStub;
import com.seltavia.ui.xby.XBYGraduationExamEnterActivity;
import com.seltavia.ui.xby.XBYGraduationExamQuestionActivity;
import com.seltavia.ui.xby.XBYStudyInfoActivity;
import com.seltavia.ui.xby.XBYTaskQuestionActivity;
import com.seltavia.util.UserSession;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An XBY lesson with its homework, and the graduation exam, opened with the bundles the app hands them. */
@RunWith(RobolectricTestRunner.class)
public class XBYLessonJobsTest {

    private static BackendStub backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendStub.start();
    }

    /** A phone user signed in with the code the stand-in sent it, as the login screen does. */
    @Before
    public void signIn() {
        // A new phone each time, so that no code or session of an earlier test answers for this one.
        String mobile = String.format("137%08d", System.nanoTime() % 100000000L);
        // The net layer, as the app starts it once the contract is accepted.
        AppInitializer.instance.initNetworkClient(RuntimeEnvironment.getApplication());
        Map<String, String> phone = new HashMap<>();
        phone.put("mobile", mobile);
        ServerApi.sendSmsCode(phone, "test", new BaseResultCallback<BaseModel>() {
            @Override
            public void onSuccess(BaseModel data) {
            }

            @Override
            public void onDealFail(String msg, int code) {
            }
        });
        await(() -> backend.smsCode(mobile) != null);
        boolean[] signedIn = {false};
        ServerApi.loginWithMobile(mobile, "+86", backend.smsCode(mobile), "test", new BaseResultCallback<LoginData>() {
            @Override
            public void onSuccess(LoginData data) {
                UserSession.getInstance().saveLogin(data.data);
                signedIn[0] = true;
            }

            @Override
            public void onDealFail(String msg, int code) {
            }
        });
        await(() -> signedIn[0]);
    }

    private static void await(BooleanSupplier done) {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(done.getAsBoolean());
    }

    private static <T extends Activity> T open(Class<T> screen, Bundle bundle) {
        Intent intent = new Intent().putExtra("value", bundle);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static Bundle course() {
        Bundle bundle = new Bundle();
        bundle.putString("subject_id", "1");
        bundle.putString("subject_version", "V1");
        bundle.putString("study_id", "x1");
        return bundle;
    }

    /** A lesson row opens the lesson; its homework entry opens the questions of that homework. */
    @Test
    public void lessonLeadsToItsHomeworkQuestions() {
        Bundle bundle = course();
        bundle.putString("lessson_id", "3001");
        bundle.putString("chapter_id", "301");
        XBYStudyInfoActivity lesson = open(XBYStudyInfoActivity.class, bundle);
        View homework = lesson.findViewById(R.id.homework_layout);
        await(() -> homework.getVisibility() == View.VISIBLE);

        homework.performClick();
        Intent next = shadowOf(lesson).getNextStartedActivity();
        assertEquals(XBYTaskQuestionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("701", next.getBundleExtra("value").getString("home_work_id"));

        XBYTaskQuestionActivity questions = Robolectric.buildActivity(XBYTaskQuestionActivity.class, next).setup().get();
        RecyclerView list = questions.findViewById(R.id.recyclerView);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
    }

    /** jumpByType 23 opens the exam's start page, which counts its questions and starts the questions page. */
    @Test
    public void graduationExamShowsItsSizeAndStarts() {
        Bundle bundle = new Bundle();
        bundle.putString("exam_id", "801");
        bundle.putString("subject_id", "1");
        XBYGraduationExamEnterActivity enter = open(XBYGraduationExamEnterActivity.class, bundle);
        TextView count = enter.findViewById(R.id.tv_graduationexam_number);
        await(() -> "共计：2道题".contentEquals(count.getText()));
        assertEquals("小白理财训练营 毕业会考", ((TextView) enter.findViewById(R.id.tv_graduationexam_name)).getText().toString());

        enter.findViewById(R.id.btn_begin).findViewById(R.id.fl_common).performClick();
        Intent next = shadowOf(enter).getNextStartedActivity();
        assertEquals(XBYGraduationExamQuestionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("801", next.getBundleExtra("value").getString("exam_id"));
        assertTrue(enter.isFinishing());
    }
}
