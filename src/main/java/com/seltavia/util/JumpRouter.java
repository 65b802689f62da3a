/*
 * Routes navigation requests to native activities, Flutter pages, web pages, the login flow and
 * external viewers. Banner, push and JSON entry points all funnel into jumpByType, which switches
 * on a numeric jump type read from a RecommendParam and fills a Bundle or Intent for the chosen
 * target. Helpers such as openLearnDetail, openEvaluate or openStudyInfo choose between parallel
 * activity families by asking HomeDataManager whether a subject belongs to a registered subject
 * type. Most activity launches end in one of the start* helpers, which put the payload under the
 * extra key "value" and add NEW_TASK when the context is not an Activity.
 */
package com.seltavia.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.seltavia.base.BaseView2;
import com.seltavia.net.api.ApiRequests;
import com.seltavia.net.api.FreshmanApi;
import com.seltavia.net.callback.BaseResultCallback;
import com.seltavia.flutter.FlutterRouter;
import com.seltavia.model.home.index.BannerBean;
import com.seltavia.model.home.queryallsubject.TermsBean;
import com.seltavia.model.learn.achievement.AchievementCardBean;
import com.seltavia.model.learn.learn_lesson.RecommendParam;
import com.seltavia.model.push.PushModel;
import com.seltavia.model.user.userscorepageinfo.JumpParamsBean;
import com.seltavia.net.rx_net.model.BaseModel;
import com.seltavia.route.DeepLinkRouter;
import com.seltavia.ui.MainActivity;
import com.seltavia.ui.common.CommonWebviewActivity;
import com.seltavia.ui.common.CopyCommonWebviewActivity;
import com.seltavia.ui.cs.CSLearnDetailActivity;
import com.seltavia.ui.cs.CSStudyActivity;
import com.seltavia.ui.fund_tools.newf.FundToolsNewHomeActivity;
import com.seltavia.ui.home.ColumnRecommendActivity;
import com.seltavia.ui.home.CourseSelectionActivity;
import com.seltavia.ui.learn_complete.LearnDiploma146Activity;
import com.seltavia.ui.learn_complete.LearnDiplomaActivity;
import com.seltavia.ui.learn_delay.LearnClassDelayActivity;
import com.seltavia.ui.learn_detail.LearnDetailActivity;
import com.seltavia.ui.learn_detail.PurchaseInfoActivity;
import com.seltavia.ui.learn_detail.PurchaseWebviewActivity;
import com.seltavia.ui.learn_evaluate.LearnEvaluateActivity;
import com.seltavia.ui.learn_pay.LearnOrderConfirmActivity;
import com.seltavia.ui.news.SchoolLifeActivity;
import com.seltavia.ui.share.ShareNewInfoActivity;
import com.seltavia.ui.shares_tools.SharesToolsHomeActivity;
import com.seltavia.ui.study.StudyInfoActivity;
import com.seltavia.ui.study.StudyInfoMultiActivity;
import com.seltavia.ui.user.AddressActivity;
import com.seltavia.ui.user.BuyWealthCardActivity;
import com.seltavia.ui.user.MyCouponActivity;
import com.seltavia.ui.user.WealthCardActivity;
import com.seltavia.ui.webview.FMWebviewActivity;
import com.seltavia.ui.xby.XBYGraduationExamEnterActivity;
import com.seltavia.ui.xby.XBYLearnDetailActivity;
import com.seltavia.ui.xby.XBYLearnDiplomaActivity;
import com.seltavia.ui.xby.XBYLearnEvaluateActivity;
import com.seltavia.ui.xby.XBYShareNewInfoActivity;
import com.seltavia.ui.xby.XBYStudyInfoActivity;
import com.seltavia.ui.xby.XBYTaskQuestionActivity;
import com.seltavia.login.LoginManager;
import com.seltavia.widget.dialog.CommonDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class JumpRouter {

    /**
     * Routes the banner's RecommendParam through jumpRecommend, and so through jumpByType with an
     * empty title, exactly like any other recommend entry.
     */
    public static void jumpBanner(Context context, BannerBean bannerBean) {
        jumpRecommend(context, bannerBean.getRecommendParam());
    }

    /**
     * Fetches the achievement card first and navigates to the Flutter detail page only when that
     * request succeeds; the fetched bean itself is not read, and a failure just hides the loading
     * state with no navigation. The subject type check picks both the API class and the Flutter
     * route name.
     */
    public static void jumpAchievementCard(Context context, Bundle bundle, int subjectId, String chapterId, String myStudyId) {
        // Fallback title sent with the request when the context is not a BaseView2 and so cannot
        // supply its own.
        String pageTitle = "jumpAchievement";
        if (HomeDataManager.getInstance().containsSubjectType(subjectId)) {
            // Loading is shown only for a BaseView2 context, and each callback below hides it
            // under the same check, so show and hide stay paired on success and on failure.
            if (context instanceof BaseView2) {
                ((BaseView2) context).showLoading();
                pageTitle = ((BaseView2) context).getTitle2();
            }

            // Registered subject types use FreshmanApi and the mine_xby route.
            FreshmanApi.fetchAchievementCard(chapterId, myStudyId, pageTitle,
                new BaseResultCallback<AchievementCardBean>() {
                    @Override
                    public void onSuccess(AchievementCardBean object) {
                        if (context instanceof BaseView2) {
                            ((BaseView2) context).hideLoading();
                        }
                        Map params = new HashMap<>();
                        // The ids arrive as strings but the Flutter page receives integers through
                        // parseIntSafe; subjectId is already an int, and achievementFrom is 0 in
                        // both branches.
                        params.put("chapterId", NumberUtil.parseIntSafe(chapterId));
                        params.put("achievementFrom", 0);
                        params.put("myStudyId", NumberUtil.parseIntSafe(myStudyId));
                        params.put("subjectId", subjectId);
                        FlutterRouter.navigate(context, "mine_xby_achievement_card_detail", params);
                    }

                    @Override
                    public void onDealFail(String msg, int code) {
                        if (context instanceof BaseView2) {
                            ((BaseView2) context).hideLoading();
                        }
                    }
                }
            );
        } else {
            if (context instanceof BaseView2) {
                ((BaseView2) context).showLoading();
                pageTitle = ((BaseView2) context).getTitle2();
            }

            // Other subjects use ApiRequests and the mine_big route, with the same parameter map.
            ApiRequests.getAchievementCardDetail(chapterId, myStudyId, pageTitle,
                new BaseResultCallback<AchievementCardBean>() {
                    @Override
                    public void onSuccess(AchievementCardBean object) {
                        if (context instanceof BaseView2) {
                            ((BaseView2) context).hideLoading();
                        }
                        Map params = new HashMap<>();
                        params.put("chapterId", NumberUtil.parseIntSafe(chapterId));
                        params.put("achievementFrom", 0);
                        params.put("myStudyId", NumberUtil.parseIntSafe(myStudyId));
                        params.put("subjectId", subjectId);
                        FlutterRouter.navigate(context, "mine_big_achievement_card_detail", params);
                    }

                    @Override
                    public void onDealFail(String msg, int code) {
                        if (context instanceof BaseView2) {
                            ((BaseView2) context).hideLoading();
                        }
                    }
                }
            );
        }
    }

    /**
     * Returns null only for a null context or an empty string; otherwise it returns the parsed
     * SchemeUri so the caller can inspect it even when nothing was routed. An ict URI goes to
     * DeepLinkRouter.route, a string starting with "http" (which includes https) is opened as a
     * web URL, and anything else, for example "mailto:a", is returned without any navigation.
     */
    public static SchemeUri handleSchemeUrl(Context context, String uriStr) {
        if (context == null || TextUtils.isEmpty(uriStr)) {
            return null;
        }

        SchemeUri schemeUri = new SchemeUri(uriStr);
        // isValid is false only when Uri.parse threw in the SchemeUri constructor; such a result
        // is returned unrouted.
        if (!schemeUri.isValid()) {
            return schemeUri;
        }

        if (schemeUri.isIctScheme()) {
            DeepLinkRouter.INSTANCE.route(context, schemeUri);
        } else if (uriStr.startsWith("http")) {
            DeepLinkRouter.INSTANCE.openWebUrl(context, uriStr);
        }

        return schemeUri;
    }

    /**
     * Same as jumpByType with an empty title; the title only matters for type 7.
     */
    public static void jumpRecommend(Context context, RecommendParam recommendParam) {
        jumpByType(context, recommendParam, "");
    }

    /**
     * Dispatches on recommendParam.getJumpType(); unknown types, including the unlisted 22 and 32,
     * show the version tip dialog. jumpParamsBean is read up front but only type 33 checks it for
     * null, so types 17 to 24 need the param to carry a bean.
     */
    public static void jumpByType(Context context, RecommendParam recommendParam, String title) {
        if (recommendParam == null || context == null) {
            return;
        }
        // The bundle is handed over as the "value" extra by startActivityWithBundle; the intent is
        // only used by types 10 and 17.
        Bundle bundle = new Bundle();
        Intent intent = new Intent();
        JumpParamsBean jumpParamsBean = recommendParam.getJumParamsBean();

        int type = recommendParam.getJumpType();
        switch (type) {
            case 1://网页（含FM）
                // URLs containing "indexFM" go to FM pages: the "/indexFM.html#/fm" list opens as
                // a Flutter page with the URL as shareUrl, any other FM URL opens
                // FMWebviewActivity.
                if (!TextUtils.isEmpty(recommendParam.getUrl()) && recommendParam.getUrl().contains("indexFM")) {
                    if (recommendParam.getUrl().contains("/indexFM.html#/fm")){
                        Map params = new HashMap<>();
                        params.put("shareUrl", recommendParam.getUrl());
                        FlutterRouter.navigate(context, "fm_list", params);
                    }else {
                        bundle.putString("web_url", recommendParam.getUrl());
                        startActivityWithBundle(context, FMWebviewActivity.class, bundle);
                    }
                } else {
                    String url = recommendParam.getUrl();
                    if (!TextUtils.isEmpty(url) && url.contains("temperature/indexFinance.html")) {
                        // This finance page needs a login, and a logged-in special user counts as
                        // not logged in; the visitor login starts instead of the page, and the
                        // early return also skips the tracking below.
                        boolean hasLogin = UserSession.getInstance().isLoggedIn() && !UserSession.getInstance().isSpecialUser();
                        if (!hasLogin) {
                            //如果未登陆，作为游客登陆
                            loginAsVisitor(context);
                            return;
                        }
                    }
                    // The URL travels as a plain String under "value", not inside a Bundle.
                    startWebActivity(context, CopyCommonWebviewActivity.class, recommendParam.getUrl());
                }

                // 复利计算器
                if (!TextUtils.isEmpty(recommendParam.getUrl()) && recommendParam.getUrl().contains("CompoundInterest/Calculator")) {
                    // Tracking runs after whichever branch above opened the page, as long as the
                    // URL contains the calculator path.
                    Map<String, String> paramsBuyBtnMap = DataTrackUtil.buildContentParams("\u590d\u5229\u8ba1\u7b97\u5668\u5165\u53e3", "AppHome_page", "fuLiCalculator_click", "", "appRetention");
                    DataTrackUtil.trackButtonClickNew(paramsBuyBtnMap);
                }
                break;
            case 2://课程介绍页
                // A user whose getUserType2() is 2 gets the visitor login instead of the detail
                // page; type 14 applies the same rule.
                if (UserSession.getInstance().getUserType2() == 2) {
                    loginAsVisitor(context);
                    return;
                }
                bundle.putString("subject_id", String.valueOf(recommendParam.getTargetParam()));
                bundle.putString("subject_version", recommendParam.getVersion());
                // openSubjectDetail parses targetParam with Integer.valueOf, so a non-numeric
                // target throws NumberFormatException.
                openSubjectDetail(context, bundle, recommendParam.getTargetParam());
                break;
            case 3://课程优惠购买
                // Types 3, 4 and 5 differ only in the activity that receives the same spu_id.
                bundle.putString("spu_id", String.valueOf(recommendParam.getTargetParam()));
                startActivityWithBundle(context, PurchaseInfoActivity.class, bundle);
                break;
            case 4://包含web 的课程优惠购买
                bundle.putString("spu_id", String.valueOf(recommendParam.getTargetParam()));
                startActivityWithBundle(context, PurchaseWebviewActivity.class, bundle);
                break;
            case 5://延课申请页
                bundle.putString("spu_id", String.valueOf(recommendParam.getTargetParam()));
                startActivityWithBundle(context, LearnClassDelayActivity.class, bundle);
                break;
            case 6://课程精选
                startNewTaskActivity(context, CourseSelectionActivity.class);
                Map<String, String> paramsCourse = DataTrackUtil.buildNormalButtonParams("\u5206\u680f", "\u9996\u9875", "\u8bfe\u7a0b\u7cbe\u9009");
                DataTrackUtil.trackButtonClick(paramsCourse);
                break;
            case 7://每日听书
                // The title passed to jumpByType is used only here, as the "title" entry.
                bundle.putString("title", title);
                startActivityWithBundle(context, ColumnRecommendActivity.class, bundle);
                Map<String, String> paramsDaily = DataTrackUtil.buildNormalButtonParams("\u5206\u680f", "\u9996\u9875", "\u6bcf\u65e5\u542c\u4e66");
                DataTrackUtil.trackButtonClick(paramsDaily);
                break;
            case 8://院生故事
                startNewTaskActivity(context, SchoolLifeActivity.class);
                Map<String, String> paramsNews = DataTrackUtil.buildNormalButtonParams("\u5206\u680f", "\u9996\u9875", "\u9662\u751f\u6545\u4e8b");
                DataTrackUtil.trackButtonClick(paramsNews);
                break;
            case 9://优惠券页
                startNewTaskActivity(context, MyCouponActivity.class);
                break;
            case 10://播放器
                String videoUrl = recommendParam.getUrl();
                intent.setAction(Intent.ACTION_VIEW);
                Uri uri = Uri.parse(videoUrl);
                intent.setDataAndType(uri, "video/*");
                // A non-Activity context cannot start an activity without NEW_TASK, so the flag is
                // added only in that case.
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                break;
            case 11://某个财富卡的详情
                // Unlike types 3 to 5, the target is put directly without String.valueOf.
                bundle.putString("spu_id", recommendParam.getTargetParam());
                startActivityWithBundle(context, BuyWealthCardActivity.class, bundle);
                break;
            case 12://财富卡商城
                startNewTaskActivity(context, WealthCardActivity.class);
                break;
            case 13://收货地址列表
                startNewTaskActivity(context, AddressActivity.class);
                break;
            case 14://推送的课程详情
                if (UserSession.getInstance().getUserType2() == 2) {
                    loginAsVisitor(context);
                    return;
                }
                bundle.putString("subject_id", String.valueOf(recommendParam.getTargetParam()));
                bundle.putString("subject_version", recommendParam.getVersion());
                // Same as type 2 plus push_class_detail set to true.
                bundle.putBoolean("push_class_detail", true);
                openSubjectDetail(context, bundle, recommendParam.getTargetParam());
                break;
            case 15://订单确认页
                // A TermsBean with termId -1 is passed under "serializable" alongside the spu_id.
                TermsBean termsBean = new TermsBean();
                termsBean.setTermId(-1);
                bundle.putString("spu_id", String.valueOf(recommendParam.getTargetParam()));
                bundle.putSerializable("serializable", termsBean);
                startActivityWithBundle(context, LearnOrderConfirmActivity.class, bundle);
                break;
            case 16://首页
                openMainPage(context, 0);
                break;
            case 17://问卷页
                intent.putExtra("value", jumpParamsBean.getQuestionnaireUrl());
                // jsonInfo is built by string concatenation, e.g. subjectId "12" and version "V3"
                // give {"subjectId":"12","subjectVersion":"V3"}; the values are inserted without
                // escaping.
                intent.putExtra("jsonInfo", "{\"subjectId\":\"" + jumpParamsBean.getSubjectId() + "\",\"subjectVersion\":\"" + jumpParamsBean.getSubjectVersion() + "\"}");
                // startActivityWithIntent keeps these extras and only sets the class and, for a
                // non-Activity context, the flags.
                startActivityWithIntent(context, CommonWebviewActivity.class, intent);
                break;
            case 18://课程详情（积分）
                // Unlike type 2, the ids come from jumpParamsBean and for_points is true; the key
                // keeps the spelling "lessson_id" used by types 19 and 20 as well.
                bundle.putString("subject_id", jumpParamsBean.getSubjectId());
                bundle.putString("subject_version", jumpParamsBean.getSubjectVersion());
                bundle.putString("lessson_id", jumpParamsBean.getLessonId());
                bundle.putBoolean("for_points", true);
                openSubjectDetail(context, bundle, jumpParamsBean.getSubjectId());
                break;
            case 19: // 90数谷跳转作业
                // Opens the XBY study page directly, without the subject name check that
                // openStudyInfo does; lessson_name gets the subject name here, while type 20 uses
                // the title.
                bundle.putString("subject_name", jumpParamsBean.getSubjectName());
                bundle.putString("subject_id", jumpParamsBean.getSubjectId());
                bundle.putString("subject_version", jumpParamsBean.getSubjectVersion());
                bundle.putString("lessson_id", jumpParamsBean.getLessonId());
                bundle.putString("chapter_id", jumpParamsBean.getChapterId());
                bundle.putString("lessson_name", jumpParamsBean.getSubjectName());
                bundle.putString("home_work_id", jumpParamsBean.getHomeworkId());
                bundle.putBoolean("detail_audition", false);
                startActivityWithBundle(context, XBYStudyInfoActivity.class, bundle);
                break;

            case 20://  完成作业跳转作业
                bundle.putString("subject_name", jumpParamsBean.getSubjectName());
                bundle.putString("subject_id", jumpParamsBean.getSubjectId());
                bundle.putString("subject_version", jumpParamsBean.getSubjectVersion());
                bundle.putString("home_work_id", jumpParamsBean.getHomeworkId());
                bundle.putString("lessson_name", jumpParamsBean.getTitle());
                startActivityWithBundle(context, XBYTaskQuestionActivity.class, bundle);
                break;

            case 21: //跳转到对应的课程成就卡
                //Native->flutter
                Map params = new HashMap<>();
                // Same map as jumpAchievementCard but with no fetch first, and the route is chosen
                // by the bean's subjectId: "100" opens the mine_xby route, any other value such as
                // "101" the mine_big one.
                params.put("chapterId", NumberUtil.parseIntSafe(jumpParamsBean.getChapterId()));
                params.put("achievementFrom", 0);
                params.put("myStudyId", NumberUtil.parseIntSafe(jumpParamsBean.getMyStudyId()));
                params.put("subjectId", NumberUtil.parseIntSafe(jumpParamsBean.getSubjectId())); //课程Id
                if (TextUtils.equals(jumpParamsBean.getSubjectId(), "100")) {
                    FlutterRouter.navigate(context, "mine_xby_achievement_card_detail", params);
                } else {
                    FlutterRouter.navigate(context, "mine_big_achievement_card_detail", params);
                }
                break;
            case 23://考试页面
                bundle.putString("exam_id", jumpParamsBean.getExamId());//考试Id
                bundle.putString("subject_id", jumpParamsBean.getSubjectId());//课程Id
                startActivityWithBundle(context, XBYGraduationExamEnterActivity.class, bundle);
                break;
            case 24://证书页面
                bundle.putString("subject_id", jumpParamsBean.getSubjectId());// 课程Id
                bundle.putString("subject_version", jumpParamsBean.getSubjectVersion());
                // Opens the XBY diploma page directly, unlike openDiploma, which can also choose
                // the 146 or plain diploma.
                startActivityWithBundle(context, XBYLearnDiplomaActivity.class, bundle);
                break;
            case 25: //我的课
                // Type 16 opens the main page with to_main_page_type 0, this one with 1.
                openMainPage(context, 1);
                break;
            case 26://摇奖页面
                FlutterRouter.navigate(context, "shake_lottery_home", new HashMap<String, Object>());
                break;
            case 27://vip卡页面
                FlutterRouter.navigate(context, "user_vip_detail", new HashMap<String, Object>());
                break;
            case 28://股票工具页面
                startNewTaskActivity(context, SharesToolsHomeActivity.class);
                break;
            case 29://基金工具页面
                startNewTaskActivity(context, FundToolsNewHomeActivity.class);
                break;
            // Types 29 and 30 open the same activity; types 28 and 31 open SharesToolsHomeActivity
            // classes from two different packages.
            case 30://基金工具页面
                startNewTaskActivity(context, FundToolsNewHomeActivity.class);
                break;
            case 31://股票工具页面
                startNewTaskActivity(context, com.seltavia.ui.shares_tools2.SharesToolsHomeActivity.class);
                break;
            case 33://启动小程序
                // Only this case checks for a missing jumpParamsBean; without one nothing happens.
                if (Objects.nonNull(jumpParamsBean)) {
                    MiniProgramLauncher.INSTANCE.launch(context, jumpParamsBean.getUserName(), jumpParamsBean.getPath(),
                            jumpParamsBean.getMiniProgramType());
                }
                break;
            default:
                // The dialog goes to the top activity from ActivityStack, not to the given
                // context.
                showVersionTip();
                break;
        }
    }

    /**
     * Empty input returns at once; a null result from fromJson2 is absorbed by the null check in
     * jumpByType.
     */
    public static void jumpByJson(Context context, String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        RecommendParam recommendParam = JsonUtils.<RecommendParam>fromJson2(json, RecommendParam.class);

        jumpByType(context, recommendParam, "");
    }

    /**
     * isXby is checked first, so the XBY diploma wins even for subject 146; only a non-XBY subject
     * 146 gets LearnDiploma146Activity.
     */
    public static void openDiploma(Context context, Bundle bundle, int subjectId, boolean isXby) {
        if (isXby) {
            startActivityWithBundle(context, XBYLearnDiplomaActivity.class, bundle);
        } else if (146 == subjectId) {
            startActivityWithBundle(context, LearnDiploma146Activity.class, bundle);
        } else {
            startActivityWithBundle(context, LearnDiplomaActivity.class, bundle);
        }
    }

    /**
     * Registered subject types, as reported by HomeDataManager.containsSubjectType, get the XBY
     * evaluate page, all others the plain one.
     */
    public static void openEvaluate(Context context, Bundle bundle, int subjectId) {
        if (HomeDataManager.getInstance().containsSubjectType(subjectId)) {
            startActivityWithBundle(context, XBYLearnEvaluateActivity.class, bundle);
        } else {
            startActivityWithBundle(context, LearnEvaluateActivity.class, bundle);
        }
    }

    /**
     * Version "V4" matters only for registered subject types, where it picks the CS page over the
     * XBY one, and there the bundle must be non-null because subject_version is read from it;
     * other subjects get LearnDetailActivity whatever the version.
     */
    public static void openLearnDetail(Context context, Bundle bundle, int subjectId) {
        if (HomeDataManager.getInstance().containsSubjectType(subjectId)) {
            String subjectVersion = bundle.getString("subject_version");
            if (TextUtils.equals(subjectVersion, "V4")) {
                startActivityWithBundle(context, CSLearnDetailActivity.class, bundle);
            } else {
                startActivityWithBundle(context, XBYLearnDetailActivity.class, bundle);
            }
        } else {
            startActivityWithBundle(context, LearnDetailActivity.class, bundle);
        }
    }

    /**
     * Integer.valueOf throws NumberFormatException for a null or non-numeric id, e.g. "12a"; "12"
     * opens the detail for subject 12.
     */
    public static void openSubjectDetail(Context context, Bundle bundle, String subjectId) {
        openLearnDetail(context, bundle, Integer.valueOf(subjectId));
    }

    public static void logout(Context context) {
        // The session is cleared before startLoginLoadingClearTask runs.
        UserSession.getInstance().clearUser();
        Bundle bundle = new Bundle();
        LoginManager loginManager = LoginManager.Companion.getInstance();
        loginManager.startLoginLoadingClearTask(context);
    }

    /**
     * Starts the same login loading flow as logout but without clearing the session, and with
     * login_by_visitor set to true.
     */
    public static void loginAsVisitor(Context context) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("login_by_visitor", true);
        LoginManager loginManager = LoginManager.Companion.getInstance();
        loginManager.startLoginLoading(context, bundle);
    }

    /**
     * MainActivity receives to_main_page_type inside the "value" Bundle: 0 from jump type 16, 1
     * from type 25. Only NEW_TASK is added, and only for a non-Activity context.
     */
    public static void openMainPage(Context context, int type) {
        Intent intent = new Intent();
        intent.setClass(context, MainActivity.class);
        Bundle b = new Bundle();
        b.putInt("to_main_page_type", type);
        intent.putExtra("value", b);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Delegates to startHome, which calls openRobotChat with a null second argument.
     */
    public static void jumpHome(Context context) {
        startHome(context);
    }

    /**
     * Registered subject types get the XBY share page, all others the plain one.
     */
    public static void openShareInfo(Context context, Bundle bundle, int subjectId) {
        if (HomeDataManager.getInstance().containsSubjectType(subjectId)) {
            startActivityWithBundle(context, XBYShareNewInfoActivity.class, bundle);
        } else {
            startActivityWithBundle(context, ShareNewInfoActivity.class, bundle);
        }
    }

    /**
     * Picks the page by subject name rather than id: registered names use CS for "V4" and XBY
     * otherwise; other subjects use the multi page when termNum is "0" and the single page for any
     * other value, including null.
     */
    public static void openStudyInfo(Context context, Bundle bundle, String subjectName, String termNum) {
        if (HomeDataManager.getInstance().containsSubjectTypeByName(subjectName)) {
            String subjectVersion = bundle.getString("subject_version");
            if (TextUtils.equals(subjectVersion, "V4")) {
                startActivityWithBundle(context, CSStudyActivity.class, bundle);
            } else {
                startActivityWithBundle(context, XBYStudyInfoActivity.class, bundle);
            }
        } else {
            if (TextUtils.equals(termNum, "0")) {
                startActivityWithBundle(context, StudyInfoMultiActivity.class, bundle);
            } else {
                startActivityWithBundle(context, StudyInfoActivity.class, bundle);
            }
        }
    }

    /**
     * An empty getWxToken leads to logout, and then neither the jump nor the read report happens.
     * Otherwise the jump runs first and the message is reported as read only when a type is
     * present; the report does not wait for or affect the navigation, and its outcome is only
     * logged. pushModel must be non-null.
     */
    public static void handlePushJump(Context context, PushModel pushModel) {
        if (TextUtils.isEmpty(UserSession.getInstance().getWxToken())) {
            logout(context);
            return;
        }
        jumpRecommend(context, pushModel.getPushParam());
        if (context != null && !TextUtils.isEmpty(pushModel.getType())) {
            ApiRequests.markMessageRead(pushModel.getMessageId(), pushModel.getType(), 0, "pushMessageJump", new BaseResultCallback<BaseModel>() {
                @Override
                public void onDealFail(String msg, int code) {
                    LogUtil.debugWithTag("MainActivity", "dealIntent---<pushMessageJump>onDealFail>--" + msg);
                }

                @Override
                public void onSuccess(BaseModel obj) {
                    LogUtil.debugWithTag("MainActivity", "dealIntent---<pushMessageJump>onSuccess>--" + "\u901a\u77e5\u680f\u4e0a\u62a5\u901a\u77e5\u4fe1\u606f\u6210\u529f");
                }
            });
        }
    }

    private static void startHome(Context context) {
        RobotChatHelper.companion.getInstance().openRobotChat(context, null);
    }

    /**
     * Shows the one-button dialog only when ActivityStack has a top activity; with none the call
     * does nothing.
     */
    public static void showVersionTip() {
        Activity activity = ActivityStack.getInstance().getTopActivity();
        if (Objects.nonNull(activity)) {
            CommonDialog.showTipForSysOneBtn(
                    activity,
                    "APP\u7248\u672c\u66f4\u65b0\u63d0\u9192",
                    "\u5f53\u524d\u7248\u672c\u6682\u4e0d\u652f\u6301\u6b64\u529f\u80fd\uff0c\u8bf7\u524d\u5f80\u3010\u6211\u7684\u3011\u9875\u9762\uff0c\u70b9\u51fb\u3010\u68c0\u67e5\u66f4\u65b0\u3011\uff0c\u66f4\u65b0\u6700\u65b0\u7248\u672c~",
                    "\u77e5\u9053\u4e86"
            );
        }
    }

    /**
     * NEW_TASK plus CLEAR_TOP is set only for a non-Activity context; from an Activity the launch
     * uses default flags.
     */
    public static void startNewTaskActivity(Context context, Class<?> cls) {
        Intent intent = new Intent();
        intent.setClass(context, cls);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * A null intent is replaced with an empty one. For a non-Activity context setFlags replaces
     * any flags the caller had already put on the intent, while its extras stay.
     */
    public static void startActivityWithIntent(Context context, Class<?> cls, Intent intent) {
        if (intent == null) {
            intent = new Intent();
        }
        intent.setClass(context, cls);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The whole bundle goes in as one extra named "value", so its entries sit inside that extra
     * rather than as top-level extras; openMainPage uses the same key.
     */
    public static void startActivityWithBundle(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(context, cls);
        intent.putExtra("value", bundle);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Passes the URL as a String extra under "value" and, for a non-Activity context, adds only
     * NEW_TASK without CLEAR_TOP.
     */
    public static void startWebActivity(Context context, Class<?> cls, String url) {
        Intent intent = new Intent();
        intent.setClass(context, cls);
        intent.putExtra("value", url);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * For any context, NEW_TASK with CLEAR_TASK clears the existing task before the target starts,
     * so the target becomes the only activity in its task.
     */
    public static void startActivityClearTop(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(context, cls);
        intent.putExtra("value", bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        context.startActivity(intent);
    }

}
