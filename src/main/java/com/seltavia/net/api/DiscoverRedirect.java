/*
 * Turns each discover-page module rule into a fetch and hands the listener ready-made
 * ModuleSubInfoBean lists. loadByRule or loadByRuleWithParams picks a private load method by rule
 * string, and each load method issues one ApiRequests call. When the response and its data are
 * non-null, the callback passes the data through a static convert bridge to the matching build
 * method. The build methods fill fixed positions of the wide ModuleSubInfoBean constructor and
 * leave the rest blank, false, zero or null. Image URLs pass through logEmptyValue, article likes
 * go through setArticleLike, and the factory keeps one shared instance.
 */
package com.seltavia.net.api;

import android.text.TextUtils;

import com.seltavia.model.discover.DailyNewsBean;
import com.seltavia.model.discover.DailyNewsData;
import com.seltavia.model.discover.DailyNewsModel;
import com.seltavia.model.discover.LiveBean;
import com.seltavia.model.discover.LiveModel;
import com.seltavia.model.discover.MomentUserInfo;
import com.seltavia.model.discover.MomentsBean;
import com.seltavia.model.discover.MomentsData;
import com.seltavia.model.discover.MomentsModel;
import com.seltavia.model.discover.NewGuideBean;
import com.seltavia.model.discover.NewGuideModel;
import com.seltavia.model.fm.FMBean;
import com.seltavia.model.fm.FMData;
import com.seltavia.model.fm.FMModel;
import com.seltavia.model.home.index.BannerBean;
import com.seltavia.model.home.index.IndexBean;
import com.seltavia.model.home.index.IndexData;
import com.seltavia.model.learn.learn_lesson.RecommendParam;
import com.seltavia.net.callback.BaseResultCallback;
import com.seltavia.net.rx_net.model.BaseModel;
import com.seltavia.util.AppPreferences;
import com.seltavia.util.DateUtil;
import com.seltavia.util.DeviceInfo;
import com.seltavia.util.JsonUtils;
import com.seltavia.util.UrlChecker;
import com.seltavia.widget.comm.ArticleLab;
import com.seltavia.widget.comm.ModuleSubInfoBean;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * No results are kept in fields; each load call starts a fresh request.
 */
public final class DiscoverRedirect {

    /**
     * Receives the built item list; a load method may call it once, twice (banner), or not at all
     * when a response is null or the request fails.
     */
    public interface ModuleListener {
        void onItemsLoaded(List<ModuleSubInfoBean> items);
    }

    /**
     * Receives the article labels from loadArticles, possibly null when the response carries no
     * data.
     */
    public interface ArticleListListener {
        void onArticlesLoaded(List<ArticleLab> articles);
    }

    /**
     * Passed as the tag argument of every ApiRequests call this instance makes.
     */
    private final String className;

    /**
     * Throws if mClassName is null; factory.obtain also calls this constructor once to create the
     * shared instance.
     */
    public DiscoverRedirect(String mClassName) {
        Intrinsics.checkNotNullParameter(mClassName, "mClassName");
        this.className = mClassName;
    }

    /**
     * Requires non-null data; a null or empty banner list yields an empty list. Each remaining
     * banner becomes one item carrying its id, image URL and param in the first three constructor
     * slots.
     */
    private final List<ModuleSubInfoBean> buildBannerItems(IndexData data) {
        List<ModuleSubInfoBean> list = new ArrayList<>();
        boolean listIsNull = data.getBannerTops() == null;
        if (!(listIsNull || (data.getBannerTops().isEmpty()))) {
            Iterator<BannerBean> it = data.getBannerTops().iterator();
            while (it.hasNext()) {
                BannerBean bean = it.next();
                // Evaluated per banner but depends only on the device, so it has the same value
                // for every banner in one call.
                boolean shouldSkipFlywheel = (DeviceInfo.INSTANCE.isVivoOrHuawei())
                        && (!DeviceInfo.INSTANCE.isNotFlavorOne());
                // Under this device check, banners leading to these pages are left out
                if (shouldSkipFlywheel) {
                    Intrinsics.checkNotNullExpressionValue(bean, "bean");
                    // A banner with a null param is kept even under the device check, because the
                    // substring tests need a string.
                    if (!(bean.getParam() == null)) {
                        String param = bean.getParam();
                        Intrinsics.checkNotNullExpressionValue(param, "bean.param");
                        if (param.contains("flywheel/index.html")) {
                            continue;
                        }
                        String param2 = bean.getParam();
                        Intrinsics.checkNotNullExpressionValue(param2, "bean.param");
                        if (param2.contains("appointment-private-consultants/index.html")) {
                            continue;
                        }
                        String param3 = bean.getParam();
                        Intrinsics.checkNotNullExpressionValue(param3, "bean.param");
                        if (param3.contains("broker.example")) {
                            continue;
                        }
                    }
                }
                // Throws if the list contains a null banner.
                Intrinsics.checkNotNullExpressionValue(bean, "bean");
                String id = bean.getId();
                String logEmptyValue = logEmptyValue(bean.getImage());
                String param = bean.getParam();
                ModuleSubInfoBean itemBean = new ModuleSubInfoBean(id, logEmptyValue, param, null, "", "",
                        "", "", "", "", "", false, "", "", "", false, 0, "", "", "",
                        "", "", "", "", "", null, false, 0, 0, false, false, null, false);
                list.add(itemBean);
            }
        }
        return list;
    }

    /**
     * Requires non-null data; each moment becomes one item whose param slot holds a
     * JSON-serialised RecommendParam of type 2 with the moment's link, plus author, title, label,
     * counter and flag fields.
     */
    private final List<ModuleSubInfoBean> buildMomentItems(MomentsData data) {
        List<ModuleSubInfoBean> list = new ArrayList<>();
        boolean listIsNull = data.getBodyList() == null;
        if (!(listIsNull || (data.getBodyList().isEmpty()))) {
            Iterator<MomentsBean> it = data.getBodyList().iterator();
            while (it.hasNext()) {
                MomentsBean bean = it.next();
                RecommendParam param = new RecommendParam();
                param.setType(2);
                param.setUrl(bean.getLink());
                String id = bean.getArticleId();
                MomentUserInfo authorInfo = bean.getAuthorInfo();
                // A missing authorInfo leaves the author id, image, name and type all null rather
                // than failing.
                String authorId = (authorInfo != null) ? authorInfo.getAuthorId() : null;
                MomentUserInfo userInfo = bean.getAuthorInfo();
                String logEmptyValue = logEmptyValue(userInfo != null ? userInfo.getAuthorImg() : null);
                MomentUserInfo authorInfo1 = bean.getAuthorInfo();
                String authorName = (authorInfo1 != null) ? authorInfo1.getAuthorName() : null;
                MomentUserInfo authorInfo2 = bean.getAuthorInfo();
                String authorType = (authorInfo2 != null) ? authorInfo2.getAuthorType() : null;
                String title = bean.getTitle();
                // These integer flags count as true only when exactly 1; values of 0, 2 or -1 all
                // give false.
                boolean isVip = bean.isVip() == 1;
                List<String> articleLabels = bean.getArticleLabels();
                boolean hasVideo = bean.getHasVideo() == 1;
                int commentNum = bean.getCommentNum();
                int likeNum = bean.getLikeNum();
                boolean isLike = bean.isLike() == 1;
                // The item's third slot holds this JSON string, not the RecommendParam object.
                String paramJson = JsonUtils.toJson2(param);
                boolean needIdentity = 1 == bean.getNeedIdentity();
                List<String> iconList = bean.getIconList();
                boolean isFlyDragon = bean.isFlyDragon() == 1;
                // Moment identity and stats go into slots 19 to 33. Of the earlier slots, only the
                // param (3) and isVip (12) are set, and slot 12 is the one live items use for
                // equityAuth.
                ModuleSubInfoBean itemBean = new ModuleSubInfoBean("", "", paramJson, null, "", "",
                        "", "", "", "", "", isVip, "", "", "", false, 0, "",
                        id, authorId, logEmptyValue, authorName, authorType, "", title, articleLabels,
                        hasVideo, commentNum, likeNum, isLike, needIdentity, iconList, isFlyDragon);
                list.add(itemBean);
            }
        }
        return list;
    }

    /**
     * Requires non-null data; a null or empty body list yields an empty list. At most three FM
     * entries are kept, each as an item with only its id (slot 1) and title (slot 5) set.
     */
    private final List<ModuleSubInfoBean> buildFmItems(FMData data) {
        List<ModuleSubInfoBean> list = new ArrayList<>();
        boolean listIsNull = data.getBodyList() == null;
        if (!(listIsNull || (data.getBodyList().isEmpty()))) {
            // Only the first three entries survive: a list of 5 gives 3 items, and a list of 2
            // gives 2.
            if (data.getBodyList().size() > 3) {
                // subList returns a view backed by the body list; here it is only iterated.
                List firstThree = data.getBodyList().subList(0, 3);
                Iterator it = firstThree.iterator();
                while (it.hasNext()) {
                    FMBean bean = (FMBean) it.next();
                    String title = bean.getTitle();
                    String id = bean.getId();
                    ModuleSubInfoBean itemBean = new ModuleSubInfoBean(id, "", "", null, title, "", "",
                            "", "", "", "", false, "", "", "", false, 0, "",
                            "", "", "", "", "", "", "", null, false, 0, 0,
                            false, false, null, false);
                    list.add(itemBean);
                }
            } else {
                // Lists of three or fewer are copied whole, with the same item layout as the
                // capped branch.
                Iterator<FMBean> it = data.getBodyList().iterator();
                while (it.hasNext()) {
                    FMBean bean = it.next();
                    String title = bean.getTitle();
                    String id = bean.getId();
                    ModuleSubInfoBean itemBean = new ModuleSubInfoBean(id, "", "", null, title, "", "",
                            "", "", "", "", false, "", "", "", false, 0, "",
                            "", "", "", "", "", "", "", null, false, 0, 0,
                            false, false, null, false);
                    list.add(itemBean);
                }
            }
        }
        return list;
    }

    /**
     * Requires non-null data; each daily recommendation becomes an item with its image, a type-2
     * RecommendParam JSON for its URL, its title, and two counter labels in slots 9 and 10.
     */
    private final List<ModuleSubInfoBean> buildDailyNewsItems(DailyNewsData data) {
        List<ModuleSubInfoBean> list = new ArrayList<>();
        boolean listIsNull = data.getDailyRecommendedList() == null;
        if (!(listIsNull || (data.getDailyRecommendedList().isEmpty()))) {
            Iterator<DailyNewsBean> it = data.getDailyRecommendedList().iterator();
            while (it.hasNext()) {
                DailyNewsBean bean = it.next();
                RecommendParam param = new RecommendParam();
                param.setType(2);
                param.setUrl(bean.getUrl());
                String logEmptyValue = logEmptyValue(bean.getImage());
                String title = bean.getTitle();
                // Each count becomes text behind a fixed label and a space; a browseNum of 120
                // gives the label followed by "120".
                String readCount = new StringBuilder().append("阅读数 ").append(bean.getBrowseNum()).toString();
                String likeCount = "点赞数 " + bean.getLikeNum();
                String paramJson = JsonUtils.toJson2(param);
                ModuleSubInfoBean itemBean = new ModuleSubInfoBean("", logEmptyValue, paramJson, null, title, "",
                        "", "", readCount, likeCount, "", false, "", "", "", false, 0, "",
                        "", "", "", "", "", "", "", null, false, 0, 0,
                        false, false, null, false);
                list.add(itemBean);
            }
        }
        return list;
    }

    /**
     * Accepts a null or empty list and returns an empty list. Each live plan becomes an item
     * holding poster, title, teacher, formatted start time, subscriber text, subject, equity and
     * subscription flags, state, and the live, plan, channel and video ids.
     */
    private final List<ModuleSubInfoBean> buildLiveItems(List<LiveBean> data) {
        List<ModuleSubInfoBean> list = new ArrayList<>();
        boolean dataIsNull = data == null;
        if (!(dataIsNull || (data.isEmpty()))) {
            for (LiveBean bean : data) {
                String title = bean.getName();
                String posterUrl = logEmptyValue(bean.getLivePosterImgUrl());
                String subjectBelong = bean.getSubjectBelong();
                String teacherName = bean.getTeacherName();
                // The item receives the DateUtil.toSlashDate string, not the raw start time.
                String slashDate = DateUtil.toSlashDate(bean.getStartTime());
                String subscriberNum = bean.getSubscriberNumString();
                boolean equityAuth = bean.isEquityAuth();
                boolean isSubscribe = bean.isSubscribe();
                int liveState = bean.getLiveState();
                String liveId = bean.getLiveId();
                String channelId = bean.getChannelId();
                String livePlanId = bean.getLivePlanId();
                String vid = bean.getVid();
                ModuleSubInfoBean item = new ModuleSubInfoBean("", posterUrl, "", null, title,
                        teacherName, "", "", slashDate, subscriberNum, subjectBelong,
                        equityAuth, liveId, livePlanId,
                        channelId, isSubscribe, liveState, vid, "", "", "", "",
                        "", "", "", null, false, 0, 0, false, false,
                        null, false);
                list.add(item);
            }
        }
        return list;
    }

    /**
     * Always returns a one-item list, and data must be non-null. The item has a fixed title string
     * in slot 5, the guide's own title in slot 6 and its formatted online date in slot 7.
     */
    private final List<ModuleSubInfoBean> buildNewGuideItems(NewGuideBean data) {
        List<ModuleSubInfoBean> list = new ArrayList<>();
        RecommendParam param = new RecommendParam();
        param.setType(2);
        param.setUrl(data.getUrl());
        list.add(new ModuleSubInfoBean("",
                logEmptyValue(data.getImage()),
                JsonUtils.toJson2(param),
                null,
                "打新指南",
                data.getTitle(),
                DateUtil.toSlashDate(data.getOnlineDate()),
                "",
                "",
                "",
                "",
                false,
                "",
                "",
                "",
                false,
                0,
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                null,
                false,
                0,
                0,
                false,
                false,
                null,
                false));
        return list;
    }

    /**
     * Can call the listener twice: first with banners cached under "home_banner" in preferences,
     * then with the network result, so a listener that appends would show banners twice.
     */
    private final void loadBanner(ModuleListener listener) {
        String bannerJson = AppPreferences.getInstance().getStringOrDefault("home_banner", "");
        // A missing or empty cached string skips straight to the network request.
        boolean localBannerCheck = !TextUtils.isEmpty(bannerJson);
        if (localBannerCheck) {
            // A null parse result or null data skips the cached emission.
            IndexBean localIndexBean = JsonUtils.fromJson2(bannerJson, IndexBean.class);
            if (localIndexBean != null) {
                IndexData data = localIndexBean.getData();
            if (data != null)  {
                listener.onItemsLoaded(this.buildBannerItems(localIndexBean.getData()));

            }

            }
        }
        // The request is made whether or not cached banners were shown; this method reads the
        // cache but never writes it.
        ApiRequests.getHomeBanners(this.className, new BaseResultCallback<IndexBean>() {
            // Failures are dropped after the errorMsg null check, so the listener keeps whatever
            // cached banners it already received.
            @Override public void onDealFail(String errorMsg, int resultCode) {
                Intrinsics.checkNotNullParameter(errorMsg, "errorMsg");
            }

            @Override public void onSuccess(IndexBean response) {
                if (response != null) {
                    IndexData data = response.getData();
                if (data != null)   {
                    listener.onItemsLoaded(DiscoverRedirect.convertBanners(DiscoverRedirect.this, response.getData()));
                }
                }
            }
        });
    }

    /**
     * params is null when reached through loadByRule; it is cast unchecked to Map<String, Object>
     * for ApiRequests.getArticles.
     */
    private final void loadMoments(ModuleListener listener, Map<String, ? extends Object> params) {
        ApiRequests.getArticles(this.className, (Map<String, Object>) params, new BaseResultCallback<MomentsModel>() {
            @Override public void onDealFail(String errorMsg, int resultCode) {
                Intrinsics.checkNotNullParameter(errorMsg, "errorMsg");
            }

            @Override public void onSuccess(MomentsModel response) {
                if (response != null) {

                MomentsData data = response.getData();

            if (data  != null) {

         listener.onItemsLoaded(DiscoverRedirect.convertMoments(DiscoverRedirect.this, response.getData()));
        }
        }
            }

        });
    }

    /**
     * Unlike the module loaders, this one is public and reports through ArticleListCallback, which
     * delivers the label body list or null.
     */
    public final void loadArticles(final ArticleListListener listener) {
        ApiRequests.getArticleLabels(this.className, new ArticleListCallback(listener));
    }

    /**
     * Emits at most once, with up to three FM items, and only when the response and its data are
     * non-null.
     */
    private final void loadFm(ModuleListener listener) {
        ApiRequests.getFmAlbums(this.className, new BaseResultCallback<FMModel>() {
            @Override public void onDealFail(String errorMsg, int resultCode) {
                Intrinsics.checkNotNullParameter(errorMsg, "errorMsg");
            }

            @Override public void onSuccess(FMModel response) {
                if (response != null) {

                    FMData data = response.getData();

                    if (data  != null) {

                        listener.onItemsLoaded(DiscoverRedirect.convertFm(DiscoverRedirect.this, response.getData()));
                    }
                }
            }
        });
    }

    /**
     * Emits at most once, only for a non-null response with non-null data; failures never reach
     * callback.
     */
    private final void loadDailyNews(ModuleListener callback) {
        ApiRequests.getDailyNews(this.className, new BaseResultCallback<DailyNewsModel>() {
            @Override public void onDealFail(String errorMsg, int resultCode) {
                Intrinsics.checkNotNullParameter(errorMsg, "errorMsg");
            }

            @Override public void onSuccess(DailyNewsModel response) {
                if (response != null) {
                    DailyNewsData data = response.getData();

                    if (data  != null) {

                        callback.onItemsLoaded(DiscoverRedirect.convertDailyNews(DiscoverRedirect.this, response.getData()));
                    }
                }
            }
        });
    }

    /**
     * The live data is a list; a null list emits nothing, while an empty list emits an empty item
     * list.
     */
    private final void loadLive(ModuleListener callback) {
        ApiRequests.getLivePlan(this.className, new BaseResultCallback<LiveModel>() {
            @Override public void onDealFail(String errorMsg, int resultCode) {
                Intrinsics.checkNotNullParameter(errorMsg, "errorMsg");
            }

            @Override public void onSuccess(LiveModel response) {
                if (response != null) {
                    List<LiveBean> data = response.getData();
            if (data !=null) {
                callback.onItemsLoaded(DiscoverRedirect.convertLives(DiscoverRedirect.this, response.getData()));
            }
                }
            }
        });
    }

    /**
     * Requests column banners with the fixed argument "1" and emits the single new-guide item when
     * data is present.
     */
    private final void loadNewGuide(ModuleListener callback) {
        ApiRequests.getColumnBanner(this.className, "1", new BaseResultCallback<NewGuideModel>() {
            @Override public void onDealFail(String errorMsg, int resultCode) {
                Intrinsics.checkNotNullParameter(errorMsg, "errorMsg");
            }

            @Override public void onSuccess(NewGuideModel response) {
                if (response != null) {
                    NewGuideBean data = response.getData();
                    if (data != null) {
                          callback.onItemsLoaded(DiscoverRedirect.convertNewGuide(DiscoverRedirect.this, response.getData()));
                    }
                }
            }
        });
    }

    /**
     * Dispatches on exact, case-sensitive rule strings. An unknown rule returns without a request
     * and the listener is never called, and both arguments must be non-null.
     */
    public final void loadByRule(String redirectRule, ModuleListener listener) {
        Intrinsics.checkNotNullParameter(redirectRule, "redirectRule");
        Intrinsics.checkNotNullParameter(listener, "listener");
        switch (redirectRule) {
            case "banner":
                this.loadBanner(listener);
                return;
            case "dailyNews":
                this.loadDailyNews(listener);
                return;
            case "bondIssuesGuide":
                this.loadNewGuide(listener);
                return;
            case "dailyListenBook":
                this.loadFm(listener);
                return;
            case "live":
                this.loadLive(listener);
                return;
            case "changtouCircle":
                // This variant has no params, so the moments request gets null.
                this.loadMoments(listener, null);
                return;
            default:
                return;
        }
    }

    /**
     * Same dispatch as loadByRule; params reach only the "changtouCircle" rule, and every other
     * rule ignores them.
     */
    public final void loadByRuleWithParams(String redirectRule, Map<String, ? extends Object> params, ModuleListener listener) {
        Intrinsics.checkNotNullParameter(redirectRule, "redirectRule");
        Intrinsics.checkNotNullParameter(listener, "listener");
        switch (redirectRule) {
            case "banner":
                this.loadBanner(listener);
                return;
            case "dailyNews":
                this.loadDailyNews(listener);
                return;
            case "bondIssuesGuide":
                this.loadNewGuide(listener);
                return;
            case "dailyListenBook":
                this.loadFm(listener);
                return;
            case "live":
                this.loadLive(listener);
                return;
            case "changtouCircle":
                this.loadMoments(listener, params);
                return;
            default:
                return;
        }
    }

    // Hands non-empty URLs to the URL checker and returns the value unchanged
    public final String logEmptyValue(String imageUrl) {
        // Null and empty input are returned as-is without touching the URL checker.
        if (imageUrl == null || imageUrl.length() == 0) {
            return imageUrl;
        }
        UrlChecker.getInstance().passThrough(imageUrl, "DiscoverRequest");
        return imageUrl;
    }

    /**
     * A true isLike sends a like request and a false one sends an unlike request, each wrapped so
     * that success and failure reach callback. A null callback makes the wrappers drop the result.
     */
    public final void setArticleLike(boolean isLike, String articleId, BaseResultCallback<BaseModel> callback) {
        Intrinsics.checkNotNullParameter(articleId, "articleId");
        if (isLike) {
            ApiRequests.likeArticle(this.className, articleId, new DiscoverLikeCallback(callback));
        } else {
            ApiRequests.dislikeArticle(this.className, articleId, new DiscoverUnlikeCallback(callback));
        }
    }

    /**
     * Guards creation of the single shared instance held in the static instance field.
     */
    public static final class DiscoverRedirectFactory {
        private DiscoverRedirectFactory() {
        }

        /**
         * The className from the first creating call is kept: a later call with a different name
         * returns the same instance with the original tag.
         */
        public final DiscoverRedirect obtain(String className) {
            Intrinsics.checkNotNullParameter(className, "className");
            // Fast path without locking; because instance is volatile, other threads see a fully
            // set reference.
            DiscoverRedirect ref = DiscoverRedirect.getInstance();
            if (ref == null) {
                // Locks on the factory object and checks again, so two threads racing past the
                // first check create only one instance.
                synchronized (this) {
                    ref = DiscoverRedirect.getInstance();
                    if (ref == null) {
                        ref = new DiscoverRedirect(className);
                        DiscoverRedirect.setInstance(ref);
                    }
                }
            }
            return ref;
        }
    }

    /**
     * The only factory object, since its constructor is private.
     */
    public static final DiscoverRedirectFactory factory = new DiscoverRedirectFactory();

    /**
     * These static bridges let the anonymous callbacks reach the private build methods through the
     * enclosing instance. They return a raw List, and redirect must be non-null.
     */
    public static final List convertBanners(DiscoverRedirect redirect, IndexData data) {
        return redirect.buildBannerItems(data);
    }

    public static final List convertMoments(DiscoverRedirect redirect, MomentsData data) {
        return redirect.buildMomentItems(data);
    }

    public static final List convertFm(DiscoverRedirect redirect, FMData data) {
        return redirect.buildFmItems(data);
    }

    public static final List convertDailyNews(DiscoverRedirect redirect, DailyNewsData data) {
        return redirect.buildDailyNewsItems(data);
    }

    public static final List convertLives(DiscoverRedirect redirect, List data) {
        return redirect.buildLiveItems(data);
    }

    public static final List convertNewGuide(DiscoverRedirect redirect, NewGuideBean data) {
        return redirect.buildNewGuideItems(data);
    }

    /**
     * Shared instance created by the factory; it is volatile so that the double-checked read in
     * obtain sees complete writes.
     */
    private static volatile DiscoverRedirect instance;

    public static final DiscoverRedirect getInstance() {
        return instance;
    }

    /**
     * Public setter that can replace or clear the shared instance; after a null is set, the next
     * obtain creates a new instance with its caller's className.
     */
    public static final void setInstance(DiscoverRedirect value) {
        instance = value;
    }
}
