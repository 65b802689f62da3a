package com.seltavia.mvp;

import com.seltavia.model.learn.message_list.MessageListBean;
import com.seltavia.base.binding.CourseView;
import com.seltavia.net.rx_net.model.BaseModel;

/**
 * 消息View
 */
public interface MessageView extends CourseView {

    /**
     * 展示消息
     * @param messageListBean
     */
    void showMessageList(MessageListBean messageListBean);

    /**
     * 刷新消息
     */
    void onMessageRefresh();

    /**
     * 消息列表标题
     * @return
     */
    String getMessageTitle();

    /**
     * 消息类型
     * @return
     */
    String getMessageType();

    /**
     * token
     * @return
     */
    String getMessageToken();

    /**
     * 消息id
     * @return
     */
    String getMessageId();

    /**
     * 显示消息操作结果
     * @param baseModel
     */
    void showMessageResult(BaseModel baseModel);

    /**
     * 消息列表为空状态
     */
    void onMessageEmpty();
}
