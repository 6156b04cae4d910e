/*
 * Converts between byte arrays and standard Base64 text, using the '+' and '/' alphabet with '='
 * padding, through two lookup tables filled once in the static block. encode walks the input three
 * bytes at a time, turns each 24-bit group into four table characters and pads a final one- or
 * two-byte tail. decode first removes whitespace from the input in place, then rebuilds three
 * bytes from every four characters, looking for padding only in the last group. Both methods
 * return null for null input, and decode returns null for many malformed inputs.
 */
package com.zenvonex.basic.util;

public final class Base64Utils {
    /**
     * Appended by encode to fill a short final group, and accepted by decode only in the last two
     * positions of the final group.
     */
    private static char padChar = '=';
    /**
     * Indexed by a 7-bit character code, it holds that character's 6-bit value, or -1 when the
     * character is outside the alphabet; '=' stays -1, so padding never passes as data.
     */
    private static byte[] decodeTable = new byte[128];
    /**
     * Indexed by a 6-bit value 0..63, it gives the output character, the inverse of decodeTable
     * for every alphabet character.
     */
    private static char[] encodeTable = new char[64];

    static {
        //默认全部标记为无效字符
        for (int index = 0; index < 128; ++index) {
            decodeTable[index] = -1;
        }
        //A-Z
        for (int index = 90; index >= 65; --index) {
            // Maps 'A'..'Z' (codes 65..90) to 0..25; for example 'T' (84) becomes 19.
            decodeTable[index] = (byte) (index - 65);
        }
        //a-z
        for (int index = 122; index >= 97; --index) {
            // Maps 'a'..'z' to 26..51, so 'u' (117) becomes 117 - 97 + 26 = 46.
            decodeTable[index] = (byte) (index - 97 + 26);
        }
        //0-9
        for (int index = 57; index >= 48; --index) {
            // Maps '0'..'9' to 52..61.
            decodeTable[index] = (byte) (index - 48 + 52);
        }
        // '+' and '/' take the last two values, 62 and 63, matching encodeTable below.
        decodeTable[43] = 62;
        decodeTable[47] = 63;
        //A-Z
        for (int index = 0; index <= 25; ++index) {
            encodeTable[index] = (char) (65 + index);
        }
        //a-z
        for (int index = 26; index <= 51; ++index) {
            // Offset 71 turns index 26 into 97 ('a') and 51 into 122 ('z').
            encodeTable[index] = (char) (71 + index);
        }
        //0-9
        for (int index = 52; index <= 61; ++index) {
            // Offset -4 turns index 52 into 48 ('0') and 61 into 57 ('9').
            encodeTable[index] = (char) (-4 + index);
        }
        encodeTable[62] = '+';
        encodeTable[63] = '/';
    }

    /**
     * 判断字符是否是空白字符<br>
     *
     * @param character 字符
     */
    private static boolean isWhitespace(final char character) {
        // Only space, CR, LF and tab count as whitespace for stripWhitespace.
        return ' ' == character || '\r' == character || '\n' == character || '\t' == character;
    }

    /**
     * 判断字符是否是填充字符<br>
     *
     * @param character 字符
     */
    private static boolean isPadChar(final char character) {
        return character == padChar;
    }

    /**
     * 判断字符是否是'Base64字符'(小于 128 并且 在解码表中有效)<br>
     *
     * @param character 字符
     */
    private static boolean isBase64Char(final char character) {
        // The bound check comes first, so characters at or above 128 are rejected before they
        // could index past the 128-entry table.
        return character < 128 && Base64Utils.decodeTable[character] != -1;
    }

    /**
     * 以Base64方式编码二进制流为字符串<br>
     *
     * @param source 二进制字节数组
     * @return 返回Base64编码后的字符串
     */
    public static String encode(final byte[] source) {
        //源字节数组
        byte[] sourceByteArray = null;
        //源字节的位个数
        int length = 0;
        //目标字符数组
        char[] destinationCharArray = null;
        //源字节和目标字符索引
        int sourceIndex = 0, destinationIndex = 0;
        //完整编码块个数
        int blockCount = 0;
        //块剩余位数
        int leftoverNumber = 0;
        String result;
        // Null input gives null and an empty array gives the empty string; any other input
        // produces a string whose length is a multiple of four.
        if (source == null) {
            result = null;
        } else {
            //源字节数组等于源字节
            sourceByteArray = source;
            //源字节的位个数
            length = sourceByteArray.length * 8;
            // Working in bits makes the tail easy to test: length % 24 is 0, 8 or 16 for no spare
            // bytes, one or two. For 4 bytes the length is 32, so blockCount is 1 and leftover is
            // 8, and the output has 2 groups, or 8 characters.
            if (length == 0) {
                result = "";
            } else {
                //求块余量
                leftoverNumber = length % 24;
                //求块个数 (即 字节个数 / 3)
                blockCount = length / 24;
                //计算目标字符数组长度 (4个Base64字符可以保存3个普通字节)
                int numberOfTripletaleftover = (0 != leftoverNumber) ? (blockCount + 1) : (blockCount);
                //创建目标字符数组
                destinationCharArray = new char[4 * numberOfTripletaleftover];
                //源字节和目标字符索引
                sourceIndex = 0;
                destinationIndex = 0;
                //循环处理完整的块
                while (sourceIndex < 3 * blockCount) {
                    //取得块中的3个字节
                    int b0 = sourceByteArray[sourceIndex++], b1 = sourceByteArray[sourceIndex++], b2 = sourceByteArray[sourceIndex++];
                    //第2个字节的低4位
                    byte d0 = (byte) (b1 & 0x0F);
                    //第1个字节的低2位
                    byte d1 = (byte) (b0 & 0x3);
                    //右移后去掉负数符号扩展带来的高位
                    byte d2 = (byte) (((b0 & -128) == 0) ? (b0 >> 2) : ((b0 >> 2) ^ 0xC0));
                    //右移后去掉负数符号扩展带来的高位
                    byte d3 = (byte) (((b1 & -128) == 0) ? (b1 >> 4) : ((b1 >> 4) ^ 0xF0));
                    //右移后去掉负数符号扩展带来的高位
                    byte d4 = (byte) (((b2 & -128) == 0) ? (b2 >> 6) : ((b2 >> 6) ^ 0xFC));
                    //写入4个编码字符
                    destinationCharArray[destinationIndex++] = encodeTable[d2];
                    // The second character joins the low 2 bits of the first byte with the high 4
                    // bits of the second; for "Man" (77, 97, 110) that is 6 | 1 << 4 = 22, giving
                    // 'W' after 'T' from 77 >> 2 = 19.
                    destinationCharArray[destinationIndex++] = encodeTable[d3 | d1 << 4];
                    // The third character joins the low 4 bits of the second byte with the top 2
                    // bits of the third: 1 | 1 << 2 = 5, giving 'F'.
                    destinationCharArray[destinationIndex++] = encodeTable[d4 | d0 << 2];
                    // Masking with 0x3F keeps the low 6 bits even for negative bytes; 110 & 0x3F =
                    // 46 gives 'u', completing "TWFu".
                    destinationCharArray[destinationIndex++] = encodeTable[b2 & 0x3F];
                }
                //剩余1个字节：编码为2个字符，再补2个填充字符
                if (8 == leftoverNumber) {
                    // With one leftover byte, its 8 bits fill the first character and 2 bits of
                    // the second, whose low 4 bits stay zero, followed by two '='. The single byte
                    // 77 encodes as "TQ==", since d0 << 4 = 16 is 'Q'.
                    byte b0 = sourceByteArray[sourceIndex];
                    byte d0 = (byte) (b0 & 0x3);
                    // Same sign fix as in the main loop: for the byte -1, b0 >> 2 is still -1, and
                    // XOR with 0xC0 followed by the byte cast leaves 63, the value 255 >> 2 gives.
                    byte d1 = (byte) (((b0 & -128) == 0) ? (b0 >> 2) : ((b0 >> 2) ^ 0xC0));
                    destinationCharArray[destinationIndex++] = encodeTable[d1];
                    destinationCharArray[destinationIndex++] = encodeTable[d0 << 4];
                    destinationCharArray[destinationIndex++] = padChar;
                    destinationCharArray[destinationIndex++] = padChar;
                }
                //剩余2个字节：编码为3个字符，再补1个填充字符
                else if (16 == leftoverNumber) {
                    //取得最后2个字节
                    byte b0 = sourceByteArray[sourceIndex], b1 = sourceByteArray[sourceIndex + 1];
                    //第2个字节的低4位
                    byte d0 = (byte) (b1 & 0x0F);
                    //第1个字节的低2位
                    byte d1 = (byte) (b0 & 0x3);
                    //右移后去掉负数符号扩展带来的高位
                    byte d2 = (byte) (((b0 & -128) == 0) ? (b0 >> 2) : ((b0 >> 2) ^ 0xC0));
                    //右移后去掉负数符号扩展带来的高位
                    byte d3 = (byte) (((b1 & -128) == 0) ? (b1 >> 4) : ((b1 >> 4) ^ 0xF0));
                    //写入编码字符
                    destinationCharArray[destinationIndex++] = Base64Utils.encodeTable[d2];
                    destinationCharArray[destinationIndex++] = Base64Utils.encodeTable[d3 | d1 << 4];
                    // Two leftover bytes give 16 bits, which fill two characters and the top 4
                    // bits of a third; d0 << 2 leaves that character's low 2 bits zero, and one
                    // '=' completes the group.
                    destinationCharArray[destinationIndex++] = Base64Utils.encodeTable[d0 << 2];
                    destinationCharArray[destinationIndex++] = padChar;
                }
                // Every path above writes exactly four characters per group, so the array is full
                // here.
                result = new String(destinationCharArray);
            }
        }
        return result;
    }

    /**
     * 解码Base64字符串为二进制流<br>
     *
     * @param source 字符串
     * @return 返回原始二进制字节数组
     */
    public static byte[] decode(final String source) {
        //源字符数组
        char[] sourceCharArray = null;
        //源字符有效个数
        int sourceCharEffectiveCount = 0;
        //编码块的个数
        int blockCount = 0;
        //目标字节数组
        byte[] destinationBytes = null;
        //源字符和目标字节索引
        int sourceIndex = 0, destinationIndex = 0;
        //已处理的完整块个数
        int i = 0;
        byte[] result;
        // Null gives null; after whitespace removal, a count that is not a multiple of four gives
        // null, and a count of zero, from empty or all-whitespace input, gives an empty array.
        if (source == null) {
            result = null;
        } else {
            sourceCharArray = source.toCharArray();
            // Whitespace is removed in place, so only the first sourceCharEffectiveCount entries
            // of sourceCharArray are used from here on; "TW Fu\n" compacts to "TWFu" with a count
            // of 4.
            sourceCharEffectiveCount = Base64Utils.stripWhitespace(sourceCharArray);
            if (sourceCharEffectiveCount % 4 != 0) {
                result = null;
            } else {
                blockCount = sourceCharEffectiveCount / 4;
                if (blockCount == 0) {
                    result = new byte[0];
                } else {
                    // Sized for a final group without padding; the padded branches copy into a
                    // shorter array.
                    destinationBytes = new byte[3 * blockCount];
                    char char0, char1, char2, char3;
                    // Every group but the last must be four alphabet characters, so an '=' in an
                    // earlier group returns null. After the loop, i equals blockCount - 1, which
                    // the padded branches use to size their copies.
                    for (i = 0, sourceIndex = 0, destinationIndex = 0; i < blockCount - 1; ++i) {
                        char0 = sourceCharArray[sourceIndex++];
                        char1 = sourceCharArray[sourceIndex++];
                        char2 = sourceCharArray[sourceIndex++];
                        char3 = sourceCharArray[sourceIndex++];
                        if (!isBase64Char(char0) || !isBase64Char(char1) || !isBase64Char(char2) || !isBase64Char(char3)) {
                            return null;
                        }
                        //取得字符在编码表中的索引
                        byte d0 = decodeTable[char0];
                        byte d1 = decodeTable[char1];
                        byte d2 = decodeTable[char2];
                        byte d3 = decodeTable[char3];
                        // Reverses encode: for "TWFu" (19, 22, 5, 46) the bytes are 19 << 2 | 22
                        // >> 4 = 77, then (22 & 15) << 4 | 5 >> 2 = 97, then 5 << 6 | 46 = 366,
                        // which the byte cast cuts to 110.
                        destinationBytes[destinationIndex++] = (byte) (d0 << 2 | d1 >> 4);
                        destinationBytes[destinationIndex++] = (byte) ((d1 & 15) << 4 | d2 >> 2 & 15);
                        destinationBytes[destinationIndex++] = (byte) (d2 << 6 | d3);
                    }
                    //最后一块可能含有填充字符，取得第1、2个字符
                    char0 = sourceCharArray[sourceIndex++];
                    char1 = sourceCharArray[sourceIndex++];
                    //前两个字符都有效时，再依次取第3、4个字符
                    if (Base64Utils.isBase64Char(char0) && Base64Utils.isBase64Char(char1)) {
                        char2 = sourceCharArray[sourceIndex++];
                        char3 = sourceCharArray[sourceIndex++];
                        // With no padding in the last group, the full-size array is returned as it
                        // is.
                        if (Base64Utils.isBase64Char(char2) && Base64Utils.isBase64Char(char3)) {
                            //都不是填充字符
                            byte d0 = Base64Utils.decodeTable[char0];
                            byte d1 = Base64Utils.decodeTable[char1];
                            byte d2 = Base64Utils.decodeTable[char2];
                            byte d3 = Base64Utils.decodeTable[char3];
                            destinationBytes[destinationIndex++] = (byte) (d0 << 2 | d1 >> 4);
                            destinationBytes[destinationIndex++] = (byte) ((d1 & 15) << 4 | d2 >> 2 & 15);
                            destinationBytes[destinationIndex++] = (byte) (d2 << 6 | d3);
                            return destinationBytes;
                        }
                        // A final "xx==" carries 12 bits but only 8 of data, so the low 4 bits of
                        // the second value must be zero; "TQ==" gives 19 << 2 | 16 >> 4 = 77 and a
                        // result of 3 * i + 1 bytes.
                        if (Base64Utils.isPadChar(char2) && Base64Utils.isPadChar(char3)) {
                            //最后两个字符都为填充字符"="
                            byte d0 = Base64Utils.decodeTable[char0];
                            byte d1 = Base64Utils.decodeTable[char1];
                            if ((d1 & 15) != 0) {
                                //第二个字符后面的四位并非全为0，不是合法编码
                                return null;
                            }
                            //定义目标字节数组
                            final byte[] tmp = new byte[3 * i + 1];
                            System.arraycopy(destinationBytes, 0, tmp, 0, 3 * i);
                            tmp[destinationIndex] = (byte) (d0 << 2 | d1 >> 4);
                            result = tmp;
                            return result;
                        }
                        // A final "xxx=" carries 18 bits with 16 of data, so the low 2 bits of the
                        // third value must be zero, and the result holds 3 * i + 2 bytes. An '='
                        // in the third position alone matches no branch and gives null.
                        if (!Base64Utils.isPadChar(char2) && Base64Utils.isPadChar(char3)) {
                            //只有最后一个字符为填充字符
                            byte d0 = Base64Utils.decodeTable[char0];
                            byte d1 = Base64Utils.decodeTable[char1];
                            byte d2 = Base64Utils.decodeTable[char2];
                            if ((d2 & 3) != 0) {
                                //第三个字符后面的两位并非全为0，不是合法编码
                                return null;
                            }
                            //定义目标字节数组
                            final byte[] tmp = new byte[3 * i + 2];
                            System.arraycopy(destinationBytes, 0, tmp, 0, 3 * i);
                            tmp[destinationIndex++] = (byte) (d0 << 2 | d1 >> 4);
                            //赋值
                            tmp[destinationIndex] = (byte) ((d1 & 15) << 4 | d2 >> 2 & 15);
                            result = tmp;
                            return result;
                        }
                    }
                    result = null;//最后一块无法构造出有效字节
                }
            }
        }
        return result;
    }

    /**
     * 过滤Base64字符数组中的空白字符<br>
     *
     * @param characterArray 字符数组
     * @return 返回过滤后的字符数组长度
     */
    private static int stripWhitespace(final char[] characterArray) {
        // Copies each non-whitespace character leftward over the array itself and returns how many
        // were kept; entries after that count are left as they were. A null array yields 0.
        int length = 0;
        int sourceIndex = 0, destinationIndex = 0;
        if (characterArray != null) {
            for (length = characterArray.length; sourceIndex < length; ++sourceIndex) {
                if (!Base64Utils.isWhitespace(characterArray[sourceIndex])) {
                    characterArray[destinationIndex++] = characterArray[sourceIndex];
                }
            }
        }
        return destinationIndex;
    }
}
