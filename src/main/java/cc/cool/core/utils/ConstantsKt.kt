/*
 * Shared constants: three connection-state ints and two host names.
 */
@file:JvmName("ConstantsKt")

package cc.cool.core.utils

const val CONNECT_STATE_WSWS = -1

const val CONNECT_STATE_DEFAULT = 1

const val CONNECT_STATE_SSSS = 0

const val HOST = "www.service.example"

const val HOST1 = "api.backend.example"
