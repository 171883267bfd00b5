package wgcrypto;

/** A WireGuard key that is not 32 bytes in the expected text form. */
public class KeyFormatException extends Exception {
    public KeyFormatException(String message) {
        super(message);
    }
}
