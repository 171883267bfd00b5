package ui.banner

/** Told which banner page was clicked. */
interface BannerClickListener {
    fun onBannerClicked(position: Int)
}
