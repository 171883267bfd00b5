/*
 * Upper-case hexadecimal digit characters, where index i holds the digit for value i.
 */
package codec.hex;

/**
 * 16进制字符
 */
public abstract class HexDigits {
    public static final char[] DIGITS = "0123456789ABCDEF".toCharArray();
}
