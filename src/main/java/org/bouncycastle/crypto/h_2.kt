package org.bouncycastle.crypto

/** Marker for the parameters a key generator or agreement is initialised with (keys, key specs). */
interface h_2
