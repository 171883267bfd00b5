/*
 * Keeps the view; activity casts it to AppCompatActivity on first use and throws if it isn't one.
 */
package cc.lansadex.client.pro.presents.base

import androidx.appcompat.app.AppCompatActivity

abstract class BasePresenter(onBasePresent: BaseView) {
    val view: BaseView = onBasePresent
    private val context by lazy { view as AppCompatActivity }
    val activity: AppCompatActivity
        get() = context
}
