package keys

import callback.WebResultCallback
import java.security.SecureRandom

/** Parameters of Diffie-Hellman key pair generation: the randomness source and the group. */
class DhKeyGenParams(random: SecureRandom, @JvmField val params: DhParams) : WebResultCallback(random)
