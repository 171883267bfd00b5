/*
 * Root contract exposing the typed activity that screen contracts extend.
 */
package cc.lansadex.client.pro.presents.base

import androidx.appcompat.app.AppCompatActivity

interface OnBasePresent<T : AppCompatActivity> {
    fun coolContext(): T
}
