/*
 * Holds a 32-byte key and converts it between base64 and lowercase hex text. Both parse methods
 * reject any input that does not decode to exactly 32 bytes. Equality and hashing compare the byte
 * contents.
 */
package wgcrypto;

import java.util.Arrays;
import java.util.Base64;

/** A 32-byte WireGuard key (Curve25519), read from base64 (URI form) or hex (userspace config form). */
public final class WgKey {
    public static final int LENGTH = 32;

    private final byte[] key;

    private WgKey(byte[] key) {
        this.key = key;
    }

    public static WgKey fromBase64(String text) throws KeyFormatException {
        byte[] bytes;
        try {
            bytes = Base64.getDecoder().decode(text);
        } catch (IllegalArgumentException e) {
            throw new KeyFormatException("key is not base64: " + e.getMessage());
        }
        // The length is checked after decoding because the text length alone does not fix the byte
        // count; a 44-character padded string decodes to 32 bytes.
        if (bytes.length != LENGTH) throw new KeyFormatException("key length " + bytes.length + ", expected " + LENGTH);
        return new WgKey(bytes);
    }

    public static WgKey fromHex(String text) throws KeyFormatException {
        if (text.length() != LENGTH * 2) throw new KeyFormatException("hex key length " + text.length());
        byte[] bytes = new byte[LENGTH];
        for (int i = 0; i < LENGTH; i++) {
            // Character.digit returns -1 for a non-hex character, which the check below rejects;
            // "0a" gives hi 0 and lo 10, so the byte is 0x0a.
            int hi = Character.digit(text.charAt(2 * i), 16);
            int lo = Character.digit(text.charAt(2 * i + 1), 16);
            if (hi < 0 || lo < 0) throw new KeyFormatException("not a hex key");
            bytes[i] = (byte) (hi << 4 | lo);
        }
        return new WgKey(bytes);
    }

    public String toHex() {
        StringBuilder sb = new StringBuilder(LENGTH * 2);
        // Masking with 0xff turns a negative byte such as -1 into 255, printed as "ff".
        for (byte b : key) sb.append(String.format("%02x", b & 0xff));
        return sb.toString();
    }

    public String toBase64() {
        return Base64.getEncoder().encodeToString(key);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof WgKey && Arrays.equals(key, ((WgKey) o).key);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(key);
    }
}
