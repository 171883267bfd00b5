/*
 * Pairs an octet-string identifier with an integer version and encodes them as a two-element DER
 * sequence, identifier first.
 */
package asn1.x509;

import asn1.Asn1Integer;
import asn1.Asn1Object;
import asn1.Asn1Primitive;
import asn1.Asn1Sequence;
import asn1.DerOctetString;
import asn1.DerSequence;
import asn1.EncodableVector;
import asn1.OctetString;

import org.bouncycastle.x509.k_2;

public final class VersionedIdentifier extends Asn1Object
{
    public OctetString identifier;
    public Asn1Integer version;

    /**
     * Positions 0 and 1 are read by direct cast rather than getInstance, so the elements must
     * already be these exact types. Any elements after the second are ignored and are dropped on
     * re-encoding.
     */
    public VersionedIdentifier(final Asn1Sequence sequence) {
        this.identifier = (OctetString)sequence.getObjectAt(0);
        this.version = (Asn1Integer)sequence.getObjectAt(1);
    }

    public VersionedIdentifier(final byte[] array, final int n) {
        this.identifier = new DerOctetString(k_2.l(array));
        this.version = new Asn1Integer(n);
    }

    @Override
    public Asn1Primitive toPrimitive() {
        final EncodableVector vector = new EncodableVector(2);
        vector.add(this.identifier);
        vector.add(this.version);
        return new DerSequence(vector);
    }
}
