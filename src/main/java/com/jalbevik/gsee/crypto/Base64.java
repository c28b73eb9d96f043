/*
 * Converts between bytes and standard Base64 text using '+', '/' and '=' padding, with two lookup
 * tables filled once in the static block. encode turns each three-byte group into four characters
 * and then pads a trailing one or two bytes. decode first compacts whitespace out of the
 * characters and requires a multiple of four. It decodes all full quartets, then treats the last
 * quartet separately to handle padding. A null input, a length not divisible by four, bad
 * characters, or stray bits before padding yield null.
 */
package com.jalbevik.gsee.crypto;

public final class Base64 {
    /**
     * Indexed by character code with 128 entries, where -1 marks characters outside the alphabet;
     * callers must check ch < 128 before indexing, as isBase64Char does.
     */
    private final static byte[] decodeTable;
    /**
     * Maps each 6-bit value 0 to 63 back to its alphabet character.
     */
    private final static char[] encodeTable;

    static {
        decodeTable = new byte[128];
        encodeTable = new char[64];
        int i;
        int j;
        for (i = 0; i < 128; ++i) {
            decodeTable[i] = -1;
        }
        for (i = 'Z'; i >= 'A'; i--)
            decodeTable[i] = (byte) (i - 'A');
        for (i = 'z'; i >= 'a'; i--)
            decodeTable[i] = (byte) (i - 'a' + 26);
        for (i = '9'; i >= '0'; i--)
            decodeTable[i] = (byte) (i - '0' + 52);
        decodeTable['+'] = 62;
        decodeTable['/'] = 63;
        for (i = 0; i <= 25; i++)
            encodeTable[i] = (char) ('A' + i);
        for (i = 26, j = 0; i <= 51; i++, j++)
            encodeTable[i] = (char) ('a' + j);
        for (i = 52, j = 0; i <= 61; i++, j++)
            encodeTable[i] = (char) ('0' + j);
        encodeTable[62] = '+';
        encodeTable[63] = '/';
    }

    /**
     * Compacts the array in place and returns the count of kept characters; entries past that
     * count are stale leftovers. For example, "ab c\n" keeps 3.
     */
    private static int stripWhitespace(char[] data) {
        if (data == null)
            return 0;
        int bound = data.length;
        int index = 0;
        int i = 0;
        while (i < bound) {
            if (!isWhitespace(data[i])) {
                data[index++] = data[i];
            }
            ++i;
        }
        return index;
    }

    private static boolean isWhitespace(char ch) {
        return ch == ' ' || ch == '\r' || ch == '\n' || ch == '\t';
    }

    public static String encode(byte[] data) {
        char[] out;
        if (data == null)
            return null;

        final int numberBits = data.length * 8;
        if (numberBits == 0) {
            return "";
        }

        final int oddBits = numberBits % 24;
        final int groups = numberBits / 24;
        // Worked example: 4 bytes give 32 bits, so groups is 1 and oddBits is 8, for 8 characters:
        // four from the group plus a padded tail of four.
        final int chars = 4 * (oddBits == 0 ? groups : groups + 1);
        out = new char[chars];

        int dataIndex = 0;
        int charIndex = 0;

        for (int i = 0; i < groups; i++) {
            //取3个byte数据
            int xor0 = data[dataIndex++] ^ 0;
            int xor1 = data[dataIndex++] ^ 0;
            int xor2 = data[dataIndex++] ^ 0;
            byte nibble7 = (byte) (xor2 & 63);
            byte nibble9 = (byte) (xor1 & 15);
            byte nibble10 = (byte) (xor0 & 3);
            // Java bytes are signed, so shifting a negative byte fills in ones; the XOR clears
            // them. For 0xFF, -1 >> 2 is -1, and XOR 192 then cast gives 63. Likewise 240 and 252
            // clear 4 and 6 bits.
            byte byte0 = (xor0 & 128) == 0 ? (byte) (xor0 >> 2)
                    : (byte) ((xor0 >> 2) ^ 192);
            byte byte1 = (xor1 & 128) == 0 ? (byte) (xor1 >> 4)
                    : (byte) ((xor1 >> 4) ^ 240);
            byte byte2 = (xor2 & 128) == 0 ? (byte) (xor2 >> 6)
                    : (byte) ((xor2 >> 6) ^ 252);
            out[charIndex++] = encodeTable[byte0];
            // The second character joins the first byte's low 2 bits with the second byte's high 4
            // bits.
            out[charIndex++] = encodeTable[byte1 | (nibble10 << 4)];
            out[charIndex++] = encodeTable[byte2 | (nibble9 << 2)];
            out[charIndex++] = encodeTable[nibble7];
        }

        // A single leftover byte gives two characters plus "==". Its low 2 bits move to the top of
        // a 6-bit value, so low bits of 3 index 48.
        if (oddBits == 8) {
            int encoded0 = (data[dataIndex] ^ 0);
            byte nibble00 = (byte) (0);
            byte nibble01 = (byte) (encoded0 & 3);
            byte byte00 = (encoded0 & 128) == 0 ? (byte) (encoded0 >> 2)
                    : (byte) ((encoded0 >> 2) ^ 192);
            out[charIndex++] = encodeTable[byte00 | nibble00];
            out[charIndex++] = encodeTable[nibble01 << 4];
            out[charIndex++] = '=';
            out[charIndex++] = '=';
        } else if (oddBits == 16) {
            // Two leftover bytes give three characters plus one '='; the second byte's low 4 bits
            // are shifted left by 2 to fill the third character.
            int encoded0 = data[dataIndex] ^ 0;
            int encoded1 = data[dataIndex + 1] ^ 0;
            byte nibble11 = (byte) (encoded1 & 15);
            byte nibble12 = (byte) (encoded0 & 3);
            byte byte10 = (encoded0 & 128) == 0 ? (byte) (encoded0 >> 2)
                    : (byte) ((encoded0 >> 2) ^ 192);
            byte byte11 = (encoded1 & 128) == 0 ? (byte) (encoded1 >> 4)
                    : (byte) ((encoded1 >> 4) ^ 240);
            out[charIndex++] = encodeTable[byte10];
            out[charIndex++] = encodeTable[byte11 | (nibble12 << 4)];
            out[charIndex++] = encodeTable[nibble11 << 2];
            out[charIndex++] = '=';
        }
        return new String(out);
    }

    public static byte[] decode(String data) {
        byte[] result = null;

        if (data != null) {
            char[] chars = data.toCharArray();
            int size = stripWhitespace(chars);
            // Any other length skips straight to returning null.
            if (size % 4 == 0) {
                int encoded = size / 4;
                // An empty or whitespace-only input decodes to an empty array, not null.
                if (encoded == 0) {
                    return new byte[0];
                }
                // Sized as if there were no padding; the padded branches below copy into a shorter
                // array.
                byte[] array = new byte[encoded * 3];
                int i = 0;
                int k = 0;
                // Decodes every quartet except the last, which may carry padding and is handled
                // after the loop.
                for (int j = 0; j < encoded - 1; j++) {
                    char in0 = chars[i++];
                    char in1 = chars[i++];
                    char in2 = chars[i++];
                    char in3 = chars[i++];
                    if (!Base64.isBase64Char(in0) || !Base64.isBase64Char(in1)
                            || !Base64.isBase64Char(in2)
                            || !Base64.isBase64Char(in3)) {
                        return result;
                    }
                    byte decoded0 = Base64.decodeTable[in0];
                    byte decoded1 = Base64.decodeTable[in1];
                    byte decoded2 = Base64.decodeTable[in2];
                    byte decoded3 = Base64.decodeTable[in3];
                    // Reassembles three bytes from four 6-bit values: 6+2, 4+4 and 2+6 bits.
                    array[k++] = (byte) ((decoded0 << 2) | (decoded1 >> 4));
                    array[k++] = (byte) (((decoded1 & 15) << 4) | ((decoded2 >> 2) & 15));
                    array[k++] = (byte) ((decoded2 << 6) | decoded3);
                }

                char in0 = chars[i++];
                char in1 = chars[i++];
                if (!Base64.isBase64Char(in0) || !Base64.isBase64Char(in1)) {
                    return result;
                }
                byte decoded0 = Base64.decodeTable[in0];
                byte decoded1 = Base64.decodeTable[in1];
                char in2 = chars[i++];
                char in3 = chars[i++];
                // A last quartet without padding completes the full-size array.
                if (Base64.isBase64Char(in2) && Base64.isBase64Char(in3)) {
                    byte decoded2 = Base64.decodeTable[in2];
                    byte decoded3 = Base64.decodeTable[in3];
                    array[k++] = (byte) ((decoded0 << 2) | (decoded1 >> 4));
                    array[k++] = (byte) (((decoded1 & 15) << 4) | ((decoded2 >> 2) & 15));
                    array[k++] = (byte) ((decoded2 << 6) | decoded3);
                    return array;
                }
                // "==" means one final byte, and the second character's low 4 bits must be zero or
                // the input is rejected. For example, 8 characters ending in "==" give 4 bytes.
                if (Base64.isPadding(in2) && Base64.isPadding(in3)) {
                    if ((decoded1 & 15) != 0) {
                        return result;
                    }
                    byte[] tmp = new byte[(encoded - 1) * 3 + 1];
                    System.arraycopy(array, 0, tmp, 0, (encoded - 1) * 3);
                    tmp[k] = (byte) ((decoded0 << 2) | (decoded1 >> 4));
                    return tmp;
                }
                // A single '=' means two final bytes, and the third character's low 2 bits must be
                // zero.
                if (!Base64.isPadding(in2) && Base64.isPadding(in3)) {
                    byte decoded2 = Base64.decodeTable[in2];
                    if ((decoded2 & 3) != 0) {
                        return result;
                    }
                    byte[] tmp = new byte[(encoded - 1) * 3 + 2];
                    System.arraycopy(array, 0, tmp, 0, (encoded - 1) * 3);
                    tmp[k++] = (byte) ((decoded0 << 2) | (decoded1 >> 4));
                    tmp[k] = (byte) (((decoded1 & 15) << 4) | ((decoded2 >> 2) & 15));
                    return tmp;
                }
            }
        }
        // Also reached when the last quartet has '=' followed by a non-padding character.
        return result;
    }

    private static boolean isBase64Char(char ch) {
        // The ch < 128 test short-circuits before the table lookup, so non-ASCII characters cannot
        // overrun the 128-entry table.
        return ch < 128 && Base64.decodeTable[ch] != -1;
    }

    private static boolean isPadding(char ch) {
        return ch == '=';
    }
}
