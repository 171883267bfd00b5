package cc.lansadex.client.pro.presents

import cc.lansadex.client.pro.presents.base.BaseView

/**
 * The home screen as seen by [HomePresenter].
 */
interface HomeView : BaseView
