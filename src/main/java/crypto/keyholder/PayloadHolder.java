/*
 * Non-private KeyedValue of kind 0 that adds two version numbers and a byte sequence built anew
 * from source.
 */
package crypto.keyholder;

public final class PayloadHolder extends KeyedValue
{
    public int major;
    public int minor;
    public algebra.ByteSequence payload;

    public PayloadHolder(final int major, final int minor, final algebra.ByteSequence source, final String s) {
        super(0, s, false);
        this.major = major;
        this.minor = minor;
        this.payload = new algebra.ByteSequence(source);
    }
}
