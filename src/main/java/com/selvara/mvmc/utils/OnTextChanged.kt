/*
 * Wraps a lambda as a TextWatcher that runs it after each text change and skips null editables.
 * The other two callbacks do nothing.
 */
package com.selvara.mvmc.utils

import android.text.Editable
import android.text.TextWatcher

class OnTextChanged(private val handler: (Editable) -> Unit) : TextWatcher {
    override fun afterTextChanged(editable: Editable?) { editable?.let(handler) }
    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
}
