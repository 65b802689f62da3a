/*
 * Carries one non-null isOpen value stored as a String rather than a Boolean.
 */
package com.seltavia.model.js.push

data class JsPushState(val isOpen: String)
