package adconfig

/** The AdMob test device to register (see admob.AdUtils.configureTestDevices). */
class TestDeviceConfig(@JvmField val deviceId: String)
