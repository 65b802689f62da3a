/*
 * show lists three choices in an AlertDialog and passes the tapped index (0, 1 or 2) to share.
 * share picks the ShareHelper call from the share type and that index. Any share type other than 1
 * or 2 makes a tap do nothing.
 */
package com.seltavia.widget.dialog;

import android.app.Activity;
import android.app.AlertDialog;

import com.seltavia.model.share.ShareInfoData;
import com.seltavia.util.ShareHelper;

/**
 * Share picker for the Flutter pages, which are plain activities and can't host CommonShareDialog:
 * WeChat friend, WeChat moments or QQ. Share type 1 shares a web page, type 2 a local image.
 */
public class FlutterShareDialog {

    private final Activity activity;
    private final ShareInfoData shareInfo;

    public FlutterShareDialog(Activity activity, ShareInfoData shareInfo) {
        this.activity = activity;
        this.shareInfo = shareInfo;
    }

    public void show() {
        new AlertDialog.Builder(activity)
                .setItems(new String[]{"微信好友", "朋友圈", "QQ"}, (dialog, which) -> share(which))
                .setNegativeButton("取消", null)
                .show();
    }

    private void share(int target) {
        // Index 2 is QQ, and indexes 0 and 1 go to WeChat, with target == 1 passing true for
        // moments. For example, a tap on index 1 with share type 2 calls shareImageToWeChat(...,
        // true).
        if (shareInfo.getShareType() == 2) {
            if (target == 2) {
                ShareHelper.shareImageToQQ(activity, shareInfo.getShareLocalUrl(), "1", null);
            } else {
                ShareHelper.shareImageToWeChat(activity, shareInfo.getShareLocalUrl(), "1", target == 1);
            }
        } else if (shareInfo.getShareType() == 1) {
            if (target == 2) {
                // Type 1 passes title, content, image url and page url to QQ. WeChat gets the page
                // url with null in the slot after it.
                ShareHelper.shareWebpageToQQ(activity, shareInfo.getShareTitle(), shareInfo.getShareContent(),
                        shareInfo.getShareImageUrl(), shareInfo.getShareUrl());
            } else {
                ShareHelper.shareWebpageToWeChat(activity, shareInfo.getShareTitle(), shareInfo.getShareContent(),
                        shareInfo.getShareUrl(), null, target == 1);
            }
        }
    }
}
