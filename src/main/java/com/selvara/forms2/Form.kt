package com.selvara.forms2

import android.content.Context

import java.lang.ref.WeakReference

import org.slf4j.LoggerFactory

interface Form {

    /**
     * clean the data and return true if the data is valid.
     *
     * ```java
     * if (!form.isValid())
     *     // display error somehow
     *
     * // go for it
     * ApiService.foo(form.cleandData)
     * ```
     *
     * @implSpec if force is false, validation needs only occur once. Further calls will be no-ops
     * @return true if the form as been validated
     */
    fun isValid(force: Boolean = false): Boolean

    /**
     * the data for a field (which is cleaned when calling isValid()
     */
    val data: Map<String, Value>

    /**
     * the cleaned data
     * @throws IllegalStateException if called while isValid() has not been called
     */
    val cleanedData: Map<String, Value>

    /**
     * return a map indexed on the form fields name (as defined in class derived from Form) for error at field level,
     * to which is added any error that is raised out of [clean]
     */
    val errors: Map<String, List<ValidationError>>

    /**
     * called by isValid. Override to check other fields (ex: for password mismatch check or whatever)
     *
     * @throws ValidationError containing the error
     */
    @Throws(PasswordField.Mismatch::class)
    fun clean()

    companion object Factory {
        private val logger = LoggerFactory.getLogger(Form::class.java)

        // Key used in errors for failures raised by Form.clean(). AbstractForm.put() refuses it as
        // a field name.
        val nonField: String = "__all__"

        // Held weakly, so Form never keeps the context from being collected.
        private var contextRef: WeakReference<Context>? = null
        // Only the first call is kept. Later calls are logged and ignored, even when they pass a
        // different context.
        fun init(context: Context) {
            if (Form.contextRef != null) {
                logger.warn("Form.init() already called. Dropping init request")
                return
            }
            Form.contextRef = WeakReference(context)
        }

        // Throws if init() was never called, or if the context was collected. Passing the
        // application context avoids the second case.
        val context: Context
            get() {
                val appContext = Form.contextRef
                        ?: throw IllegalStateException("context not initialized. Did you call Form.init(appContext)")
                return appContext.get()
                        ?: throw IllegalStateException("context vanished. We strongly recommend you call Form.init() with app context")
            }
    }
}
