/*
 * Exception thrown for a missing or invalid mediation manifest entry.
 */
package ir.tapsell.mediation

import ir.tapsell.internal.TapsellException

class TapsellManifestException:TapsellException
{
    constructor(message: String):super(message)
}
