/*
 * Declares MIME wildcard patterns, any application or text subtype, that are treated as JSON
 * types.
 */
package cc.lansadex.core.utils

internal val jsonMimeTypes = arrayOf("application/*", "text/*")
