/*
 * Serializable base type for ad beans; the placement argument is not stored.
 */
package com.android.afmxpub.mediation.cool.bean

import java.io.Serializable

open class CoolBean(placement: String) : Serializable
