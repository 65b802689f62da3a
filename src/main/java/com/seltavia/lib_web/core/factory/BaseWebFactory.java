/*
 * Generic base for factories that produce one IWebView implementation type.
 */
package com.seltavia.lib_web.core.factory;

import com.seltavia.lib_web.core.view.IWebView;

public abstract class BaseWebFactory<W extends IWebView> {
}
