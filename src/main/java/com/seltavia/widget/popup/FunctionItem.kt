package com.seltavia.widget.popup

/**
 * 功能项
 */
data class FunctionItem(val name: String? = null, val nameCode: Int = 0)
