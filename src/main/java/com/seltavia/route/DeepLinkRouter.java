/*
 * Turns deep links, parsed into SchemeUri objects, into screen launches. route() compares the URI
 * host with each DeepLinkType key in turn and calls one private opener. That opener reads query
 * parameters, packs them into a Bundle or a parameter map, and starts either an Activity through
 * JumpRouter or a page through FlutterRouter.navigate. Web links go through dispatchWebUrl, which
 * uses the URL embedded in the SchemeUri, while openWebUrl applies the same branching to a plain
 * string. The class keeps no state of its own; login and subject checks read the UserSession and
 * HomeDataManager singletons at call time.
 */
package com.seltavia.route;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.seltavia.flutter.FlutterRouter;
import com.seltavia.model.home.queryallsubject.TermsBean;
import com.seltavia.ui.common.CopyCommonWebviewActivity;
import com.seltavia.ui.fund_tools.newf.FundToolsNewHomeActivity;
import com.seltavia.ui.learn_delay.LearnClassDelayActivity;
import com.seltavia.ui.learn_detail.PurchaseInfoActivity;
import com.seltavia.ui.learn_detail.PurchaseWebviewActivity;
import com.seltavia.ui.learn_pay.LearnOrderConfirmActivity;
import com.seltavia.ui.setting.InformationDetailListActivity;
import com.seltavia.ui.setting.PersonalInformationCollectionListActivity;
import com.seltavia.ui.setting.SettingHomeActivity;
import com.seltavia.ui.setting.ThirdPartyInformationSharingListActivity;
import com.seltavia.ui.shares_tools2.SharesToolsHomeActivity;
import com.seltavia.ui.subscribe.SubscribeManagerActivity;
import com.seltavia.ui.task.GraduationExamEnterActivity;
import com.seltavia.ui.user.AboutActivity;
import com.seltavia.ui.user_b.UserBPublishCenterActivity;
import com.seltavia.ui.webview.FMWebviewActivity;
import com.seltavia.ui.xby.XBYGraduationExamEnterActivity;
import com.seltavia.ui.xby.XBYLearnDiplomaActivity;
import com.seltavia.util.DataTrackUtil;
import com.seltavia.util.HomeDataManager;
import com.seltavia.util.JumpRouter;
import com.seltavia.util.MiniProgramLauncher;
import com.seltavia.util.NumberUtil;
import com.seltavia.util.SchemeUri;
import com.seltavia.util.UserSession;

import java.util.LinkedHashMap;
import java.util.Map;

public final class DeepLinkRouter {

    /**
     * Single shared instance; the private constructor below means every caller reaches the router
     * through this field.
     */
    public static final DeepLinkRouter INSTANCE = new DeepLinkRouter();

    private DeepLinkRouter() {
    }

    /**
     * Handles webview-type links. It does nothing when context or uri is null, or when the
     * embedded URL is empty.
     */
    public final void dispatchWebUrl(Context context, SchemeUri uri) {
        if (context == null || uri == null) {
            return;
        }

        String finalWebUrl = uri.getEmbeddedUrl();
        if (TextUtils.isEmpty(finalWebUrl)) {
            return;
        }

        Bundle bundle = new Bundle();
        // The "indexFM" test comes first, so a URL that contains both "indexFM" and the finance
        // path is treated as an FM link.
        if (finalWebUrl.contains("indexFM")) {
            // Only URLs with the "/indexFM.html#/fm" fragment open the fm_list page, with the
            // whole URL passed as shareUrl; any other indexFM URL loads in FMWebviewActivity under
            // the "web_url" key.
            if (finalWebUrl.contains("/indexFM.html#/fm")) {
                Map<String, Object> params = new LinkedHashMap<>();
                params.put("shareUrl", finalWebUrl);
                FlutterRouter.navigate(context, "fm_list", params);
            } else {
                bundle.putString("web_url", finalWebUrl);
                JumpRouter.startActivityWithBundle(context, FMWebviewActivity.class, bundle);
            }
        } else if (finalWebUrl.contains("temperature/indexFinance.html")) {
            // The finance temperature page needs a logged-in user who is not a special user. If
            // either check fails, loginAsVisitor is called and the method returns, so the
            // calculator tracking below is also skipped.
            if (!UserSession.getInstance().isLoggedIn()) {
                JumpRouter.loginAsVisitor(context);
                return;
            } else if (UserSession.getInstance().isSpecialUser()) {
                JumpRouter.loginAsVisitor(context);
                return;
            }
            JumpRouter.startWebActivity(context, CopyCommonWebviewActivity.class, finalWebUrl);
        } else {
            JumpRouter.startWebActivity(context, CopyCommonWebviewActivity.class, finalWebUrl);
        }
        // Tracking runs after whichever navigation branch was taken. For example, a URL containing
        // "CompoundInterest/Calculator" falls to the plain web branch, opens
        // CopyCommonWebviewActivity and then records the home-page click event.
        if (finalWebUrl.contains("CompoundInterest/Calculator")) {
            DataTrackUtil.trackButtonClickNew(DataTrackUtil.buildContentParams("复利计算器入口", "AppHome_page", "fuLiCalculator_click", "", "appRetention"));
        }
    }

    /**
     * Applies the same branching as dispatchWebUrl to a raw URL string. Only a null URL is
     * rejected here, so an empty string reaches the final branch and is passed to
     * CopyCommonWebviewActivity.
     */
    public final void openWebUrl(Context context, String webUrl) {
        if (context == null || webUrl == null) {
            return;
        }
        Bundle bundle = new Bundle();
        if (webUrl.contains("indexFM")) {
            if (webUrl.contains("/indexFM.html#/fm")) {
                Map<String, Object> params = new LinkedHashMap<>();
                params.put("shareUrl", webUrl);
                FlutterRouter.navigate(context, "fm_list", params);
            } else {
                bundle.putString("web_url", webUrl);
                JumpRouter.startActivityWithBundle(context, FMWebviewActivity.class, bundle);
            }
        } else if (webUrl.contains("temperature/indexFinance.html")) {
            if (!UserSession.getInstance().isLoggedIn()) {
                JumpRouter.loginAsVisitor(context);
                return;
            } else if (UserSession.getInstance().isSpecialUser()) {
                JumpRouter.loginAsVisitor(context);
                return;
            }
            JumpRouter.startWebActivity(context, CopyCommonWebviewActivity.class, webUrl);
        } else {
            JumpRouter.startWebActivity(context, CopyCommonWebviewActivity.class, webUrl);
        }
        if (webUrl.contains("CompoundInterest/Calculator")) {
            DataTrackUtil.trackButtonClickNew(DataTrackUtil.buildContentParams("复利计算器入口", "AppHome_page", "fuLiCalculator_click", "", "appRetention"));
        }
    }

    /**
     * Opens a course's subject detail from its query parameters.
     */
    private final void openCourseDetail(Context context, SchemeUri uri) {
        if (context == null || uri == null) {
            return;
        }
        // A user whose getUserType2() is 2 is sent to loginAsVisitor instead of the course.
        if (UserSession.getInstance().getUserType2() == 2) {
            JumpRouter.loginAsVisitor(context);
            return;
        }
        Bundle bundle = new Bundle();
        String subjectId = uri.getQueryParam("subjectId");
        String subjectVersion = uri.getQueryParam("subjectVersion");
        String myStudyId = uri.getQueryParam("myStudyId");
        String isPush = uri.getQueryParam("isPush");

        // Only non-empty parameters are copied, so a missing one leaves its bundle key absent
        // rather than set to null.
        if (!TextUtils.isEmpty(subjectId)) bundle.putString("subject_id", subjectId);
        if (!TextUtils.isEmpty(subjectVersion)) bundle.putString("subject_version", subjectVersion);
        if (!TextUtils.isEmpty(myStudyId)) bundle.putString("study_id", myStudyId);
        // The flag is true only for exactly "1"; "0" or "true" give false, and an absent isPush
        // leaves the key unset.
        if (!TextUtils.isEmpty(isPush)) bundle.putBoolean("push_class_detail", TextUtils.equals("1", isPush));

        // subjectId is also passed on its own and may be null when the link omitted it.
        JumpRouter.openSubjectDetail(context, bundle, subjectId);
    }

    /**
     * Builds the achievement card page parameters, converting each id string with parseIntSafe and
     * fixing achievementFrom at 0.
     */
    private final void openAchievementDetail(Context context, SchemeUri uri) {
        if (context == null || uri == null) {
            return;
        }
        String chapterId = uri.getQueryParam("chapterId");
        String myStudyId = uri.getQueryParam("myStudyId");
        String subjectId = uri.getQueryParam("subjectId");
        // Whether HomeDataManager recognises subjectId decides which of the two Flutter
        // achievement routes is used.
        boolean isXby = HomeDataManager.getInstance().containsSubjectTypeByName(subjectId);

        Map<String, Object> params = new LinkedHashMap<>();
        params.put("chapterId", NumberUtil.parseIntSafe(chapterId));
        params.put("achievementFrom", 0);
        params.put("myStudyId", NumberUtil.parseIntSafe(myStudyId));
        params.put("subjectId", NumberUtil.parseIntSafe(subjectId));

        if (isXby) {
            FlutterRouter.navigate(context, "mine_xby_achievement_card_detail", params);
        } else {
            FlutterRouter.navigate(context, "mine_big_achievement_card_detail", params);
        }
    }

    /**
     * Unlike the course detail opener, all three ids are put into the bundle even when the link
     * omitted them, so the receiving screen may see null values.
     */
    private final void openGraduationExam(Context context, SchemeUri uri) {
        if (context == null || uri == null) {
            return;
        }
        Bundle bundle = new Bundle();
        String examId = uri.getQueryParam("examId");
        String subjectId = uri.getQueryParam("subjectId");
        String myStudyId = uri.getQueryParam("myStudyId");
        // The same subject lookup as for achievements chooses between the XBY and the regular exam
        // entry screen.
        boolean isXby = HomeDataManager.getInstance().containsSubjectTypeByName(subjectId);

        bundle.putString("exam_id", examId);
        bundle.putString("subject_id", subjectId);
        bundle.putString("study_id", myStudyId);

        if (isXby) {
            JumpRouter.startActivityWithBundle(context, XBYGraduationExamEnterActivity.class, bundle);
        } else {
            JumpRouter.startActivityWithBundle(context, GraduationExamEnterActivity.class, bundle);
        }
    }

    /**
     * Builds the same three-key bundle as the graduation exam opener.
     */
    private final void openDiploma(Context context, SchemeUri uri) {
        if (context == null || uri == null) {
            return;
        }
        Bundle bundle = new Bundle();
        String examId = uri.getQueryParam("examId");
        String subjectId = uri.getQueryParam("subjectId");
        String myStudyId = uri.getQueryParam("myStudyId");
        boolean isXby = HomeDataManager.getInstance().containsSubjectTypeByName(subjectId);

        bundle.putString("exam_id", examId);
        bundle.putString("subject_id", subjectId);
        bundle.putString("study_id", myStudyId);

        // XBY subjects get a dedicated diploma activity. The others go through
        // JumpRouter.openDiploma with subjectId converted by parseIntOrZero and a false flag.
        if (isXby) {
            JumpRouter.startActivityWithBundle(context, XBYLearnDiplomaActivity.class, bundle);
        } else {
            JumpRouter.openDiploma(context, bundle, NumberUtil.parseIntOrZero(subjectId), false);
        }
    }

    /**
     * Needs no link parameters: uri is ignored and an empty map is sent to the Flutter page.
     */
    private final void openVipCenter(Context context, SchemeUri uri) {
        if (context == null) {
            return;
        }
        FlutterRouter.navigate(context, "user_vip_detail", new LinkedHashMap<>());
    }

    /**
     * Like the other parameterless native openers, this only needs a context, because
     * startNewTaskActivity receives no link data.
     */
    private final void openFundToolsHome(Context context, SchemeUri uri) {
        if (context == null) {
            return;
        }
        JumpRouter.startNewTaskActivity(context, FundToolsNewHomeActivity.class);
    }

    private final void openStockToolsHome(Context context, SchemeUri uri) {
        if (context == null) {
            return;
        }
        JumpRouter.startNewTaskActivity(context, SharesToolsHomeActivity.class);
    }

    private final void openShakeLottery(Context context, SchemeUri uri) {
        if (context == null) {
            return;
        }
        FlutterRouter.navigate(context, "shake_lottery_home", new LinkedHashMap<>());
    }

    /**
     * spuId is copied under "spu_id" even when absent; the goodDetailWeb and goodPayDelay openers
     * use the same key.
     */
    private final void openPurchaseInfo(Context context, SchemeUri uri) {
        if (context == null || uri == null) {
            return;
        }
        Bundle bundle = new Bundle();
        String spuId = uri.getQueryParam("spuId");
        bundle.putString("spu_id", spuId);
        JumpRouter.startActivityWithBundle(context, PurchaseInfoActivity.class, bundle);
    }

    private final void openPurchaseWebview(Context context, SchemeUri uri) {
        if (context == null || uri == null) {
            return;
        }
        Bundle bundle = new Bundle();
        String spuId = uri.getQueryParam("spuId");
        bundle.putString("spu_id", spuId);
        JumpRouter.startActivityWithBundle(context, PurchaseWebviewActivity.class, bundle);
    }

    /**
     * Prepares the order confirmation screen with the product id and a TermsBean describing the
     * chosen term.
     */
    private final void openOrderConfirm(Context context, SchemeUri uri) {
        if (context == null || uri == null) {
            return;
        }
        Bundle bundle = new Bundle();

        String spuId = uri.getQueryParam("spuId");
        String termId = uri.getQueryParam("termId");
        TermsBean termsBean = new TermsBean();
        // -1 marks "no term selected" and stays when termId is empty.
        termsBean.setTermId(-1);
        if (!TextUtils.isEmpty(termId)) {
            int termIdInt = NumberUtil.parseIntOrZero(termId);
            String termStartDate = uri.getQueryParam("termStartDate");
            // A termId that parseIntOrZero maps to 0, such as "0", is stored as -1. A termId of
            // "12" is stored as 12, with termStartDate copied beside it.
            termsBean.setTermId(termIdInt == 0 ? -1 : termIdInt);
            termsBean.setStartDate(termStartDate);
        }

        bundle.putString("spu_id", spuId);
        // The TermsBean is passed under the generic "serializable" key, which the order screen
        // must read with that exact name.
        bundle.putSerializable("serializable", termsBean);
        JumpRouter.startActivityWithBundle(context, LearnOrderConfirmActivity.class, bundle);
    }

    private final void openMineCoupon(Context context, SchemeUri uri) {
        if (context == null) {
            return;
        }
        FlutterRouter.navigate(context, "mycounpon_list_page", new LinkedHashMap<>());
    }

    private final void openPayDelay(Context context, SchemeUri uri) {
        if (context == null || uri == null) {
            return;
        }
        Bundle bundle = new Bundle();
        String spuId = uri.getQueryParam("spuId");
        bundle.putString("spu_id", spuId);
        JumpRouter.startActivityWithBundle(context, LearnClassDelayActivity.class, bundle);
    }

    /**
     * Unlike the other Flutter openers here, this passes null rather than an empty map as the
     * parameters.
     */
    private final void openMineAddress(Context context, SchemeUri uri) {
        if (context == null) {
            return;
        }
        FlutterRouter.navigate(context, "me_address", null);
    }

    /**
     * The tab index read from the link goes through parseIntOrZero before being handed to
     * openMainPage.
     */
    private final void openHomeTab(Context context, SchemeUri uri) {
        if (context == null || uri == null) {
            return;
        }
        String tabIndex = uri.getQueryParam("tabIndex");
        JumpRouter.openMainPage(context, NumberUtil.parseIntOrZero(tabIndex));
    }

    /**
     * Plays the embedded URL in any installed app that handles it, returning early when that URL
     * is empty.
     */
    private final void openVideo(Context context, SchemeUri uri) {
        if (context == null || uri == null) {
            return;
        }
        String url = uri.getEmbeddedUrl();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri content_url = Uri.parse(url);
        intent.setDataAndType(content_url, "video/*");
        // Starting an activity from a non-Activity context, such as an Application or Service,
        // needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // If no app handles the intent, the ActivityNotFoundException is swallowed, so the link
        // simply does nothing.
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // no app available to play this video
        }
    }

    private final void openAbout(Context context, SchemeUri uri) {
        if (context == null) {
            return;
        }
        JumpRouter.startNewTaskActivity(context, AboutActivity.class);
    }

    private final void openMineAccount(Context context, SchemeUri uri) {
        if (context == null) {
            return;
        }
        FlutterRouter.navigate(context, "mine_account_page", new LinkedHashMap<>());
    }

    private final void openPublishCenter(Context context, SchemeUri uri) {
        if (context == null) {
            return;
        }
        JumpRouter.startNewTaskActivity(context, UserBPublishCenterActivity.class);
    }

    private final void openVersionUpdate(Context context, SchemeUri uri) {
    }

    private final void openMineAchievement(Context context, SchemeUri uri) {
        if (context == null) {
            return;
        }
        FlutterRouter.navigate(context, "mine_achievement_card_list", new LinkedHashMap<>());
    }

    private final void openMineOrder(Context context, SchemeUri uri) {
        if (context == null) {
            return;
        }
        FlutterRouter.navigate(context, "mine_order_list", new LinkedHashMap<>());
    }

    private final void openFeedback(Context context, SchemeUri uri) {
        if (context == null) {
            return;
        }
        FlutterRouter.navigate(context, "feed_back", new LinkedHashMap<>());
    }

    private final void openServerCenter(Context context, SchemeUri uri) {
        if (context == null) {
            return;
        }
        FlutterRouter.navigate(context, "server_center", new LinkedHashMap<>());
    }

    private final void openPushManager(Context context, SchemeUri uri) {
        if (context == null) {
            return;
        }
        JumpRouter.startNewTaskActivity(context, SubscribeManagerActivity.class);
    }

    private final void openSettings(Context context, SchemeUri uri) {
        if (context == null) {
            return;
        }
        JumpRouter.startNewTaskActivity(context, SettingHomeActivity.class);
    }

    /**
     * The link's "userName" is passed as the app id and "miniProgramType" as the environment. Note
     * that launch takes path before env.
     */
    private final void openMiniProgram(Context context, SchemeUri uri) {
        if (context == null || uri == null) {
            return;
        }
        String appid = uri.getQueryParam("userName");
        String env = uri.getQueryParam("miniProgramType");
        String path = uri.getQueryParam("path");
        MiniProgramLauncher.INSTANCE.launch(context, appid, path, env);
    }

    private final void openPersonalInfoCollectionList(Context context, SchemeUri uri) {
        if (context == null) {
            return;
        }
        JumpRouter.startNewTaskActivity(context, PersonalInformationCollectionListActivity.class);
    }

    /**
     * title and type are forwarded as read, so either may be null. The informationDetailList
     * opener below follows the same pattern.
     */
    private final void openThirdPartyInfoSharingList(Context context, SchemeUri uri) {
        if (context == null || uri == null) {
            return;
        }
        String title = uri.getQueryParam("title");
        String type = uri.getQueryParam("type");

        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("type", type);

        JumpRouter.startActivityWithBundle(context, ThirdPartyInformationSharingListActivity.class, bundle);
    }

    private final void openInformationDetailList(Context context, SchemeUri uri) {
        if (context == null || uri == null) {
            return;
        }
        String title = uri.getQueryParam("title");
        String type = uri.getQueryParam("type");

        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("type", type);

        JumpRouter.startActivityWithBundle(context, InformationDetailListActivity.class, bundle);
    }

    /**
     * Only the uri and its host are checked here; each opener checks context itself.
     */
    public final void route(Context context, SchemeUri uri) {
        if (uri == null || uri.getHost() == null) {
            return;
        }

        String host = uri.getHost();
        // Hosts are compared case-sensitively with TextUtils.equals, and the first matching key
        // wins.
        if (TextUtils.equals(host, DeepLinkType.WEBVIEW.getKey())) {
            dispatchWebUrl(context, uri);
        } else if (TextUtils.equals(host, DeepLinkType.LEARN_COURSE_DETAIL.getKey())) {
            openCourseDetail(context, uri);
        } else if (TextUtils.equals(host, DeepLinkType.GOOD_DETAIL.getKey())) {
            openPurchaseInfo(context, uri);
        } else if (TextUtils.equals(host, DeepLinkType.GOOD_DETAIL_WEB.getKey())) {
            openPurchaseWebview(context, uri);
        } else if (TextUtils.equals(host, DeepLinkType.GOOD_PAY_DELAY.getKey())) {
            openPayDelay(context, uri);
        } else if (TextUtils.equals(host, DeepLinkType.MINE_COUPON.getKey())) {
            openMineCoupon(context, uri);
        } else if (TextUtils.equals(host, DeepLinkType.PLAY_VIDEO.getKey())) {
            openVideo(context, uri);
        } else if (TextUtils.equals(host, DeepLinkType.MINE_ADDRESS.getKey())) {
            openMineAddress(context, uri);
        } else if (TextUtils.equals(host, DeepLinkType.GOOD_PAY.getKey())) {
            openOrderConfirm(context, uri);
        } else if (TextUtils.equals(host, DeepLinkType.HOME_TAB.getKey())) {
            openHomeTab(context, uri);
        } else if (TextUtils.equals(host, DeepLinkType.LEARN_ACHIEVEMENT_DETAIL.getKey())) {
            openAchievementDetail(context, uri);
        } else if (TextUtils.equals(host, DeepLinkType.LEARN_GRADUATION.getKey())) {
            openGraduationExam(context, uri);
        } else if (TextUtils.equals(host, DeepLinkType.LEARN_DIPLOMA.getKey())) {
            openDiploma(context, uri);
        } else if (TextUtils.equals(host, DeepLinkType.SHAKE_LOTTERY.getKey())) {
            openShakeLottery(context, uri);
        } else if (TextUtils.equals(host, DeepLinkType.VIP_CENTER.getKey())) {
            openVipCenter(context, uri);
        } else if (TextUtils.equals(host, DeepLinkType.FUND_TOOLS_NEW.getKey())) {
            openFundToolsHome(context, uri);
        } else if (TextUtils.equals(host, DeepLinkType.STOCK_TOOLS_NEW.getKey())) {
            openStockToolsHome(context, uri);
        } else if (TextUtils.equals(host, DeepLinkType.MINE_ACCOUNT.getKey())) {
            openMineAccount(context, uri);
        } else if (TextUtils.equals(host, DeepLinkType.MINE_ORDER.getKey())) {
            openMineOrder(context, uri);
        } else if (TextUtils.equals(host, DeepLinkType.MINE_ACHIEVEMENT.getKey())) {
            openMineAchievement(context, uri);
        } else if (TextUtils.equals(host, DeepLinkType.MINE_FEEDBACK.getKey())) {
            openFeedback(context, uri);
        } else if (TextUtils.equals(host, DeepLinkType.MINE_PUSH_MANAGER.getKey())) {
            openPushManager(context, uri);
        } else if (TextUtils.equals(host, DeepLinkType.MINE_ABOUT_CT.getKey())) {
            openAbout(context, uri);
        } else if (TextUtils.equals(host, DeepLinkType.MINE_KF_CENTER.getKey())) {
            openServerCenter(context, uri);
        } else if (TextUtils.equals(host, DeepLinkType.MINE_VERSION_UPDATE.getKey())) {
            openVersionUpdate(context, uri);
        } else if (TextUtils.equals(host, DeepLinkType.MINE_CIRCLE_PUBLISH.getKey())) {
            openPublishCenter(context, uri);
        } else if (TextUtils.equals(host, DeepLinkType.MINE_SETTING.getKey())) {
            openSettings(context, uri);
        } else if (TextUtils.equals(host, DeepLinkType.PERSONAL_INFORMATION_COLLECTION_LIST.getKey())) {
            openPersonalInfoCollectionList(context, uri);
        } else if (TextUtils.equals(host, DeepLinkType.THIRD_PARTY_INFORMATION_SHARING_LIST.getKey())) {
            openThirdPartyInfoSharingList(context, uri);
        } else if (TextUtils.equals(host, DeepLinkType.INFORMATION_DETAIL_LIST.getKey())) {
            openInformationDetailList(context, uri);
        } else if (TextUtils.equals(host, DeepLinkType.OPEN_MINI_PROGRAM.getKey())) {
            openMiniProgram(context, uri);
        } else {
            JumpRouter.showVersionTip();
        }
    }
}
