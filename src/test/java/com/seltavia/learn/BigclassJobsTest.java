/*
 * Drives the Bigclass homework, answer sheet, graduation exam, pre-class notice and note screens
 * under Robolectric against BackendStub, whose seed is edited once per class and loaded through
 * LearnTabTest's seed helpers. Before each test a new phone number signs in through SignedIn.as.
 * Most tests put course() plus their own keys into a Bundle, and open() passes it under the
 * "value" extra. They then tap views and wait with SignedIn.await for results that arrive over the
 * network. A screen that starts another is checked through its shadow's getNextStartedActivity(),
 * and that Intent often builds the next screen, so the bundle goes from screen to screen as it
 * does in the app.
 */
package com.seltavia.learn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.seltavia.ChangTouApplication;
import com.seltavia.R;
import com.seltavia.cs.CSLessonJobsTest;
import com.seltavia.model.invoice.SwitchConfigModel;
import com.seltavia.model.learn.common.CouponData;
import com.seltavia.net.api.ServerApi;
import com.seltavia.net.callback.BaseResultCallback;
import com.seltavia.net.rx_net.model.BaseModel;
import com.seltavia.stub.BackendStub;
import com.seltavia.ui.account.SignedIn;
import com.seltavia.ui.learn_notes.LearnNotesDetailActivity;
import com.seltavia.ui.study.AdviceNoteActivity;
import com.seltavia.ui.task.GraduationExamAnswerActivity;
import com.seltavia.ui.task.GraduationExamEnterActivity;
import com.seltavia.ui.task.GraduationExamQuestionActivity;
import com.seltavia.ui.task.GraduationExamResultActivity;
import com.seltavia.ui.study.AdviceNoteSecondActivity;
import com.seltavia.ui.task.TaskAnswerActivity;
import com.seltavia.ui.task.TaskQuestionActivity;
import com.seltavia.util.JsonUtils;
import com.seltavia.util.JumpRouter;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Homework (answered and submitted), graduation exam, pre-class notice and notes of a Bigclass course, each screen opened with the chapter list's bundle. */
@RunWith(RobolectricTestRunner.class)
public class BigclassJobsTest {

    /** The project's seed, with homework 503 of lesson 1002 holding no questions. */
    @BeforeClass
    public static void startBackend() throws Exception {
        // Homework 503 copies 502's detail so it keeps the other fields but gets an empty question
        // list. deepCopy keeps these edits out of 502's own entry, which other tests still read.
        JsonObject seed = LearnTabTest.projectSeed();
        JsonObject homework = seed.getAsJsonObject("data").getAsJsonObject("Bigclass/Homework/Detail").getAsJsonObject("502").deepCopy();
        homework.addProperty("homeworkId", 503);
        homework.add("questionList", new JsonArray());
        seed.getAsJsonObject("data").getAsJsonObject("Bigclass/Homework/Detail").add("503", homework);
        // LearnTabTest.startBackend writes the edited seed to a temp file, points the
        // seltavia.backend.seed property at it and starts the backend, so this must run before any
        // sign-in.
        LearnTabTest.startBackend(seed);
    }

    /**
     * The number is 137 followed by the low eight digits of System.nanoTime(), zero-padded. For
     * example, 987654321098 % 100000000 = 54321098 gives "13754321098", and 4321 gives
     * "13700004321", so the number is always eleven digits. As a result, successive tests usually
     * sign in as different accounts.
     */
    @Before
    public void signIn() throws Exception {
        SignedIn.as(BackendStub.start(), String.format("137%08d", System.nanoTime() % 100000000L));
    }

    /**
     * This is the bundle the chapter list hands its screens: subject 11, version 1, study 5101.
     * Each call returns a new Bundle, so a test can add keys without touching another test's
     * bundle.
     */
    private static Bundle course() {
        Bundle bundle = new Bundle();
        bundle.putString("subject_id", "11");
        bundle.putString("subject_version", "1");
        bundle.putString("study_id", "5101");
        return bundle;
    }

    /**
     * setup() creates, starts and resumes the screen, and visible() attaches its window so that
     * views can be measured and clicked.
     */
    private static <T extends Activity> T open(Class<T> screen, Bundle value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("value", value);
        return Robolectric.buildActivity(screen, intent).setup().visible().get();
    }

    /**
     * In the seed, homework 501 holds a single-choice question at position 0 and a multiple-choice
     * question at position 1.
     */
    @Test
    public void answeredHomeworkIsSubmittedAndOpensTheAnswerSheet() throws Exception {
        Bundle bundle = course();
        bundle.putString("home_work_id", "501");
        bundle.putString("lessson_name", "什么是基金");
        TaskQuestionActivity homework = open(TaskQuestionActivity.class, bundle);
        RecyclerView questions = homework.findViewById(R.id.recycler_view);
        // The questions come from the server, so the test waits until both rows exist before it
        // looks them up.
        SignedIn.await(() -> questions.getAdapter() != null && questions.getAdapter().getItemCount() >= 2);
        // Without this manual measure and layout the RecyclerView binds no holders, and
        // findViewHolderForAdapterPosition would return null.
        questions.measure(1080, 4000);
        questions.layout(0, 0, 1080, 4000);
        // The single choice takes its first option, the multiple choice its first two.
        ((ViewGroup) questions.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.option)).getChildAt(0).performClick();
        ViewGroup boxes = questions.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.options);
        boxes.getChildAt(0).performClick();
        boxes.getChildAt(1).performClick();

        // Like the other buttons here, the submit button is tapped on its inner fl_common view.
        homework.findViewById(R.id.btn_submit).findViewById(R.id.fl_common).performClick();
        // The question screen finishes only after the server has taken the submission. The answer
        // sheet it starts is read from its shadow, and the next screen is built with that same
        // Intent.
        SignedIn.await(homework::isFinishing);
        Intent next = shadowOf(homework).getNextStartedActivity();
        assertEquals(TaskAnswerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("501", next.getBundleExtra("value").getString("home_work_id"));

        // The answer sheet shows the single choice's kept answer checked.
        TaskAnswerActivity sheet = Robolectric.buildActivity(TaskAnswerActivity.class, next).setup().visible().get();
        RecyclerView answers = sheet.findViewById(R.id.task_answer_recyclerview);
        SignedIn.await(() -> answers.getAdapter() != null && answers.getAdapter().getItemCount() >= 2);
        answers.measure(1080, 4000);
        answers.layout(0, 0, 1080, 4000);
        // The answer sheet's first row is the single choice, so its first radio button reflects
        // option 0, which was picked on the question screen and returned by the server.
        RadioGroup chosen = answers.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rg_answer);
        assertTrue(((RadioButton) chosen.getChildAt(0)).isChecked());
    }

    /** A homework without questions is submitted as it is and opens its answer sheet. */
    @Test
    public void aHomeworkWithoutQuestionsIsSubmitted() throws Exception {
        // 503 is the question-less homework added in startBackend.
        Bundle bundle = course();
        bundle.putString("home_work_id", "503");
        TaskQuestionActivity homework = open(TaskQuestionActivity.class, bundle);
        RecyclerView questions = homework.findViewById(R.id.recycler_view);
        // Only the adapter is awaited, since this homework has no rows to wait for.
        SignedIn.await(() -> questions.getAdapter() != null);
        Thread.sleep(1100); // a tap less than a second after the last one counts as a repeat
        homework.findViewById(R.id.btn_submit).findViewById(R.id.fl_common).performClick();
        SignedIn.await(homework::isFinishing);
        assertEquals(TaskAnswerActivity.class.getName(), shadowOf(homework).getNextStartedActivity().getComponent().getClassName());
    }

    /** The chapter's last homework claims its achievement card; with the server's switch on, the Flutter card gets the ids as numbers. */
    @Test
    public void theLastHomeworksAnswerSheetClaimsTheChaptersCard() throws Exception {
        // The achievement switch is set on the application before the sheet opens, so the sheet
        // reads it when it decides what its next button does.
        ChangTouApplication.getInstance().setSwitchConfig(JsonUtils.fromJson2("{\"achievementSwitchStatus\":1}", SwitchConfigModel.class));
        Bundle bundle = course();
        bundle.putString("home_work_id", "502");
        TaskAnswerActivity sheet = open(TaskAnswerActivity.class, bundle);
        TextView claim = sheet.findViewById(R.id.btn_next).findViewById(R.id.tv_common);
        // The button text turns into the claim label only after the sheet has loaded homework 502
        // from the server.
        SignedIn.await(() -> "领取成就卡".contentEquals(claim.getText()));
        sheet.findViewById(R.id.btn_next).findViewById(R.id.fl_common).performClick();
        SignedIn.await(sheet::isFinishing);
        Intent card = shadowOf(sheet).getNextStartedActivity();
        assertEquals("mine_big_achievement_card_detail", card.getStringExtra("url"));
        // The bundle carries "5101" as a String, but the card's params must hold the Integer 5101,
        // so this assert fails if the id is passed on unconverted.
        assertEquals(5101, ((Map<?, ?>) card.getSerializableExtra("params")).get("myStudyId"));
    }

    /** The coupon that a handed-in homework earned shows on the answer sheet, a short chapter name whole. */
    @Test
    public void theAnswerSheetShowsTheCouponTheHomeworkEarned() throws Exception {
        // The coupon is handed in as a Parcelable under COUPON_DATA, and the sheet shows its
        // dialog on opening, so no await is needed before reading the latest dialog.
        CouponData coupon = new CouponData();
        coupon.setCouponName("学习奖励券");
        coupon.setSubjectTitle("基金入门课");
        coupon.setChapterName("导论");
        coupon.setDiscount("20");
        coupon.setStartDate("2026-12-01");
        coupon.setEndDate("2026-12-31");
        Bundle bundle = course();
        bundle.putString("home_work_id", "501");
        bundle.putParcelable("COUPON_DATA", coupon);
        open(TaskAnswerActivity.class, bundle);
        TextView desc = ShadowDialog.getLatestDialog().findViewById(R.id.tv_coupon_desc);
        // The text combines the subject title in 《》 with the chapter name. The coupon name,
        // discount and dates do not appear in it.
        assertEquals("已为你发放《基金入门课》导论的优惠券", desc.getText().toString());
    }

    @Test
    public void graduationLinkOpensTheExamWhichStartsItsQuestions() throws Exception {
        // JumpRouter starts the exam from the application context, so the started Intent is read
        // from the application's shadow rather than from an activity's.
        JumpRouter.handleSchemeUrl(RuntimeEnvironment.getApplication(), "ict://learnGraduation?examId=801&subjectId=11&myStudyId=5101");
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GraduationExamEnterActivity.class.getName(), opened.getComponent().getClassName());
        GraduationExamEnterActivity exam = Robolectric.buildActivity(GraduationExamEnterActivity.class, opened).setup().visible().get();
        TextView count = exam.findViewById(R.id.tv_number);
        // The question count is filled in from the server, so the test waits for the text instead
        // of asserting it straight away.
        SignedIn.await(() -> "共计：2道题".contentEquals(count.getText()));
        assertEquals("基金入门课 毕业会考", ((TextView) exam.findViewById(R.id.tv_title)).getText().toString());

        // The exam's exam_id "801" comes from the link's examId, passed on through the enter
        // screen's bundle.
        exam.findViewById(R.id.tv_start_exam).findViewById(R.id.fl_common).performClick();
        Intent next = shadowOf(exam).getNextStartedActivity();
        assertEquals(GraduationExamQuestionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("801", next.getBundleExtra("value").getString("exam_id"));
    }

    /** An exam handed in with one right answer of two is kept, the result page shows 50 points and 查看试卷 the answered questions. */
    @Test
    public void aHandedInExamShowsItsScoreOnTheResultPage() throws Exception {
        // The exam is handed in directly through ServerApi, not through the question screens. It
        // picks option 0 for questions 81 and 82, and by this test's expectations only one is
        // right, so the score is 1 of 2, or 50.
        Map<String, Object> exam = new HashMap<>();
        exam.put("examId", "801");
        exam.put("answers", Arrays.asList(answer(81, 0), answer(82, 0)));
        // A one-element array lets the anonymous callback raise a flag that the wait below reads,
        // since the callback can capture only effectively final locals.
        boolean[] kept = {false};
        ServerApi.submitExam(exam, "5101", "test", new BaseResultCallback<BaseModel>() {
            @Override
            public void onSuccess(BaseModel data) {
                kept[0] = true;
            }

            @Override
            public void onDealFail(String msg, int code) {
            }
        });
        SignedIn.await(() -> kept[0]);
        Bundle bundle = course();
        bundle.putString("exam_id", "801");
        GraduationExamResultActivity result = open(GraduationExamResultActivity.class, bundle);
        TextView score = result.findViewById(R.id.tv_exam_score);
        // The score arrives from the server after the page opens.
        SignedIn.await(() -> "50分".contentEquals(score.getText()));
        assertEquals("50分", score.getText().toString());

        // 查看试卷: the sheet lists both questions, the first with its chosen option checked.
        result.findViewById(R.id.btn_view_paper).findViewById(R.id.fl_common).performClick();
        GraduationExamAnswerActivity sheet = Robolectric.buildActivity(GraduationExamAnswerActivity.class, shadowOf(result).getNextStartedActivity()).setup().visible().get();
        RecyclerView questions = sheet.findViewById(R.id.rv_question_list);
        SignedIn.await(() -> questions.getAdapter().getItemCount() >= 2);
        assertEquals(2, questions.getAdapter().getItemCount());
        // CSLessonJobsTest.layOut lays the list out so that a holder exists at position 0. Its
        // single-choice options list should show option 0, the one handed in for question 81, as
        // checked.
        RecyclerView options = CSLessonJobsTest.layOut(questions).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.recy_work_single);
        assertTrue(((RadioButton) options.getChildAt(0).findViewById(R.id.rb)).isChecked());
    }

    /**
     * This builds one question's answer: its id and a list of chosen option indexes, here always
     * one index.
     */
    private static Map<String, Object> answer(int questionId, int option) {
        Map<String, Object> answer = new HashMap<>();
        answer.put("questionId", questionId);
        answer.put("selectAnswers", Collections.singletonList(option));
        return answer;
    }

    @Test
    public void preClassNoticeShowsTheClassAndLeadsToThePlan() throws Exception {
        // The notice needs only the course bundle; it loads the term and class from the server.
        AdviceNoteActivity notice = open(AdviceNoteActivity.class, course());
        TextView term = notice.findViewById(R.id.tv_become_a);
        SignedIn.await(() -> "8期".contentEquals(term.getText()));
        assertEquals("21班", ((TextView) notice.findViewById(R.id.tv_newcamp)).getText().toString());

        // The bottom view starts the second notice page and finishes this one right away, so no
        // wait is needed before checking isFinishing.
        notice.findViewById(R.id.tv_bottom).performClick();
        Intent next = shadowOf(notice).getNextStartedActivity();
        assertEquals(AdviceNoteSecondActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(notice.isFinishing());
    }

    @Test
    public void aNoteWrittenOnALessonIsSaved() throws Exception {
        Bundle bundle = course();
        bundle.putString("lessson_id", "1001");
        bundle.putString("lessson_name", "什么是基金");
        LearnNotesDetailActivity notes = open(LearnNotesDetailActivity.class, bundle);
        // The lesson title comes from the bundle's lessson_name, so it is checked before any
        // server reply.
        assertEquals("什么是基金", ((TextView) notes.findViewById(R.id.tv_lesson_title)).getText().toString());
        ((EditText) notes.findViewById(R.id.et_note_detail)).setText("  基金是集合投资  ");
        // A tap less than a second after another test's tap counts as a repeat, so this one waits.
        Thread.sleep(1100);
        // This is the title bar's save. The page finishes only after the note has been sent, which
        // is what the wait below checks.
        notes.findViewById(R.id.tv_right_text).performClick();
        SignedIn.await(notes::isFinishing);
        assertTrue(notes.isFinishing());
    }

    /** The note page's own save view sends the note, as its title bar's save does. */
    @Test
    public void aNoteIsSavedFromThePagesOwnSaveButtonToo() throws Exception {
        Bundle bundle = course();
        bundle.putString("lessson_id", "1002");
        LearnNotesDetailActivity notes = open(LearnNotesDetailActivity.class, bundle);
        ((EditText) notes.findViewById(R.id.et_note_detail)).setText("基金要长期持有");
        Thread.sleep(1100);
        // tv_note_save is the page's own save view, a second path to the same send-and-finish.
        notes.findViewById(R.id.tv_note_save).performClick();
        SignedIn.await(notes::isFinishing);
        assertTrue(notes.isFinishing());
    }
}
