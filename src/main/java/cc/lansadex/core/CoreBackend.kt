package cc.lansadex.core

/**
 * The backend Core.init installs (cc.cool.core.data.TrafficMonitor2); Core reads it through casts.
 */
interface CoreBackend
