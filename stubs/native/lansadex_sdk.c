/*
 * Stand-in for the native library lansadex_sdk (liblansadex_sdk.so), which the app loads in
 * cc.evrofen.sdk.Sdk's static initialiser. The real library is a device piece that can't be had
 * here; this plain shared library lets System.loadLibrary succeed on this machine so that the
 * project's code runs. It holds the JNI methods the app's request path needs (Crypto below); a
 * native method that is called and not written here fails with UnsatisfiedLinkError, as a
 * missing symbol would on a device.
 */
int lansadex_sdk_stand_in(void) { return 0; }

/*
 * cc.evrofen.sdk.Crypto: the app's body encryption. The real cipher is unknown; this stand-in keeps the text as it
 * is (strings stay strings, bytes are read as UTF-8), so the business server stand-in (stubs/server) speaks plain
 * JSON and what the app encrypts reads back the same after decrypt.
 */
#include <jni.h>

JNIEXPORT jstring JNICALL Java_cc_evrofen_sdk_Crypto_encrypt(JNIEnv *env, jclass cls, jstring src) {
    return src;
}

JNIEXPORT jstring JNICALL Java_cc_evrofen_sdk_Crypto_decrypt(JNIEnv *env, jclass cls, jstring src) {
    return src;
}

JNIEXPORT jstring JNICALL Java_cc_evrofen_sdk_Crypto_decrypt2(JNIEnv *env, jclass cls, jbyteArray src) {
    if (src == NULL) return NULL;
    jclass stringClass = (*env)->FindClass(env, "java/lang/String");
    jmethodID init = (*env)->GetMethodID(env, stringClass, "<init>", "([BLjava/lang/String;)V");
    jstring charset = (*env)->NewStringUTF(env, "UTF-8");
    return (jstring) (*env)->NewObject(env, stringClass, init, src, charset);
}
