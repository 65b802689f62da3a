/*
 * Wraps a nullable, mutable list of IdentityStatus entries, which defaults to null when not
 * supplied.
 */
package com.seltavia.model.user.equity

data class IdentityStatusData(val bodyList: MutableList<IdentityStatus>? = null)
