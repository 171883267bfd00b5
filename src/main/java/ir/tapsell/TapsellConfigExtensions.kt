/*
 * Reads typed settings from TapsellConfig by key, each with a fallback when the key is absent. The
 * @file annotation makes Java callers see these as static methods on TapsellConfigKt. Every
 * property is computed on each read, so it reflects the config's values at that moment.
 */
@file:JvmName("TapsellConfigKt")

package ir.tapsell

import ir.tapsell.internal.AppStatus
import ir.tapsell.internal.TapsellConfig
import ir.tapsell.internal.log.LogLevel
import ir.tapsell.utils.common.Time
import ir.tapsell.utils.common.days

/**
 * A missing or empty value gives INFO; any other text must match a LogLevel name exactly, or
 * valueOf throws IllegalArgumentException.
 */
public val TapsellConfig.logcatLogLevel: LogLevel
    get() = getString(
        "logcatLogLevel",
        "",
    ).takeIf { it.isNotEmpty() }
        ?.let { LogLevel.valueOf(it) }
        ?: LogLevel.INFO

public val TapsellConfig.logcatLogDataEnabled: Boolean
    get() = getBoolean("logcatLogDataEnabled", false)

public val TapsellConfig.configId: String
    get() = getString(
        "id",
        "22ee8362-bfde-4ed0-b962-a7b2fec7e9db_af2af96d-6ab4-4237-ba9e-11bff536f3a6_d53e12ce-026b-4b2b-b4c1-c9bec4b163c8",
    )

/**
 * The raw string, or "ACTIVE" when unset, goes through AppStatus.fromString.
 */
public val TapsellConfig.appStatus: AppStatus
    get() = AppStatus.fromString(
        getString(
            "appStatus",
            "ACTIVE",
        ),
    )

public val TapsellConfig.configUpdateInterval: Time
    get() = getTime("configUpdateInterval", days(1))

/**
 * Config updates default to off, while user id updates below default to on.
 */
public val TapsellConfig.configUpdateEnabled: Boolean
    get() = getBoolean("configUpdateEnabled", false)

public val TapsellConfig.userIdUpdateInterval: Time
    get() = getTime("userIdUpdateInterval", days(1))

public val TapsellConfig.userIdUpdateEnabled: Boolean
    get() = getBoolean("userIdUpdateEnabled", true)

public val TapsellConfig.apiBaseUrl: String
    get() = getString(
        "apiBaseUrl",
        "https://sdk.tapsell.ir/",
    )
