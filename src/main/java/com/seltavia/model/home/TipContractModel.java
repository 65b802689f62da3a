/*
 * Supplies the text and agreement links for a user agreement and privacy policy notice, and falls
 * back to built-in values when none were set. getContent returns the stored text unless it is null
 * or empty; in that case it returns a fixed Chinese notice. getAgreementList builds a two-entry
 * list of titles and URLs from UrlBuilder the first time it is read while unset.
 */
package com.seltavia.model.home;

import android.text.TextUtils;

import com.seltavia.util.UrlBuilder;

import java.util.ArrayList;
import java.util.List;

public class TipContractModel {

    private String content;
    private List<AgreementListBean> agreementList;

    public List<AgreementListBean> getAgreementList() {
        // The default list is created once and stored, so later calls return the same list and
        // changes to it persist. After setAgreementList(null), the next read rebuilds the
        // defaults.
        if (agreementList == null) {
            agreementList = new ArrayList<>();
            agreementList.add(new AgreementListBean("《用户服务协议》", UrlBuilder.getAgreementUrl()));
            agreementList.add(new AgreementListBean("《隐私政策》", UrlBuilder.getPrivacyUrl()));
        }

        return agreementList;
    }

    public String getContent() {
        // default text shown when the server sends none
        if (TextUtils.isEmpty(content)) {
            return "亲爱的用户，欢迎您使用示例课堂APP！\n" +
                    "我们依据相关法律制定了《用户服务协议》和《隐私政策》，" +
                    "请您在点击同意之前仔细阅读并充分理解相关条款，其中的重点条款已为您标注，方便您了解自己的权利。\n" +
                    "您可以通过《隐私政策》了解我们将如何规范安全地收集、" +
                    "使用、存储、保护以及对外提供您的信息，请您充分了解：\n"+
                    "1.在您注册示例课堂账号时，我们需要识别您的身份。当您注册"+
                    "成为我们的用户时，您需要提供您的手机号并绑定微信，我们会"+
                    "收集您微信的OpenID、UnionID、头像、昵称，用于保存您的登录"+
                    "信息，使您在使用不同设备登录时能够同步您的数据。\n"+
                    "2.在您使用示例课堂视频及其他内容分享,评论,收藏时,"+
                    "我们需要回去您设备的相机权限,相册权限,位置权限等信息\n"+
                    "3.我们会采取符合业界要求的技术和组织措施来保护您的信息安全；\n"+
                    "4.未经您的同意，我们不会从第三方获取或向其提供您的信息；\n"+
                    "5.您可以查询、更正、删除您的个人信息，我们也提供账户注销"+
                    "的渠道。\n"+
                    "更多详情，敬请查阅《隐私政策》全文。";
        }

        // An empty string counts as missing, so setContent("") also gives the built-in text.
        return content;
    }

    public void setAgreementList(List<AgreementListBean> agreementList) {
        this.agreementList = agreementList;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Title and URL pair for one agreement; the built-in list uses the same bracketed titles that
     * appear in the default notice text.
     */
    public static class AgreementListBean {

        private String agreename;
        private String agreementUrl;

        public AgreementListBean(String agreename, String agreementUrl) {
            this.agreename = agreename;
            this.agreementUrl = agreementUrl;
        }

        public String getAgreementUrl() {
            return agreementUrl;
        }

        public String getAgreename() {
            return agreename;
        }

        public void setAgreementUrl(String agreementUrl) {
            this.agreementUrl = agreementUrl;
        }

        public void setAgreename(String agreename) {
            this.agreename = agreename;
        }
    }
}
