/*
 * Private key parameter, with the true flag and no domain parameters. Besides storing its inputs,
 * it derives two further values from the field and the signing polynomial when it is built.
 */
package crypto.keyholder;

import app.viewbinding.ConstraintBinding;

import org.bouncycastle.x509.k_2;

import params.DomainKeyParameter;

public final class ExtendedKeyHolder extends DomainKeyParameter
{
    public int version;
    public int length;

    public algebra.GaloisField keyParams;
    public algebra.GaloisPolynomial signer;
    public algebra.ByteSequence extensions;
    public algebra.Element serial;
    public algebra.Element issuer;
    public algebra.ByteSequence publicKeyInfo;
    public algebra.GaloisPolynomial[] publicKeys;

    public ExtendedKeyHolder(final int version, final int length, final algebra.GaloisField keyParams, final algebra.GaloisPolynomial sign, final algebra.Element serial, final algebra.Element issuer, final algebra.ByteSequence extensions) {
        super(true, null);
        this.length = length;
        this.version = version;
        this.keyParams = keyParams;
        this.extensions = extensions;
        this.signer = sign;
        this.serial = serial;
        this.issuer = issuer;
        // keyParams is assigned above because both derivations read the field rather than the
        // argument. publicKeyInfo comes from k_2.B, and publicKeys comes from the extra array of a
        // ConstraintBinding over the same pair, cast to a polynomial array.
        this.publicKeyInfo = k_2.B(this.keyParams, sign);
        this.publicKeys = (algebra.GaloisPolynomial[]) new ConstraintBinding(this.keyParams, sign).extra;
    }
}
