// Stand-in for com.google.firebase.installations.a_2, an obfuscated runnable (several lambdas merged under one
// class) that no file of the repo holds. Only the form CoolProHelper.runOnBackground uses is written: kind 2 runs
// the given block. What the original did with isDel is not known, so it is kept but not acted on.
package com.google.firebase.installations

class a_2(val kind: Int, val runnable: () -> Unit?, val isDel: Boolean) : Runnable {
    override fun run() {
        runnable()
    }
}
