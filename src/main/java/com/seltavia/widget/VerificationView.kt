/*
 * A numeric EditText whose filter caps the length at CODE_LENGTH. A TextWatcher reports after each
 * change, so the listener sees both typing and text set in code. Edits made before setListener are
 * not reported.
 */
package com.seltavia.widget

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * Input for an SMS verification code. After every edit the listener gets the text and whether the
 * code is complete.
 */
class VerificationView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatEditText(context, attrs) {

    private var listener: ((String, Boolean) -> Unit)? = null

    init {
        inputType = InputType.TYPE_CLASS_NUMBER
        // Assigning the array replaces any filters set in XML. Longer input, including a paste, is
        // cut to 6 characters, so the completion flag is true only at exactly 6.
        filters = arrayOf(InputFilter.LengthFilter(CODE_LENGTH))
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val code = s?.toString() ?: ""
                // Example: after typing "12345" the listener gets ("12345", false), and after the
                // sixth digit it gets ("123456", true).
                listener?.invoke(code, code.length == CODE_LENGTH)
            }
        })
    }

    fun setListener(listener: (String, Boolean) -> Unit) {
        this.listener = listener
    }

    companion object {
        const val CODE_LENGTH = 6
    }
}
