/*
 * Holds a text value plus a variant flag; the flag only changes the label that toString puts
 * before the text.
 */
package asn1.x509;

import app.core.StringUtils;

import asn1.TextString;

public final class NetscapeOrVerisignUrlExtension extends TextString
{
    public final int variant;

    public NetscapeOrVerisignUrlExtension(final TextString text, final int variant) {
        super(text.getString());
        this.variant = variant;
    }

    @Override
    public String toString() {
        // Variant 0 gives the revocation-URL label; every other value, including negatives, falls
        // to the default label.
        switch (this.variant) {
            case 0:
                return StringUtils.newBuilder("NetscapeRevocationURL: ").append(this.getString()).toString();
            default:
                return StringUtils.newBuilder("VerisignCzagExtension: ").append(this.getString()).toString();
        }
    }
}
