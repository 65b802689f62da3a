/*
 * Groups the home page banners: a list of top banners and one second banner, both BannerBean. Both
 * are stored and returned as given, and each is null when absent.
 */
package com.seltavia.model.home.index;

import java.util.List;

/**
 * 首页服务器数据
 */
public class IndexData {
    private BannerBean bannerSecond;
    private List<BannerBean> bannerTops;

    public BannerBean getBannerSecond() {
        return bannerSecond;
    }

    public List<BannerBean> getBannerTops() {
        return bannerTops;
    }

    public void setBannerSecond(BannerBean bannerSecond) {
        this.bannerSecond = bannerSecond;
    }

    public void setBannerTops(List<BannerBean> bannerTops) {
        this.bannerTops = bannerTops;
    }
}
