/*
 * Lists the supported banner sizes, each paired with a fixed integer from 0 to 9 in declaration
 * order.
 */
package ir.tapsell.mediation.ad.request

enum class BannerSize(val value: Int) {
  BANNER_300_50(0),
  BANNER_320_50(1),
  BANNER_320_90(2),
  BANNER_320_100(3),
  BANNER_250_250(4),
  BANNER_300_250(5),
  BANNER_468_60(6),
  BANNER_728_90(7),
  BANNER_160_600(8),
  BANNER_ADAPTIVE(9);

  companion object
}
