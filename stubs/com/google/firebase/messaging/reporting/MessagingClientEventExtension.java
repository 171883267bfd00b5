// Stand-in for an internal class of Firebase Cloud Messaging (com.google.firebase.messaging.reporting.MessagingClientEventExtension) that a merged branch of
// cc/cool/core/data/SwitchDispatcher.kt calls; does no real work (nothing in this build constructs the kind that
// reaches it).
package com.google.firebase.messaging.reporting;

/** A message with no fields in this stand-in. */
public final class MessagingClientEventExtension {
    private MessagingClientEventExtension() {
    }

    /** The encoded form; a message with no fields set encodes to no bytes. */
    public byte[] toByteArray() {
        return new byte[0];
    }
}
