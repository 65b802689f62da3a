/*
 * Implements PlaceholderView and adds no members of its own.
 */
package com.seltavia.mvp.impl;

import com.seltavia.mvp.PlaceholderView;

public final class EmptyPresenter implements PlaceholderView {

}
