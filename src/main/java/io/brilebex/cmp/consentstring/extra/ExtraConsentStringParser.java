/*
 * Turns a base64 extra consent string into an ExtraConsentString. It expands the string to bits,
 * reads the version from the first 6, and hands version 1 to the v1 decoder and version 2 to the
 * v2 decoder. A null or empty input, or any other version, raises ConsentStringParsingException.
 */
package io.brilebex.cmp.consentstring.extra;

import android.text.TextUtils;

import io.brilebex.cmp.consentstring.Bits;
import io.brilebex.cmp.consentstring.ConsentStringParsingException;
import io.brilebex.cmp.consentstring.extra.v2.ExtraConsentStringDecoder;

public class ExtraConsentStringParser {

    public static ExtraConsentString decode(String base64encodedConsentString) throws ConsentStringParsingException {
        if (TextUtils.isEmpty(base64encodedConsentString)) {
            throw new ConsentStringParsingException("consent string can not be null or empty");
        } else {
            String binStr = Bits.base64StringToBinaryString(base64encodedConsentString);
            switch (getVersion(binStr)) {
                case 1:
                    // Written out in full because the v2 decoder of the same simple name is the
                    // one imported.
                    return new io.brilebex.cmp.consentstring.extra.v1.ExtraConsentStringDecoder().decode(binStr);
                case 2:
                    return new ExtraConsentStringDecoder().decode(binStr);
                default:
                    throw new ConsentStringParsingException("Unsupported version");
            }
        }
    }

    private static int getVersion(String binStr) {
        return Bits.getInt(binStr, 0, 6);
    }

}
