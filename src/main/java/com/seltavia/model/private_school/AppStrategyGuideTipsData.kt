/*
 * Holds nullable guide tips: first content and button, second title, content and QR code URL, and
 * mini-program id, path and type.
 */
package com.seltavia.model.private_school

data class AppStrategyGuideTipsData(
    val firstContent:String?,
    val firstButton:String?,
    val  secondTitle: String?,
    val  secondContent: String?,
    val  secondQrCodeUrl: String?,
    val  miniProgramId: String?,
    val  miniProgramPath : String?,
    val  miniProgramType : String?
)
