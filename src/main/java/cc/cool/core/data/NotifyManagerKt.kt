/*
 * Time constants in milliseconds and size constants in bytes, used as notification thresholds.
 */
@file:JvmName("NotifyManagerKt")

package cc.cool.core.data

const val fiveMinutes = 60*5*1000
const val oneHour = 60*60*1000
const val oneMB = 1024*1024
const val fiveHundredKB = 500* 1024
/**
 * Kept as Long so multiples such as 2*oneGB do not overflow Int.
 */
const val oneGB :Long =oneMB.toLong() *1024
