/*
 * Wraps one required, non-null thirdLink string in a JsInnerData subtype.
 */
package com.seltavia.model.js.third_link

import com.seltavia.model.js.JsInnerData

data class ThirdLinkData(val thirdLink: String) : JsInnerData()
