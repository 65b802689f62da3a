/*
 * Each call to answer builds a fresh activity, shows the contract dialog on it, taps one button
 * and reads the LiveData value. This keeps the two checks independent.
 */
package com.seltavia.widget.dialog;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;

import com.seltavia.R;
import com.seltavia.model.home.TipContractModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The privacy contract answers 2 for 同意 and 1 for 不同意, the values the splash and login read. */
@RunWith(RobolectricTestRunner.class)
public class ContractDialogTest {

    private Integer answer(int button) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The theme is set before the dialog is created, so its layout inflates under AppTheme.
        activity.setTheme(R.style.AppTheme);
        MutableLiveData<Integer> result = CommonDialog.showContract(activity, new TipContractModel());
        // getLatestDialog returns the dialog most recently shown, which is the one showContract
        // just opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(button).performClick();
        // No looper idle comes between the click and this read, so the button must set the value
        // while it handles the click.
        return result.getValue();
    }

    @Test
    public void agreeAnswersTwoAndDeclineOne() {
        assertEquals(Integer.valueOf(2), answer(R.id.tv_confirm));
        assertEquals(Integer.valueOf(1), answer(R.id.tv_agreement_cancel));
    }
}
