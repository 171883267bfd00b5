package keys

import org.bouncycastle.crypto.h_2

/** A public or private key. */
abstract class AsymmetricKey : h_2
