package com.seltavia.ui.common;

/**
 * The web container under the name most screens, the whitelist and the deep-link table use; the
 * same screen as CopyCommonWebviewActivity.
 */
public class CommonWebviewActivity extends CopyCommonWebviewActivity {
}
