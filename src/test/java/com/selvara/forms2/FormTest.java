/*
 * Robolectric tests that fill two small forms with Value objects through put, run isValid(false)
 * and read back each field's errors, plus the cleaned data once a form passes. Each form builds
 * its fields in its constructor and hands them over through getFields. SignUpForm also overrides
 * clean to add a form-level error, which the tests find under Form.Factory.getNonField(). The
 * DateTimeField tests convert text with toJava and print the resulting DateTime, to check how
 * offsets and fraction digits are read.
 */
package com.selvara.forms2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.selvara.forms.fields.DateTimeField;

import hirondelle.date4j.DateTime;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FormTest {

    /** A sign-up form: a required e-mail and a strong password that must be typed twice. */
    static final class SignUpForm extends AbstractForm {
        /**
         * Insertion order is kept, so the fields stay in the order the constructor puts them.
         */
        private final Map<String, Field> fields = new LinkedHashMap<>();

        SignUpForm() {
            fields.put("email", new EmailField(true));
            // The tests below show this field rejecting "abc" as under 8 characters and
            // "abcdefgh1" as having no upper-case letter.
            fields.put("password", PasswordField.Companion.getStrong());
            fields.put("confirmation", new TextField(false, null));
        }

        @Override
        protected Map<String, Field> getFields() {
            return fields;
        }

        @Override
        public void clean() throws PasswordField.Mismatch {
            // String.valueOf lets a missing (null) string be compared without throwing. For
            // example "abc" against "abd" differs, so Mismatch is thrown and the next test reads
            // it as the non-field error.
            if (!String.valueOf(getData().get("password").getString()).equals(String.valueOf(getData().get("confirmation").getString()))) {
                throw new PasswordField.Mismatch();
            }
        }
    }

    /** A profile with an optional birth date typed as text. */
    static final class BirthDateForm extends AbstractForm {
        private final Map<String, Field> fields = new LinkedHashMap<>();

        BirthDateForm() {
            fields.put("birthDate", new DateField(false));
        }

        @Override
        protected Map<String, Field> getFields() {
            return fields;
        }
    }

    @Before
    public void init() {
        // Runs before every test, so each form is built after the factory has been given the
        // application.
        Form.Factory.init(RuntimeEnvironment.getApplication());
    }

    private static String message(Form form, String field) {
        List<ValidationError> errors = form.getErrors().get(field);
        // Only the first message is returned, or null when the field has no errors at all.
        return errors == null ? null : errors.get(0).getMessage();
    }

    @Test
    public void anEmptyRequiredFieldAndABadEmailAreReportedWithTheirMessages() {
        SignUpForm form = new SignUpForm();
        form.put("password", Value.Companion.of("Abcdefg1"));
        form.put("confirmation", Value.Companion.of("Abcdefg1"));
        // The passwords match and are strong, so the only failure is the e-mail that was never
        // put.
        assertFalse(form.isValid(false));
        assertEquals("This field is required.", message(form, "email"));

        form.put("email", Value.Companion.of("not an address"));
        assertFalse(form.isValid(false));
        assertEquals("Enter a valid e-mail address.", message(form, "email"));
        assertEquals(null, message(form, "password"));
    }

    @Test
    public void passwordRulesAndTheFormLevelCheckReportTheirErrors() {
        SignUpForm form = new SignUpForm();
        form.put("email", Value.Companion.of("ada@example.com"));
        form.put("password", Value.Companion.of("abc"));
        form.put("confirmation", Value.Companion.of("abd"));
        assertFalse(form.isValid(false));
        // A single isValid call reports both the field rule and clean's mismatch.
        assertEquals("Use at least 8 characters.", message(form, "password"));
        assertEquals("The passwords do not match.", message(form, Form.Factory.getNonField()));

        form.put("password", Value.Companion.of("abcdefgh1"));
        form.put("confirmation", Value.Companion.of("abcdefgh1"));
        assertFalse(form.isValid(false));
        // Nine characters pass the length rule, but there is still no upper-case letter.
        assertEquals("Use at least one upper-case letter.", message(form, "password"));

        form.put("password", Value.Companion.of("Abcdefgh1"));
        form.put("confirmation", Value.Companion.of("Abcdefgh1"));
        assertTrue(form.isValid(false));
        assertEquals("ada@example.com", form.getCleanedData().get("email").getString());
    }

    /** The UTC wall time, to the millisecond, that the default patterns read from the text. */
    private static String utc(String text) throws Exception {
        // toJava returns an Object; the pattern prints three fraction digits, so the result shows
        // milliseconds.
        return ((DateTime) new DateTimeField().toJava(text)).format("YYYY-MM-DD hh:mm:ss.fff");
    }

    @Test
    public void aSpaceSeparatedDateTimeKeepsItsOffset() throws Exception {
        // The +0100 offset is taken off the wall time, so 10:00 becomes 09:00; text without an
        // offset is kept as it is.
        assertEquals("2015-03-07 09:00:00.000", utc("2015-03-07 10:00+0100"));
        assertEquals("2015-03-07 09:00:00.250", utc("2015-03-07 10:00:00.250+0100"));
        assertEquals("2015-03-07 10:00:00.250", utc("2015-03-07 10:00:00.250"));
    }

    @Test
    public void aTSeparatedDateTimeKeepsItsOffset() throws Exception {
        assertEquals("2015-03-07 09:00:00.000", utc("2015-03-07T10:00:00+0100"));
        assertEquals("2015-03-07 10:00:00.250", utc("2015-03-07T10:00:00.250"));
        assertEquals("2015-03-07 10:00:00.000", utc("2015-03-07T10:00:00"));
    }

    @Test
    public void aSixDigitFractionIsReadAsMicroseconds() throws Exception {
        assertEquals("2015-03-07 10:00:00.250", utc("2015-03-07T10:00:00.250000"));
        // The extra digits are dropped rather than rounded: .999999 gives .999, not 1.000.
        assertEquals("2015-03-07 10:00:00.999", utc("2015-03-07 10:00:00.999999"));
    }

    @Test
    public void aBirthDateThatIsNoDateIsAnError() {
        BirthDateForm form = new BirthDateForm();
        form.put("birthDate", Value.Companion.of("1987-13-45"));
        assertFalse(form.isValid(false));
        assertEquals("Choose one of the values offered.", message(form, "birthDate"));
        form.put("birthDate", Value.Companion.of("10:00"));
        // Text holding only a time is rejected as well.
        assertFalse(form.isValid(false));

        form.put("birthDate", Value.Companion.of("1987-06-15"));
        assertTrue(form.isValid(false));
        assertEquals("1987-06-15", form.getCleanedData().get("birthDate").getString());
    }
}
