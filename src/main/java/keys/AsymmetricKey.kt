package keys

import org.bouncycastle.crypto.CipherParameters

/** A public or private key. */
abstract class AsymmetricKey : CipherParameters
