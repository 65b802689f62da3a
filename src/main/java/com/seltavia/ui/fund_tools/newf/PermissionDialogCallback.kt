/*
 * Handles the no-permission tip's buttons: cancel does nothing, and confirm follows the record's
 * jump target.
 */
package com.seltavia.ui.fund_tools.newf

import com.seltavia.model.shares_tools.FundOptionPermissionData
import com.seltavia.util.JumpRouter
import com.seltavia.widget.dialog.CommonDialog

class PermissionDialogCallback internal constructor(
    private val data: FundOptionPermissionData,
    private val activity: FundToolsNewHomeActivity
) : CommonDialog.CallbackListener {
    override fun onLeftClick() {}

    /**
     * The flag is set first, so returning to the home screen reloads permissions.
     */
    override fun onRightClick() {
        activity.needRefresh = true
        JumpRouter.jumpByJson(activity.context!!, data.jumpParam)
    }
}
