/*
 * Loads and marks messages for a MessageView through the ResumeView callbacks. onPause fetches the
 * message list for the view's type, token and title. onResume marks the view's message id as read.
 * Both requests are bound to the view's lifecycle, report only through the view and show no
 * loading.
 */
package com.seltavia.mvp.impl;

import com.seltavia.model.learn.message_list.MessageListBean;
import com.seltavia.mvp.MessageView;
import com.seltavia.mvp.ResumeView;
import com.seltavia.net.api.ApiRequests;
import com.seltavia.net.callback.BaseResultCallback;
import com.seltavia.net.rx_net.model.BaseModel;

public class MessageListPresenter implements ResumeView {

    private MessageView view;

    public MessageListPresenter(MessageView view) {
        this.view = view;
    }

    @Override
    public void onPause() {
        ApiRequests.getMessageList(view.getMessageType(), view.getMessageToken(),
                view.getMessageTitle(), view.bindLifecycle(),
                new BaseResultCallback<MessageListBean>() {
                    @Override
                    public void onSuccess(MessageListBean mData) {
                        MessageListPresenter.this.view.showMessageList(mData);
                    }

                    @Override
                    public void onDealFail(String msg, int code) {
                        // A failed list load calls onMessageRefresh, not an empty-state method.
                        MessageListPresenter.this.view.onMessageRefresh();
                    }
                });
    }

    @Override
    public void onResume() {
        // The empty string and 1 are sent as given. A null reply is ignored, and any failure shows
        // the empty state.
        ApiRequests.markMessageRead(view.getMessageId(), "", 1, view.bindLifecycle(),
                new BaseResultCallback<BaseModel>() {
                    @Override
                    public void onDealFail(String msg, int code) {
                        MessageListPresenter.this.view.onMessageEmpty();
                    }

                    @Override
                    public void onSuccess(BaseModel mData) {
                        if (mData==null) {
                            return;
                        }
                        MessageListPresenter.this.view.showMessageResult(mData);
                    }
                });
    }
}
