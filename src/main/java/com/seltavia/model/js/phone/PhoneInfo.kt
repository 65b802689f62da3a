/*
 * Holds five nullable strings (NIP, WIP, UUID, MAC, IMSI), so any one may be missing.
 */
package com.seltavia.model.js.phone

data class PhoneInfo(
    val NIP: String?,
    val WIP: String?,
    val UUID: String?,
    val MAC: String?,
    val IMSI: String?
)
