package com.seltavia.widget.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

// Consumes the back key so the dialog can only be closed through its buttons
final class StrategyTabFirstBackKeyListener implements DialogInterface.OnKeyListener {
    public static final StrategyTabFirstBackKeyListener INSTANCE = new StrategyTabFirstBackKeyListener();

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning true consumes the event for both down and up. Every other key code returns
        // false and keeps default handling.
        return keyCode == 4;
    }
}
