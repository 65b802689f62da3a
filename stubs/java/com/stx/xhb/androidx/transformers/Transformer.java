// Stand-in for XBanner's page transition choice (not served by any registry here); the app only
// asks for the default slide.
package com.stx.xhb.androidx.transformers;

public enum Transformer {
    /** Pages slide side by side with no extra effect. */
    Default
}
