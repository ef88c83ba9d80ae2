package com.selvara.forms.forms;

import java.util.List;

/**
 * Clean method should raise this exception when no value provided whereas a value is required, or when
 * value doesn't have the correct format.
 *
 * In order to provide a richer error management system, and maybe some id of easy translations, the exception have the following
 * properties:
 * <ul>
 * <li>its <em>message</em> attribute holds a readable message</li>
 * <li>its <em>code</em> attributes holds a unique code, by default it is {@link DefaultValidationExceptionCode#UNKNOWN}. When you define a exception you should give the correct code</li>
 * </ul>
 *
 */
public class ValidationException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * The exception code
	 */
	private String code = DefaultValidationExceptionCode.UNKNOWN.getCode();

    /**
     * List of sub exceptions for Form validation
     */
    private List<ValidationException> childrenExceptions = null;

    /**
     * Constructor that initializes message and code
     * @param code    the validation exception code
     * @param message the validation exception message
     */
	public ValidationException(String code, String message) {
		// Code is stored as given, so a single exception's code is the text of a
		// DefaultValidationExceptionCode constant or any custom string.
		super(message);
		this.code = code;
	}

    /**
     * Constructor that is used to cumulate form exceptions
     * @param exceptions Form child validation exceptions
     */
    public ValidationException(List<ValidationException> exceptions) {
        // No message is set here, so getMessage() is null; readers should use
        // getChildrenExceptions() instead.
        super();
        this.code = DefaultValidationExceptionCode.CUMULATED_EXCEPTIONS.getCode();
        this.childrenExceptions = exceptions;
    }

    /**
     * return the exception code
     * @return the code
     */
    public String getCode() {
		return this.code;
	}

    /**
     * Null for exceptions built with a code and a message.
     */
    public List<ValidationException> getChildrenExceptions() {
        return this.childrenExceptions;
    }

}
