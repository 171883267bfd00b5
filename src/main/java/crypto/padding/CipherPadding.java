/*
 * Padding scheme for PaddedBufferedCipher: addPadding fills a block from an offset, and padCount
 * gives bytes to strip after decryption.
 */
package crypto.padding;

import java.security.SecureRandom;

import org.bouncycastle.crypto.InvalidCipherTextException;

public interface CipherPadding {
    int addPadding(int padIndex, byte[] buf);

    int padCount(byte[] buf) throws InvalidCipherTextException;

    void init(SecureRandom paramsRandom);
}
