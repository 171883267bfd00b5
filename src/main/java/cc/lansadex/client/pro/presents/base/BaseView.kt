package cc.lansadex.client.pro.presents.base

/**
 * The screen a [BasePresenter] drives. It must be an AppCompatActivity, which BasePresenter casts
 * it to.
 */
interface BaseView
