/*
 * Holds a user's role; entry is allowed only when the role is non-null and nonzero.
 */
package com.seltavia.model.learn.private_school

data class PrivateSchoolUserData(
    val role: Int? = 0
){
    fun hasEnterPermission(): Boolean {
        return role!=null && role!=0
    }
}
