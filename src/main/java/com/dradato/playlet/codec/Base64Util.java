/*
 * Converts between byte arrays and standard base64 text, using the alphabet 'A'-'Z', 'a'-'z',
 * '0'-'9', '+', '/' with '=' padding. A static initializer fills a 64-entry encode table and a
 * 128-entry decode table before either public method runs, and only that initializer writes them.
 * encode turns each 3 input bytes into 4 characters and pads a short final group. decode first
 * compacts out spaces, tabs, CR and LF, decodes every group but the last in a loop, then handles
 * the last group on its own so padding can shorten the result. Malformed input makes decode return
 * null.
 */
package com.dradato.playlet.codec;

public final class Base64Util {

    // 以下定义属性
    private static final int BITS_PER_BYTE = 8;//位数
    private static final int BITS_PER_TWO_BYTES = 0x10;//两个字节的位数
    private static final int ALPHABET_SIZE = 64;//编码字母表大小
    /**
     * The decode table covers char codes 0..127; isBase64Char checks this bound before indexing,
     * so any wider char is rejected rather than used as an index.
     */
    private static final int ASCII_LIMIT = 128;

    private static final int BITS_PER_GROUP = 24;//组位
    private static final int CHARS_PER_GROUP = 4;//组字母数

    /**
     * As an int, ~0x7F is 0xFFFFFF80; a byte promoted to int ANDs to zero with it only when the
     * byte is non-negative.
     */
    private static final int SIGN_BIT_MASK = ~0x7F;//符号位的掩码

    // 填充符
    private static char PAD_CHAR = '=';
    // 解码表格
    private static byte[] DECODE_TABLE = new byte[ASCII_LIMIT];
    // 编码表
    private static char[] ENCODE_TABLE = new char[ALPHABET_SIZE];

    // 初始化
    static {
        PAD_CHAR = '=';

        // 初始化解码表
        int i;
        int j;

        for (i = 0; i < ASCII_LIMIT; i++) {
            // -1 marks chars outside the alphabet, and isBase64Char relies on it; '=' keeps -1, so
            // padding is never read as data.
            DECODE_TABLE[i] = -1; // 初始值为-1
        }

        for (i = 'Z'; i >= 'A'; i--) {
            // 'A'..'Z' map to 0..25, 'a'..'z' below to 26..51 and '0'..'9' to 52..61, so
            // ENCODE_TABLE built below is the exact inverse of these entries.
            DECODE_TABLE[i] = (byte) (i - 'A');
        }

        for (i = 'z'; i >= 'a'; i--) {
            DECODE_TABLE[i] = (byte) (i - 'a' + 26);
        }

        for (i = '9'; i >= '0'; i--) {
            DECODE_TABLE[i] = (byte) (i - '0' + 52);
        }

        DECODE_TABLE['+'] = 62;
        DECODE_TABLE['/'] = 63;

        // 初始化编码表
        for (i = 0; i <= 25; i++) {
            ENCODE_TABLE[i] = (char) ('A' + i);
        }
        for (i = 26, j = 0; i <= 51; i++, j++) {
            ENCODE_TABLE[i] = (char) ('a' + j);
        }
        for (i = 52, j = 0; i <= 61; i++, j++) {
            ENCODE_TABLE[i] = (char) ('0' + j);
        }
        ENCODE_TABLE[62] = '+';
        ENCODE_TABLE[63] = '/';
    }

    /**
     * 校验给定字符是否为填充符
     */
    private static boolean isPadChar(char byteIn) {
        return (byteIn == PAD_CHAR);
    }

    /**
     * Decodes the given base64 string to a raw byte array.<br>忽略空格、回车、换行和制表符
     *
     * @param s the base64 string to decode
     * @return the decoded bytes, an empty array if the input holds no base64 chars,
     * or null if input is null or decoding fails.
     */
    public static byte[] decode(String s) {
        if (s == null) {
            return null;
        }

        // 待解码的字符
        char[] myBase64Char = s.toCharArray();

        // Whitespace is removed in place in the copied array, and only the first actualLen entries
        // count afterwards; "QQ ==\n" compacts to "QQ==" with actualLen 4.
        int actualLen = stripWhitespace(myBase64Char);

        // The length is checked after stripping, so "QQ=" (3 chars) fails here while "QQ= ="
        // passes.
        if (actualLen % CHARS_PER_GROUP != 0) {
            return null;
        }

        int numGroup = actualLen / CHARS_PER_GROUP;

        if (numGroup == 0) {
            return new byte[0];
        }

        // Sized for full groups; when the last group is padded, the bytes are copied into a
        // shorter array instead.
        byte[] byteOut = new byte[numGroup * 3];

        int i = 0;
        byte val1;
        byte val2;
        byte val3;
        byte val4;
        int j = 0;
        // Every group but the last must be four alphabet chars, so a '=' in an earlier group
        // returns null.
        for (i = 0; i < numGroup - 1; i++) {
            int k;
            if (!isBase64Char(myBase64Char[j])
                    || !isBase64Char(myBase64Char[j + 1])
                    || !isBase64Char(myBase64Char[j + 2])
                    || !isBase64Char(myBase64Char[j + 3])) {
                return null;
            } else {

                val1 = DECODE_TABLE[myBase64Char[j++]];
                val2 = DECODE_TABLE[myBase64Char[j++]];
                val3 = DECODE_TABLE[myBase64Char[j++]];
                val4 = DECODE_TABLE[myBase64Char[j++]];

                k = i * 3;
                // Each value is 0..63: byte one takes val1's 6 bits plus val2's top 2, byte two
                // takes val2's low 4 plus val3's top 4, byte three takes val3's low 2 plus all of
                // val4.
                byteOut[k++] = (byte) (val1 << 2 | val2 >> 4);
                byteOut[k++] = (byte) ((val2 & 0x0F) << 4 | (val3 >> 2) & 0x0F);
                byteOut[k++] = (byte) (val3 << 6 | val4);
            }
        }

        if (!isBase64Char(myBase64Char[j])
                || !isBase64Char(myBase64Char[j + 1])) {
            return null;
        }

        val1 = DECODE_TABLE[myBase64Char[j++]];
        val2 = DECODE_TABLE[myBase64Char[j++]];

        // The loop leaves i at numGroup - 1, which the padded branches use to size the result.
        char char3 = myBase64Char[j++];
        char char4 = myBase64Char[j++];

        if (!isBase64Char(char3) || !isBase64Char(char4)) {

            if (isPadChar(char3) && isPadChar(char4)) {
                // With "==", val2's low 4 bits would fall past the one output byte, so they must
                // be zero: "QQ==" gives val1 16, val2 16 and byte 16<<2 | 1 = 65, while "QR=="
                // (val2 17) returns null.
                if ((val2 & 0x0F) != 0) {
                    return null;
                }
                // For "QUJDQQ==", numGroup is 2 and i is 1, so finalLen is 4: three bytes from the
                // loop plus one.
                int finalLen = 3 * i + 1;
                byte tmp[] = new byte[finalLen];
                System.arraycopy(byteOut, 0, tmp, 0, finalLen - 1);
                tmp[finalLen - 1] = (byte) (val1 << 2 | val2 >> 4);

                return tmp;
            }

            if (isBase64Char(char3) && isPadChar(char4)) {
                val3 = DECODE_TABLE[char3];
                // With a single '=', val3's low 2 bits fall past the second output byte and must
                // be zero.
                if ((val3 & 0x3) != 0) {
                    return null;
                }
                int finalLen = 3 * i + 2;
                byte tmp[] = new byte[finalLen];
                System.arraycopy(byteOut, 0, tmp, 0, finalLen - 2);
                tmp[finalLen - 2] = (byte) (val1 << 2 | val2 >> 4);
                tmp[finalLen - 1] = (byte) ((val2 & 0xf) << 4 | (val3 >> 2) & 0xf);

                return tmp;
            }
        } else {

            // With no padding, all three slots of the last group in byteOut are filled and the
            // full array is returned.
            val3 = DECODE_TABLE[char3];
            val4 = DECODE_TABLE[char4];

            int k = i * 3;
            byteOut[k++] = (byte) (val1 << 2 | val2 >> 4);
            byteOut[k++] = (byte) ((val2 & 0xf) << 4 | (val3 >> 2) & 0xf);
            byteOut[k++] = (byte) (val4 | val3 << 6);
            return byteOut;

        }
        // Reached when one of the last two chars is outside the alphabet and they are not a
        // valid padding, as in "QQ=A" or "QQ!=".
        return null;
    }


    /**
     * 去除空格回车换行符，最后数据由base64字符组成
     *
     * @return 去除后的有效字符数
     */
    private static int stripWhitespace(char[] data) {

        if (data == null) {
            return 0;
        }

        int size = data.length;
        int currIn;
        int currOut = 0;

        for (currIn = 0; currIn < size; currIn++) {

            if (!isWhitespace(data[currIn])) {

                // currOut never passes currIn, so copying forward never overwrites a char that has
                // not been read yet.
                data[currOut++] = data[currIn];

            }
        }

        return currOut;
    }

    /**
     * 判断数据是否为base64 chars
     */
    private static boolean isBase64Char(char byteIn) {
        // The bound check runs first, so DECODE_TABLE is never indexed at 128 or above.
        return (byteIn < ASCII_LIMIT && DECODE_TABLE[byteIn] != -1);
    }

    /**
     * Encodes a byte array into base64 chars and returns it as a string.
     *
     * @param byteIn the byte array to encode
     * @return the encoded string, an emtpy string if the input is an empty byte
     * array, or null if the input is null
     */
    public static String encode(byte[] byteIn) {
        if (byteIn == null) {
            return null;
        }

        final int byteInLen = byteIn.length;
        final int byteInBits = byteInLen * BITS_PER_BYTE;

        if (byteInBits == 0) {
            return "";
        }

        // The input bit count is a multiple of 8, so the remainder can only be 0, 8 or 16, that is
        // 0, 1 or 2 leftover bytes.
        final int finalRemainderBits = byteInBits % BITS_PER_GROUP;
        final int charArrLen = byteInBits / BITS_PER_GROUP;
        // There are 4 chars for each started 3-byte group: 4 bytes give 32 bits, one full group
        // plus 8 bits, so 8 chars.
        char[] base64Char = new char[(finalRemainderBits != 0) ? (charArrLen + 1) * CHARS_PER_GROUP
                : charArrLen * CHARS_PER_GROUP];

        int inPos = 0;
        int outPos = 0;

        for (int i = 0; i < charArrLen; ++i) {
            final byte val1 = byteIn[inPos++];
            final byte val2 = byteIn[inPos++];
            final byte val3 = byteIn[inPos++];

            final byte byte1 = (byte) (val2 & 0x0F);
            final byte byte2 = (byte) (val1 & 0x03);

            // Java's >> sign-extends, so for a negative byte the XOR clears the copied sign bits:
            // 0xFF >> 2 is int -1, and -1 ^ 0xc0 cast to byte is 0x3F (63); byte4 and byte5 do the
            // same with masks sized for shifts of 4 and 6.
            final byte byte3 = (val1 & SIGN_BIT_MASK) == 0 ? (byte) (val1 >> 2)
                    : (byte) ((val1 >> 2) ^ 0xc0);

            final byte byte4 = (val2 & SIGN_BIT_MASK) == 0 ? (byte) (val2 >> 4)
                    : (byte) ((val2 >> 4) ^ 0xf0);

            final byte byte5 = (val3 & SIGN_BIT_MASK) == 0 ? (byte) (val3 >> 6)
                    : (byte) ((val3 >> 6) ^ 0xfc);

            base64Char[outPos++] = ENCODE_TABLE[byte3];

            // The second char puts val1's low 2 bits (byte2) above val2's high nibble (byte4); the
            // third puts val2's low nibble above val3's top 2 bits.
            base64Char[outPos++] = ENCODE_TABLE[(byte2 << 4) | byte4];

            base64Char[outPos++] = ENCODE_TABLE[(byte1 << 2) | byte5];

            base64Char[outPos++] = ENCODE_TABLE[val3 & 0x3F];
        }

        // With one leftover byte, its low 2 bits move to the top of the second char with zeros
        // below, then two pads follow; byte 65 encodes as "QQ==", which decode maps back.
        if (finalRemainderBits == BITS_PER_BYTE) {
            final byte val1 = byteIn[inPos];
            final byte byte1 = (byte) (val1 & 0x03);

            final byte byte2 = (val1 & SIGN_BIT_MASK) == 0 ? (byte) (val1 >> 2)
                    : (byte) ((val1 >> 2) ^ 0xc0);

            base64Char[outPos++] = ENCODE_TABLE[byte2];
            base64Char[outPos++] = ENCODE_TABLE[(byte1 << 4)];
            base64Char[outPos++] = PAD_CHAR;
            base64Char[outPos++] = PAD_CHAR;
        } else if (finalRemainderBits == BITS_PER_TWO_BYTES) {
            final byte val1 = byteIn[inPos++];
            final byte val2 = byteIn[inPos];
            final byte byte1 = (byte) (val2 & 0x0F);
            final byte byte2 = (byte) (val1 & 0x03);

            final byte byte3 = (val1 & SIGN_BIT_MASK) == 0 ? (byte) (val1 >> 2)
                    : (byte) ((val1 >> 2) ^ 0xc0);
            final byte byte4 = (val2 & SIGN_BIT_MASK) == 0 ? (byte) (val2 >> 4)
                    : (byte) ((val2 >> 4) ^ 0xf0);

            base64Char[outPos++] = ENCODE_TABLE[byte3];
            base64Char[outPos++] = ENCODE_TABLE[byte4 | (byte2 << 4)];
            base64Char[outPos++] = ENCODE_TABLE[(byte1 << 2)];
            base64Char[outPos++] = PAD_CHAR;
        }

        return new String(base64Char);
    }

    /**
     * Tests a given byte to see if it is a whitespace character. Whitespace is
     * taken to mean: space, tab, CR, LF
     *
     * @param byteToCheck the byte to be checked
     * @return true if byte is whitespace, false otherwise
     */
    private static boolean isWhitespace(char byteToCheck) {
        return byteToCheck == ' ' || byteToCheck == '\r' || byteToCheck == '\n'
                || byteToCheck == '\t';
    }
}
