package cc.lansadex.core.background

import cc.lansadex.core.utils.getFdSize

/**
 * The running tunnel of a ServiceData; fdCount is the number of file descriptors the process holds.
 */
class VpnTunnel {
    fun fdCount(): Int = getFdSize()
}
