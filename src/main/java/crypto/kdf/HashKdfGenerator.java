/*
 * Depending on the type fixed at construction, one digest is used to derive key bytes, to compute
 * an HMAC over a 64-byte block, or to hand its digest, nonce and seed to a HashRandomBitGenerator.
 * The seed and nonce arrays are shared by every mode. For derivation they hold the input stored by
 * init(DerivationParameters). For HMAC, init(CipherParameters) turns them into the inner and outer
 * padded keys. HMAC use goes init(CipherParameters), then update calls, then doFinal, which
 * re-primes the digest so the next message can follow without another init.
 */
package crypto.kdf;

import digest.DrbgDigest;

import params.KdfParams;
import params.KeyParam;

import drbg.DigestNames;

import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.DerivationFunction;
import org.bouncycastle.crypto.DerivationParameters;
import org.bouncycastle.crypto.Digest;
import org.bouncycastle.crypto.Mac;
import org.bouncycastle.crypto.OutputLengthException;
import org.bouncycastle.x509.k_2;

import app.core.StringUtils;

/**
 * 按 type 充当派生函数、HMAC 或 Hash DRBG 提供者
 */
public final class HashKdfGenerator implements DerivationFunction, Mac, drbg.DrbgFactory {

    /**
     * 0 selects the counter-first derivation in generateBytes, and any other value selects the
     * default branch; 2 also allocates the HMAC pad arrays, and 3 is set only by the DRBG factory
     * constructor.
     */
    public final int type;

    /**
     * HMAC keeps the inner padded key in seed and the outer one in nonce; derivation keeps the
     * stored input here, and create() passes both arrays on.
     */
    public byte[] seed, nonce;

    public Digest digest;

    /**
     * Length of the HMAC inner hash and the block length of the type 0 derivation; type 1 sets it
     * to 1, and the default branch starts its counter from it.
     */
    public int macSize;

    public HashKdfGenerator(int i, Digest digest) {
        this.type = i;
        if (i == 1) {
            this.macSize = 1;
            this.digest = digest;
        } else if (i != 2) {
            this.digest = digest;
            this.macSize = digest.getDigestSize();
        } else {
            // Only this branch allocates the 64-byte pad arrays that init(CipherParameters) writes
            // into, so HMAC use needs type 2.
            this.seed = new byte[64];
            this.nonce = new byte[64];
            this.digest = digest;
            this.macSize = digest.getDigestSize();
        }
    }

    public HashKdfGenerator(DrbgDigest digest, byte[] seed, byte[] nonce, int macSize) {
        this.type = 3;
        this.digest = digest;
        this.seed = seed;
        this.nonce = nonce;
        this.macSize = macSize;
    }

    @Override
    public final rng.RandomBitGenerator create(drbg.EntropyInput entropyInput) {
        // The nonce is passed before the seed here.
        return new rng.HashRandomBitGenerator(this.digest, this.macSize, entropyInput, this.nonce, this.seed);
    }

    @Override
    public final int doFinal(byte[] out, int outOff) {
        // The inner hash buffer has macSize bytes, so macSize must match the digest output size,
        // as it does for type 2.
        byte[] inner = new byte[this.macSize];
        this.digest.doFinal(inner, 0);
        Digest outerDigest = this.digest;
        // The outer hash is H(outer pad || inner hash).
        byte[] outerPad = this.nonce;
        outerDigest.update(outerPad, 0, outerPad.length);
        this.digest.update(inner, 0, inner.length);
        int written = this.digest.doFinal(out, outOff);
        // Re-feeding the inner pad lets the next message start with plain update calls.
        reset();
        return written;
    }

    @Override
    public final int generateBytes(byte[] out, int outOff, int len) {
        switch (this.type) {
            case 0: {
                // Only out.length is checked against len; outOff plays no part in this branch.
                if (out.length - len < 0) {
                    throw new OutputLengthException("output buffer too small");
                }
                // Both seed and nonce must be set here, because a null nonce is not skipped in
                // this branch as it is in the default one.
                byte[] block = new byte[this.macSize];
                byte[] counterBytes = new byte[4];
                this.digest.reset();
                int blockSize = this.macSize;
                // 输出始终从下标 0 开始写入
                int written = 0;
                int counter;
                // Each full block is H(counter || seed || nonce), with a big-endian 32-bit counter
                // starting at 1. For example, with macSize 32 and len 70, len / 32 = 2, so the
                // loop writes blocks 1 and 2 (64 bytes) and leaves with counter 3.
                if (len > blockSize) {
                    int current = 1;
                    while (true) {
                        counterBytes[0] = (byte) (current >>> 24);
                        counterBytes[1] = (byte) (current >>> 16);
                        counterBytes[2] = (byte) (current >>> 8);
                        counterBytes[3] = (byte) (current >>> 0);
                        this.digest.update(counterBytes, 0, 4);
                        Digest seedDigest = this.digest;
                        byte[] seedBytes = this.seed;
                        seedDigest.update(seedBytes, 0, seedBytes.length);
                        Digest nonceDigest = this.digest;
                        byte[] nonceBytes = this.nonce;
                        nonceDigest.update(nonceBytes, 0, nonceBytes.length);
                        this.digest.doFinal(block, 0);
                        System.arraycopy(block, 0, out, written, this.macSize);
                        int size = this.macSize;
                        written += size;
                        counter = current + 1;
                        if (current >= len / size) {
                            break;
                        }
                        current = counter;
                    }
                } else {
                    counter = 1;
                }
                // A tail block with the next counter supplies the rest; in the example, block 3
                // gives the last 6 bytes. When len is an exact multiple of macSize nothing is left
                // over, and len 0 writes nothing.
                if (written < len) {
                    counterBytes[0] = (byte) (counter >>> 24);
                    counterBytes[1] = (byte) (counter >>> 16);
                    counterBytes[2] = (byte) (counter >>> 8);
                    counterBytes[3] = (byte) (counter >>> 0);
                    this.digest.update(counterBytes, 0, 4);
                    Digest seedDigest = this.digest;
                    byte[] seedBytes = this.seed;
                    seedDigest.update(seedBytes, 0, seedBytes.length);
                    Digest nonceDigest = this.digest;
                    byte[] nonceBytes = this.nonce;
                    nonceDigest.update(nonceBytes, 0, nonceBytes.length);
                    this.digest.doFinal(block, 0);
                    System.arraycopy(block, 0, out, written, len - written);
                }
                return len;
            }
            default:
                if (out.length - len >= 0) {
                    long total = (long) len;
                    int digestSize = this.digest.getDigestSize();
                    if (total <= 8589934591L) {
                        // Ceiling division: len 70 with a 32-byte digest gives (70 + 31) / 32 = 3
                        // blocks.
                        int blocks = (int) (((total + ((long) digestSize)) - 1L) / ((long) digestSize));
                        byte[] block = new byte[this.digest.getDigestSize()];
                        byte[] counterBytes = new byte[4];
                        k_2.j0(this.macSize, 0, counterBytes);
                        // counterBase is macSize with its low 8 bits cleared, so 300 gives 256 and
                        // type 1's macSize of 1 gives 0.
                        int counterBase = this.macSize & -256;
                        int written = 0;
                        int blockIndex = 0;
                        // Each block hashes seed || counter || nonce, putting the counter after
                        // the seed, unlike case 0.
                        while (blockIndex < blocks) {
                            Digest seedDigest = this.digest;
                            byte[] seedBytes = this.seed;
                            seedDigest.update(seedBytes, 0, seedBytes.length);
                            this.digest.update(counterBytes, 0, 4);
                            byte[] nonceBytes = this.nonce;
                            if (nonceBytes != null) {
                                this.digest.update(nonceBytes, 0, nonceBytes.length);
                            }
                            this.digest.doFinal(block, 0);
                            // len shrinks by one digest per full block, so the last block copies
                            // only what remains; total keeps the original length for the return
                            // value.
                            if (len > digestSize) {
                                System.arraycopy(block, 0, out, written, digestSize);
                                written += digestSize;
                                len -= digestSize;
                            } else {
                                System.arraycopy(block, 0, out, written, len);
                            }
                            // Only the low counter byte is stepped. When it wraps to 0,
                            // counterBase rises by 256 and is passed to k_2.j0 again.
                            byte next = (byte) (counterBytes[3] + 1);
                            counterBytes[3] = next;
                            if (next == 0) {
                                counterBase += 256;
                                k_2.j0(counterBase, 0, counterBytes);
                            }
                            blockIndex++;
                        }
                        // This branch has no reset at the start, so it relies on this one to leave
                        // the digest clean for the next call.
                        this.digest.reset();
                        return (int) total;
                    }
                    throw new IllegalArgumentException("Output length too large");
                }
                throw new OutputLengthException("output buffer too small");
        }
    }

    @Override
    public final String getAlgorithm() {
        return StringUtils.newBuilder("HASH-DRBG-").append(DigestNames.nameOf(this.digest)).toString();
    }

    @Override
    public final String getAlgorithmName() {
        // HMAC-role name, whereas getAlgorithm gives the DRBG-role name.
        return this.digest.getAlgorithmName() + "/HMAC";
    }

    @Override
    public final int getMacSize() {
        return this.macSize;
    }

    @Override
    public final void init(CipherParameters params) {
        this.digest.reset();
        byte[] key = ((KeyParam) params).key;
        // A key longer than the 64-byte block is hashed first and zero-filled from macSize on. A
        // shorter key is copied and zero-filled up to 64 bytes, so a 20-byte key keeps bytes 0–19
        // and zeros bytes 20–63.
        if (key.length > 64) {
            this.digest.update(key, 0, key.length);
            this.digest.doFinal(this.seed, 0);
            int pos = this.macSize;
            while (true) {
                byte[] innerPad = this.seed;
                if (pos >= innerPad.length) {
                    break;
                }
                innerPad[pos] = 0;
                pos++;
            }
        } else {
            System.arraycopy(key, 0, this.seed, 0, key.length);
            int length = key.length;
            while (true) {
                byte[] innerPad = this.seed;
                if (length >= innerPad.length) {
                    break;
                }
                innerPad[length] = 0;
                length++;
            }
        }
        byte[] paddedKey = this.seed;
        // The nonce gets its own copy of the padded key, so the two pads can be XORed separately.
        this.nonce = new byte[paddedKey.length];
        System.arraycopy(paddedKey, 0, this.nonce, 0, paddedKey.length);
        int i = 0;
        while (true) {
            byte[] innerPad = this.seed;
            if (i >= innerPad.length) {
                break;
            }
            // 54 (0x36) and 92 (0x5c) are the standard HMAC inner and outer pad bytes.
            innerPad[i] = (byte) (innerPad[i] ^ 54);
            i++;
        }
        int j = 0;
        while (true) {
            byte[] outerPad = this.nonce;
            if (j >= outerPad.length) {
                break;
            }
            outerPad[j] = (byte) (outerPad[j] ^ 92);
            j++;
        }
        Digest innerDigest = this.digest;
        byte[] innerPad = this.seed;
        // The digest is left holding the inner pad, so update calls extend the inner hash
        // directly.
        innerDigest.update(innerPad, 0, innerPad.length);
    }

    @Override
    public final void init(DerivationParameters params) {
        switch (this.type) {
            case 0:
                // Both branches behave the same: they accept only KdfParams and keep references to
                // its seed and nonce arrays rather than copies.
                if (params instanceof KdfParams) {
                    KdfParams kdfParams = (KdfParams) params;
                    this.seed = kdfParams.seed;
                    this.nonce = kdfParams.nonce;
                    return;
                }
                throw new IllegalArgumentException("KDF parameters required for generator");
            default:
                if (params instanceof KdfParams) {
                    KdfParams kdfParams = (KdfParams) params;
                    this.seed = kdfParams.seed;
                    this.nonce = kdfParams.nonce;
                    return;
                }
                throw new IllegalArgumentException("KDF parameters required for generator");
        }
    }

    @Override
    public final void reset() {
        // Re-priming with the inner pad requires seed to be set already.
        this.digest.reset();
        Digest innerDigest = this.digest;
        byte[] innerPad = this.seed;
        innerDigest.update(innerPad, 0, innerPad.length);
    }

    @Override
    public final void update(byte b) {
        this.digest.update(b);
    }

    @Override
    public final void update(byte[] in, int inOff, int len) {
        this.digest.update(in, inOff, len);
    }
}
