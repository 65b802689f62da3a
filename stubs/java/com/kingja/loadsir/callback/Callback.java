// Stand-in for LoadSir's state callback (not served by any registry here): one load state (such
// as loading, error or empty) and the layout that shows it. Written from the app's callers.
package com.kingja.loadsir.callback;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class Callback {

    /** The layout resource that shows this state. */
    protected abstract int onCreateView();

    /** Inflates this state's layout for the frame that shows it. */
    public final View createView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(onCreateView(), parent, false);
    }

    /** Called when the user taps a state view that offers a retry. */
    public interface OnReloadListener {
        void onReload(View v);
    }
}
