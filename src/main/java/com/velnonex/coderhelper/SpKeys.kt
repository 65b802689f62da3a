package com.velnonex.coderhelper

/**
 * SPUtils keys of the developer helper.
 */
class SpKeys {
    companion object {
        /** The environment chosen in the developer helper; -1 while none is stored. */
        val cachedValueKey: String = "coder_helper_environment"
    }
}
