/*
 * Turns a base64 publisher consent string into a PublisherConsentString. It rejects a null or
 * empty input, expands the string to bits, reads the version from the first 6 bits and passes only
 * version 1 to the v1 decoder. Any other version raises ConsentStringParsingException.
 */
package io.brilebex.cmp.consentstring.publisher;

import android.text.TextUtils;

import io.brilebex.cmp.consentstring.Bits;
import io.brilebex.cmp.consentstring.ConsentStringParsingException;
import io.brilebex.cmp.consentstring.publisher.v1.PublisherConsentStringDecoder;

class PublisherConsentStringParser {

    public static PublisherConsentString decode(String base64encodedConsentString) throws ConsentStringParsingException {
        if (TextUtils.isEmpty(base64encodedConsentString)) {
            throw new ConsentStringParsingException("consent string can not be null or empty");
        } else {
            String binStr = Bits.base64StringToBinaryString(base64encodedConsentString);
            switch (getVersion(binStr)) {
                case 1:
                    return new PublisherConsentStringDecoder().decode(binStr);
                default:
                    throw new ConsentStringParsingException("Unsupported version");
            }
        }
    }

    private static int getVersion(String binStr) {
        return Bits.getInt(binStr, 0, 6);
    }

}
