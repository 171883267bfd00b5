/*
 * Stand-in for the native library lansadex_sdk (liblansadex_sdk.so), which the app loads in
 * cc.evrofen.sdk.Sdk's static initialiser. The real library is a device piece that can't be had
 * here; this plain shared library lets System.loadLibrary succeed on this machine so that the
 * project's code runs. It holds the JNI methods the app's paths need (Crypto, LogCache, the WireGuard engine); a
 * native method that is called and not written here fails with UnsatisfiedLinkError, as a missing
 * symbol would on a device.
 *
 * The WireGuard engine of cc.evrofen.agent.wg.WGDriver (wgTurnOn ... wgVersion) is a plain stand-in
 * of wireguard-go: it does no cryptography. It reads the userspace settings, opens a UDP socket to the
 * peer's endpoint, sends a handshake-sized datagram and then a keepalive every
 * persistent_keepalive_interval seconds, forwards what the tunnel device gives it to the endpoint and
 * what the endpoint answers back to the device, and counts the bytes it really moved (tx_bytes /
 * rx_bytes in wgGetConfig).
 *
 * The Shadowsocks engine of cc.evrofen.agent.ss.SSDriver (startSSLocal, stopSSLocal, updateRateLimit) calls into
 * the Java stand-in of sslocal, stubs/sslocal/Sslocal.java, which does the work.
 *
 * The VLESS engine of cc.evrofen.agent.v2ray.V2rayDriver runs its core in the Java stand-in of libv2ray
 * (stubs/libv2ray); its one native call, startXray, is written below.
 */
#include <jni.h>
#include <netdb.h>
#include <poll.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/socket.h>
#include <time.h>
#include <unistd.h>

#define MAX_TUNNELS 8

struct tunnel {
    int used;
    volatile int running;
    int tun_fd;
    int udp_fd;
    int keepalive;
    char private_key[65];
    char public_key[65];
    char endpoint[256];
    struct sockaddr_storage peer;
    socklen_t peer_len;
    volatile long long tx;
    volatile long long rx;
    pthread_t thread;
};

static struct tunnel tunnels[MAX_TUNNELS];
static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;

static void send_to_peer(struct tunnel *t, const void *data, size_t len) {
    ssize_t n = sendto(t->udp_fd, data, len, 0, (struct sockaddr *) &t->peer, t->peer_len);
    if (n > 0) t->tx += n;
}

static void *run_tunnel(void *arg) {
    struct tunnel *t = arg;
    unsigned char buf[65536];
    memset(buf, 0, 148);
    buf[0] = 1; /* handshake initiation */
    send_to_peer(t, buf, 148);
    time_t last_sent = time(NULL);
    while (t->running) {
        struct pollfd fds[2] = {{t->udp_fd, POLLIN, 0}, {t->tun_fd, POLLIN, 0}};
        if (poll(fds, 2, 200) < 0) continue;
        if (fds[0].revents & POLLIN) {
            ssize_t n = recv(t->udp_fd, buf, sizeof buf, 0);
            if (n > 0) {
                t->rx += n;
                if (write(t->tun_fd, buf, n) < 0) { /* the device is gone; keep counting */ }
            }
        }
        if (fds[1].revents & POLLIN) {
            ssize_t n = read(t->tun_fd, buf, sizeof buf);
            if (n > 0) {
                send_to_peer(t, buf, n);
                last_sent = time(NULL);
            } else {
                usleep(100000); /* end of a file-backed device: nothing to send */
            }
        }
        if (t->keepalive > 0 && time(NULL) - last_sent >= t->keepalive) {
            memset(buf, 0, 32);
            buf[0] = 4; /* keepalive (an empty transport message) */
            send_to_peer(t, buf, 32);
            last_sent = time(NULL);
        }
    }
    return NULL;
}

static int resolve(struct tunnel *t) {
    char host[256];
    snprintf(host, sizeof host, "%s", t->endpoint);
    char *colon = strrchr(host, ':');
    if (!colon) return -1;
    *colon = 0;
    char *h = host;
    if (h[0] == '[') {
        h++;
        h[strlen(h) - 1] = 0;
    }
    struct addrinfo hints = {0}, *res;
    hints.ai_family = AF_INET;
    hints.ai_socktype = SOCK_DGRAM;
    if (getaddrinfo(h, colon + 1, &hints, &res) != 0) return -1;
    memcpy(&t->peer, res->ai_addr, res->ai_addrlen);
    t->peer_len = res->ai_addrlen;
    freeaddrinfo(res);
    return 0;
}

static struct tunnel *get(jint handle) {
    if (handle < 0 || handle >= MAX_TUNNELS || !tunnels[handle].used) return NULL;
    return &tunnels[handle];
}

JNIEXPORT jint JNICALL Java_cc_evrofen_agent_wg_WGDriver_wgTurnOn(JNIEnv *env, jclass cls, jstring ifName, jint tunFd, jstring settings) {
    const char *text = (*env)->GetStringUTFChars(env, settings, NULL);
    pthread_mutex_lock(&lock);
    int handle = -1;
    for (int i = 0; i < MAX_TUNNELS; i++) if (!tunnels[i].used) { handle = i; break; }
    if (handle < 0) goto fail;
    struct tunnel *t = &tunnels[handle];
    memset(t, 0, sizeof *t);
    char *copy = strdup(text), *save = NULL;
    for (char *line = strtok_r(copy, "\n", &save); line; line = strtok_r(NULL, "\n", &save)) {
        if (!strncmp(line, "private_key=", 12)) snprintf(t->private_key, sizeof t->private_key, "%s", line + 12);
        else if (!strncmp(line, "public_key=", 11)) snprintf(t->public_key, sizeof t->public_key, "%s", line + 11);
        else if (!strncmp(line, "endpoint=", 9)) snprintf(t->endpoint, sizeof t->endpoint, "%s", line + 9);
        else if (!strncmp(line, "persistent_keepalive_interval=", 30)) t->keepalive = atoi(line + 30);
    }
    free(copy);
    if (!t->public_key[0] || resolve(t) != 0) { handle = -1; goto fail; }
    t->udp_fd = socket(AF_INET, SOCK_DGRAM, 0);
    if (t->udp_fd < 0) { handle = -1; goto fail; }
    t->tun_fd = tunFd;
    t->used = 1;
    t->running = 1;
    pthread_create(&t->thread, NULL, run_tunnel, t);
fail:
    pthread_mutex_unlock(&lock);
    (*env)->ReleaseStringUTFChars(env, settings, text);
    return handle;
}

JNIEXPORT void JNICALL Java_cc_evrofen_agent_wg_WGDriver_wgTurnOff(JNIEnv *env, jclass cls, jint handle) {
    pthread_mutex_lock(&lock);
    struct tunnel *t = get(handle);
    if (t) {
        t->running = 0;
        pthread_join(t->thread, NULL);
        close(t->udp_fd);
        close(t->tun_fd);
        t->used = 0;
    }
    pthread_mutex_unlock(&lock);
}

JNIEXPORT jint JNICALL Java_cc_evrofen_agent_wg_WGDriver_wgGetSocketV4(JNIEnv *env, jclass cls, jint handle) {
    struct tunnel *t = get(handle);
    return t ? t->udp_fd : -1;
}

JNIEXPORT jint JNICALL Java_cc_evrofen_agent_wg_WGDriver_wgGetSocketV6(JNIEnv *env, jclass cls, jint handle) {
    return -1;
}

JNIEXPORT jstring JNICALL Java_cc_evrofen_agent_wg_WGDriver_wgGetConfig(JNIEnv *env, jclass cls, jint handle) {
    struct tunnel *t = get(handle);
    if (!t) return NULL;
    char out[512];
    snprintf(out, sizeof out, "private_key=%s\npublic_key=%s\nendpoint=%s\nrx_bytes=%lld\ntx_bytes=%lld\n",
             t->private_key, t->public_key, t->endpoint, t->rx, t->tx);
    return (*env)->NewStringUTF(env, out);
}

JNIEXPORT jstring JNICALL Java_cc_evrofen_agent_wg_WGDriver_wgVersion(JNIEnv *env, jclass cls) {
    return (*env)->NewStringUTF(env, "stand-in");
}

/*
 * cc.evrofen.sdk.Crypto: the app's body encryption. The real cipher is unknown; this stand-in keeps the text as it
 * is (strings stay strings, bytes are read as UTF-8), so the business server stand-in (stubs/server) speaks plain
 * JSON and what the app encrypts reads back the same after decrypt.
 */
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

/*
 * cc.evrofen.common.LogCache: the block cipher of the local event log. The real cipher is unknown; this stand-in
 * keeps the bytes as they are, so what is encrypted decrypts back the same.
 */
JNIEXPORT jbyteArray JNICALL Java_cc_evrofen_common_LogCache_encrypt_1block(JNIEnv *env, jclass cls, jbyteArray data) {
    return data;
}

JNIEXPORT jbyteArray JNICALL Java_cc_evrofen_common_LogCache_decrypt_1block(JNIEnv *env, jclass cls, jbyteArray data) {
    return data;
}

/* SSDriver's sslocal: the calls go on to the Java stand-in sslocal.Sslocal (same class loader as the driver). */
static jclass sslocal_class(JNIEnv *env) {
    return (*env)->FindClass(env, "sslocal/Sslocal");
}

JNIEXPORT void JNICALL Java_cc_evrofen_agent_ss_SSDriver_startSSLocal(JNIEnv *env, jclass cls, jstring config,
        jstring aclPath, jshort controlPort, jobject protector, jobject cmdProcessor, jobject callback) {
    jclass c = sslocal_class(env);
    if (c == NULL) return;
    jmethodID m = (*env)->GetStaticMethodID(env, c, "start",
        "(Ljava/lang/String;Ljava/lang/String;SLcc/evrofen/agent/FdProtector;Lcc/evrofen/agent/ss/SSDriver$CmdProcessor;Lcc/evrofen/agent/Driver$Callback;)V");
    if (m != NULL) (*env)->CallStaticVoidMethod(env, c, m, config, aclPath, controlPort, protector, cmdProcessor, callback);
}

JNIEXPORT void JNICALL Java_cc_evrofen_agent_ss_SSDriver_stopSSLocal(JNIEnv *env, jclass cls, jobject callback) {
    jclass c = sslocal_class(env);
    if (c == NULL) return;
    jmethodID m = (*env)->GetStaticMethodID(env, c, "stop", "(Lcc/evrofen/agent/Driver$Callback;)V");
    if (m != NULL) (*env)->CallStaticVoidMethod(env, c, m, callback);
}

JNIEXPORT void JNICALL Java_cc_evrofen_agent_ss_SSDriver_updateRateLimit(JNIEnv *env, jclass cls, jshort controlPort,
        jobject protector, jlong limit, jobject callback) {
    jclass c = sslocal_class(env);
    if (c == NULL) return;
    jmethodID m = (*env)->GetStaticMethodID(env, c, "updateRateLimit",
        "(SLcc/evrofen/agent/FdProtector;JLcc/evrofen/agent/Driver$Callback;)V");
    if (m != NULL) (*env)->CallStaticVoidMethod(env, c, m, controlPort, protector, limit, callback);
}

/*
 * V2rayDriver.startXray: the SDK's own xray side, started once the core runs; its callback (StartXrayCallback) hears
 * when that side ends or could not start. What the real library does there is not known. The core itself runs in
 * the libv2ray stand-in, so this stand-in starts nothing more, and nothing of it can end: the callback is not called.
 */
JNIEXPORT void JNICALL Java_cc_evrofen_agent_v2ray_V2rayDriver_startXray(JNIEnv *env, jclass cls, jobject callback) {
}
