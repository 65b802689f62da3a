package com.seltavia.widget.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

// Consumes the back key so the dialog can only be closed through its buttons
final class StrategyTabSecondBackKeyListener implements DialogInterface.OnKeyListener {
    public static final StrategyTabSecondBackKeyListener INSTANCE = new StrategyTabSecondBackKeyListener();

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == 4;
    }
}
