/*
 * Builds and sends the app's backend requests as static one-shot calls. Most methods put request
 * fields into a new map, choose a relative endpoint path, and pass the path, the map, the caller's
 * label and the callback to the shared HttpClient instance. Results arrive only through that
 * callback, and no method returns anything. JSON posts deliver a typed model, while the
 * configuration loaders fetch raw text through getString into a StringCallback. Some methods first
 * point the shared client at another host with setBaseUrl and others do not, so those others go to
 * whichever base URL the client holds when they run. createSinglePayOrder, createPay and
 * createPayOrder call one another in that order.
 */
package com.seltavia.net.api;

import android.net.Uri;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.seltavia.ChangTouApplication;
import com.seltavia.model.discover.ArticleModel;
import com.seltavia.model.discover.DailyNewsModel;
import com.seltavia.model.discover.LiveModel;
import com.seltavia.model.discover.MomentsModel;
import com.seltavia.model.discover.NewGuideModel;
import com.seltavia.model.fm.FMModel;
import com.seltavia.model.home.columnrecommend.ColumnRecommendBean;
import com.seltavia.model.home.columnrecommenddetail.ColumnRecommendDetailBean;
import com.seltavia.model.home.index.IndexBean;
import com.seltavia.model.home.popupactivity.HomePageActivityBean;
import com.seltavia.model.home.queryallsubject.GoodsDetailBean;
import com.seltavia.model.home.queryallsubject.QueryallSubjectBean;
import com.seltavia.model.home.schoollife.SchoolLifeBean;
import com.seltavia.model.home.schoollifedetail.BbsContentBean;
import com.seltavia.model.home.shareprecialcolumn.SharePrecialcolumnBean;
import com.seltavia.model.homework.learn.HomeworkDetailBean;
import com.seltavia.model.learn.achievement.AchievementCardBean;
import com.seltavia.model.learn.certificate.CertificateBean;
import com.seltavia.model.learn.class_notice.ClassNoticeBean;
import com.seltavia.model.learn.common.CommonBean;
import com.seltavia.model.learn.common.CouponBean;
import com.seltavia.model.learn.learn_class.ClassCourseProgressData;
import com.seltavia.model.learn.learn_class.ClassDetailBean;
import com.seltavia.model.learn.learn_class.TrialClassCommunityBean;
import com.seltavia.model.learn.learn_lesson.LessonDetailBean;
import com.seltavia.model.learn.learn_lesson.LessonVideoListModel;
import com.seltavia.model.learn.learn_note.LearnNoteDetailBean;
import com.seltavia.model.learn.learn_note.LearnNotesBean;
import com.seltavia.model.learn.learn_user_course.UserCourseBean;
import com.seltavia.model.learn.message_hasnewmessage.HasNewMessageBean;
import com.seltavia.model.learn.message_list.MessageListBean;
import com.seltavia.model.learn.message_popupmessage.PopupMessageBean;
import com.seltavia.model.learn.pay.CreatePayBean;
import com.seltavia.model.learn.pay.PayResultBean;
import com.seltavia.model.learn.pay.PaySku;
import com.seltavia.model.learn.player_detail.CoursePlayerDetailBean;
import com.seltavia.model.login.LoginData;
import com.seltavia.model.rank.ScoreRankingBean;
import com.seltavia.model.rank.UserGiftRuleBean;
import com.seltavia.model.subjecttype.SubjectTypeBean;
import com.seltavia.model.user.courseevaluation.CourseEvaluationBean;
import com.seltavia.model.user.myachievement.MyNewAchievementBean;
import com.seltavia.model.user.mycoupon.MyCouponBean;
import com.seltavia.model.user.myorder.MyOrderBean;
import com.seltavia.model.user.myorderdetail.MyOrderDetailBean;
import com.seltavia.model.user.mywealthcard.MyQueryCardBean;
import com.seltavia.model.user.readingshare.ReadingShareCourselistBean;
import com.seltavia.model.user.sharedcard.SharedCardBean;
import com.seltavia.model.user.useraddress.UserAddressQueryBean;
import com.seltavia.model.user.useragreement.NewestAgreementVersionBean;
import com.seltavia.model.user.userinfo.UserInfoBean;
import com.seltavia.model.user.usermessage.UserMessageBean;
import com.seltavia.net.rx_net.model.BaseModel;
import com.seltavia.net.http.HttpClient;
import com.seltavia.net.callback.BaseResultCallback;
import com.seltavia.net.callback.StringCallback;
import com.seltavia.util.DeviceUtils;
import com.seltavia.util.UrlBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Has no fields and keeps no state of its own. Any shared state, such as the base URL, lives in
 * the HttpClient singleton.
 */
public class ApiRequests {

    /**
     * Posts an empty parameter map to banner/index. It does not call setBaseUrl, so the host is
     * whatever the shared client was last pointed at.
     */
    public static void getHomeBanners(String label, BaseResultCallback<IndexBean> callback) {
        Map<String, Object> params = new HashMap<>();
        String url = "banner/index";
        HttpClient.getInstance().postJsonModel(label, url, params, callback);
    }

    /**
     * The qq value is stored without any check. HashMap accepts a null value, and how that null is
     * sent is up to HttpClient.
     */
    public static void registerByQq(String qq, String label, BaseResultCallback<BaseModel> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("qq", qq);
        String url = "User/RegisterQQ";
        HttpClient.getInstance().postJsonModel(label, url, params, callback);
    }

    /**
     * Both identifiers go into the body unchecked. A homework detail is asked for per study
     * record, not by homeworkId alone.
     */
    public static void getHomeworkDetail(String homeworkId, String myStudyId,
                                         String label, BaseResultCallback<HomeworkDetailBean> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("homeworkId", homeworkId);
        params.put("myStudyId", myStudyId);
        String url = "Bigclass/Homework/Detail";
        HttpClient.getInstance().postJsonModel(label, url, params, callback);
    }

    /**
     * Sends the same five identifying keys that uploadVideoProgress writes, without the progress
     * field.
     */
    public static void getVideoProgress(String label, String subjectId, String version, String chapterId, String lessonId, String myStudyId, BaseResultCallback<CommonBean> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("subjectId", subjectId);
        params.put("version", version);
        params.put("chapterId", chapterId);
        params.put("lessonId", lessonId);
        params.put("myStudyId", myStudyId);
        String url = "Bigclass/Course/Player/Video/History";
        HttpClient.getInstance().postJsonModel(label, url, params, callback);
    }

    /**
     * Adds myStudyId directly into the caller's map and posts that same map object. The caller
     * must pass a non-null, mutable map, or put throws. Any myStudyId already in the map is
     * overwritten.
     */
    public static void submitHomework(Map<String, Object> map, String myStudyId, String label, BaseResultCallback<CouponBean> callback) {
        map.put("myStudyId", myStudyId);
        String url = "Bigclass/Homework/Submit";
        HttpClient.getInstance().postJsonModel(label, url, map, callback);
    }

    /**
     * videoSource is sent next to the course keys. The caller chooses its value, and the server
     * response decides which list comes back.
     */
    public static void getLessonVideoList(String label, String subjectId, String version, String myStudyId,
                                          String videoSource, BaseResultCallback<LessonVideoListModel> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("subjectId", subjectId);
        params.put("version", version);
        params.put("myStudyId", myStudyId);
        params.put("videoSource", videoSource);
        String url = "Bigclass/Course/Player/Video/List";
        HttpClient.getInstance().postJsonModel(label, url, params, callback);
    }

    /**
     * Looks up a lesson by lessonId together with the study record id. Neither value is validated
     * here.
     */
    public static void getLessonDetail(String lessonId, String myStudyId, String label, BaseResultCallback<LessonDetailBean> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("lessonId", lessonId);
        params.put("myStudyId", myStudyId);
        String url = "Bigclass/Course/Lesson/Detail";
        HttpClient.getInstance().postJsonModel(label, url, params, callback);
    }

    /**
     * Uses the same keys as getVideoProgress plus progress. The caller passes progress as a
     * String, whereas reportChapterDone converts an int itself.
     */
    public static void uploadVideoProgress(String label, String subjectId, String version, String chapterId, String lessonId,
                                             String progress, String myStudyId, BaseResultCallback<CommonBean> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("subjectId", subjectId);
        params.put("version", version);
        params.put("chapterId", chapterId);
        params.put("lessonId", lessonId);
        params.put("progress", progress);
        params.put("myStudyId", myStudyId);
        String url = "Bigclass/Course/Lesson/Video/Beat";
        HttpClient.getInstance().postJsonModel(label, url, params, callback);
    }

    /**
     * Takes no parameters. The plan comes back as a LiveModel through the callback.
     */
    public static void getLivePlan(String label, BaseResultCallback<LiveModel> callback) {
        Map<String, Object> params = new HashMap<>();
        String url = "Live/Discover/LivePlan";
        HttpClient.getInstance().postJsonModel(label, url, params, callback);
    }

    /**
     * All four fields are sent as given, including null. The caller supplies both the live id and
     * the plan id that identify the session.
     */
    public static void subscribeLiveSession(String label, String liveId, String channelId, String name, String livePlanId, BaseResultCallback<CommonBean> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("liveId", liveId);
        params.put("channelId", channelId);
        params.put("name", name);
        params.put("livePlanId", livePlanId);
        String url = "Live/Discover/SubscribeLiveSession";
        HttpClient.getInstance().postJsonModel(label, url, params, callback);
    }

    /**
     * channelId and vid are posted as they are. The jump URL itself comes back inside the
     * CommonBean.
     */
    public static void getLiveJumpUrl(String label, String channelId, String vid, BaseResultCallback<CommonBean> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("channelId", channelId);
        params.put("vid", vid);
        String url = "Live/Discover/LivePlan/getLiveJumpUrl";
        HttpClient.getInstance().postJsonModel(label, url, params, callback);
    }

    /**
     * Sends an empty map. This method clears no local login state; that is up to whoever handles
     * the callback.
     */
    public static void logout(String label, BaseResultCallback<BaseModel> callback) {
        Map<String, Object> params = new HashMap<>();
        String url = "Login/Out";
        HttpClient.getInstance().postJsonModel(label, url, params, callback);
    }

    /**
     * Reads three device-side values at call time from the application instance: a device id, the
     * client channel and the push registration id. Whatever getRegistrationID returns at that
     * moment is sent without a check.
     */
    public static void loginAsTourist(String label, BaseResultCallback<LoginData> callback) {
        Map<String, Object> params = new HashMap<>();
        String deviceId = DeviceUtils.getDeviceId(ChangTouApplication.getInstance());
        params.put("deviceId", deviceId);
        String clientChannel = DeviceUtils.getClientChannel(ChangTouApplication.getInstance());
        params.put("clientChannel", clientChannel);
        String registrationID = JPushInterface.getRegistrationID(ChangTouApplication.getInstance());
        // The key is spelled registrationId even though the local variable is registrationID. The
        // server sees only the key.
        params.put("registrationId", registrationID);
        String url = "Login/Tourist";
        HttpClient.getInstance().postJsonModel(label, url, params, callback);
    }

    /**
     * Paging values arrive as strings and are passed through unconverted. lastMessageId is sent
     * alongside the page number and size.
     */
    public static void getMessageList(String pageNumber, String pageSize,
                                      String lastMessageId, String label,
                                      BaseResultCallback<MessageListBean> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("pageNumber", pageNumber);
        params.put("pageSize", pageSize);
        params.put("lastMessageId", lastMessageId);
        String url = "Message/List";
        HttpClient.getInstance().postJsonModel(label, url, params, callback);
    }

    public static void markMessageRead(String messageId, String type, int messageTyp, String label, BaseResultCallback<BaseModel> callback) {
        Map<String, Object> params = new HashMap<>();
        // A messageTyp of 1 marks a single message by messageId. Any other value, such as 0 or 2,
        // sends only type. The two keys are never sent together, so the unused argument may be
        // null.
        if (messageTyp == 1) {
            params.put("messageId", messageId);
        } else {
            params.put("type", type);
        }
        String url = "Message/ReadMessage";

        HttpClient.getInstance().postJsonModel(label, url, params, callback);
    }

    /**
     * 获取文章列表
     */
    public static void getArticles(String requestTag, Map<String, Object> map, BaseResultCallback<MomentsModel> callback) {
        // A null map is replaced with a new empty map so the post always has a body. A non-null
        // map is posted as the same object the caller passed in.
        if (map == null) {
            map = new HashMap<>();
        }

        HttpClient instance = HttpClient.getInstance();
        // Points the shared client at the shares-tool host before posting, because the Circle
        // paths are relative to that host.
        instance.setBaseUrl(UrlBuilder.getSharesToolUrl());
        instance.postJsonModel(requestTag, "Circle/Article/V1/GetArticles", map, callback);
    }

    /**
     * 获取标签列表
     */
    public static void getArticleLabels(String requestTag, BaseResultCallback<ArticleModel> callback) {
        // labelGroupId is a fixed string literal, so every call asks for the same label group.
        Map<String, Object> params = new HashMap<>();
        params.put("labelGroupId", "11");
        HttpClient instance = HttpClient.getInstance();
        instance.setBaseUrl(UrlBuilder.getSharesToolUrl());
        instance.postJsonModel(requestTag, "Circle/Label/V1/GetLabels", params, callback);
    }

    /**
     * 点赞文章
     */
    public static void likeArticle(String requestTag, String articleId, BaseResultCallback<BaseModel> callback) {
        // Same shape as dislikeArticle; the two differ only in the endpoint path.
        Map<String, Object> params = new HashMap<>();
        params.put("articleId", articleId);
        HttpClient instance = HttpClient.getInstance();
        instance.setBaseUrl(UrlBuilder.getSharesToolUrl());
        instance.postJsonModel(requestTag, "Circle/Article/V1/LikeArticle", params, callback);
    }

    /**
     * 取消点赞文章
     */
    public static void dislikeArticle(String requestTag, String articleId, BaseResultCallback<BaseModel> callback) {
        // Also switches the shared client to the shares-tool host, because it uses the Circle
        // article paths.
        Map<String, Object> params = new HashMap<>();
        params.put("articleId", articleId);
        HttpClient instance = HttpClient.getInstance();
        instance.setBaseUrl(UrlBuilder.getSharesToolUrl());
        instance.postJsonModel(requestTag, "Circle/Article/V1/DisLikeArticle", params, callback);
    }

    public static void getColumnBanner(String label, String id, BaseResultCallback<NewGuideModel> callback) {
        // Switches to the API host. The service segment ict-financial-information-api is carried
        // in the path rather than in the base URL.
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        HttpClient instance = HttpClient.getInstance();
        instance.setBaseUrl(UrlBuilder.getApiHost());
        instance.postJsonModel(label, "ict-financial-information-api/Information/Column/Banner", params, callback);
    }

    /**
     * 获取最新协议版本号
     */
    public static void getNewestAgreementVersion(String label, BaseResultCallback<NewestAgreementVersionBean> callback) {
        // Pairs with saveAgreementVersion: this call reads the latest version number, and that one
        // records the version the user accepted.
        Map<String, Object> params = new HashMap<>();
        String url = "User/NewestAgreementVersion";
        HttpClient.getInstance().postJsonModel(label, url, params, callback);
    }

    /**
     * 获取学习笔记详情
     */
    public static void getLearnNoteDetail(String studyNoteId, String label, BaseResultCallback<LearnNoteDetailBean> callback) {
        // Fetches a single note by studyNoteId. No study record id is sent.
        Map<String, Object> params = new HashMap<>();
        params.put("studyNoteId", studyNoteId);
        String url = "Bigclass/StudyNote/Detail";
        HttpClient.getInstance().postJsonModel(label, url, params, callback);
    }

    /**
     * 获取我的学习笔记列表
     */
    public static void getStudyNoteList(String subjectId, String version, String pageIndex, String myStudyId,
                                        String label, BaseResultCallback<LearnNotesBean> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("subjectId", subjectId);
        params.put("version", version);
        // The page size is fixed at 30, and only pageIndex comes from the caller. For example,
        // pageIndex "2" asks for the second batch of 30 notes.
        params.put("pageSize", String.valueOf(30));
        params.put("pageIndex", pageIndex);
        params.put("myStudyId", myStudyId);
        String url = "Bigclass/StudyNote/List";
        HttpClient.getInstance().postJsonModel(label, url, params, callback);
    }

    public static void getPopupMessage(String label, BaseResultCallback<PopupMessageBean> callback) {
        // Sends an empty map. Whether there is a popup to show is read from the PopupMessageBean.
        Map<String, Object> params = new HashMap<>();
        String url = "Message/PopupMessage";
        HttpClient.getInstance().postJsonModel(label, url, params, callback);
    }

    /**
     * 获取栏目推荐详情
     */
    public static void getColumnRecommendDetail(String subjectId, String label, BaseResultCallback<ColumnRecommendDetailBean> callback) {
        // The detail is keyed only by subjectId, with no version or study record id.
        Map<String, Object> params = new HashMap<>();
        params.put("subjectId", subjectId);
        String url = "PrecialColumn/detail";
        HttpClient.getInstance().postJsonModel(label, url, params, callback);
    }

    /**
     * 获取栏目推荐列表
     */
    public static void getColumnRecommendList(String label, BaseResultCallback<ColumnRecommendBean> callback) {
        // Has no parameters. The list comes back as a ColumnRecommendBean.
        Map<String, Object> params = new HashMap<>();
        String url = "PrecialColumn/index";
        HttpClient.getInstance().postJsonModel(label, url, params, callback);
    }

    /**
     * 获取产品列表
     */
    public static void queryAllSubjects(String categoryCode, String channel, String label, BaseResultCallback<QueryallSubjectBean> callback) {
        // Takes the same two parameters as queryCategoryGoods and fills the same result type; only
        // the endpoint path differs.
        Map<String, Object> params = new HashMap<>();
        params.put("categoryCode", categoryCode);
        params.put("channel", channel);
        String url = "Customer/Goods/QueryAllSubject";
        HttpClient.getInstance().postJsonModel(label, url, params, callback);
    }

    /**
     * 获取理财卡
     */
    public static void getWealthCard(String label, BaseResultCallback<MyQueryCardBean> callback) {
        // Sends an empty map, so the card data depends only on what the server associates with the
        // session.
        Map<String, Object> params = new HashMap<>();
        String url = "WealthCard/QueryCard";
        HttpClient.getInstance().postJsonModel(label, url, params, callback);
    }

    /**
     * 按分类获取产品列表
     */
    public static void queryCategoryGoods(String categoryCode, String channel, String label, BaseResultCallback<QueryallSubjectBean> callback) {
        // The same categoryCode and channel pair as queryAllSubjects is posted to a different
        // path.
        Map<String, Object> params = new HashMap<>();
        params.put("categoryCode", categoryCode);
        params.put("channel", channel);
        String url = "Customer/Goods/QueryCategoryGoods";
        HttpClient.getInstance().postJsonModel(label, url, params, callback);
    }

    /**
     * 获取课程详情
     */
    public static void getGoodsDetail(String spuId, String label, BaseResultCallback<GoodsDetailBean> callback) {
        // channel is a fixed string literal here. createPayOrder sends the same literal, while the
        // query methods let the caller choose the channel.
        Map<String, Object> params = new HashMap<>();
        params.put("spuId", spuId);
        params.put("channel", "2");
        String url = "Customer/Goods/QueryGoodsDetail";
        HttpClient.getInstance().postJsonModel(label, url, params, callback);
    }

    /**
     * 获取课程成就卡详情
     */
    public static void getAchievementCardDetail(String chapterId, String myStudyId,
                                                String label, BaseResultCallback<AchievementCardBean> callback) {
        // Both ids are required to identify the card of one chapter within one study record.
        Map<String, Object> params = new HashMap<>();
        params.put("chapterId", chapterId);
        params.put("myStudyId", myStudyId);
        String url = "Bigclass/Achievement/Card/Detail";
        HttpClient.getInstance().postJsonModel(label, url, params, callback);
    }

    /**
     * 获取我的优惠券列表
     */
    public static void getMyCouponList(String label, BaseResultCallback<MyCouponBean> callback) {
        // Returns the user's full coupon list. getAvailableCoupons fills the same result type but
        // filters by spuId.
        Map<String, Object> params = new HashMap<>();
        String url = "Coupon/QueryMyCouponList";
        HttpClient.getInstance().postJsonModel(label, url, params, callback);
    }

    /**
     * 加载课程成就卡资源配置文件
     */
    public static void loadAchievementCardJson(String label, StringCallback callback) {
        // Loads a static JSON file by GET from the base URL. The empty String-to-String map adds
        // no query parameters, and the callback receives the raw text for the caller to parse.
        Map<String, String> params = new HashMap<>();
        HttpClient instance = HttpClient.getInstance();
        instance.setBaseUrl(UrlBuilder.getBaseUrl());
        instance.getString(label, "achievementCard/achievementCard.json", params, callback);
    }

    /**
     * 获取我的订单列表
     */
    public static void getMyOrderList(String label, BaseResultCallback<MyOrderBean> callback) {
        // Sends an empty map. Single orders are fetched separately through getMyOrderDetail.
        Map<String, Object> params = new HashMap<>();
        String url = "Customer/queryMyOrder";
        HttpClient.getInstance().postJsonModel(label, url, params, callback);
    }

    /**
     * 获取我的课程成就列表
     */
    public static void getMyAchievementSubjects(String label, BaseResultCallback<MyNewAchievementBean> callback) {
        // Has no parameters. The subject list comes back as a MyNewAchievementBean.
        Map<String, Object> params = new HashMap<>();
        String url = "Course/AchievementCard/SubjectList";
        HttpClient.getInstance().postJsonModel(label, url, params, callback);
    }

    /**
     * 获取我的订单详情
     */
    public static void getMyOrderDetail(String orderNo, String label, BaseResultCallback<MyOrderDetailBean> callback) {
        // Looks up one order by orderNo. getOrderState takes the same key.
        Map<String, Object> params = new HashMap<>();
        params.put("orderNo", orderNo);
        String url = "Customer/queryMyOrderDetail";
        HttpClient.getInstance().postJsonModel(label, url, params, callback);
    }

    /**
     * 加载课程协议配置文件
     */
    public static void loadAgreementConfig(String label, StringCallback callback) {
        // Fetches static agreement configuration text from the base URL. It follows the same GET
        // pattern as the other config loaders.
        Map<String, String> params = new HashMap<>();
        HttpClient instance = HttpClient.getInstance();
        instance.setBaseUrl(UrlBuilder.getBaseUrl());
        instance.getString(label, "goods/agreement/normal-config.json", params, callback);
    }

    /**
     * 查询订单支付状态
     */
    public static void getOrderState(String orderNo, String label, BaseResultCallback<PayResultBean> callback) {
        // Sends only orderNo. The payment state is read from the PayResultBean.
        Map<String, Object> params = new HashMap<>();
        params.put("orderNo", orderNo);
        String url = "Customer/queryOrderState";
        HttpClient.getInstance().postJsonModel(label, url, params, callback);
    }

    /**
     * 获取校园生活分类列表
     */
    public static void getSchoolLifeCategories(String label, BaseResultCallback<SchoolLifeBean> callback) {
        // Has no parameters. Single posts are loaded with getBbsContent.
        Map<String, Object> params = new HashMap<>();
        String url = "bbs/category/list";
        HttpClient.getInstance().postJsonModel(label, url, params, callback);
    }

    /**
     * Restricts the coupon query to one spuId, so the response covers coupons usable for that
     * product.
     */
    public static void getAvailableCoupons(String spuId, String label, BaseResultCallback<MyCouponBean> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("spuId", spuId);
        String url = "Coupon/QueryCouponList";
        HttpClient.getInstance().postJsonModel(label, url, params, callback);
    }

    /**
     * Loads one post by bbsId.
     */
    public static void getBbsContent(String bbsId, String label, BaseResultCallback<BbsContentBean> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("bbsId", bbsId);
        String url = "bbs/content";
        HttpClient.getInstance().postJsonModel(label, url, params, callback);
    }

    /**
     * Sends an empty map. The course list comes back as a ReadingShareCourselistBean.
     */
    public static void getReadingShareCourses(String label, BaseResultCallback<ReadingShareCourselistBean> callback) {
        Map<String, Object> params = new HashMap<>();
        String url = "Course/ReadingShare/CourseList";
        HttpClient.getInstance().postJsonModel(label, url, params, callback);
    }

    /**
     * 获取课程毕业证
     */
    public static void getCertificate(String subjectId, String version, String myStudyId, String label, BaseResultCallback<CertificateBean> callback) {
        // Identifies a certificate by subject, version and study record, the same triple used by
        // getCourseDetail.
        Map<String, Object> params = new HashMap<>();
        params.put("subjectId", subjectId);
        params.put("version", version);
        params.put("myStudyId", myStudyId);
        String url = "Bigclass/Course/Graduation/Certificate";
        HttpClient.getInstance().postJsonModel(label, url, params, callback);
    }

    /**
     * 课程评语弹框
     */
    public static void getSubjectCommentPopup(String chapterId, String myStudyId, String label, BaseResultCallback<BaseModel> callback) {
        // Asks per chapter and study record whether a comment popup applies. The answer arrives as
        // a plain BaseModel.
        Map<String, Object> params = new HashMap<>();
        params.put("chapterId", chapterId);
        params.put("myStudyId", myStudyId);
        String url = "Bigclass/Course/SubjectComment/Popup";
        HttpClient.getInstance().postJsonModel(label, url, params, callback);
    }

    /**
     * Activates one subject version for a study record. activateCourseReview sends no version.
     */
    public static void activateCourse(String subjectId, String version, String myStudyId, String label, BaseResultCallback<BaseModel> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("subjectId", subjectId);
        params.put("version", version);
        params.put("myStudyId", myStudyId);
        String url = "Bigclass/Course/Active";
        HttpClient.getInstance().postJsonModel(label, url, params, callback);
    }

    /**
     * Unlike activateCourse, this sends no version key, only the subject and study record ids.
     */
    public static void activateCourseReview(String subjectId, String myStudyId, String label, BaseResultCallback<BaseModel> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("subjectId", subjectId);
        params.put("myStudyId", myStudyId);
        String url = "Bigclass/Course/ReviewActive";
        HttpClient.getInstance().postJsonModel(label, url, params, callback);
    }

    /**
     * Fills the same ClassDetailBean type as getCourseDetail, but is keyed by subjectId alone.
     */
    public static void getChapterList(String subjectId, String label, BaseResultCallback<ClassDetailBean> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("subjectId", subjectId);
        String url = "Course/ChapterList";
        HttpClient.getInstance().postJsonModel(label, url, params, callback);
    }

    /**
     * 网络加载配置文件资源
     */
    public static void loadConfigFromUrl(String url, String label, StringCallback callback) {
        Map<String, String> params = new HashMap<>();
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String host = uri.getHost();

        HttpClient instance = HttpClient.getInstance();
        // The base URL set here stays on the shared client. For a relative string, Uri.parse
        // yields a null scheme and host, and the concatenation then contains the text null.
        instance.setBaseUrl(scheme + "://" + host);
        instance.getString(label, uri.getPath(), params, callback);
    }

    public static void submitCourseComment(String chapterId, String audioDifficulty, String homeworkDifficulty,
                                           String courseDifficulty, String feedback, String myStudyId,
                                           String label, BaseResultCallback<BaseModel> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("chapterId", chapterId);
        params.put("audioDifficulty", audioDifficulty);
        params.put("homeworkDifficulty", homeworkDifficulty);
        params.put("courseDifficulty", courseDifficulty);
        // feedback is optional: TextUtils.isEmpty is true for both null and "", so in either case
        // the key is omitted. The three difficulty fields are always sent, even when null.
        if (!TextUtils.isEmpty(feedback)) {
            params.put("feedback", feedback);
        }

        params.put("myStudyId", myStudyId);
        String url = "Bigclass/Feedback/Course/Comment";
        HttpClient.getInstance().postJsonModel(label, url, params, callback);
    }

    /**
     * 保存用户阅读协议版本
     */
    public static void saveAgreementVersion(String version, String label, BaseResultCallback<BaseModel> callback) {
        // Records the agreement version the user accepted, normally the one returned by
        // getNewestAgreementVersion.
        Map<String, Object> params = new HashMap<>();
        params.put("version", version);
        String url = "User/SaveAgreementVersion";
        HttpClient.getInstance().postJsonModel(label, url, params, callback);
    }

    public static void getCourseDetail(String subjectId, String version,
                                       String myStudyId, String label, BaseResultCallback<ClassDetailBean> callback) {
        // Keyed by subject, version and study record. Its result type is shared with
        // getChapterList.
        Map<String, Object> params = new HashMap<>();
        params.put("subjectId", subjectId);
        params.put("version", version);
        params.put("myStudyId", myStudyId);
        String url = "Bigclass/Course/Detail";
        HttpClient.getInstance().postJsonModel(label, url, params, callback);
    }

    /**
     * 保存学习笔记
     */
    public static void submitStudyNote(String content, String subjectId, String version, String lessonId, String studyNoteId, String shareId,
                                       String myStudyId, String label, BaseResultCallback<BaseModel> callback) {
        Map<String, Object> params = new HashMap<>();
        // Exactly one locator key is sent, in priority order. A non-empty studyNoteId is sent
        // under the renamed key noteId. Otherwise a non-empty shareId is sent. Otherwise lessonId
        // is sent even if empty. Example: studyNoteId "" and shareId "s1" send shareId and drop
        // lessonId.
        if (!TextUtils.isEmpty(studyNoteId)) {
            params.put("noteId", studyNoteId);
        } else if (!TextUtils.isEmpty(shareId)) {
            params.put("shareId", shareId);
        } else {
            params.put("lessonId", lessonId);
        }
        params.put("subjectId", subjectId);
        params.put("version", version);
        params.put("content", content);
        params.put("myStudyId", myStudyId);
        String url = "Bigclass/StudyNote/Submit";
        HttpClient.getInstance().postJsonModel(label, url, params, callback);
    }

    /**
     * 加载课程封面配置资源
     */
    public static void loadCourseBackgroundConfig(String label, StringCallback callback) {
        // Fetches the course cover configuration as raw text. loadGoodsBackgroundConfig reads a
        // file of the same name under a different folder.
        Map<String, String> params = new HashMap<>();
        HttpClient instance = HttpClient.getInstance();
        instance.setBaseUrl(UrlBuilder.getBaseUrl());
        instance.getString(label, "course/course_bk_image.json", params, callback);
    }

    /**
     * 获取学分排行榜
     */
    public static void getScoreRanking(String label, BaseResultCallback<ScoreRankingBean> callback) {
        // Sends an empty map. The ranking comes back as a ScoreRankingBean.
        Map<String, Object> params = new HashMap<>();
        String url = "User/ScoreRanking";
        HttpClient.getInstance().postJsonModel(label, url, params, callback);
    }

    /**
     * FM详情接口
     * <p>
     * 获取课程播放详情
     */
    public static void getCoursePlayerDetail(String subjectId, String version, String albumId, String type,
                                             String auditSource, String myStudyId, String label, BaseResultCallback<CoursePlayerDetailBean> callback) {
        Map<String, Object> params = new HashMap<>();
        // Comparing from the literal side means a null type does not throw and goes to the else
        // branch. Type "1" sends only albumId and type. Any other value sends subjectId,
        // auditSource, myStudyId, and version when it is non-empty.
        if ("1".equals(type)) {
            params.put("albumId", albumId);
        } else {
            params.put("subjectId", subjectId);
            if (!TextUtils.isEmpty(version)) {
                params.put("version", version);
            }
            params.put("auditSource", auditSource);
            params.put("myStudyId", myStudyId);
        }

        // type is always sent, on both branches, so the server can tell which set of keys it
        // received.
        params.put("type", type);
        String url = "Course/Player/Detail";
        HttpClient.getInstance().postJsonModel(label, url, params, callback);
    }

    /**
     * 分享理财卡
     *
     * @param cardId 卡id
     */
    public static void shareWealthCard(String label, String cardId, BaseResultCallback<SharedCardBean> callback) {
        // Shares one card by cardId. The result is a SharedCardBean.
        Map<String, Object> params = new HashMap<>();
        params.put("cardId", cardId);
        String url = "WealthCard/ShareCard";
        HttpClient.getInstance().postJsonModel(label, url, params, callback);
    }

    /**
     * 获取课程开课通知
     */
    public static void getClassNotice(String subjectId, String label, BaseResultCallback<ClassNoticeBean> callback) {
        // Keyed only by subjectId.
        Map<String, Object> params = new HashMap<>();
        params.put("subjectId", subjectId);
        String url = "Course/PreClassNotice";
        HttpClient.getInstance().postJsonModel(label, url, params, callback);
    }

    public static void getSharedColumn(String subjectId, String label, BaseResultCallback<SharePrecialcolumnBean> callback) {
        // Keyed only by subjectId. The share content comes back as a SharePrecialcolumnBean.
        Map<String, Object> params = new HashMap<>();
        params.put("subjectId", subjectId);
        String url = "Share/Subject";
        HttpClient.getInstance().postJsonModel(label, url, params, callback);
    }

    /**
     * 获取课程进度
     */
    public static void getCourseProgress(String subjectId, String version, String myStudyId,
                                         String label, BaseResultCallback<ClassCourseProgressData> callback) {
        // Sends the same subject, version and study record triple as getCourseDetail.
        Map<String, Object> params = new HashMap<>();
        params.put("subjectId", subjectId);
        params.put("version", version);
        params.put("myStudyId", myStudyId);
        String url = "Bigclass/Course/progressData";
        HttpClient.getInstance().postJsonModel(label, url, params, callback);
    }

    /**
     * 获取我的课程评价记录
     */
    public static void getCourseEvaluations(String label, BaseResultCallback<CourseEvaluationBean> callback) {
        // Has no parameters. Past evaluations come back as a CourseEvaluationBean.
        Map<String, Object> params = new HashMap<>();
        String url = "Course/SubjectComment/SubjectList";
        HttpClient.getInstance().postJsonModel(label, url, params, callback);
    }

    /**
     * 更新课程
     */
    public static void updateCourse(String subjectId, String myStudyId, String label, BaseResultCallback<BaseModel> callback) {
        // Sends subjectId and myStudyId without a version.
        Map<String, Object> params = new HashMap<>();
        params.put("subjectId", subjectId);
        params.put("myStudyId", myStudyId);
        String url = "Bigclass/Course/Update";
        HttpClient.getInstance().postJsonModel(label, url, params, callback);
    }

    /**
     * 获取题材列表
     */
    public static void getSubjectTypeRoute(String label, BaseResultCallback<SubjectTypeBean> callback) {
        // Sends an empty map. The list comes back as a SubjectTypeBean.
        Map<String, Object> params = new HashMap<>();
        String url = "SubjectType/Route";
        HttpClient.getInstance().postJsonModel(label, url, params, callback);
    }

    /**
     * 创建支付订单
     */
    public static void createPay(String spuId, List<PaySku> skuList, String couponNo,
                                 String payPlatform, String activityId,
                                 String label, BaseResultCallback<CreatePayBean> callback) {
        // Delegates with a null authCode. Because createPayOrder drops an empty authCode, a
        // payment created through here never carries that key.
        createPayOrder(spuId, skuList, couponNo, payPlatform, activityId, null, label, callback);
    }

    /**
     * The body uses the key subjectVersion rather than version, unlike most course calls.
     */
    public static void reportChapterDone(String subjectId, String subjectVersion, String chapterId, String lessonId, String type, int progress,
                                         String myStudyId, String label, BaseResultCallback<BaseModel> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("subjectId", subjectId);
        params.put("subjectVersion", subjectVersion);
        params.put("chapterId", chapterId);
        params.put("lessonId", lessonId);
        params.put("type", type);
        // progress is converted from int to text, so 75 is sent as "75" and a negative number
        // keeps its minus sign.
        params.put("progress", String.valueOf(progress));

        params.put("myStudyId", myStudyId);

        String url = "Course/Chapter/Done";
        HttpClient.getInstance().postJsonModel(label, url, params, callback);
    }

    /**
     * Every payment request in this class ends here, whether it comes from createPay or
     * createSinglePayOrder.
     */
    public static void createPayOrder(String spuId, List<PaySku> skuList, String couponNo,
                                      String payPlatform, String activityId, String authCode,
                                      String label, BaseResultCallback<CreatePayBean> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("spuId", spuId);
        // The list object itself is placed in the map, so turning each PaySku into the request
        // body is left to HttpClient.
        params.put("skuList", skuList);

        // couponNo, activityId and authCode are each sent only when non-null and non-empty. A
        // purchase without a coupon or an activity therefore simply omits those keys.
        if (!TextUtils.isEmpty(couponNo)) {
            params.put("couponNo", couponNo);
        }
        if (!TextUtils.isEmpty(activityId)) {
            params.put("activityId", activityId);
        }

        if (!TextUtils.isEmpty(authCode)) {
            params.put("authCode", authCode);
        }


        // payPlatform is always sent, even when null. payType and channel are fixed literals on
        // every payment request.
        params.put("payPlatform", payPlatform);
        params.put("payType", "Android");
        params.put("channel", "2");

        String url = "Customer/pay";
        HttpClient.getInstance().postJsonModel(label, url, params, callback);
    }

    /**
     * 提交FM收听记录
     */
    public static void submitFmRecord(String videoId, String fmId, String label, BaseResultCallback<BaseModel> callback) {
        Map<String, Object> params = new HashMap<>();
        // The videoId argument is sent under the key albumId, and status is always the literal
        // "1".
        params.put("albumId", videoId);
        params.put("status", "1");
        params.put("fmId", fmId);

        String url = "FM/Record/Submit";
        HttpClient instance = HttpClient.getInstance();
        // Switches the shared client to the FM host, so calls that follow without their own
        // setBaseUrl also see this host.
        instance.setBaseUrl(UrlBuilder.getFmUrl());
        instance.postJsonModel(label, url, params, callback);
    }

    public static void createSinglePayOrder(String spuId, PaySku paySku, String couponNo,
                                            String payPlatform, String activityId,
                                            String label, BaseResultCallback<CreatePayBean> callback) {
        // Wraps the single SKU in a new one-element list and passes through createPay, so it also
        // ends with a null authCode. A null paySku becomes a null list element.
        List<PaySku> skuList = new ArrayList<>();
        skuList.add(paySku);

        createPay(spuId, skuList, couponNo, payPlatform, activityId, label, callback);
    }

    /**
     * Keyed by subject and study record.
     */
    public static void getTrialClassCommunity(String subjectId, String myStudyId, String label, BaseResultCallback<TrialClassCommunityBean> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("subjectId", subjectId);
        params.put("myStudyId", myStudyId);
        String url = "Class/Trial";
        HttpClient.getInstance().postJsonModel(label, url, params, callback);
    }

    /*
     * 获取FM专辑
     * */
    public static void getFmAlbums(String label, BaseResultCallback<FMModel> callback) {
        // Points at the API host, with the service segment ict-fm in the path, as getColumnBanner
        // and getDailyNews do with their own segment.
        Map<String, Object> params = new HashMap<>();
        String url = "ict-fm/FM/Album/List";
        HttpClient instance = HttpClient.getInstance();
        instance.setBaseUrl(UrlBuilder.getApiHost());
        instance.postJsonModel(label, url, params, callback);
    }

    /**
     * 获取用户收货地址
     */
    public static void getUserAddresses(String label, BaseResultCallback<UserAddressQueryBean> callback) {
        // Sends an empty map. updateUserAddress writes to the neighbouring Update path.
        Map<String, Object> params = new HashMap<>();
        String url = "Address/User/Address/Query";
        HttpClient.getInstance().postJsonModel(label, url, params, callback);
    }

    /**
     * 获取首页资讯
     */
    public static void getDailyNews(String label, BaseResultCallback<DailyNewsModel> callback) {
        Map<String, Object> params = new HashMap<>();
        // Always asks for the first page of 10 items. Callers cannot choose another page.
        params.put("pageIndex", "1");
        params.put("pageSize", "10");
        String url = "ict-financial-information-api/Information/Homepage";
        HttpClient instance = HttpClient.getInstance();
        instance.setBaseUrl(UrlBuilder.getApiHost());
        instance.postJsonModel(label, url, params, callback);
    }

    /**
     * 更新用户地址信息
     */
    public static void updateUserAddress(String cityName, String countyName, String provinceName
            , String cityNo, String countyNo, String detailAddress, String userName
            , String phoneNumber, String provinceNo
            , String label, BaseResultCallback<BaseModel> callback) {
        // Several keys differ from the parameter names: cityNo becomes cityCode, countyNo becomes
        // countyCode, provinceNo becomes provinceCode, userName becomes name and phoneNumber
        // becomes phone. The parameter order also differs from the key order, so arguments must be
        // matched by position with care.
        Map<String, Object> params = new HashMap<>();
        params.put("cityName", cityName);
        params.put("countyName", countyName);
        params.put("provinceName", provinceName);
        params.put("cityCode", cityNo);
        params.put("countyCode", countyNo);
        params.put("detailAddress", detailAddress);
        params.put("name", userName);
        params.put("phone", phoneNumber);
        params.put("provinceCode", provinceNo);

        String url = "Address/User/Address/Update";
        HttpClient.getInstance().postJsonModel(label, url, params, callback);
    }

    /**
     * Sends an empty map. The authority data is read from the CommonBean.
     */
    public static void getUserAuthority(String label, BaseResultCallback<CommonBean> callback) {
        Map<String, Object> params = new HashMap<>();
        String url = "Keep/GetUserAuthority";
        HttpClient.getInstance().postJsonModel(label, url, params, callback);
    }

    /**
     * 获取课程列表
     */
    public static void getUserCourses(String label, BaseResultCallback<UserCourseBean> callback) {
        // Has no parameters. The list comes back as a UserCourseBean.
        Map<String, Object> params = new HashMap<>();
        String url = "Course/User/CourseList";
        HttpClient.getInstance().postJsonModel(label, url, params, callback);
    }

    /**
     * Fetches the goods background configuration as raw text from the base URL, the same file name
     * as loadCourseBackgroundConfig under the goods folder.
     */
    public static void loadGoodsBackgroundConfig(String label, StringCallback callback) {
        Map<String, String> params = new HashMap<>();
        HttpClient instance = HttpClient.getInstance();
        instance.setBaseUrl(UrlBuilder.getBaseUrl());
        instance.getString(label, "goods/course_bk_image.json", params, callback);
    }

    /**
     * 提交用户反馈信息
     */
    public static void submitFeedback(String message, String label, BaseResultCallback<BaseModel> callback) {
        // The message is sent under the key feedback, unchecked, so an empty or null message is
        // posted as it is.
        Map<String, Object> params = new HashMap<>();
        params.put("feedback", message);
        String url = "System/User/Feedback";
        HttpClient.getInstance().postJsonModel(label, url, params, callback);
    }

    /**
     * 是否有新消息
     */
    public static void hasNewMessage(String label, BaseResultCallback<HasNewMessageBean> callback) {
        // Has no parameters. The flag comes back in a HasNewMessageBean.
        Map<String, Object> params = new HashMap<>();
        String url = "Message/HasNewMessage";
        HttpClient.getInstance().postJsonModel(label, url, params, callback);
    }

    /**
     * 查询学分规则
     */
    public static void getGiftRule(String label, BaseResultCallback<UserGiftRuleBean> callback) {
        // Sends an empty map. The rules come back as a UserGiftRuleBean.
        Map<String, Object> params = new HashMap<>();
        String url = "User/gift/rule";
        HttpClient.getInstance().postJsonModel(label, url, params, callback);
    }

    /**
     * 加载配置文件
     */
    public static void loadHomepageConfig(String label, StringCallback callback) {
        // Unlike the other config loaders, this uses the web host rather than the base URL, and
        // the path includes a fixed leading folder segment.
        Map<String, String> params = new HashMap<>();
        HttpClient instance = HttpClient.getInstance();
        instance.setBaseUrl(UrlBuilder.getWebHostUrl());
        instance.getString(label, "V-2.1.0/homepage-config.json", params, callback);
    }

    /**
     * Sends an empty map. The profile comes back as a UserInfoBean.
     */
    public static void getUserInfo(String label, BaseResultCallback<UserInfoBean> callback) {
        Map<String, Object> params = new HashMap<>();
        String url = "User/Info";
        HttpClient.getInstance().postJsonModel(label, url, params, callback);
    }

    /**
     * 获取首页活动
     */
    public static void getHomePageActivity(String label, BaseResultCallback<HomePageActivityBean> callback) {
        // Has no parameters. The activity details come back as a HomePageActivityBean.
        Map<String, Object> params = new HashMap<>();
        String url = "HomePageActivity/Details";
        HttpClient.getInstance().postJsonModel(label, url, params, callback);
    }

    /**
     * 设置推送开关状态更新
     */
    public static void updatePushSwitch(String state, String label, BaseResultCallback<UserMessageBean> callback) {
        // The switch state is passed through as the caller's string. The response is parsed as a
        // UserMessageBean rather than BaseModel.
        Map<String, Object> params = new HashMap<>();
        params.put("messagePushSwitchState", state);
        String url = "User/Message/Switch/State/Update";
        HttpClient.getInstance().postJsonModel(label, url, params, callback);
    }
}
