package sg.bigo.ads.ad.interstitial.multi_img.view.XsL

/**
 * Stands in for a hidden-string holder that is absent from the repo. Its values are unknown and were
 * not decoded: each field holds its own name as an opaque key.
 */
object IUaN {
    @JvmField var vsEmffQno = "vsEmffQno"
}
