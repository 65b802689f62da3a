package com.seltavia.util;

import android.content.Context;
import android.text.TextUtils;

import com.seltavia.model.robot.DecodeInformation;
import com.sobot.chat.ZCSobotApi;
import com.sobot.chat.api.enumtype.SobotAutoSendMsgMode;
import com.sobot.chat.api.model.Information;
import com.sobot.chat.api.model.ZhiChiInitModeBase;
import com.sobot.chat.core.channel.SobotMsgManager;
import com.sobot.chat.utils.SharedPreferencesUtil;

/**
 * 智齿机器人
 */
public final class RobotChatHelper {

    public static final Companion companion = new Companion(null);
    private static final h.e_2 lazyInstance;

    /**
     * Deletes the server-side chat history for the partner id the chat library last cached, then
     * logs out from ClearCacheCallback. With a null context, or when no ZhiChiInitModeBase is
     * cached, nothing is deleted and the user stays logged in.
     */
    public final void clearCache(Context context) {
        if (context != null) {
            Object object = SharedPreferencesUtil.getObject(context,
                    "sobot_last_current_initModel");
            if (object instanceof ZhiChiInitModeBase) {
                SobotMsgManager sobotMsgManager = SobotMsgManager.getInstance(context);
                h.y.d.i_2.b(sobotMsgManager, "SobotMsgManager.getInstance(it)");
                // Logout is left to the callback, so it happens only after the deletion succeeds.
                sobotMsgManager.getZhiChiApi().deleteHisMsg("clearCache",
                        ((ZhiChiInitModeBase) object).getPartnerid(), new ClearCacheCallback(context));
            }
        }
    }

    public static final class Companion {

        static final h.a0.g_2[] properties;

        private Companion() {
        }

        public Companion(h.y.d.g_2 marker) {
            this();
        }

        public final RobotChatHelper getInstance() {
            h.e_2 lazy = RobotChatHelper.getLazyInstance();
            Companion companion = RobotChatHelper.companion;
            h.a0.g_2 property = properties[0];
            return (RobotChatHelper) lazy.getValue();
        }

        static {
            h.a0.g_2[] propertyArray = new h.a0.g_2[1];
            h.y.d.l_2 property = new h.y.d.l_2(h.y.d.o.a(Companion.class),
                    "instance", "getInstance()Lcom/seltavia/utils/RobotHelper;");
            h.y.d.o.b(property);
            propertyArray[0] = property;
            properties = propertyArray;
        }
    }

    /**
     * Logs out without deleting history; a null context is ignored.
     */
    public final void logoutRobotChat(Context context) {
        if (context != null) {
            ZCSobotApi.outCurrentUserZCLibInfo(context);
        }
    }

    /**
     * 打开智齿客服会话，内容不为空时每次自动发送
     *
     * @param context 上下文
     * @param mPresalesPhone 自动发送的内容
     */
    public final void openRobotChat(Context context, String mPresalesPhone) {
        // A null context opens nothing.
        if (context != null) {
            Information information = new DecodeInformation();
            information.setArtificialIntelligence(false);
            information.setArtificialIntelligenceNum(10);
            information.setUseVoice(true);
            information.setHideMenuFile(true);
            // Null or empty content leaves auto-send unset; otherwise the content is sent to all
            // on every open.
            if (!TextUtils.isEmpty(mPresalesPhone)) {
                information.setAutoSendMsgMode(SobotAutoSendMsgMode.SendToAll
                        .setContent(mPresalesPhone).setIsEveryTimeAutoSend(true));
            }
            information.setShowCloseSatisfaction(true);
            information.setShowSatisfaction(true);
            ZCSobotApi.openZCChat(context, information);
        }
    }

    static {
        h.e_2 lazy = h.g_2.a(h.j_2.SYNCHRONIZED, LazyInstanceFactory.INSTANCE);
        lazyInstance = lazy;
    }

    public static final h.e_2 getLazyInstance() {
        return lazyInstance;
    }
}
