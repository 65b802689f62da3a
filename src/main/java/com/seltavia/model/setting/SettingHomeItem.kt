/*
 * Settings home row with icon resource id, mutable title and arouterPath.
 */
package com.seltavia.model.setting

data class SettingHomeItem(
    val iconResId: Int,
    var title: String,
    val arouterPath: String
)
