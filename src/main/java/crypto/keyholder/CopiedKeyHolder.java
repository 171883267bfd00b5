/*
 * Public key parameter, with the false flag and no domain parameters, that carries a version, a
 * length and a byte sequence.
 */
package crypto.keyholder;

import params.DomainKeyParameter;

public final class CopiedKeyHolder extends DomainKeyParameter
{
    public int version;
    public int length;
    public algebra.ByteSequence payload;

    public CopiedKeyHolder(final int version, final int length, final algebra.ByteSequence source) {
        super(false, null);
        this.version = version;
        this.length = length;
        // The payload is a new ByteSequence built from source, not the caller's object itself.
        this.payload = new algebra.ByteSequence(source);
    }
}
