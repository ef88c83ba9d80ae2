package com.selvara.forms2;

/**
 * Creates a class simulating the library R file
 */
public final class R {
  private R() {}
  public static final class string {
    private string() {}
    public static final int forms_unexpected_value = 2131886315;
    public static final int form_invalid_empty = 2131886306;
    public static final int form_invalid_email = 2131886305;
    public static final int form_invalid_no_upper_case = 2131886309;
    public static final int form_invalid_password = 2131886310;
    public static final int form_invalid_too_big = 2131886312;
    public static final int form_invalid_too_short = 2131886313;
    public static final int form_none = 2131886314;
    public static final int form_invalid_no_lower_case = 2131886308;
    public static final int form_invalid_no_digit = 2131886307;
    public static final int form_invalid_password_mismatch = 2131886311;
  }
}
