// Stand-in for XBanner's page model interface (not served by any registry here): what a banner
// page shows.
package com.stx.xhb.androidx.entity;

public interface BaseBannerInfo {
    Object getXBannerUrl();

    String getXBannerTitle();
}
