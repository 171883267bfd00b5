/*
 * Names the screens and dialogs that SpaceReporter tags analytics events with.
 */
package cc.lansadex.client.pro.data

enum class Space {
    HOME,
    CONNECTED,
    DISCONNECT,
    NODE_LIST,
    TIME_UP_DIALOG
}
