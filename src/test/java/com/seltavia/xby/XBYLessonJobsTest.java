package com.seltavia.xby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.seltavia.ChangTouApplication;
import com.seltavia.R;
import com.seltavia.learn.LearnTabTest;
import com.seltavia.model.invoice.SwitchConfigModel;
import com.seltavia.stub.BackendStub;
import com.seltavia.ui.account.SignedIn;
import com.seltavia.ui.xby.XBYAchievementInfoActivity;
import com.seltavia.ui.xby.XBYGraduationExamAnswerActivity;
import com.seltavia.ui.xby.XBYGraduationExamEnterActivity;
import com.seltavia.ui.xby.XBYGraduationExamQuestionActivity;
import com.seltavia.ui.xby.XBYGraduationExamResultActivity;
import com.seltavia.ui.xby.XBYLearnDetailActivity;
import com.seltavia.ui.xby.XBYLearnDiplomaActivity;
import com.seltavia.ui.xby.XBYStudyInfoActivity;
import com.seltavia.ui.xby.XBYTaskAnswerActivity;
import com.seltavia.ui.xby.XBYTaskQuestionActivity;
import com.seltavia.util.JsonUtils;
import com.seltavia.util.UserSession;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** An XBY lesson with its homework answered and submitted, and the graduation exam taken, opened with the bundles the app hands them. */
@RunWith(RobolectricTestRunner.class)
public class XBYLessonJobsTest {

    private static BackendStub backend;

    /**
     * The project's seed, with two more homeworks of the course: 703, lesson 3002's, the last of its
     * chapter, whose next lesson 3003 opens chapter 302; and 704, one that holds no questions.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        JsonObject seed = LearnTabTest.projectSeed();
        JsonObject homeworks = seed.getAsJsonObject("data").getAsJsonObject("Freshman/Homework/Detail");
        JsonObject lastOfChapter = homeworks.getAsJsonObject("701").deepCopy();
        lastOfChapter.addProperty("homeworkId", 703);
        lastOfChapter.addProperty("nextChapterId", 302);
        lastOfChapter.addProperty("nextLessonId", 3003);
        homeworks.add("703", lastOfChapter);
        JsonObject noQuestions = homeworks.getAsJsonObject("701").deepCopy();
        noQuestions.addProperty("homeworkId", 704);
        noQuestions.addProperty("totalNum", 0);
        noQuestions.add("questionList", new JsonArray());
        homeworks.add("704", noQuestions);
        LearnTabTest.startBackend(seed);
        backend = BackendStub.start();
    }

    /** A phone user signed in with the code the stand-in sent it, as the login screen does. */
    @Before
    public void signIn() throws Exception {
        // A new phone each time, so that no code or session of an earlier test answers for this one.
        SignedIn.as(backend, String.format("137%08d", System.nanoTime() % 100000000L));
        assertTrue(UserSession.getInstance().isLoggedIn());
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

    /** The screen that this one started as it closed, opened with the intent that it was given. */
    private static <T extends Activity> T openedOnClose(Activity from, Class<T> screen) {
        await(from::isFinishing);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    private static Bundle course() {
        Bundle bundle = new Bundle();
        bundle.putString("subject_id", "1");
        bundle.putString("subject_version", "V1");
        bundle.putString("study_id", "5102");
        return bundle;
    }

    private static Bundle homework(String homeworkId) {
        Bundle bundle = course();
        bundle.putString("home_work_id", homeworkId);
        return bundle;
    }

    /** Waits until the answer sheet's primary button says the text, then taps it. */
    private static void tapPrimaryAction(Activity sheet, String text) {
        View button = sheet.findViewById(R.id.btn_primary_action);
        await(() -> text.contentEquals(((TextView) button.findViewById(R.id.tv_common)).getText()));
        button.findViewById(R.id.fl_common).performClick();
    }

    /** A lesson row opens the lesson; its homework, answered and submitted, opens the answer sheet with that answer, then and from the lesson again. */
    @Test
    public void lessonHomeworkIsAnsweredSubmittedAndShownOnTheAnswerSheet() {
        XBYLearnDetailActivity page = open(XBYLearnDetailActivity.class, course());
        RecyclerView chapters = page.findViewById(R.id.recycler_course);
        await(() -> chapters.getAdapter() != null && chapters.getAdapter().getItemCount() == 6);
        item(chapters, 3).findViewById(R.id.rl_chapter).performClick();
        item(item(chapters, 3).findViewById(R.id.rv_lesson), 0).performClick();
        Intent opened = shadowOf(page).getNextStartedActivity();
        while (!XBYStudyInfoActivity.class.getName().equals(opened.getComponent().getClassName())) {
            opened = shadowOf(page).getNextStartedActivity(); // after the chapter's rating, asked as the page opened
        }
        Bundle bundle = opened.getBundleExtra("value");
        assertEquals("3001", bundle.getString("lessson_id"));
        XBYStudyInfoActivity lesson = Robolectric.buildActivity(XBYStudyInfoActivity.class, opened).setup().get();
        View homework = lesson.findViewById(R.id.homework_layout);
        await(() -> homework.getVisibility() == View.VISIBLE);
        assertTrue(shadowOf((WebView) lesson.findViewById(R.id.wv_lesson).findViewById(R.id.web_view)).getLastLoadedUrl().startsWith("http://course-media.invalid/lesson/3001.html"));

        homework.performClick();
        Intent next = shadowOf(lesson).getNextStartedActivity();
        assertEquals(XBYTaskQuestionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("701", next.getBundleExtra("value").getString("home_work_id"));

        XBYTaskQuestionActivity questions = Robolectric.buildActivity(XBYTaskQuestionActivity.class, next).setup().get();
        RecyclerView list = questions.findViewById(R.id.recyclerView);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        ((ViewGroup) item(list, 0).findViewById(R.id.rg_answer)).getChildAt(0).performClick();
        questions.findViewById(R.id.btn_submit_answers).findViewById(R.id.fl_common).performClick();
        XBYTaskAnswerActivity sheet = openedOnClose(questions, XBYTaskAnswerActivity.class);
        RecyclerView answers = sheet.findViewById(R.id.recyclerView);
        await(() -> answers.getAdapter() != null && answers.getAdapter().getItemCount() == 1);
        assertTrue(((RadioButton) ((ViewGroup) item(answers, 0).findViewById(R.id.rg_answer)).getChildAt(0)).isChecked());

        // The lesson, opened again, knows its homework is answered: the homework opens the answer sheet.
        XBYStudyInfoActivity again = open(XBYStudyInfoActivity.class, bundle);
        await(() -> again.findViewById(R.id.homework_layout).getVisibility() == View.VISIBLE);
        again.findViewById(R.id.homework_layout).performClick();
        assertEquals(XBYTaskAnswerActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The last lesson's answer sheet claims the chapter's achievement card, which shows the
     * chapter and the user's place; with the server's switch on, the Flutter card gets the study's id as a number.
     */
    @Test
    public void theAnswerSheetClaimsTheChaptersAchievementCard() {
        XBYTaskAnswerActivity sheet = open(XBYTaskAnswerActivity.class, homework("702"));
        tapPrimaryAction(sheet, "领取成就卡");
        XBYAchievementInfoActivity card = openedOnClose(sheet, XBYAchievementInfoActivity.class);
        TextView chapter = card.findViewById(R.id.achievement_from);
        await(() -> "第一课 认识理财".contentEquals(chapter.getText()));
        assertEquals("8", ((TextView) card.findViewById(R.id.tv_completion_order)).getText().toString());

        ChangTouApplication.getInstance().setSwitchConfig(JsonUtils.fromJson2("{\"achievementSwitchStatus\":1}", SwitchConfigModel.class));
        XBYTaskAnswerActivity again = open(XBYTaskAnswerActivity.class, homework("702"));
        tapPrimaryAction(again, "领取成就卡");
        await(again::isFinishing);
        Intent flutter = shadowOf(again).getNextStartedActivity();
        assertEquals("mine_xby_achievement_card_detail", flutter.getStringExtra("url"));
        assertEquals(5102, ((java.util.Map<?, ?>) flutter.getSerializableExtra("params")).get("myStudyId"));
    }

    /** The answer sheet's question, bound again as a scrolled list binds it, shows its options once. */
    @Test
    public void theAnswerSheetShowsEachOptionOnceWhenItsRowIsBoundAgain() {
        XBYTaskAnswerActivity sheet = open(XBYTaskAnswerActivity.class, homework("702"));
        RecyclerView answers = sheet.findViewById(R.id.recyclerView);
        await(() -> answers.getAdapter() != null && answers.getAdapter().getItemCount() == 1);
        item(answers, 0);
        answers.getAdapter().notifyDataSetChanged();
        ViewGroup options = item(answers, 0).findViewById(R.id.rg_answer);
        assertEquals(2, options.getChildCount());
        assertEquals("单利", ((RadioButton) options.getChildAt(1)).getText().toString());
    }

    /** The answer sheet of a chapter's last homework opens the next lesson in the chapter that holds it. */
    @Test
    public void theNextLessonInTheNextChapterOpensWithThatChapter() {
        XBYTaskAnswerActivity sheet = open(XBYTaskAnswerActivity.class, homework("703"));
        tapPrimaryAction(sheet, "学习下一节");
        Bundle lesson = shadowOf(sheet).getNextStartedActivity().getBundleExtra("value");
        assertEquals("3003", lesson.getString("lessson_id"));
        assertEquals("302", lesson.getString("chapter_id"));
    }

    /** A homework that holds no questions is handed in, and its answer sheet opens. */
    @Test
    public void aHomeworkWithoutQuestionsIsHandedIn() {
        XBYTaskQuestionActivity questions = open(XBYTaskQuestionActivity.class, homework("704"));
        RecyclerView list = questions.findViewById(R.id.recyclerView);
        await(() -> list.getAdapter() != null);
        questions.findViewById(R.id.btn_submit_answers).findViewById(R.id.fl_common).performClick();
        openedOnClose(questions, XBYTaskAnswerActivity.class);
    }

    private static View item(RecyclerView list, int position) {
        list.measure(1080, 4000);
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The course page's exam row opens the exam's start page, which counts its questions and starts them; one
     * right answer of two, handed in, shows 50 points on the result page; its paper lists the
     * questions and opens the diploma, which shows the course's certificate.
     */
    @Test
    public void graduationExamIsTakenAndHandedInForItsScoreAndTheDiplomaShows() throws Exception {
        XBYLearnDetailActivity page = open(XBYLearnDetailActivity.class, course());
        RecyclerView chapters = page.findViewById(R.id.recycler_course);
        await(() -> chapters.getAdapter() != null && chapters.getAdapter().getItemCount() == 6);
        await(() -> shadowOf(page).peekNextStartedActivity() != null);
        shadowOf(page).getNextStartedActivity(); // the chapter's rating, asked as the page opened
        item(chapters, 5).findViewById(R.id.item_view).performClick();
        await(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(XBYGraduationExamEnterActivity.class.getName(), opened.getComponent().getClassName());
        XBYGraduationExamEnterActivity enter = Robolectric.buildActivity(XBYGraduationExamEnterActivity.class, opened).setup().get();
        TextView count = enter.findViewById(R.id.tv_graduationexam_number);
        await(() -> "共计：2道题".contentEquals(count.getText()));
        assertEquals("小白理财训练营 毕业会考", ((TextView) enter.findViewById(R.id.tv_graduationexam_name)).getText().toString());

        enter.findViewById(R.id.btn_begin).findViewById(R.id.fl_common).performClick();
        Intent next = shadowOf(enter).getNextStartedActivity();
        assertEquals(XBYGraduationExamQuestionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("801", next.getBundleExtra("value").getString("exam_id"));
        assertTrue(enter.isFinishing());

        XBYGraduationExamQuestionActivity exam = Robolectric.buildActivity(XBYGraduationExamQuestionActivity.class, next).setup().get();
        ViewPager pager = exam.findViewById(R.id.view_pager);
        await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        choose(pager, "复利靠的是什么？", 0);
        exam.findViewById(R.id.btn_next).findViewById(R.id.fl_common).performClick();
        assertEquals("2", ((TextView) exam.findViewById(R.id.tv_current_question_number)).getText().toString());
        choose(pager, "应急金一般留几个月开销？", 1);
        // A second tap on the same button within half a second counts as a repeat.
        Thread.sleep(600);
        exam.findViewById(R.id.btn_next).findViewById(R.id.fl_common).performClick();
        XBYGraduationExamResultActivity result = openedOnClose(exam, XBYGraduationExamResultActivity.class);
        TextView score = result.findViewById(R.id.tv_graduationExamResult);
        await(() -> "50分".contentEquals(score.getText()));
        assertEquals("1", ((TextView) result.findViewById(R.id.tv_correctNumber)).getText().toString());

        // 查看试卷 lists the paper's questions; the exam gives the course's certificate, whose diploma 查看毕业证 opens.
        result.findViewById(R.id.btn_seeTestPaper).findViewById(R.id.fl_common).performClick();
        XBYGraduationExamAnswerActivity paper = Robolectric.buildActivity(XBYGraduationExamAnswerActivity.class, shadowOf(result).getNextStartedActivity()).setup().get();
        RecyclerView questions = paper.findViewById(R.id.recyclerView);
        await(() -> questions.getAdapter() != null && questions.getAdapter().getItemCount() == 2);
        assertEquals("应急金一般留几个月开销？", ((TextView) item(questions, 1).findViewById(R.id.tv_single_question)).getText().toString());
        assertEquals("查看毕业证", ((TextView) paper.findViewById(R.id.btn_diploma).findViewById(R.id.tv_common)).getText().toString());
        paper.findViewById(R.id.btn_diploma).findViewById(R.id.fl_common).performClick();
        XBYLearnDiplomaActivity diploma = Robolectric.buildActivity(XBYLearnDiplomaActivity.class, shadowOf(paper).getNextStartedActivity()).setup().get();
        TextView words = diploma.findViewById(R.id.graduation);
        await(() -> words.getText().toString().contains("小白理财训练营"));
        assertEquals("2026-12-21", ((TextView) diploma.findViewById(R.id.date)).getText().toString());
    }

    /** Taps the option of the exam page that asks this question. */
    private static void choose(ViewPager pager, String question, int option) {
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1080, 1800);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (question.contentEquals(((TextView) page.findViewById(R.id.tv_single_question)).getText())) {
                ((RecyclerView) page.findViewById(R.id.recy_work_single)).findViewHolderForAdapterPosition(option).itemView.performClick();
            }
        }
    }
}
