/*
 * Exception whose message is resolved from a string resource through Form.context, optionally
 * formatted with arguments, at the moment the error is constructed.
 */
package com.selvara.forms2

open class ValidationError private constructor(message: String) : Exception(message) {
    constructor(resId: Int) : this(Form.context.getString(resId))
    constructor(resId: Int, param: Int) : this(Form.context.getString(resId, param))
    constructor(resId: Int, param: Any) : this(Form.context.getString(resId, param))
    constructor(resId: Int, param: Any, vararg formatArgs: Any) : this(Form.context.getString(resId, param, *formatArgs))
}
