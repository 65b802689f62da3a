/*
 * Holds a user's display and role fields; each is nullable, defaulting to empty or 0.
 */
package com.seltavia.model.circle

data class MyIssueUserInfo(
        val avatar: String? = "",
        val nickname: String? = "",
        val staffId: String? = "",
        val phone: String? = "",
        val role: Int? = 0,
        val roleName: String? = ""
)
