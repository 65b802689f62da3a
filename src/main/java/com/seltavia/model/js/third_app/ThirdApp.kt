/*
 * Holds three required, non-null strings: thirdAppType, qqGroup and qqGroupLink, compared by
 * value.
 */
package com.seltavia.model.js.third_app

data class ThirdApp(val thirdAppType: String, val qqGroup: String, val qqGroupLink: String)
