/*
 * Error whose message embeds the rejected params text, which may be null.
 */
package ir.tapsell.mediation.ad.request.state

import ir.tapsell.internal.TapsellException

class InvalidRequestParamsError(params: String?) : TapsellException(
  "Request Params format is invalid: $params"
)
