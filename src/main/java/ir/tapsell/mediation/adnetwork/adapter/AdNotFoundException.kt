/*
 * Open exception whose message joins the network name, ad type, stage and ad id into one sentence
 * that ends with the id and a period; stage defaults to ErrorStage.SHOW.
 */
package ir.tapsell.mediation.adnetwork.adapter

import ir.tapsell.internal.TapsellException
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.adnetwork.AdNetwork

internal open class AdNotFoundException(
    adNetwork: AdNetwork.Name,
    type: AdType,
    adId: String,
    stage: ErrorStage = ErrorStage.SHOW,
) : TapsellException(buildString {
    append(adNetwork)
    append(" ")
    append(type)
    append(" ad ")
    append(stage)
    append(" was requested, but no ad was found with the provided id: ")
    append(adId)
    append(".")
})
