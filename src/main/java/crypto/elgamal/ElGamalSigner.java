/*
 * Holds two untyped fields, params and state, whose meaning depends on which constructor or init
 * call set them, and runs several separate operations over them. The no-argument constructor makes
 * them hex lookup tables for decodeHex. multiplyGf128 expects state to hold a 256-row table of
 * long pairs, and adaptParameters expects a precompute target and a point. After init, the signing
 * pair a and i treat params as a key over DomainParameters and state as the random source, so a
 * call made on fields set up for another role fails with ClassCastException.
 */
package crypto.elgamal;

import ec.EcFactor;
import ec.EcPoint;
import ec.ParameterAdapter;
import ec.PrecomputedInfo;

import java.io.IOException;
import java.math.BigInteger;
import java.security.SecureRandom;

import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.j_2;
import org.bouncycastle.crypto.k_2;

import params.DomainKeyParameter;
import params.DomainParameters;
import params.PrivateKeyParameter;
import params.PublicKeyParameter;
import params.RandomizedParameters;

import precomp.NamedPrecomputeTarget;
import precomp.PrecomputeTarget;
import precomp.PrecomputedPoint;

public final class ElGamalSigner implements k_2, ParameterAdapter
{
    public Object params;
    public Object state;

    public ElGamalSigner(final PrecomputeTarget params, final EcPoint state) {
        this.params = params;
        this.state = state;
    }

    // Hex alphabet in params, reverse lookup table (upper and lower case) in state
    public ElGamalSigner() {
        this.params = new byte[] { 48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 97, 98, 99, 100, 101, 102 };
        this.state= new byte[128];
        // Every slot starts at -1 so that characters outside the alphabet can be detected in
        // decodeHex.
        int n = 0;
        while (true) {
            final byte[] state = (byte[]) this.state;
            if (n >= ((byte[]) this.state).length) {
                break;
            }
            state[n] = -1;
            ++n;
        }
        // Each alphabet byte indexes the table and stores its own position, which gives digit
        // values 0 to 15.
        for (int i = 0; i < ((byte[]) this.params).length; ++i) {
            ((byte[])this.state)[((byte[]) this.params)[i]] = (byte)i;
        }
        final byte[] state2 = (byte[])this.state;
        final int n2 = 97;
        state2[65] = state2[n2];
        final byte[] state3 = (byte[])this.state;
        final int n3 = 98;
        state3[66] = state3[n3];
        final byte[] state4 = (byte[])this.state;
        final int n4 = 99;
        state4[67] = state4[n4];
        final byte[] state5 = (byte[])this.state;
        final int n5 = 100;
        state5[68] = state5[n5];
        final byte[] state6 = (byte[])this.state;
        final int n6 = 101;
        state6[69] = state6[n6];
        final byte[] state7 = (byte[])this.state;
        final int n7 = 102;
        state7[70] = state7[n7];
    }

    /**
     * Leaves both fields null; they must be set, for example through init, before any other method
     * runs.
     */
    public ElGamalSigner(final int ignored) {
    }

    public static boolean isWhitespace(final char c) {
        // Matches only newline, carriage return, tab and space.
        return c == '\n' || c == '\r' || c == '\t' || c == ' ';
    }

    public byte[] decodeHex(final String s, int i, final int n) throws IOException {
        if (s == null) {
            throw new NullPointerException("'str' cannot be null");
        }
        // Written as i > length - n so that a large i + n cannot overflow int.
        if (i < 0 || n < 0 || i > s.length() - n) {
            throw new IndexOutOfBoundsException("invalid offset and/or length specified");
        }
        if ((n & 0x1) != 0x0) {
            throw new IOException("a hexadecimal encoding must have an even number of characters");
        }
        // Each output byte consumes two characters, so "0a1f" with n = 4 gives two bytes.
        final int n2 = n >>> 1;
        final byte[] array = new byte[n2];
        int j = 0;
        while (j < n2) {
            final int n3 = i + 1;
            // OR-ing the two chars gives at least the table length of 128 exactly when either char
            // does, so one comparison keeps both lookups inside the table.
            if ((s.charAt(i) | s.charAt(n3)) >= ((byte[])this.state).length) {
                throw new IOException("invalid characters encountered in Hex string");
            }
            // A -1 entry in the high nibble makes the shifted value negative, and a -1 in the low
            // nibble ORs in all ones, so either invalid digit gives a negative n4. Valid pairs
            // give 0 to 255; for example "4f" gives 4 << 4 | 15 = 79.
            final int n4 = ((byte[])this.state)[s.charAt(i)] << 4 | ((byte[])this.state)[s.charAt(n3)];
            if (n4 < 0) {
                throw new IOException("invalid characters encountered in Hex string");
            }
            array[j] = (byte)n4;
            ++j;
            // Moves past the consumed pair; the end index needs no check inside the loop because
            // the bounds test above already covered i + n.
            i = n3 + 1;
        }
        return array;
    }

    // Table-driven multiplication of a 16-byte block, result written back in place
    public void multiplyGf128(final byte[] array) {
        // The accumulator, n as the high half and n2 as the low half, starts from the table row
        // for the last byte.
        final long[] array2 = ((long[][])this.state)[array[15] & 0xFF];
        long n = array2[0];
        long n2 = array2[1];
        // Walks the remaining bytes from index 14 down to 0. Each step shifts the 128-bit value
        // right by 8 across both halves and XORs in the row for the current byte. It also folds
        // the byte shifted out of n2 back into n with shifts of 0, 1, 2 and 7.
        for (int i = 14; i >= 0; --i) {
            final long[] array3 = ((long[][])this.state)[array[i] & 0xFF];
            final long n3 = n2 << 56;
            n2 = (n2 >>> 8 | n << 56) ^ array3[1];
            n = ((n >>> 8) ^ array3[0] ^ n3 ^ n3 >>> 1 ^ n3 >>> 2 ^ n3 >>> 7);
        }
        // The high half goes to offset 0 and the low half to offset 8, which overwrites the input
        // block.
        org.bouncycastle.x509.k_2.x0(n, array, 0);
        org.bouncycastle.x509.k_2.x0(n2, array, 8);
    }

    @Override
    public BigInteger getOrder() {
        // Valid only once params holds a key whose parameters are DomainParameters, for example
        // after init.
        return ((DomainParameters)((DomainKeyParameter)this.params).parameters).q;
    }

    // Reuses an existing result for the same target, otherwise computes a new point
    @Override
    public PrecomputedInfo adaptParameters(final PrecomputedInfo info) {
        final PrecomputedPoint existing = (info instanceof PrecomputedPoint) ? ((PrecomputedPoint)info) : null;
        final PrecomputeTarget target = (PrecomputeTarget)this.params;
        // Reuse needs the same target object by reference, not just an equal one, and a non-null
        // point. Otherwise spec.b is used as the scalar that multiplies the stored point.
        if (existing != null && existing.target == target && existing.point != null) {
            return existing;
        }
        final org.bouncycastle.jcajce.util.a_2 spec = ((NamedPrecomputeTarget)target).spec;
        final EcPoint point = ((EcPoint)this.state).multiply((EcFactor)spec.b);
        final PrecomputedPoint result = new PrecomputedPoint();
        result.target = (PrecomputeTarget)this.params;
        result.point = point;
        return result;
    }

    @Override
    public void init(final boolean b, final CipherParameters parameters) {
        // true selects signing with a private key and a random source, which comes from the
        // wrapper when there is one and from j_2.a() otherwise. false stores a public key for
        // verification and leaves state unchanged.
        if (b) {
            if (parameters instanceof RandomizedParameters) {
                final RandomizedParameters withRandom = (RandomizedParameters)parameters;
                this.state = withRandom.random;
                this.params = (PrivateKeyParameter)withRandom.parameters;
            }
            else {
                this.state = j_2.a();
                this.params = (PrivateKeyParameter)parameters;
            }
        }
        else {
            this.params = (PublicKeyParameter)parameters;
        }
    }

    @Override
    public BigInteger[] a(final byte[] array) {
        // The input, after S0, is read as a nonnegative integer m.
        final BigInteger bigInteger = new BigInteger(1, org.bouncycastle.x509.k_2.S0(array));
        final DomainParameters domain = (DomainParameters)((DomainKeyParameter)this.params).parameters;
        final BigInteger b = domain.q;
        BigInteger d;
        // Candidates of q's bit length are drawn again until one is below q, so the nonce d < q.
        do {
            d = org.bouncycastle.util.b_2.d(b.bitLength(), (SecureRandom)this.state);
        } while (d.compareTo(b) >= 0);
        // r = (g^d mod p) mod q and s = (d·m + x·r) mod q. With p = 23, q = 11, g = 2, x = 3, m =
        // 5 and d = 4, this gives r = 16 mod 11 = 5 and s = 35 mod 11 = 2.
        final BigInteger modPow = domain.g.modPow(d, domain.p);
        final BigInteger mod = modPow.mod(b);
        return new BigInteger[] { mod, d.multiply(bigInteger).add(((PrivateKeyParameter)this.params).x.multiply(mod)).mod(b) };
    }

    @Override
    public boolean i(final BigInteger val, final BigInteger val2, final byte[] array) {
        final BigInteger bigInteger = new BigInteger(1, org.bouncycastle.x509.k_2.S0(array));
        final DomainParameters domain = (DomainParameters)((DomainKeyParameter)this.params).parameters;
        final BigInteger b = domain.q;
        final BigInteger value = BigInteger.valueOf(0L);
        // r (val) and s (val2) must both lie strictly between 0 and q; otherwise the signature is
        // rejected without further work.
        if (value.compareTo(val) < 0 && b.compareTo(val) > 0 && value.compareTo(val2) < 0 && b.compareTo(val2) > 0) {
            // m^(q-2) mod q is the inverse of m by Fermat's little theorem when q is prime. This
            // gives u1 = s/m and u2 = (q - r)/m, that is -r/m, modulo q.
            final BigInteger modPow = bigInteger.modPow(b.subtract(new BigInteger("2")), b);
            final BigInteger mod = val2.multiply(modPow).mod(b);
            final BigInteger mod2 = b.subtract(val).multiply(modPow).mod(b);
            // Accepts when (g^u1 · y^u2 mod p) mod q equals r. In the signing example y = 8, the
            // inverse of 5 is 9, u1 = 7 and u2 = 10, so 13 · 3 mod 23 = 16 and 16 mod 11 = 5 = r.
            return domain.g.modPow(mod, domain.p).multiply(((PublicKeyParameter)this.params).y.modPow(mod2, domain.p)).mod(domain.p).mod(b).equals(val);
        }
        return false;
    }
}
