/*
 * Private KeyedValue of kind 0 that holds a field, a signing polynomial and a serial, plus two
 * values derived from the first two.
 */
package crypto.keyholder;

import app.viewbinding.ConstraintBinding;

import org.bouncycastle.x509.k_2;

public final class SignedKeyHolder extends KeyedValue
{
    public int major;
    public int minor;
    public algebra.GaloisField keyParams;
    public algebra.GaloisPolynomial[] publicKeys;
    public algebra.ByteSequence extensions;
    public algebra.GaloisPolynomial signer;
    public algebra.Element serial;

    public SignedKeyHolder(final int major, final int minor, final algebra.GaloisField keyParams, final algebra.GaloisPolynomial sign, final algebra.Element serial, final String s) {
        super(0, s, true);
        this.major = major;
        this.minor = minor;
        this.keyParams = keyParams;
        this.signer = sign;
        // Here k_2.B(keyParams, sign) lands in extensions, and the polynomial array comes from
        // ConstraintBinding.extra. keyParams must be assigned first because both read the field.
        this.extensions = k_2.B(this.keyParams, sign);
        this.serial = serial;
        this.publicKeys = (algebra.GaloisPolynomial[]) new ConstraintBinding(this.keyParams, sign).extra;
    }
}
