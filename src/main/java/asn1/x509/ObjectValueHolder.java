/*
 * Wraps an optional octet string as an ASN.1 sequence of zero or one element.
 */
package asn1.x509;

import asn1.Asn1Object;
import asn1.Asn1Primitive;
import asn1.Asn1Sequence;
import asn1.DerOctetString;
import asn1.DerSequence;
import asn1.EncodableVector;
import asn1.OctetString;

public final class ObjectValueHolder extends Asn1Object
{
    public OctetString value;

    /**
     * Only a one-element sequence sets value. That element is cast directly, so an element that is
     * not an octet string throws ClassCastException; any other size leaves value null.
     */
    public ObjectValueHolder(final Asn1Sequence sequence) {
        if (sequence.size() == 1) {
            this.value = (OctetString)sequence.getObjectAt(0);
        }
        else {
            this.value = null;
        }
    }

    public ObjectValueHolder(final byte[] array) {
        this.value = new DerOctetString(array);
    }

    @Override
    public Asn1Primitive toPrimitive() {
        final EncodableVector vector = new EncodableVector(1);
        // A null value encodes as an empty sequence, which the sequence constructor reads back as
        // null, so the round trip is preserved.
        if (this.value != null) {
            vector.add(this.value);
        }
        return new DerSequence(vector);
    }
}
