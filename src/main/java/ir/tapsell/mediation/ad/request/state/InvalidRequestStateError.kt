/*
 * Error for a request in an invalid state; the caller supplies the whole message.
 */
package ir.tapsell.mediation.ad.request.state

import ir.tapsell.internal.TapsellException

class InvalidRequestStateError(message: String) :
  TapsellException(message)
