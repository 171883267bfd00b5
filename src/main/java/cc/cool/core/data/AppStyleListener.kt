package cc.cool.core.data

/**
 * AppStyleListener is the name some callers use for OnStyleChanged (told the new AppStyle).
 */
typealias AppStyleListener = OnStyleChanged
