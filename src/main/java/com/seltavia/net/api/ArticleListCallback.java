/*
 * Relays an article-label response to a DiscoverRedirect.ArticleListListener, taking the body list
 * out of the model's data.
 */
package com.seltavia.net.api;

import com.seltavia.model.discover.ArticleModel;
import com.seltavia.net.callback.BaseResultCallback;

import kotlin.jvm.internal.Intrinsics;

public final class ArticleListCallback extends BaseResultCallback<ArticleModel> {

    final DiscoverRedirect.ArticleListListener listener;

    ArticleListCallback(DiscoverRedirect.ArticleListListener listener) {
        super();
        this.listener = listener;
    }

    @Override public void onSuccess(ArticleModel response) {
        if (listener != null) {
            // Passes null when the response or its data is null, so the listener must accept a
            // null list.
            listener.onArticlesLoaded(response == null
                    || (response.getData() == null) ? null : response.getData().getBodyList());
        }
    }

    /**
     * Only checks that errorMsg is non-null; the listener hears nothing on failure.
     */
    @Override public void onDealFail(String errorMsg, int resultCode) {
        Intrinsics.checkNotNullParameter(errorMsg, "errorMsg");
    }

}
