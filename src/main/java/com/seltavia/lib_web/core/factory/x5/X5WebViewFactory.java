/*
 * Builds X5WebView instances. Callers reach a factory through the static creator and then call
 * createWebView with a non-null context, getting a new view on each call.
 */
package com.seltavia.lib_web.core.factory.x5;

import android.content.Context;

import com.seltavia.lib_web.core.factory.BaseWebFactory;
import com.seltavia.lib_web.web.web.impl.X5WebView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class X5WebViewFactory extends BaseWebFactory<X5WebView> {
    public X5WebView createWebView(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return new X5WebView(context);
    }

    /**
     * One shared Creator; its create method makes a new, stateless factory on every call.
     */
    public static final Creator creator = new Creator(null);

    public static final class Creator {
        private Creator() {
        }

        public final X5WebViewFactory create() {
            return new X5WebViewFactory();
        }

        /**
         * Delegates to the private constructor. The Kotlin marker argument is ignored and may be
         * null.
         */
        public Creator(DefaultConstructorMarker marker) {
            this();
        }
    }
}
