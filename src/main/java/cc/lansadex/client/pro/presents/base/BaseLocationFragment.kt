/*
 * An abstract location fragment whose group is built once by createGroup, on first access.
 */
package cc.lansadex.client.pro.presents.base

import androidx.fragment.app.Fragment
import cc.lansadex.client.pro.presents.LocationGroup

abstract class BaseLocationFragment : Fragment(), LocationView {
    abstract fun createGroup(): LocationGroup
    val group: LocationGroup by lazy(::createGroup)

}
