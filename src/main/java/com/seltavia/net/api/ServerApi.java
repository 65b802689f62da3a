/*
 * Static helpers wrap each server endpoint: they build a fresh string-keyed parameter map and pass
 * it, with the caller's token and a typed callback, to the shared HttpClient instance. The
 * callback's type parameter names the model each response is read into. The login, binding and
 * merge calls also add the device id, channel and push registration id, read from the application
 * object at the moment of the call. Some helpers first point the client at another host from
 * UrlBuilder; those that fetch static JSON files use getStringModel and hand raw text to a
 * StringCallback. The class holds no state of its own, so calls may be made in any order.
 */
package com.seltavia.net.api;

import cn.jpush.android.api.JPushInterface;

import com.seltavia.ChangTouApplication;
import com.seltavia.model.adv.OpenScreenAdData;
import com.seltavia.model.appchannel.AppVersionChannelStateBean;
import com.seltavia.model.discover.DiscoverModuleInfoData;
import com.seltavia.model.discover.DiscoverModulePropertiesData;
import com.seltavia.model.encode_list.EncodeBean;
import com.seltavia.model.homework.resp.GraduationExamData;
import com.seltavia.model.invoice.SwitchConfigResponse;
import com.seltavia.model.learn.common.CommonBean;
import com.seltavia.model.learn.learn_banner.CourseGetBannerListBean;
import com.seltavia.model.login.LoginData;
import com.seltavia.model.order.PayMethodBean;
import com.seltavia.model.updata.AppUpdateBean;
import com.seltavia.model.user.UserAttributeBean;
import com.seltavia.model.user.equity.EquityModel;
import com.seltavia.model.user.usermyscoreinfo.MyScoreInfoBean;
import com.seltavia.model.user.userscorebypage.ScoreByPageBean;
import com.seltavia.model.user.userscoredetail.ScoreDetailsBean;
import com.seltavia.model.user.userscorepageinfo.ScorePageInfoBean;
import com.seltavia.model.user.userscorepageinfo.ScoreSignInBean;
import com.seltavia.net.rx_net.model.BaseModel;
import com.seltavia.net.http.HttpClient;
import com.seltavia.net.callback.BaseResultCallback;
import com.seltavia.net.callback.StringCallback;
import com.seltavia.util.DeviceUtils;
import com.seltavia.util.UrlBuilder;
import com.seltavia.util.UserSession;

import java.util.HashMap;
import java.util.Map;

/**
 * All members are static and the class has no fields. Each request's parameters live only in a
 * local map created inside the method, so two calls never share or overwrite each other's keys.
 */
public class ServerApi {

    /**
     * 发送SMS验证码
     */
    public static void sendSmsCode(Map<String, String> params, String token, BaseResultCallback<BaseModel> callback) {
        // The caller's map is forwarded as given, so the caller decides every key that is sent; no
        // device or push fields are added here, unlike the login helpers.
        HttpClient.getInstance().postJsonModel(token, "SMS/newCode", params, callback);
    }

    /**
     * 发送SMS验证码（需token）
     */
    public static void sendSmsCodeNeedToken(Map<String, String> params, String token, BaseResultCallback<BaseModel> callback) {
        // Same shape as sendSmsCode; only the endpoint path differs, so the caller picks which one
        // to use.
        HttpClient.getInstance().postJsonModel(token, "SMS/newCodeNeedToken", params, callback);
    }

    /**
     * 手机登录
     *
     * @param mobile             手机号
     * @param encodeMobile       加密后的电话号码
     * @param smsCode            短信验证码
     * @param token
     * @param callback
     */
    public static void loginWithMobile(String mobile, String encodeMobile, String smsCode, String token,
                                       BaseResultCallback<LoginData> callback) {
        // A new map is built on every call, so the keys of an earlier login attempt cannot carry
        // over into this one.
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("enCode", encodeMobile);
        params.put("smsCode", smsCode);
        // These three device keys are read fresh on each call from the application singleton, so a
        // changed push registration id is picked up by the next login. The same three lines recur
        // in loginWithWechat, bindWechatMobile, both merge helpers and mergeWechatAccount; keep
        // them in step if the set of keys changes.
        params.put("deviceId", DeviceUtils.getDeviceId(ChangTouApplication.getInstance()));
        params.put("clientChannel", DeviceUtils.getChannel(ChangTouApplication.getInstance()));
        params.put("registrationId", JPushInterface.getRegistrationID(ChangTouApplication.getInstance()));

        // The response is read as LoginData through the callback's type, the same model that the
        // WeChat login, binding and merge helpers return.
        HttpClient.getInstance().postJsonModel(token, "Login/Mobile", params, callback);
    }

    /**
     * 微信登录
     *
     * @param authCode   授权码
     * @param token
     * @param callback
     */
    public static void loginWithWechat(String authCode, String token, BaseResultCallback<LoginData> callback) {
        // Only the authorization code identifies the user here; no phone number is sent, unlike
        // loginWithMobile.
        Map<String, String> params = new HashMap<>();
        params.put("authCode", authCode);
        params.put("deviceId", DeviceUtils.getDeviceId(ChangTouApplication.getInstance()));
        params.put("clientChannel", DeviceUtils.getChannel(ChangTouApplication.getInstance()));
        params.put("registrationId", JPushInterface.getRegistrationID(ChangTouApplication.getInstance()));

        HttpClient.getInstance().postJsonModel(token, "Login/WX", params, callback);
    }

    /**
     * 微信用户绑定手机
     *
     * @param unionId            微信开放平台唯一ID
     * @param mobile             手机号
     * @param encodeMobile       加密后的电话号码
     * @param smsCode            短信验证码
     * @param token
     * @param callback
     */
    public static void bindWechatMobile(String unionId, String mobile, String encodeMobile,
                                        String smsCode, String token, BaseResultCallback<LoginData> callback) {
        Map<String, String> params = new HashMap<>();
        // The key is written in lower case as "unionid", the same spelling unbindWechat uses; the
        // parameter name unionId is not the key that is sent.
        params.put("unionid", unionId);
        params.put("mobile", mobile);
        // The number is sent twice: in plain form under "mobile" and in the caller-supplied
        // encoded form under "enCode".
        params.put("enCode", encodeMobile);
        params.put("smsCode", smsCode);
        params.put("deviceId", DeviceUtils.getDeviceId(ChangTouApplication.getInstance()));
        params.put("clientChannel", DeviceUtils.getChannel(ChangTouApplication.getInstance()));
        params.put("registrationId", JPushInterface.getRegistrationID(ChangTouApplication.getInstance()));

        HttpClient.getInstance().postJsonModel(token, "Login/WX/Binding/Mobile", params, callback);
    }

    /**
     * 换绑手机
     */
    public static void changeMobile(String newMobile, String newEnCode, String smsCode, String token, BaseResultCallback<LoginData> callback) {
        // Unlike the login helpers, this map carries no device, channel or push fields, only the
        // new number, its encoded form and the SMS code.
        Map<String, String> params = new HashMap<>();
        params.put("newMobile", newMobile);
        params.put("newEnCode", newEnCode);
        params.put("smsCode", smsCode);

        HttpClient.getInstance().postJsonModel(token, "Login/ChangeMobile", params, callback);
    }

    /**
     * 换绑手机时的微信授权校验
     */
    public static void checkWechatForMobileChange(String authCode, String token, BaseResultCallback<BaseModel> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("authCode", authCode);
        // The fixed oaType value is the same constant that unbindWechat sends, so both requests
        // carry the same value under that key.
        params.put("oaType", "OA_XBY");
        HttpClient.getInstance().postJsonModel(token, "Login/ChangeMobile/WxCheck", params, callback);
    }

    /**
     * 解绑微信
     */
    public static void unbindWechat(String token, BaseResultCallback<BaseModel> callback) {
        Map<String, String> params = new HashMap<>();
        // The union id comes from UserSession at call time, not from a parameter, so the session
        // must hold it before this runs. HashMap accepts a null value, so a missing id is still
        // put under the key rather than left out.
        params.put("unionid", UserSession.getInstance().getWxUnionId());
        params.put("oaType", "OA_XBY");
        HttpClient.getInstance().postJsonModel(token, "Login/UnboundWX", params, callback);
    }

    /**
     * 上报用户记录: the signed-in user is known to the server by the token.
     */
    public static void postUserRecord(String token, BaseResultCallback<BaseModel> callback) {
        // The request body is an empty map.
        HttpClient.getInstance().postJsonModel(token, "User/Record", new HashMap<String, String>(), callback);
    }

    /**
     * 合并账号
     */
    public static void mergeAccount(String userIdCreateByWX, String userIdCreateByMobile, String token,
                                    BaseResultCallback<LoginData> callback) {
        // mergeAccount and mergeAccountOnWechatChange build identical maps, with the two user ids
        // plus the three device fields, and differ only in the endpoint path.
        Map<String, String> params = new HashMap<>();
        params.put("userIdCreateByWX", userIdCreateByWX);
        params.put("userIdCreateByMobile", userIdCreateByMobile);
        params.put("deviceId", DeviceUtils.getDeviceId(ChangTouApplication.getInstance()));
        params.put("clientChannel", DeviceUtils.getChannel(ChangTouApplication.getInstance()));
        params.put("registrationId", JPushInterface.getRegistrationID(ChangTouApplication.getInstance()));

        HttpClient.getInstance().postJsonModel(token, "Login/AccountMerge", params, callback);
    }

    /**
     * 换绑微信时合并账号
     */
    public static void mergeAccountOnWechatChange(String userIdCreateByWX, String userIdCreateByMobile, String token,
                                                  BaseResultCallback<LoginData> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("userIdCreateByWX", userIdCreateByWX);
        params.put("userIdCreateByMobile", userIdCreateByMobile);
        params.put("deviceId", DeviceUtils.getDeviceId(ChangTouApplication.getInstance()));
        params.put("clientChannel", DeviceUtils.getChannel(ChangTouApplication.getInstance()));
        params.put("registrationId", JPushInterface.getRegistrationID(ChangTouApplication.getInstance()));

        // The path string must stay exactly as written, including its spelling, because it is sent
        // to the server unchanged.
        HttpClient.getInstance().postJsonModel(token, "Login/ChangeWX/MergeAcount", params, callback);
    }

    /**
     * 手机号绑定微信
     *
     * @param mobile       手机号
     * @param encodeMobile 加密后的电话号码
     * @param authCode     授权码
     * @param token
     */
    public static void mergeWechatAccount(String mobile, String encodeMobile, String authCode, String token,
                                          BaseResultCallback<LoginData> callback) {
        // Mirrors bindWechatMobile with the roles swapped: a phone account adds WeChat by
        // authorization code instead of a WeChat account adding a phone through an SMS code.
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("enCode", encodeMobile);
        params.put("authCode", authCode);
        params.put("deviceId", DeviceUtils.getDeviceId(ChangTouApplication.getInstance()));
        params.put("clientChannel", DeviceUtils.getChannel(ChangTouApplication.getInstance()));
        params.put("registrationId", JPushInterface.getRegistrationID(ChangTouApplication.getInstance()));

        HttpClient.getInstance().postJsonModel(token, "Login/Mobile/BindWX", params, callback);

    }

    /**
     * 获取版本升级信息
     *
     * @param token
     * @param callback
     */
    public static void getAppVersion(String token, BaseResultCallback<AppUpdateBean> callback) {
        // No version or platform value is put in the map; the request body is empty.
        Map<String, String> params = new HashMap<>();
        HttpClient httpClient = HttpClient.getInstance();
        // setBaseUrl points only the next request of the instance returned by getInstance() at
        // another host; HttpClient.getApiService then returns to the default host. Methods here
        // that never call setBaseUrl, such as getPaymentMethods or the login calls, therefore
        // reach the default host whichever helper ran before them.
        httpClient.setBaseUrl(UrlBuilder.getControlApiUrl());
        // The request goes to the control API host set just above, with an empty body, and the
        // reply is read as AppUpdateBean.
        httpClient.postJsonModel(token, "Version/Platform/Get", params, callback);
    }

    /**
     * 检查APP版本升级
     *
     * @param token
     * @param callback
     */
    public static void checkAppVersionUpdate(String token, BaseResultCallback<AppUpdateBean> callback) {
        // Also returns AppUpdateBean, but from a different path on the customer API host; the two
        // version checks do not share an endpoint.
        Map<String, String> params = new HashMap<>();

        HttpClient httpClient = HttpClient.getInstance();
        httpClient.setBaseUrl(UrlBuilder.getCustomerApiUrl());
        httpClient.postJsonModel(token, "App/Primordial/CheckAppVersionUpdate", params, callback);
    }

    /**
     * 股票代码列表json
     *
     * @param token
     * @param callback
     */
    public static void loadStockCodeList(String token, StringCallback callback) {
        Map<String, String> params = new HashMap<>();
        HttpClient httpClient = HttpClient.getInstance();
        // The file name is a relative path, so the full address is the host set here followed by
        // "stockCodeList.json".
        httpClient.setBaseUrl(UrlBuilder.getBaseUrl());
        // getStringModel is used instead of a model request, so the callback receives the file's
        // raw text and parsing is left to the caller.
        httpClient.getStringModel(token, "stockCodeList.json", params, callback);
    }


    /**
     * 财富卡信息列表json
     *
     * @param token
     * @param callback
     */
    public static void loadWealthCardList(String token, StringCallback callback) {
        Map<String, String> params = new HashMap<>();
        HttpClient httpClient = HttpClient.getInstance();
        // loadWealthCardList and loadWealthCard both use the web host and differ only in the file
        // name they request.
        httpClient.setBaseUrl(UrlBuilder.getWebHostUrl());
        httpClient.getStringModel(token, "WealthCardList.json", params, callback);
    }

    /**
     * 获取支持的支付方式
     *
     * @param token
     * @param callback
     */
    public static void getPaymentMethods(String token, BaseResultCallback<PayMethodBean> callback) {
        Map<String, String> params = new HashMap<>();
        // No setBaseUrl call is made, so this request goes to the default host.
        HttpClient.getInstance().postJsonModel(token, "Customer/getPaymentType", params, callback);
    }


    /**
     * 财富卡信息json
     *
     * @param token
     * @param callback
     */
    public static void loadWealthCard(String token, StringCallback callback) {
        Map<String, String> params = new HashMap<>();
        HttpClient httpClient = HttpClient.getInstance();
        // Same host as loadWealthCardList; the file requested here is "WealthCard.json".
        httpClient.setBaseUrl(UrlBuilder.getWebHostUrl());
        httpClient.getStringModel(token, "WealthCard.json", params, callback);
    }

    /**
     * 用户协议json
     *
     * @param token
     * @param callback
     */
    public static void loadAgreement(String token, StringCallback callback) {
        Map<String, String> params = new HashMap<>();
        HttpClient httpClient = HttpClient.getInstance();
        // The agreement file is read from its own host, separate from the web host used for the
        // wealth card files.
        httpClient.setBaseUrl(UrlBuilder.getAgreementHostUrl());
        httpClient.getStringModel(token, "agreement.json", params, callback);
    }


    /**
     * 获取发现模块信息组
     *
     * @param token
     * @param callback
     */
    public static void getDiscoverModuleInfo(String token, BaseResultCallback<DiscoverModuleInfoData> callback) {
        Map<String, String> params = new HashMap<>();
        // getDiscoverModuleInfo and getDiscoverModuleProperties send empty bodies to two sibling
        // "Config" paths and differ only in the model they return.
        HttpClient.getInstance().postJsonModel(token, "Config/DiscoverModuleInfo", params, callback);
    }

    /**
     * 获取模块数据属性
     */
    public static void getDiscoverModuleProperties(String token, BaseResultCallback<DiscoverModulePropertiesData> callback) {
        Map<String, String> params = new HashMap<>();
        // The reply is read as DiscoverModulePropertiesData.
        HttpClient.getInstance().postJsonModel(token, "Config/DiscoverModuleProperties", params, callback);
    }

    /**
     * 功能：获取用户属性
     *
     * @param token
     * @param callback
     */
    public static void getUserAttribute(String token, BaseResultCallback<UserAttributeBean> callback) {
        Map<String, String> params = new HashMap<>();
        // getModel is used here instead of postJsonModel, so this request is sent as a GET; its
        // map is empty.
        HttpClient.getInstance().getModel(token, "Keep/User/GetAttribute", params, callback);
    }

    /**
     * 获取用户VIP信息
     */
    public static void getVipInfo(String token, BaseResultCallback<EquityModel> callback) {
        Map<String, String> params = new HashMap<>();
        // Also a GET with an empty map, reading the reply as EquityModel.
        HttpClient.getInstance().getModel(token, "User/Info/Vip", params, callback);
    }

    /**
     * 检测渠道商版本升级
     *
     * @param token
     * @param channel
     * @param callback
     */
    public static void checkChannelVersion(String token, String channel, BaseResultCallback<AppVersionChannelStateBean> callback) {
        Map<String, String> params = new HashMap<>();
        // The channel comes from the caller instead of DeviceUtils.getChannel, so the caller
        // chooses which channel is checked.
        params.put("channel", channel);
        HttpClient httpClient = HttpClient.getInstance();
        httpClient.setBaseUrl(UrlBuilder.getControlApiUrl());
        // The same control API host as getAppVersion, with the channel as the only key.
        httpClient.postJsonModel(token, "Version/Channel/Check/Platform/Get", params, callback);
    }

    /**
     * 获取导航栏状态信息（显示/发布）
     *
     * @param token
     * @param callback
     */
    public static void getTabPublishState(String token, BaseResultCallback<CommonBean> callback) {
        Map<String, String> params = new HashMap<>();
        // getTabPublishState and getTabJumpPage both send empty bodies and read the reply as
        // CommonBean; only the path differs.
        HttpClient.getInstance().postJsonModel(token, "App/Strategy/Tab/PublishState", params, callback);
    }

    /**
     * 功能：APP策略-导航栏状态-跳转页
     *
     * @param token
     * @param callback
     */
    public static void getTabJumpPage(String token, BaseResultCallback<CommonBean> callback) {
        Map<String, String> params = new HashMap<>();
        // Same empty request as getTabPublishState, sent to the jump-page path.
        HttpClient.getInstance().postJsonModel(token, "App/Strategy/Tab/GetJumpPage", params, callback);
    }

    /**
     * 功能：获取用户商品状态
     */
    public static void getGoodsUserState(String token, BaseResultCallback<CommonBean> callback) {
        Map<String, String> params = new HashMap<>();
        // The reply is read as the generic CommonBean, like the two tab-state helpers.
        HttpClient.getInstance().postJsonModel(token, "Customer/Goods/UserState", params, callback);
    }

    /**
     * 获取课程banner图
     */
    public static void getCourseBannerList(String subjectId, String version, String token, BaseResultCallback<CourseGetBannerListBean> callback) {
        Map<String, String> params = new HashMap<>();
        // subjectId and version are passed through unchanged; queryMyScoreInfo sends the same pair
        // of keys.
        params.put("subjectId", subjectId);
        params.put("version", version);
        HttpClient.getInstance().postJsonModel(token, "Course/GetBannerList", params, callback);
    }


    /**
     * 开关状态查询
     */
    public static void getSwitchStatus(String token, BaseResultCallback<SwitchConfigResponse> callback) {
        // The map stays empty; the request is a GET, like getUserAttribute and getVipInfo.
        Map<String, String> params = new HashMap<>();
        HttpClient httpClient = HttpClient.getInstance();
        httpClient.setBaseUrl(UrlBuilder.getCustomerApiUrl());
        // The host is switched to the customer API for this one request, sent as a GET. Later
        // calls without setBaseUrl go to the default host.
        httpClient.getModel(token, "Customer/querySwitchStatus", params, callback);
    }

    /**
     * 设备信息
     */
    public static void getDeviceInfo(String clientChannel, String deviceId, String token, BaseResultCallback<BaseModel> callback) {
        Map<String, String> params = new HashMap<>();
        // Unlike the login helpers, the caller supplies both device values here instead of their
        // being read from DeviceUtils.
        params.put("clientChannel", clientChannel);
        params.put("deviceId", deviceId);
        HttpClient.getInstance().postJsonModel(token, "User/Device/Info", params, callback);
    }


    /**
     * 获取手机号码归属地查询
     *
     * @param callback
     */
    public static void getMobileOwnership(String token, BaseResultCallback<EncodeBean> callback) {
        Map<String, String> params = new HashMap<>();
        // The request body is empty; no phone number is sent with it.
        HttpClient.getInstance().postJsonModel(token, "User/getMobileOwnershipInfo", params, callback);
    }

    /**
     * 获取毕业考试详情
     */
    public static void getExamDetail(String examId, String myStudyId, String token, BaseResultCallback<GraduationExamData> callback) {
        Map<String, String> params = new HashMap<>();
        // getExamDetail, getExamResult and clearExam send the same two keys, examId and myStudyId,
        // and differ only in path and reply type.
        params.put("examId", examId);
        params.put("myStudyId", myStudyId);
        HttpClient.getInstance().postJsonModel(token, "Bigclass/Exam/Detail", params, callback);
    }

    /**
     * 获取毕业考试成绩
     */
    public static void getExamResult(String examId, String myStudyId, String token, BaseResultCallback<GraduationExamData> callback) {
        Map<String, String> params = new HashMap<>();
        // Same two keys as getExamDetail; the reply is also read as GraduationExamData.
        params.put("examId", examId);
        params.put("myStudyId", myStudyId);
        HttpClient.getInstance().postJsonModel(token, "Bigclass/Exam/Result", params, callback);

    }

    /**
     * 清除毕业考试
     */
    public static void clearExam(String examId, String myStudyId, String token, BaseResultCallback<BaseModel> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("examId", examId);
        params.put("myStudyId", myStudyId);
        // The reply is read as the bare BaseModel.
        HttpClient.getInstance().postJsonModel(token, "Bigclass/Exam/Clear", params, callback);
    }

    /**
     * 提交毕业考试
     */
    public static void submitExam(Map<String, Object> params, String myStudyId, String token, BaseResultCallback<BaseModel> callback) {
        // myStudyId is written into the caller's own map, so the caller sees the change and any
        // myStudyId key already there is overwritten. The map must accept put; an unmodifiable map
        // throws UnsupportedOperationException. The map's values are typed Object, so answers need
        // not be strings.
        params.put("myStudyId", myStudyId);
        HttpClient.getInstance().postJsonModel(token, "Bigclass/Exam/Submit", params, callback);
    }

    /**
     * 根据任务编号请求积分
     */
    public static void submitForScore(String TaskNo, String token, BaseResultCallback<BaseModel> callback) {
        Map<String, String> params = new HashMap<>();
        // The parameter TaskNo is sent under the lower-case key "taskNo".
        params.put("taskNo", TaskNo);
        HttpClient.getInstance().postJsonModel(token, "score/forScore", params, callback);
    }

    /**
     * @Description:根据分页查询用户成绩
     * @param:classId 班级id
     * @param:pageSize 每页条数
     * @param:pageIndex 页数第几页
     */
    public static void queryScoreByPage(String classId, String pageSize, String pageIndex, String token, BaseResultCallback<ScoreByPageBean> callback) {
        Map<String, String> params = new HashMap<>();
        // Paging values arrive as strings and are forwarded unchanged; nothing here checks that
        // they are numbers or in range.
        params.put("classId", classId);
        params.put("pageSize", pageSize);
        params.put("pageIndex", pageIndex);
        HttpClient.getInstance().postJsonModel(token, "score/queryScoreByPage", params, callback);
    }

    /**
     * @param:token
     * @Description:查询个人成绩详情明细
     */
    public static void getScoreDetails(String token, BaseResultCallback<ScoreDetailsBean> callback) {
        Map<String, String> params = new HashMap<>();
        // The body is empty, and the reply is read as ScoreDetailsBean.
        HttpClient.getInstance().postJsonModel(token, "score/scoreDetails", params, callback);
    }

    /**
     * @Description:每日签到
     */
    public static void signInScore(String token, BaseResultCallback<ScoreSignInBean> callback) {
        Map<String, String> params = new HashMap<>();
        // The request body is empty; the reply is read as ScoreSignInBean.
        HttpClient.getInstance().postJsonModel(token, "score/signIn", params, callback);
    }

    /**
     * 查询用户积分明细信息
     *
     * @param token
     * @param callback
     */
    public static void queryMyScoreInfo(String subjectId, String version, String token, BaseResultCallback<MyScoreInfoBean> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("subjectId", subjectId);
        params.put("version", version);
        // The same subjectId and version pair as getCourseBannerList, sent to a score path and
        // read as MyScoreInfoBean.
        HttpClient.getInstance().postJsonModel(token, "score/queryMyScoreInfo", params, callback);
    }

    /**
     * @description: 查询个人成绩页面信息
     **/
    public static void getMyScorePageInfo(String token, BaseResultCallback<ScorePageInfoBean> callback) {
        Map<String, String> params = new HashMap<>();
        // The request body is empty; the reply is read as ScorePageInfoBean.
        HttpClient.getInstance().postJsonModel(token, "score/myScorePageInfo", params, callback);
    }

    /* 开屏广告 */
    public static void getOpenScreenAd(String token, BaseResultCallback<OpenScreenAdData> callback) {
        Map<String, String> params = new HashMap<>();
        // The request body is empty; the reply is read as OpenScreenAdData.
        HttpClient.getInstance().postJsonModel(token, "HomePageActivity/openScreen", params, callback);
    }
}
