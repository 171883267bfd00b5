/*
 * Stand-in for the native library lansadex_sdk (liblansadex_sdk.so), which the app loads in
 * cc.evrofen.sdk.Sdk's static initialiser. The real library is a device piece that can't be had
 * here; this plain shared library lets System.loadLibrary succeed on this machine so that the
 * project's code runs. It holds no JNI methods yet: a native method that is called and not
 * written here fails with UnsatisfiedLinkError, as a missing symbol would on a device.
 */
int lansadex_sdk_stand_in(void) { return 0; }
