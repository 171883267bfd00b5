/*
 * Callback pair for the outcome of a request: success carries the ad id, failure carries no
 * detail.
 */
package ir.tapsell.mediation.ad.request

interface RequestResultListener {
  fun onSuccess(adId: String)
  fun onFailure()
}
