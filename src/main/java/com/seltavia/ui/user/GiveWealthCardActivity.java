package com.seltavia.ui.user;

import android.os.Bundle;
import android.widget.TextView;

import com.seltavia.R;
import com.seltavia.model.user.sharedcard.SharedCardBean;
import com.seltavia.mvp.ErrorView;
import com.seltavia.mvp.SharedCardView;
import com.seltavia.mvp.impl.SharedCardPresenter;
import com.seltavia.ui.base.BaseActivity;
import com.seltavia.util.ToastUtil;

/**
 * Gives away one of the user's wealth cards. The card id and code arrive from NotSendAdapter under
 * "cardId" and "code"; the page shows the code, and the give button asks the server to share that card.
 */
public class GiveWealthCardActivity extends BaseActivity<ErrorView> implements SharedCardView {

    private String cardId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_give_wealth_card;
    }

    @Override
    protected ErrorView createPresenter() {
        return new SharedCardPresenter(this);
    }

    @Override
    protected void initView2() {
        setNavigateTitleAndBack("赠送财富卡", true);
        Bundle bundle = getIntent().getBundleExtra("value");
        String code = null;
        if (bundle != null) {
            cardId = bundle.getString("cardId");
            code = bundle.getString("code");
        }
        ((TextView) findViewById(R.id.tv_give_code)).setText("编号:  " + code);
        findViewById(R.id.btn_give_save).setOnClickListener(v -> {
            showLoading();
            presenter.onErrorRetry();
        });
    }

    @Override
    public String getCardId() {
        return cardId;
    }

    @Override
    public void showSharedCard(SharedCardBean sharedCardBean) {
        hideLoading();
        ToastUtil.showLongToast("赠送成功");
        finish();
    }

    @Override
    public void onCardShared() {
        hideLoading();
        ToastUtil.showLongToast("赠送失败，请稍后重试");
    }
}
