package com.seltavia.cs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.seltavia.model.cs.lesson_work.LessonAnswer;
import com.seltavia.model.cs.lesson_work.LessonWorkData;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** How a CS lesson's homework reads back what was submitted: done, restored answers, bad answers. */
@RunWith(RobolectricTestRunner.class)
public class CSHomeworkRulesTest {

    private static LessonWorkData work(String answers) {
        return new Gson().fromJson(answers == null ? "{}" : "{\"answers\":" + new Gson().toJson(answers) + "}",
                LessonWorkData.class);
    }

    @Test
    public void submittedAnswersAreFoundByQuestionId() {
        LessonWorkData done = work("[{\"questionId\":11,\"selectAnswers\":[0,2]},{\"questionId\":12,\"selectAnswers\":[1]}]");
        assertTrue(done.isWorkComplete());
        List<LessonAnswer> answers = done.getAnswersList();
        LessonAnswer key = new LessonAnswer();
        key.setQuestionId(12);
        assertEquals(Arrays.asList(1), answers.get(answers.indexOf(key)).getSelectAnswer());

        // Not yet submitted: no answers and not complete.
        LessonWorkData open = work(null);
        assertFalse(open.isWorkComplete());
        assertNull(open.getAnswersList());

        // An answer string that is no JSON array still counts as submitted, with nothing to restore.
        LessonWorkData broken = work("not json");
        assertTrue(broken.isWorkComplete());
        assertTrue(broken.getAnswersList().isEmpty());
    }
}
