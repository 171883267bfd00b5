/*
 * Re-wraps a bit string's bytes and pad bits so that it prints as a hex byte.
 */
package asn1.x509;

import app.core.StringUtils;

import asn1.BitString;

public final class NetscapeCertTypeExtension extends BitString
{
    public NetscapeCertTypeExtension(final BitString bitString) {
        super(bitString.getBytes(), bitString.padBits);
    }

    @Override
    public String toString() {
        // Only the first byte is shown; masking with 0xFF makes a byte such as -64 print as "c0"
        // rather than "ffffffc0".
        return StringUtils.newBuilder("NetscapeCertType: 0x").append(Integer.toHexString(this.data[0] & 0xFF)).toString();
    }
}
