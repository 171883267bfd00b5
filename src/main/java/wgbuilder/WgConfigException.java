/*
 * Carries the failing section, attribute and cause as enum values next to an optional text, and
 * builds the exception message from all four.
 */
package wgbuilder;

/** A config that can't be built: which section, which attribute, and why. */
public class WgConfigException extends Exception {
    public enum Section { INTERFACE, PEER }

    public enum Location { LISTEN_PORT, MTU, PERSISTENT_KEEPALIVE, PRIVATE_KEY, PUBLIC_KEY }

    public enum Reason { INVALID_VALUE, MISSING_ATTRIBUTE }

    public final Section section;
    public final Location location;
    private final Reason reason;
    public final String text;

    public WgConfigException(Section section, Location location, Reason reason, String text) {
        // For PEER, MTU, INVALID_VALUE and text x the message is "PEER MTU INVALID_VALUE: x"; a
        // null text leaves off the colon and text.
        super(section + " " + location + " " + reason + (text == null ? "" : ": " + text));
        this.section = section;
        this.location = location;
        this.reason = reason;
        this.text = text;
    }

    public Reason reason() {
        return reason;
    }
}
