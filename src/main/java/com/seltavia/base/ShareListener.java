/*
 * Receives share data as a JsShare, a close signal, or an error message.
 */
package com.seltavia.base;

import com.seltavia.model.js.share.JsShare;

public interface ShareListener {

    void onShareData(JsShare shareData);

    void onClose();

    void onError(String msg);

}
