/*
 * Keyed byte array built on KeyedValue with flag true; its bytes pass through k_2.l when stored
 * and again when read.
 */
package app.payload;

import org.bouncycastle.x509.k_2;

import crypto.keyholder.KeyedValue;

public final class SecureBytesPacket extends KeyedValue {
    public final byte[] data;

    public SecureBytesPacket(String key, byte[] value) {
        super(1, key, true);
        this.data = k_2.l(value);
    }

    public final byte[] getData() {
        return k_2.l(this.data);
    }
}
