/*
 * Buffers input a block at a time over the BlockCipher stored in d, padding the last block when
 * encrypting and stripping padding after decrypting. init sets the direction in c and must come
 * first. processByte and processBytes send every full block except the last to the cipher, and
 * doFinal handles that held-back or partial block. Bytes still waiting sit in a, and b counts
 * them.
 */
package crypto.padding;

import l5.s0;

import org.bouncycastle.crypto.BlockCipher;
import org.bouncycastle.crypto.BufferedBlockCipher;
import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.DataLengthException;
import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.OutputLengthException;

import cc.cool.core.DefaultPadding;

public final class PaddedBufferedCipher extends BufferedBlockCipher {
    /**
     * Scheme used by doFinal; the one-argument constructor supplies DefaultPadding(6).
     */
    public CipherPadding padding;

    public PaddedBufferedCipher(final BlockCipher cipher) {
        this(cipher, new DefaultPadding(6));
    }

    public PaddedBufferedCipher(final BlockCipher cipher, final CipherPadding padding) {
        super();
        this.d = cipher;
        this.padding = padding;
        // Holding buffer sized by the cipher's f(); its length is the block size that c(n), d(n)
        // and the flush checks use.
        this.a = new byte[cipher.f()];
        this.b = 0;
    }

    @Override
    public int doFinal(final byte[] out, final int outOff) throws InvalidCipherTextException {
        final int blockSize = this.d.f();
        if (this.c) {
            int resultLen = 0;
            if (this.b == blockSize) {
                // A full buffer plus its padding block needs two blocks of room, e.g. 32 bytes
                // from outOff for a 16-byte block.
                if (outOff + blockSize * 2 > out.length) {
                    this.h();
                    throw new OutputLengthException("output buffer too short");
                }

                resultLen = this.d.o(0, outOff, this.a, out);
                this.b = 0;
            }

            // Pads a from offset b; after the flush b is 0, so a whole block of padding follows.
            this.padding.addPadding(this.b, this.a);
            resultLen += this.d.o(0, outOff + resultLen, this.a, out);
            this.h();
            return resultLen;
        } else {
            // Decryption expects processBytes to have held back one whole final block, so a
            // shorter buffer is rejected.
            if (this.b != blockSize) {
                this.h();
                throw new DataLengthException("last block incomplete in decryption");
            }

            // Decrypts in place into a, then drops padCount bytes; the finally block runs h() even
            // if padCount throws.
            int resultLen = this.d.o(0, 0, this.a, this.a);
            this.b = 0;
            try {
                resultLen -= this.padding.padCount(this.a);
                System.arraycopy(this.a, 0, out, outOff, resultLen);
                return resultLen;
            } finally {
                this.h();
            }
        }
    }

    // Output size for the given input length, including the final padded block when encrypting.
    @Override
    public int c(final int n) {
        // With a 16-byte block and 5 buffered bytes, n=11 gives 16, plus 16 for the pad block when
        // encrypting; n=3 rounds 8 up to 16.
        final int totalBytes = n + this.b;
        final int leftOver = totalBytes % this.a.length;
        int total;
        if (leftOver == 0) {
            total = totalBytes;
            if (this.c) {
                total += this.a.length;
            }
        } else {
            total = totalBytes - leftOver + this.a.length;
        }
        return total;
    }

    // Output size produced by processing the given input length, without finishing.
    @Override
    public int d(final int n) {
        // A full final block is held back: with 5 buffered, n=27 gives 16, not 32, while n=30
        // gives 32.
        final int totalBytes = n + this.b;
        final int leftOver = totalBytes % this.a.length;
        int total;
        if (leftOver == 0) {
            total = Math.max(0, totalBytes - this.a.length);
        } else {
            total = totalBytes - leftOver;
        }
        return total;
    }

    @Override
    public void init(final boolean forEncryption, final CipherParameters params) {
        this.c = forEncryption;
        this.h();
        // For an s0, field a goes to the padding and field b to the cipher; other parameters go
        // straight to the cipher and the padding gets null.
        if (params instanceof s0) {
            final s0 param = (s0) params;
            this.padding.init(param.a);
            this.d.init(forEncryption, param.b);
        } else {
            this.padding.init(null);
            this.d.init(forEncryption, params);
        }
    }

    @Override
    public int processByte(final byte in, final byte[] out, final int outOff) {
        int resultLen = 0;
        // Flushes only when the buffer is full and another byte arrives, so the last full block
        // stays buffered for doFinal.
        if (this.b == this.a.length) {
            resultLen = this.d.o(0, outOff, this.a, out);
            this.b = 0;
        }
        this.a[this.b++] = in;
        return resultLen;
    }

    @Override
    public int processBytes(final byte[] in, int inOff, int len, final byte[] out, final int outOff) {
        if (len < 0) {
            throw new IllegalArgumentException("Can't have a negative input length!");
        } else {
            final int blockSize = this.b();
            int resultLen;
            final int available = (resultLen = this.d(len)) > 0 ? resultLen : 0;
            if (available > 0) {
                final int space = out.length - outOff;
                if (space < available) {
                    throw new OutputLengthException("output buffer too short");
                }
            }

            resultLen = 0;
            final int gapLen = this.a.length - this.b;
            // Example with a 16-byte block, b=5, len=40: fill 11 bytes and emit 16, pass 16
            // straight from in, buffer the last 13; the method returns 32.
            if (len > gapLen) {
                System.arraycopy(in, inOff, this.a, this.b, gapLen);
                resultLen += this.d.o(0, outOff, this.a, out);
                this.b = 0;
                len -= gapLen;
                inOff += gapLen;

                // Stops once one block or less remains, keeping it buffered for doFinal.
                while (len > this.a.length) {
                    resultLen += this.d.o(inOff, outOff + resultLen, in, out);
                    len -= blockSize;
                    inOff += blockSize;
                }
            }

            System.arraycopy(in, inOff, this.a, this.b, len);
            this.b += len;
            return resultLen;
        }
    }
}
