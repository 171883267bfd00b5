/*
 * Maps an ASN.1 sequence of one octet string, three integers and an optional fourth integer to and
 * from typed fields. Parsing accepts only 4 or 5 elements and reads each from a fixed position.
 * toPrimitive writes them back in the same order as a DER sequence and adds the fifth element only
 * when optionalValue is set, so a parsed 4-element input re-encodes with 4 elements. getInstance
 * is the entry point for arbitrary encodables.
 */
package asn1.x509;

import app.core.StringUtils;

import asn1.Asn1Encodable;
import asn1.Asn1Integer;
import asn1.Asn1Object;
import asn1.Asn1Primitive;
import asn1.Asn1Sequence;
import asn1.DerOctetString;
import asn1.DerSequence;
import asn1.EncodableVector;
import asn1.OctetString;

import com.ironsource.mediationsdk.a1_2;

import java.math.BigInteger;

import org.bouncycastle.x509.k_2;

public final class ExtendedKeySequence extends Asn1Object
{
    public final byte[] data;
    public final BigInteger firstValue;
    public final BigInteger secondValue;
    public final BigInteger thirdValue;

    public final BigInteger optionalValue;

    /**
     * Any size other than 4 or 5 raises IllegalArgumentException before a field is read. Each
     * element goes through getInstance, so position 0 must be an octet string and positions 1 to 4
     * must be integers.
     */
    public ExtendedKeySequence(final Asn1Sequence sequence) {
        if (sequence.size() != 4 && sequence.size() != 5) {
            throw new IllegalArgumentException(a1_2.A(sequence, StringUtils.newBuilder("invalid sequence: size = ")));
        }
        this.data = k_2.l(OctetString.getInstance(sequence.getObjectAt(0)).octets);
        this.firstValue = Asn1Integer.getInstance(sequence.getObjectAt(1)).getValue();
        this.secondValue = Asn1Integer.getInstance(sequence.getObjectAt(2)).getValue();
        this.thirdValue = Asn1Integer.getInstance(sequence.getObjectAt(3)).getValue();
        // With only four elements optionalValue stays null, and that null is what toPrimitive
        // checks to decide whether to emit a fifth integer.
        if (sequence.size() == 5) {
            this.optionalValue = Asn1Integer.getInstance(sequence.getObjectAt(4)).getValue();
            return;
        }
        this.optionalValue = null;
    }

    /**
     * Passing null as optionalValue gives the 4-element form on encoding.
     */
    public ExtendedKeySequence(final byte[] array, final BigInteger firstValue, final BigInteger secondValue, final BigInteger thirdValue, final BigInteger optionalValue) {
        this.data = k_2.l(array);
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
        this.optionalValue = optionalValue;
    }

    /**
     * Returns an existing instance unchanged and maps null to null; any other argument is coerced
     * to a sequence and parsed.
     */
    public static ExtendedKeySequence getInstance(final Asn1Encodable encodable) {
        if (encodable instanceof ExtendedKeySequence) {
            return (ExtendedKeySequence)encodable;
        }
        if (encodable != null) {
            return new ExtendedKeySequence(Asn1Sequence.getInstance(encodable));
        }
        return null;
    }

    @Override
    public Asn1Primitive toPrimitive() {
        final EncodableVector vector = new EncodableVector(5);
        vector.add(new DerOctetString(this.data));
        vector.add(new Asn1Integer(this.firstValue));
        vector.add(new Asn1Integer(this.secondValue));
        vector.add(new Asn1Integer(this.thirdValue));
        if (this.optionalValue != null) {
            vector.add(new Asn1Integer(this.optionalValue));
        }
        return new DerSequence(vector);
    }
}
