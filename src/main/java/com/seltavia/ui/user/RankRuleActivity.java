/*
 * Shows the reward rules page by fetching a rule URL from the server and loading it into a
 * ProgressWebView. initView2 sets the status bar and title, finds the web view, sets the
 * empty-data image and network-error text, and sends one request. A missing URL shows the mask,
 * and a failed request shows the retry layout. onDestroy releases the web view before the base
 * class tears down.
 */
package com.seltavia.ui.user;

import android.text.TextUtils;

import com.seltavia.R;
import com.seltavia.net.callback.BaseResultCallback;
import com.seltavia.net.api.ApiRequests;
import com.seltavia.model.rank.UserGiftRuleBean;
import com.seltavia.ui.base.BaseActivity;
import com.seltavia.widget.views.ProgressWebView;

public class RankRuleActivity extends BaseActivity {

    ProgressWebView webView;

    /**
     * 初始化标题栏、网页控件并加载规则
     */
    @Override
    protected void initView2() {
        setDefaultStatusBarBackground();
        setTitleWithBack("奖励规则",true,false);

        webView=findViewById(R.id.webview_rule);

        setTitleContent(R.drawable.non_data_rule,getResources().getString(R.string.net_error));

        loadRule();
    }

    /**
     * 从服务端获取
     */
    private void loadRule() {
        ApiRequests.getGiftRule(getTitle2(),new BaseResultCallback<UserGiftRuleBean>() {
            @Override
            public void onSuccess(UserGiftRuleBean data) {
                setRetryLayoutVisible(false);
                // A null response, null data or an empty rule URL shows the mask; only a non-empty
                // URL is loaded.
                if (data == null||data.getData()==null||TextUtils.isEmpty(data.getData().getGiftRuleUrl())) {
                    setMaskVisible(true);
                } else {
                    String ruleUrl=data.getData().getGiftRuleUrl();
                    webView.loadUrl(ruleUrl);
                }
            }

            @Override
            public void onDealFail(String msg, int code) {
                // A failed request shows the retry layout and leaves the web view as it was.
                setRetryLayoutVisible(true);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The null check covers the activity being destroyed before initView2 looked up the web
        // view; the release runs before super.onDestroy.
        if(webView!=null){
            webView.toReleaseWebview();
        }
        super.onDestroy();
    }

    @Override
    protected boolean isStatusBarEnabled() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rank_rule;
    }
}
