/*
 * Builds the app's endpoint and page URLs by appending fixed paths to base hosts from
 * ApiUrls.UrlConfig; API service roots go through getApiHost and H5 pages through getH5BaseUrl,
 * both keyed by Constants.version, while course-host pages use getCourseBaseUrl without it.
 * Service roots end with a slash for relative paths, and the NoSlash variants omit it.
 */
package com.seltavia.util;

import com.seltavia.net.ApiUrls;
import com.seltavia.net.Constants;

public class UrlBuilder {
    public static String getSeltaviaUrl() {
        return ApiUrls.UrlConfig.getCourseBaseUrl() + "seltavia/";
    }

    public static String getBaseUrl() {
        return ApiUrls.UrlConfig.getCourseBaseUrl();
    }

    /**
     * Every service root here derives from getApiHost, so changing Constants.version moves them
     * all together.
     */
    public static String getControlApiUrl(){
        return getApiHost() + "ict-app-control-api/";
    }

    public static String getFqApiUrl(){
        return getApiHost() + "ict-fq-api/";
    }

    public static String getAboutUrl(){
        return getSeltaviaUrl() + "aboutCT.html";
    }

    public static String getSearchUrl() {
        // The query is already part of the returned string, so further parameters must be appended
        // with &, not ?.
        return ApiUrls.UrlConfig.getH5BaseUrl(Constants.version) + "research/seltavia/ict-app-search/index.html?navigate=1";
    }

    public static String getApiHost() {
        return ApiUrls.UrlConfig.getApiBaseUrl(Constants.version);
    }

    public static String getCalculatorUrl() {
        return ApiUrls.UrlConfig.getH5BaseUrl(Constants.version) + "research/temperature/indexFinance.html#/calculator";
    }



    public static String getSharesToolUrl(){
        return getApiHost() + "ict-shares-tool/";
    }



    public static String getCircleFollowUrl() {
        // The literal {0} stays in the returned string; the caller has to substitute it.
        return ApiUrls.UrlConfig.getH5BaseUrl(Constants.version) + "research/seltavia/ict-new-circleblog/index.html?#/circle-follow/{0}";
    }



    public static String getCreditDescriptionUrl() {
        return ApiUrls.UrlConfig.getH5BaseUrl(Constants.version) + "research/college/indexMCollege.html#/credit/description";
    }

    public static String getKeepEquityUrl(){
        return getApiHost() + "ict-keep-equity-project/";
    }

    public static String getFmUrl(){
        return getApiHost() + "ict-fm/";
    }

    /**
     * Same as getFmUrl but without the trailing slash, for callers that append their own
     * separator.
     */
    public static String getFmUrlNoSlash(){
        return getApiHost() + "ict-fm";
    }

    public static String getAdjustmentPeriodUrl() {
        return ApiUrls.UrlConfig.getH5BaseUrl(Constants.version) + "research/college/indexMCollege.html?#/course/adjustmentperiod";
    }

   /**
    * Type 3 selects "analysis" and any other type "dohomework"; for type 1 with ids s1, u2, l3, c4
    * the path ends course/subject/s1/dailyWork/dohomework/u2/l3/c4. Ids are concatenated as given,
    * so a null id appears as "null".
    */
   public static String getDailyWorkUrl(int type, String subjectId, String unitId, String lessonId, String classId) {
        //analysis--解读
       String doType=(type==3)?"analysis":"dohomework";

       String path ="research/college/indexMCollege.html#/course/subject/" + subjectId + "/dailyWork/"+doType+"/" + unitId + "/" + lessonId + "/" + classId;

        return ApiUrls.UrlConfig.getH5BaseUrl(Constants.version) + path;
    }

    public static String getPrivacyUrl() {
        // Same host as getSeltaviaUrl, so this equals getSeltaviaUrl() + "privacy.html".
        return ApiUrls.UrlConfig.getCourseBaseUrl()+ "seltavia/privacy.html";
    }

    public static String getAgreementUrl() {
        return ApiUrls.UrlConfig.getCourseBaseUrl()+ "seltavia/agreement.html";
    }

    /**
     * Host of the plain JSON files (agreement.json, ...), the course host root.
     */
    public static String getAgreementHostUrl() {
        return ApiUrls.UrlConfig.getCourseBaseUrl();
    }

    public static String getCustomerApiUrl(){
        return getApiHost() + "ict-customer-api/";
    }

    public static String getCustomerApiUrlNoSlash(){
        return getApiHost() + "ict-customer-api";
    }

    public static String getNewReleaseUrl() {
        return ApiUrls.UrlConfig.getH5BaseUrl(Constants.version) + "research/seltavia/ict-private-school/index.html?type=1&navigate=1&fitsSystemWindows=1#/newReleaseIndexFund";
    }

    /**
     * Uses getCourseUrl with the version, unlike getBaseUrl, which calls getCourseBaseUrl with no
     * version.
     */
    public static String getWebHostUrl() {
        return ApiUrls.UrlConfig.getCourseUrl(Constants.version);
    }

    public static String getLogisticsUrl() {
        return ApiUrls.UrlConfig.getH5BaseUrl(Constants.version) + "research/activity2/indexActivity.html#/Logistics";
    }
    public static String getTemperatureUrl() {
        return ApiUrls.UrlConfig.getH5BaseUrl(Constants.version) + "research/temperature/indexFinance.html#/temperature";
    }

    public static String getVipLandingUrl() {
        return ApiUrls.UrlConfig.getH5BaseUrl(Constants.version) + "research/seltavia/ict-vip-landing/index.html";
    }


    /**
     * A fixed external address that ignores Constants.version.
     */
    public static String getBeianUrl() {
        return "https://beian.miit.gov.cn/#/Integrated/index";
    }
}
