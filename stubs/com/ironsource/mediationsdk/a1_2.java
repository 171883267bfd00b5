// Stand-in for an internal class of the IronSource SDK that a merged branch of
// app/crypto/MultiHolder.kt names as a constructor argument type; does no real work.
package com.ironsource.mediationsdk;

public final class a1_2 {
}
