package wgkeys;

import wgcrypto.WgKey;

/** The interface's private key, as set on an [Interface] section. */
public final class PrivateKeyWrapper {
    public final WgKey privateKey;

    public PrivateKeyWrapper(WgKey privateKey) {
        this.privateKey = privateKey;
    }
}
