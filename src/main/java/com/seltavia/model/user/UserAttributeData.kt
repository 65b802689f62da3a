package com.seltavia.model.user

/**
 * userType codes include negative values for rejected users, so compare exact codes.
 */
data class UserAttributeData(
    /** * user type:-1,  * reject user; 50:internet marketing; 1,mobile user; 55 wx mini program user; 56,wx user;2,  * all quit user;(emi don quit)3,PC user; 4 refund user; -3 all reject user(all dont recommend user or uninterested user.) ; -2PC reject user. */
    val userType: Int,
    val studyStatus: Int
)
