/*
 * Gives Flutter a native Android view to embed: each create call, whatever its id or arguments,
 * returns a new view wrapping a TextView with a fixed label.
 */
package com.seltavia.flutter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import io.flutter.plugin.common.MessageCodec;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

public class DemoPlatformViewFactory extends PlatformViewFactory {

    public DemoPlatformViewFactory(MessageCodec<Object> createArgsCodec) {
        super(createArgsCodec);
    }

    @Override
    public PlatformView create(Context context, int id, Object args) {
        return new DemoPlatformView(context);
    }

    private static class DemoPlatformView implements PlatformView {

        private TextView textView;

        public DemoPlatformView(Context context) {
            textView = new TextView(context);
            textView.setText("PlatformView Demo");
        }

        @Override
        public View getView() {
            return textView;
        }

        /**
         * The view registers no listeners and opens no resources in this class, so there is
         * nothing here to release.
         */
        @Override
        public void dispose() {
        }
    }

}
