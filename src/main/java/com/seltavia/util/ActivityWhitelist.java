/*
 * Holds two fixed sets of screen class names and answers whether a given name belongs to either. A
 * single eagerly built instance is reached through getInstance(). Its constructor fills both
 * lists; after that the first list is only read, while the second can be grown or shrunk at
 * runtime with updateSecondaryList. Lookups are exact, case-sensitive string matches on the simple
 * name, so callers must pass a name such as "MainActivity", not a fully qualified class name.
 */
package com.seltavia.util;

import java.util.ArrayList;
import java.util.List;

/**
 * 检查是否是在跳转白名单内
 */
public class ActivityWhitelist {

    /**
     * Created when the class is first loaded, so both lists are filled before any caller can reach
     * getInstance().
     */
    private static final ActivityWhitelist INSTANCE = new ActivityWhitelist();
    /**
     * Names accepted by isInPrimaryList; filled once in the constructor and not changed by any
     * method here.
     */
    private List<String> primaryList;
    /**
     * Names accepted by isInSecondaryList; it starts with the constructor's entries and is then
     * edited only through updateSecondaryList.
     */
    private List<String> secondaryList;

    /**
     * Private, so INSTANCE is the only instance; ArrayList keeps insertion order, and contains()
     * scans each entry in turn.
     */
    private ActivityWhitelist() {
        primaryList = new ArrayList<>();
        secondaryList = new ArrayList<>();

        primaryList.add("LearnDetailActivity");
        primaryList.add("PurchaseInfoActivity");
        primaryList.add("StudyInfoActivity");
        primaryList.add("StudyInfoMultiActivity");
        primaryList.add("MainActivity");
        primaryList.add("LearnOrderConfirmActivity");
        primaryList.add("PurchaseWebviewActivity");
        primaryList.add("TaskQuestionActivity");
        primaryList.add("TaskAnswerActivity");
        primaryList.add("LearnNotesDetailActivity");
        primaryList.add("AchievementInfoActivity");
        primaryList.add("CalendarNoteActivity");
        primaryList.add("AdviceNoteActivity");
        primaryList.add("AdviceNoteSecondActivity");
        primaryList.add("GraduationExamResultActivity");
        primaryList.add("GraduationExamQuestionActivity");
        primaryList.add("GraduationExamEnterActivity");
        primaryList.add("GraduationExamAnswerActivity");
        primaryList.add("LearnDiplomaActivity");
        primaryList.add("LearnEvaluateActivity");
        primaryList.add("LearnClassDelayActivity");
        primaryList.add("LearnPayResultActivity");
        primaryList.add("CourseSelectionActivity");
        primaryList.add("MyCouponActivity");
        primaryList.add("WealthCardActivity");
        primaryList.add("RankingListActivity");
        primaryList.add("MyNewAchievementActivity");
        primaryList.add("CourseEvaluationActivity");
        primaryList.add("ReadingShareCourselistActivity");
        primaryList.add("MineAccountActivity");
        primaryList.add("MyOrderActivity");
        primaryList.add("MyOrderDetailActivity");
        primaryList.add("FeedBackActivity");
        primaryList.add("AboutActivity");
        primaryList.add("LearnMessagesActivity");
        primaryList.add("BuyWealthCardActivity");
        primaryList.add("GiveWealthCardActivity");
        primaryList.add("CommonWebviewActivity");
        primaryList.add("ColumnRecommendActivity");
        primaryList.add("ColumnRecommendDetailActivity");
        primaryList.add("XBYAchievementInfoActivity");
        primaryList.add("XBYAdviceNoteActivity");
        primaryList.add("XBYAdviceNoteSecondActivity");
        primaryList.add("XBYCalendarNoteActivity");
        primaryList.add("XBYGraduationExamAnswerActivity");
        primaryList.add("XBYGraduationExamEnterActivity");
        primaryList.add("XBYGraduationExamQuestionActivity");
        primaryList.add("XBYGraduationExamResultActivity");
        primaryList.add("XBYLearnDetailActivity");
        primaryList.add("XBYLearnDiplomaActivity");
        primaryList.add("XBYLearnEvaluateActivity");
        primaryList.add("XBYLearnNotesDetailActivity");
        primaryList.add("XBYStudyInfoActivity");
        primaryList.add("XBYTaskAnswerActivity");
        primaryList.add("XBYTaskQuestionActivity");
        primaryList.add("FMWebviewActivity");
        primaryList.add("CSAchievementInfoActivity");
        primaryList.add("CSAdviceNoteActivity");
        primaryList.add("CSAdviceNoteSecondActivity");
        primaryList.add("CSLearnDetailActivity");
        primaryList.add("CSLearnDiplomaActivity");
        primaryList.add("CSLearnNotesDetailActivity");
        primaryList.add("CSStudyActivity");
        primaryList.add("ApplyUnregisterAccountActivity");
        primaryList.add("UnregisterConfirmActivity");
        primaryList.add("ListenSectionDetailsActivity");
        primaryList.add("ClassExcellentGradesListActivity");
        primaryList.add("CreditsOfSubsidiaryActivity");
        primaryList.add("MyCreditsActivity");
        primaryList.add("NewBoostFlutterActivity");
        primaryList.add("IctConversationActivity");

        // The second list mostly repeats names from the first but also holds
        // StudentInfoAudioFragment, which the first list lacks, so the two checks give different
        // answers for that name.
        secondaryList.add("StudyInfoActivity");
        secondaryList.add("StudyInfoMultiActivity");
        secondaryList.add("StudentInfoAudioFragment");
        secondaryList.add("XBYStudyInfoActivity");
        secondaryList.add("XBYAdviceNoteSecondActivity");
        secondaryList.add("CSAdviceNoteSecondActivity");
        secondaryList.add("CSStudyActivity");
        secondaryList.add("ListenSectionDetailsActivity");
    }

    public static ActivityWhitelist getInstance() {
        return INSTANCE;
    }

    /**
     * 更新是否是在白名单
     *
     * @param isInList true 在数组中
     */
    public void updateSecondaryList(String name, boolean isInList) {
        // Recreates the list if it is null, so an add always has a list to go into.
        if (secondaryList == null) {
            secondaryList = new ArrayList<>();
        }
        // Add and remove are both guarded by contains(), so adding a name twice keeps one copy and
        // removing an absent name does nothing; e.g. calling with ("MainActivity", true) and then
        // ("MainActivity", false) leaves the list as it was.
        if (isInList) {
            if (!secondaryList.contains(name)) {
                secondaryList.add(name);
            }
        } else {
            if (secondaryList.contains(name)) {
                secondaryList.remove(name);
            }
        }
    }

    /**
     * 一级白名单
     */
    public boolean isInPrimaryList(String activityName) {
        // A null or empty list answers false for every name.
        if (primaryList == null || primaryList.isEmpty()) {
            return false;
        }
        return primaryList.contains(activityName);
    }

    /**
     * 二级白名单
     */
    public boolean isInSecondaryList(String activityName) {
        // Reflects edits made through updateSecondaryList, so a name removed there answers false
        // here even though the constructor added it.
        if (secondaryList == null || secondaryList.isEmpty()) {
            return false;
        }
        return secondaryList.contains(activityName);
    }
}
