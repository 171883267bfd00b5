/*
 * Sentry event body. Only level has no default; platform and environment default to "java" and
 * "production". The event also carries optional release, modules, contexts, tags and extra, and
 * exceptions under the key "sentry.interfaces.Exception".
 */
package ir.tapsell.sentry.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SentryEventModel(
    @Json(name = "platform")
    val platform: String = "java",

    @Json(name = "level")
    val level: String,

    @Json(name = "message")
    val message: String? = null,

    @Json(name = "release")
    val release: String? = null,

    @Json(name = "modules")
    val modules: ModulesModel? = null,

    @Json(name = "contexts")
    val contexts: ContextModel? = null,

    @Json(name = "tags")
    val tags: TagsModel? = null,

    @Json(name = "environment")
    val environment: String = "production",

    @Json(name = "extra")
    val extra: Map<String, Any>? = null,

    @Json(name = "sentry.interfaces.Exception")
    val exception: List<ExceptionModel>? = null
)
