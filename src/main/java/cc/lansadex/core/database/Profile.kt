/*
 * Defines two integer flags: 0 for disallowed apps and 1 for allowed apps.
 */
package cc.lansadex.core.database

const val DISALLOWED_APPS = 0
const val ALLOWED_APPS = 1
