/*
 * Callbacks a form screen implements for API failures, validation errors grouped under string
 * keys, clearing errors and refreshing the UI.
 */
package com.selvara.mvmc.utils

import com.selvara.forms2.ValidationError

interface FormHandler {
    fun onAPIError(exception: Throwable)
    fun onFormValidationError(errors: Map<String, List<ValidationError>>)
    fun onClearErrors()
    fun onUpdateFormUserInterface()
    fun onUpdateErrorVisibility()
}
