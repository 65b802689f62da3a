// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), which no registry serves:
// what the layout asks of its header and footer: their view, and to show work start and end.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshInternal {
    View getView();

    /** The layout starts refreshing (header) or loading (footer). */
    void onStart(RefreshLayout layout);

    /** The layout has finished refreshing or loading. */
    void onFinish(RefreshLayout layout);
}
