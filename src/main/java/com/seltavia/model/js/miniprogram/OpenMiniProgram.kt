/*
 * Holds three nullable strings (userName, path, miniProgramType), so any one may be absent.
 */
package com.seltavia.model.js.miniprogram

data class OpenMiniProgram(
    val userName: String?,
    val path: String?,
    val miniProgramType: String?
)
