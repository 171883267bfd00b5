package app.net;

/**
 * Thrown when a text is not a valid address.
 */
public class AddressFormatException extends Exception {
    public AddressFormatException(String message) {
        super(message);
    }
}
