package com.seltavia.model.viewmodel.walkwith;

import androidx.lifecycle.ViewModel;

/**
 * The walk-with tab's view model, which its fragments fetch from their ViewModelProvider and read
 * nothing from yet.
 */
public class WalkWithViewModel extends ViewModel {
}
