package callback

import java.security.SecureRandom

/** Base of the parameters a key pair generator is set up with: the randomness source. */
open class WebResultCallback(@JvmField val random: SecureRandom)
