package com.seltavia.widget.view;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * The vertical layout manager of the Discover page's module list.
 */
public class BetterLinearLayoutManager extends LinearLayoutManager {

    public BetterLinearLayoutManager(Context context) {
        super(context);
    }
}
