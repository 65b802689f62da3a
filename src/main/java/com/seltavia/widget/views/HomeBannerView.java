/*
 * Wraps an XBanner that fills this layout; setData hands the banners and the item_banner page
 * layout to it, and the loader set in the constructor fills each page.
 */
package com.seltavia.widget.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.seltavia.R;
import com.seltavia.model.home.index.BannerBean;
import com.stx.xhb.androidx.XBanner;

import java.util.List;

/**
 * The home page's top carousel: one page per banner, showing its image, turned by the banner's
 * timer while the page is shown.
 */
public class HomeBannerView extends FrameLayout {
    private final XBanner bannerBga;

    public HomeBannerView(Context context) {
        this(context, null);
    }

    public HomeBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bannerBga = new XBanner(context);
        // The casts require each page view to be a SimpleDraweeView and each model a BannerBean;
        // anything else throws a ClassCastException.
        bannerBga.loadImage((banner, model, view, position) ->
                ((SimpleDraweeView) view).setImageURI(String.valueOf(((BannerBean) model).getXBannerUrl())));
        addView(bannerBga, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Exposed so callers can configure the banner directly.
     */
    public XBanner getBannerBga() {
        return bannerBga;
    }

    public void setData(List<BannerBean> banners) {
        bannerBga.setBannerData(R.layout.item_banner, banners);
    }
}
