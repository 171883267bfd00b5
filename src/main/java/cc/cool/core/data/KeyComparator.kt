/*
 * Compares two values using one fixed rule, chosen by the integer key, and casts both values to
 * the type that rule needs: numbers, servers, node groups, banners or tunnel items. Each rule
 * compares one derived value with compareValues, so booleans sort false before true; this is how
 * the flag rules put the favoured items first. Several keys repeat an earlier rule exactly. Items
 * of the wrong type for the key make the cast throw.
 */
package cc.cool.core.data

import cc.cool.core.data.enums.NodeState
import cc.lansadex.client.pro.ui.tunnelling.TunnelItem
import cc.lansadex.client.pro.widgets.banners.BaseBanner

// Picks one ordering of servers, node groups, banners or tunnel items by [key].
class KeyComparator(val key: Int) : Comparator<Any> {
    /**
     * Neither argument is null-checked, so a null makes the cast throw in every branch.
     */
    override fun compare(o1: Any?, o2: Any?): Int {
        return when (key) {
            0 -> {
                compareValues((o1 as Number).toInt(), (o2 as Number).toInt())
            }
            1 -> {
                // Example: a wg node against an ss node compares false with true, so the wg node
                // sorts first, and two non-wg nodes tie.
                compareValues((o1 as ServerNode).protocol != "wg", (o2 as ServerNode).protocol != "wg")
            }
            2 -> {
                compareValues((o1 as ServerNode).protocol != "ss", (o2 as ServerNode).protocol != "ss")
            }
            3->{
                compareValues((o1 as ServerNode).getPing(), (o2 as ServerNode).getPing())
            }
            4 -> {
                compareValues((o1 as NodeGroup).level, (o2 as NodeGroup).level)
            }
            5 -> {
                compareValues((o1 as BaseBanner).index, (o2 as BaseBanner).index)
            }
            6 -> {
                compareValues((o1 as NodeGroup).getMinPing(), (o2 as NodeGroup).getMinPing())
            }
            7 -> {
                compareValues((o1 as NodeGroup).getBestPingResult().state != NodeState.Normal, (o2 as NodeGroup).getBestPingResult().state != NodeState.Normal)
            }
            8 -> {
                compareValues((o1 as NodeGroup).getMinPing(), (o2 as NodeGroup).getMinPing())
            }
            9 -> {
                // Negating the weight sorts heavier groups first: weights 5 and 2 become -5 and
                // -2, which puts 5 ahead.
                compareValues(-(o1 as NodeGroup).weight, -(o2 as NodeGroup).weight)
            }
            10 -> {
                // Expanded groups sort first, since !expanded is false for them.
                compareValues(!(o1 as NodeGroup).expanded, !(o2 as NodeGroup).expanded)
            }
            11 -> {
                compareValues((o1 as NodeGroup).getMinPing(), (o2 as NodeGroup).getMinPing())
            }
            12 -> {
                compareValues((o1 as NodeGroup).getBestPingResult().state != NodeState.Normal, (o2 as NodeGroup).getBestPingResult().state != NodeState.Normal)
            }
            13 -> {
                compareValues(-(o1 as NodeGroup).weight, -(o2 as NodeGroup).weight)
            }
            14 -> {
                compareValues(!(o1 as NodeGroup).expanded, !(o2 as NodeGroup).expanded)
            }
            15 -> {
                compareValues((o1 as NodeGroup).getMinPing(), (o2 as NodeGroup).getMinPing())
            }
            16 -> {
                compareValues((o1 as NodeGroup).getBestPingResult().state != NodeState.Normal, (o2 as NodeGroup).getBestPingResult().state != NodeState.Normal)
            }
            17 -> {
                compareValues(-(o1 as NodeGroup).weight, -(o2 as NodeGroup).weight)
            }
            18 -> {
                compareValues(!(o1 as NodeGroup).expanded, !(o2 as NodeGroup).expanded)
            }
            19 -> {
                // Lowercasing makes the order ignore case, so "alpha" and "Beta" sort alpha, then
                // Beta.
                compareValues((o1 as TunnelItem).name.lowercase(), (o2 as TunnelItem).name.lowercase())
            }
            20 -> {
                compareValues((o1 as TunnelItem).sortValue, (o2 as TunnelItem).sortValue)
            }
            21 -> {
                // Selected items sort first, since !selected is false for them.
                compareValues(!(o1 as TunnelItem).selected, !(o2 as TunnelItem).selected)
            }
            22 -> {
                compareValues((o1 as TunnelItem).name.lowercase(), (o2 as TunnelItem).name.lowercase())
            }
            23 -> {
                compareValues((o1 as TunnelItem).sortValue, (o2 as TunnelItem).sortValue)
            }
            24 -> {
                compareValues(!(o1 as TunnelItem).selected, !(o2 as TunnelItem).selected)
            }
            25 -> {
                compareValues((o1 as TunnelItem).name.lowercase(), (o2 as TunnelItem).name.lowercase())
            }
            26 -> {
                compareValues((o1 as TunnelItem).sortValue, (o2 as TunnelItem).sortValue)
            }
            27 -> {
                compareValues((o1 as TunnelItem).order, (o2 as TunnelItem).order)
            }
            28 -> {
                compareValues(!(o1 as TunnelItem).selected, !(o2 as TunnelItem).selected)
            }
            else -> {
                // Any key outside 0 to 28, negative keys included, lands here and sorts tunnel
                // items by lowercase name, the same as key 19.
                compareValues((o1 as TunnelItem).name.lowercase(), (o2 as TunnelItem).name.lowercase())
            }
        }

    }
}
