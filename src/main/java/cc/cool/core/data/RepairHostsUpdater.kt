/*
 * Sets ProfileDesManager's repair group and refills its existing repair host map from the given
 * map, rather than storing the argument itself.
 */
package cc.cool.core.data

/**
 * 修复hosts
 */
internal object RepairHostsUpdater : (ProFileDesGroup?, HashMap<Long, ProFileDes>) -> Unit {
    override fun invoke(
        group: ProFileDesGroup?,
        repairHosts: HashMap<Long, ProFileDes>
    ) {
        ProfileDesManager.apply {
            this.repairGroup = group
            // Inside apply, this.repairHosts is the manager's map, not the parameter with the same
            // name.
            this.repairHosts.clear()
            this.repairHosts.putAll(repairHosts)
        }
    }
}
