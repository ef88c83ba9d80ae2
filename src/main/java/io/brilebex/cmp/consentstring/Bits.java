/*
 * Converts between URL-safe, unpadded Base64 and strings of '0' and '1' characters. It also reads
 * and writes big-endian fixed-width fields in such strings, and any index past either end reads as
 * 0.
 */
package io.brilebex.cmp.consentstring;

import android.util.Base64;

public class Bits {

    public static String base64StringToBinaryString(String base64String) {
        byte[] data = fromBase64(base64String);

        return toBinaryString(data);
    }

    private static byte[] fromBase64(String base64String) {
        return Base64.decode(base64String, Base64.URL_SAFE | Base64.NO_PADDING);
    }

    private static String toBinaryString(byte[] data) {
        StringBuilder bldr = new StringBuilder();
        for(byte b : data){
            int v = b & 0xFF;
            // Adding 256 forces nine binary digits and substring drops the leading one, so each
            // byte gives exactly eight: 5 becomes 261, "100000101", then "00000101".
            bldr.append(Integer.toBinaryString(v + (1<<8)).substring(1));
        }
        return bldr.toString();
    }

    public static boolean getBit(String data, int index) {
        // Out-of-range indexes read as false, so a short string behaves as if padded with zeros.
        if (index < 0) return false;
        if(index >= data.length()) return false;

        return getBit(data.charAt(index));
    }

    public static boolean getBit(char charOfData) {
        return charOfData == '1';
    }

    /**
     * Reads most significant bit first: "101" from index 0 with length 3 gives 4 + 1 = 5. A length
     * of 32 or more overflows int, so wider fields need getLong.
     */
    public static int getInt(String data, int startIndex, int length) {
        int result = 0;

        int count = length-1;

        for (int i = 0; i < length; i++) {
            if (getBit(data, startIndex + i))
                result += 1 << count;
            count--;
        }

        return result;
    }

    public static long getLong(String data, int startIndex, int length) {
        long result = 0;

        int  count = length-1;

        for (int i = 0; i < length; i++) {
            if (getBit(data, startIndex + i))
                result += 1L << count;
            count--;
        }

        return result;
    }

    public static String getSixBitString(String data, int startIndex, int length) {
        // Trailing bits that don't fill a whole six-bit group are dropped.
        int numOfSixBitChars = length / 6;
        StringBuilder result = new StringBuilder();

        for (int i = 0; i < numOfSixBitChars; i++) {
            int charCode = getInt(data, startIndex + 6 * i, 6);
            // Each six-bit value is an offset from 'A': 0 gives 'A' and 25 gives 'Z'.
            int finalCharCode = 'A' + charCode;
            result.append((char)finalCharCode);
        }

        return result.toString().toUpperCase();
    }

    /**
     * Appends the value's lowest length bits, most significant first: the reverse of getInt and
     * getLong.
     */
    public static void append(StringBuilder bits, long value, int length) {
        for (int i = length - 1; i >= 0; i--) {
            bits.append(((value >>> i) & 1) == 1 ? '1' : '0');
        }
    }

    /**
     * The bits, zero-filled to whole bytes, in the alphabet that base64StringToBinaryString reads.
     */
    public static String toBase64(CharSequence bits) {
        // Rounds up to whole bytes: 10 bits need (10 + 7) / 8 = 2 bytes.
        byte[] bytes = new byte[(bits.length() + 7) / 8];
        for (int i = 0; i < bits.length(); i++) {
            if (getBit(bits.charAt(i))) {
                // Bit i goes into byte i / 8, with the first bit of each byte in its highest
                // position, matching toBinaryString.
                bytes[i / 8] |= (byte) (0x80 >>> (i % 8));
            }
        }
        // NO_WRAP keeps line breaks out of the encoded text.
        return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}
