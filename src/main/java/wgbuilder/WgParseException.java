package wgbuilder;

/** A config value (address, network, DNS server) that does not parse. */
public class WgParseException extends Exception {
    public WgParseException(String value, String message) {
        super(message + ": " + value);
    }
}
