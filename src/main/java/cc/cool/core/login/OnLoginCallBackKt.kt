/*
 * Three Int state constants, 0 to 2, exposed to Java as OnLoginCallBackKt.
 */
@file:JvmName("OnLoginCallBackKt")

package cc.cool.core.login

const val EmptyEmail = 0

const val WeakPass = 1

const val RequestFail = 2
