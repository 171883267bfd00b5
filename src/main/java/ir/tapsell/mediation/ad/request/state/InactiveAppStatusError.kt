/*
 * Single shared error object, raised when the app status is inactive.
 */
package ir.tapsell.mediation.ad.request.state

import ir.tapsell.internal.TapsellException

object InactiveAppStatusError : TapsellException(
  "AppStatus is Inactive. Contact support to activate your app."
)
