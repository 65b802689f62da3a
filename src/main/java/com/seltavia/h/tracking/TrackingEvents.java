/*
 * Builds analytics parameter maps and sends them as button-click or page-view events through
 * DataTrackUtil, with one method per tracked screen element. Every click method except
 * trackLoginClick builds its map with buildButtonEventParams from a fixed button id, button label,
 * page id and module title. Every page-view method builds its map with buildPageParams from a page
 * id and a title. A few methods then add one extra key before sending. The class holds no state
 * beyond INSTANCE, so methods can be called in any order, and each track method makes exactly one
 * DataTrackUtil call.
 */
package com.seltavia.h.tracking;

import com.seltavia.util.DataTrackUtil;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.Map;

public final class TrackingEvents {
    /**
     * The single shared instance, created in the static block. The constructor is private, so
     * callers reach every method through this field.
     */
    public static final TrackingEvents INSTANCE;

    private TrackingEvents() { }

    /**
     * Copies the map from DataTrackUtil.buildTabContentParams into a new HashMap, so callers can
     * add keys without changing the map the utility returned. The arguments take fixed slots:
     * moduleTitle, buttonName, pageId and buttonId fill the second to fifth positions. The first
     * and sixth positions get empty strings, and the last position gets the same constant for
     * every event. A null argument fails its Intrinsics check before anything is built.
     */
    public final HashMap<String, String> buildButtonEventParams(String buttonId, String buttonName, String pageId, String moduleTitle) {
        Intrinsics.checkParameterIsNotNull(buttonId, "buttonId");
        Intrinsics.checkParameterIsNotNull(buttonName, "buttonName");
        Intrinsics.checkParameterIsNotNull(pageId, "pageId");
        Intrinsics.checkParameterIsNotNull(moduleTitle, "moduleTitle");
        HashMap param = new HashMap();
        // Slot order differs from this method's parameter order; swapping two of these strings
        // would silently report an event under the wrong page or button id.
        Map buttonParams = DataTrackUtil.buildTabContentParams("", moduleTitle, buttonName, pageId, buttonId, "", "appRetention");
        param.putAll(buttonParams);
        return param;
    }

    /**
     * Copies into a new HashMap in the same way as buildButtonEventParams. The title comes first,
     * then a constant module name, then the page id, then the same trailing constant that button
     * events use.
     */
    public final HashMap<String, String> buildPageParams(String pageId, String pageTitle) {
        Intrinsics.checkParameterIsNotNull(pageId, "pageId");
        Intrinsics.checkParameterIsNotNull(pageTitle, "pageTitle");
        HashMap param = new HashMap();
        // pageTitle is passed before pageId here, the reverse of this method's parameter order.
        param.putAll(DataTrackUtil.buildPageTitleModuleParams(pageTitle, "示例课堂APP", pageId, "appRetention"));
        return param;
    }

    public final void trackStrategyButtonClick() {
        // The bottom strategy button reports under strategy_page, the page id of
        // trackStrategyPageView, while the other bottom-tab buttons report under
        // discoverytab_page.
        DataTrackUtil.trackButtonClick((Map)this.buildButtonEventParams("strategy_click", "底部策略页按钮", "strategy_page", "示例课堂APP"));
    }

    public final void trackXuanjiToolClick() {
        // Reports under subjectLearning rather than xuanji_app, the page id the other fund-tool
        // buttons share with trackFundToolPageView.
        DataTrackUtil.trackButtonClick((Map)this.buildButtonEventParams("xuanji_click", "选基工具", "subjectLearning", "示例课堂APP"));
    }

    public final void trackMyPageView() {
        Map params = this.buildPageParams("wode_app", "我的页面");
        // Puts moduleTitle after building, so this page view sends the value set here under that
        // key, whatever the builder stored there.
        params.put("moduleTitle", "我的");
        DataTrackUtil.trackPageView(params);
    }

    public final void trackMyPageClick(String entranceName) {
        // One of the few clicks that uses its own module title instead of the constant the others
        // pass; it matches the value trackMyPageView adds.
        Map params = this.buildButtonEventParams("wode_click", "我的页面点击", "wode_app", "我的");
        if(null != entranceName) {
            params.put("entranceName", entranceName);
        }

        DataTrackUtil.trackButtonClick(params);
    }

    /**
     * Shares the wode_app page id with trackMyPageClick but keeps the common module title.
     */
    public final void trackIdentityClick(String entranceName) {
        Map params = this.buildButtonEventParams("benefit_click", "权益图标点击", "wode_app", "示例课堂APP");
        // A null entranceName leaves the key out, as in trackMyPageClick.
        if(null != entranceName) {
            params.put("entranceName", entranceName);
        }

        DataTrackUtil.trackButtonClick(params);
    }

    public final void trackStockPageView() {
        // Page view for xuangu_app, the page id reported by trackMyStrategyClick,
        // trackOwnStockClick, trackFilterClick, trackSearchClick and trackIndicatorClick.
        DataTrackUtil.trackPageView((Map)this.buildPageParams("xuangu_app", "选股主页"));
    }

    public final void trackMyStrategyClick() {
        DataTrackUtil.trackButtonClick((Map)this.buildButtonEventParams("celue_xuangu", "我的策略", "xuangu_app", "示例课堂APP"));
    }

    public final void trackOwnStockClick() {
        DataTrackUtil.trackButtonClick((Map)this.buildButtonEventParams("mygupiao_xuangu", "自选股", "xuangu_app", "示例课堂APP"));
    }

    public final void trackFilterClick() {
        DataTrackUtil.trackButtonClick((Map)this.buildButtonEventParams("search_button", "点击筛选", "xuangu_app", "示例课堂APP"));
    }

    public final void trackSearchClick() {
        DataTrackUtil.trackButtonClick((Map)this.buildButtonEventParams("search_xuangu", "搜索", "xuangu_app", "示例课堂APP"));
    }

    public final void trackIndicatorClick(String zhiBiaoName) {
        // zhiBiaoName must be non-null, so unlike the optional extras elsewhere, zhibiao_name is
        // always sent.
        Intrinsics.checkParameterIsNotNull(zhiBiaoName, "zhiBiaoName");
        Map params = this.buildButtonEventParams("zhibiao_xuangu", "指标", "xuangu_app", "示例课堂APP");
        params.put("zhibiao_name", zhiBiaoName);
        DataTrackUtil.trackButtonClick(params);
    }

    public final void trackStockListPageView() {
        // The same page id is used by trackKeepStrategyClick.
        DataTrackUtil.trackPageView((Map)this.buildPageParams("xuangu_liebiaoye", "股票列表页"));
    }

    public final void trackKeepStrategyClick() {
        // Uses the same button id as trackKeepStrategyFundClick; only the page id tells the
        // two apart.
        DataTrackUtil.trackButtonClick((Map)this.buildButtonEventParams("keep_results", "保存策略", "xuangu_liebiaoye", "示例课堂APP"));
    }

    public final void trackStockDetailPageView() {
        // The same page id is used by trackAddOwnStockClick.
        DataTrackUtil.trackPageView((Map)this.buildPageParams("xuangu_xiangqingye", "股票详情页"));
    }

    public final void trackAddOwnStockClick() {
        DataTrackUtil.trackButtonClick((Map)this.buildButtonEventParams("keep_mygupiao", "加自选", "xuangu_xiangqingye", "示例课堂APP"));
    }

    public final void trackDingtouCalcClick() {
        // Together with the stock-fund, mix-fund, currency-fund, fund-search, bond-fund and
        // index-fund clicks, this reports under xuanji_app, the page id of trackFundToolPageView.
        DataTrackUtil.trackButtonClick((Map)this.buildButtonEventParams("dingtou_jijin", "定投计算器", "xuanji_app", "示例课堂APP"));
    }

    public final void trackStockFundClick() {
        DataTrackUtil.trackButtonClick((Map)this.buildButtonEventParams("gupiao_jijin", "股票基金", "xuanji_app", "示例课堂APP"));
    }

    public final void trackMixFundClick() {
        DataTrackUtil.trackButtonClick((Map)this.buildButtonEventParams("hunhe_jijin", "混合基金", "xuanji_app", "示例课堂APP"));
    }

    public final void trackCurrencyFundClick() {
        DataTrackUtil.trackButtonClick((Map)this.buildButtonEventParams("huobi_jijin", "货币基金", "xuanji_app", "示例课堂APP"));
    }

    public final void trackFundToolPageView() {
        DataTrackUtil.trackPageView((Map)this.buildPageParams("xuanji_app", "选基工具主页"));
    }

    public final void trackFundSearchClick() {
        DataTrackUtil.trackButtonClick((Map)this.buildButtonEventParams("sousuo_jijin", "基金搜索", "xuanji_app", "示例课堂APP"));
    }

    public final void trackBondFundClick() {
        DataTrackUtil.trackButtonClick((Map)this.buildButtonEventParams("zhaiquan_jijin", "债券基金", "xuanji_app", "示例课堂APP"));
    }

    public final void trackIndexFundClick() {
        DataTrackUtil.trackButtonClick((Map)this.buildButtonEventParams("zhishu_jijin", "指数基金", "xuanji_app", "示例课堂APP"));
    }

    public final void trackXuanjiStrategyPageView() {
        // Same title as trackMyStrategyPageView; only the page id (xuanji_celue vs my_celue) tells
        // them apart.
        DataTrackUtil.trackPageView((Map)this.buildPageParams("xuanji_celue", "我的策略页面"));
    }

    public final void trackSelectFundListPageView() {
        DataTrackUtil.trackPageView((Map)this.buildPageParams("xuanji_liebiaoye", "选基列表页"));
    }

    public final void trackFundDetailPageView() {
        DataTrackUtil.trackPageView((Map)this.buildPageParams("xuanji_xiangqingye", "基金详情页"));
    }

    public final void trackDiscoveryAvatarClick() {
        // One of many clicks under discoverytab_page, which also covers the bottom discovery,
        // lesson and me buttons, the two purchase-popup buttons and the home search bar.
        DataTrackUtil.trackButtonClick((Map)this.buildButtonEventParams("FXbanban_click", "发现页班班头像", "discoverytab_page", "示例课堂APP"));
    }

    public final void trackOwnFundPageView() {
        DataTrackUtil.trackPageView((Map)this.buildPageParams("xuanji_zixuan", "自选基金页面"));
    }

    public final void trackArticleClick(String articleId) {
        Map params = this.buildButtonEventParams("article_click", "文章点击", "discoverytab_page", "示例课堂APP");
        String key = "articleId";
        // A null articleId becomes an empty string, so the articleId key is always present.
        if(articleId == null) {
            articleId = "";
        }

        params.put(key, articleId);
        DataTrackUtil.trackButtonClick(params);
    }

    public final void trackFundHomePageView() {
        DataTrackUtil.trackPageView((Map)this.buildPageParams("xuanjisj_app", "选基主页"));
    }

    public final void trackCircleTagClick(String labelName) {
        Map params = this.buildButtonEventParams("label_quanzi", "圈子发现页标签点击", "discoverytab_page", "示例课堂APP");
        String key = "labelName";
        // The null check runs before put, so the map never holds a null value under labelName.
        if(labelName == null) {
            labelName = "";
        }

        params.put(key, labelName);
        DataTrackUtil.trackButtonClick(params);
    }

    public final void trackMyStrategyFundClick() {
        // Same button label as trackMyStrategyClick; the button id and the xuanjisj_app page id
        // separate them.
        DataTrackUtil.trackButtonClick((Map)this.buildButtonEventParams("celue_xuanji", "我的策略", "xuanjisj_app", "示例课堂APP"));
    }

    public final void trackMoreCircleClick() {
        DataTrackUtil.trackButtonClick((Map)this.buildButtonEventParams("moreTimeLine_click", "更多/圈子", "discoverytab_page", "示例课堂APP"));
    }

    public final void trackOwnFundClick() {
        DataTrackUtil.trackButtonClick((Map)this.buildButtonEventParams("myjijin_xuanji", "自选基金", "xuanjisj_app", "示例课堂APP"));
    }

    public final void trackNonVipPopupBuyClick() {
        DataTrackUtil.trackButtonClick((Map)this.buildButtonEventParams("notpurchased_buynow", "非VIP弹窗去购买", "discoverytab_page", "示例课堂APP"));
    }

    public final void trackFundPageSearchClick() {
        // Same label as trackSearchClick. In the same way, trackFilterFundClick mirrors
        // trackFilterClick and trackKeepOwnFundClick mirrors trackAddOwnStockClick, with only the
        // ids differing.
        DataTrackUtil.trackButtonClick((Map)this.buildButtonEventParams("search_xuanji", "搜索", "xuanjisj_app", "示例课堂APP"));
    }

    public final void trackVipExpiredPopupBuyClick() {
        DataTrackUtil.trackButtonClick((Map)this.buildButtonEventParams("overdue_buynow", "VIP过期弹窗去购买", "discoverytab_page", "示例课堂APP"));
    }

    public final void trackFilterFundClick() {
        DataTrackUtil.trackButtonClick((Map)this.buildButtonEventParams("shaixuan_button", "点击筛选", "xuanjisj_app", "示例课堂APP"));
    }

    public final void trackDiscoveryTabClick() {
        // The bottom discovery, lesson and me tab buttons all report under discoverytab_page,
        // whichever page they are tapped from.
        DataTrackUtil.trackButtonClick((Map)this.buildButtonEventParams("discoverytab_click", "底部发现页按钮", "discoverytab_page", "示例课堂APP"));
    }

    public final void trackFundIndicatorClick(String zhibiao_name) {
        Intrinsics.checkParameterIsNotNull(zhibiao_name, "zhibiao_name");
        Map params = this.buildButtonEventParams("zhibiao_xuanji", "指标", "xuanjisj_app", "示例课堂APP");
        // Uses the same key and button label as trackIndicatorClick, but a different button
        // id and page id.
        params.put("zhibiao_name", zhibiao_name);
        DataTrackUtil.trackButtonClick(params);
    }

    public final void trackLessonTabClick() {
        DataTrackUtil.trackButtonClick((Map)this.buildButtonEventParams("lesson_click", "底部课程页按钮", "discoverytab_page", "示例课堂APP"));
    }

    public final void trackFundListingPageView() {
        // The same page id is used by trackKeepStrategyFundClick.
        DataTrackUtil.trackPageView((Map)this.buildPageParams("xuanjisj_liebiaoye", "基金列表页"));
    }

    public final void trackMeTabClick() {
        DataTrackUtil.trackButtonClick((Map)this.buildButtonEventParams("me_click", "底部我的页按钮", "discoverytab_page", "示例课堂APP"));
    }

    public final void trackKeepStrategyFundClick() {
        // Uses the same button id as trackKeepStrategyClick, separated only by this page id.
        DataTrackUtil.trackButtonClick((Map)this.buildButtonEventParams("keep_results", "保存策略", "xuanjisj_liebiaoye", "示例课堂APP"));
    }

    public final void trackHomeSearchBarClick() {
        DataTrackUtil.trackButtonClick((Map)this.buildButtonEventParams("searchbar_click", "首页搜索栏点击", "discoverytab_page", "示例课堂APP"));
    }

    public final void trackFundPickerDetailPage() {
        // Has the same page title as trackFundDetailPageView but a different page id.
        DataTrackUtil.trackPageView((Map)this.buildPageParams("xuanjisj_xiangqingye", "基金详情页"));
    }

    public final void trackSeeMoreCircleClick() {
        DataTrackUtil.trackButtonClick((Map)this.buildButtonEventParams("seeMoreTimeLine_click", "查看更多/圈子", "discoverytab_page", "示例课堂APP"));
    }

    public final void trackKeepOwnFundClick() {
        // Reports under the page id of trackFundPickerDetailPage.
        DataTrackUtil.trackButtonClick((Map)this.buildButtonEventParams("keep_myjijin", "加自选", "xuanjisj_xiangqingye", "示例课堂APP"));
    }

    public final void trackIntroPopupView() {
        // Shares introduce_pop with trackQrSaveClick, so the view and the save click inside it can
        // be matched by page id.
        DataTrackUtil.trackPageView((Map)this.buildPageParams("introduce_pop", "介绍弹窗"));
    }

    public final void trackQrSaveClick() {
        DataTrackUtil.trackButtonClick((Map)this.buildButtonEventParams("code_scan", "二维码长按保存", "introduce_pop", "示例课堂APP"));
    }

    public final void trackCourseCatalogClick(String spu_id) {
        // spu_id must be non-null and is sent under the key spuID, spelled differently from the
        // parameter.
        Intrinsics.checkParameterIsNotNull(spu_id, "spu_id");
        Map params = this.buildButtonEventParams("mulu_kcxqwgm", "课程目录点击", "kcxqwgm_app", "示例课堂APP");
        params.put("spuID", spu_id);
        DataTrackUtil.trackButtonClick(params);
    }

    public final void trackPrivateCircleClick() {
        DataTrackUtil.trackButtonClick((Map)this.buildButtonEventParams("sishuzhuanqu_click", "私塾专区", "learning_page", "示例课堂APP"));
    }

    public final void trackLoginClick(String tabPage) {
        Intrinsics.checkParameterIsNotNull(tabPage, "tabPage");
        // Bypasses buildButtonEventParams. The map comes straight from buildNormalButtonParams
        // with the caller's tab page and two fixed labels, uncopied, so it holds whatever that
        // builder produces rather than the fields set elsewhere.
        DataTrackUtil.trackButtonClick(((Map) DataTrackUtil.buildNormalButtonParams(tabPage, "登录", "未勾选协议")));
    }

    public final void trackMyStrategyPageView() {
        // Same title as trackXuanjiStrategyPageView but a different page id.
        DataTrackUtil.trackPageView((Map)this.buildPageParams("my_celue", "我的策略页面"));
    }

    public final void trackMyStockPageView() {
        DataTrackUtil.trackPageView((Map)this.buildPageParams("my_gupiao", "自选股页面"));
    }

    public final void trackMyArticlesPageView() {
        DataTrackUtil.trackPageView((Map)this.buildPageParams("myarticle", "我的发布"));
    }

    public final void trackNoPermissionPageView() {
        // The same page id is used by trackJoinDingtouClick.
        DataTrackUtil.trackPageView((Map)this.buildPageParams("no_permission_page", "无权限页面"));
    }

    public final void trackJoinDingtouClick() {
        DataTrackUtil.trackButtonClick((Map)this.buildButtonEventParams("enter_dingtou_click", "加入定投营", "no_permission_page", "示例课堂APP"));
    }

    public final void trackStrategyPageView() {
        // The same page id is used by trackStrategyButtonClick and trackStrategyTabClick.
        DataTrackUtil.trackPageView((Map)this.buildPageParams("strategy_page", "策略页面"));
    }

    public final void trackStrategyCardClick(String strategyName) {
        // vip_strategyList_app appears only here, and strategyName is added only when non-null.
        Map params = this.buildButtonEventParams("card_click", "策略卡片点击", "vip_strategyList_app", "示例课堂APP");
        if(null != strategyName) {
            params.put("strategyName", strategyName);
        }

        DataTrackUtil.trackButtonClick(params);
    }

    public final void trackStrategyTabClick(String labelName) {
        Map params = this.buildButtonEventParams("strategyList_tab_click", "策略列表tab点击", "strategy_page", "示例课堂APP");
        // A null labelName leaves the key out here, unlike trackCircleTagClick, which sends an
        // empty string.
        if(null != labelName) {
            params.put("labelName", labelName);
        }

        DataTrackUtil.trackButtonClick(params);
    }

    static {
        // Runs once at class load, so INSTANCE is set before any method can be reached.
        TrackingEvents instance = new TrackingEvents();
        INSTANCE = instance;
    }
}
