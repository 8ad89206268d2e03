/*
 * Stand-in for libUdpClient.so, the native one-step Wi-Fi configuration sender behind
 * com.hikvision.wifi.UdpClient.UdpClient (the real library is not available). It really sends
 * UDP datagrams: after startDelay ms, cycleCount times, one datagram every cycleInterval ms to
 * targetAddress:targetPort. The payload is plain: the SSID's UTF-8 bytes, one 0 byte, the key's
 * UTF-8 bytes. The guide and AirKiss timing arguments of the real protocol are accepted and not
 * used. stop() ends a running config() within about 10 ms.
 * Returns 0 when all datagrams were sent or the sending was stopped, negative on error.
 */
#include <jni.h>
#include <stdio.h>
#include <string.h>
#include <stdlib.h>
#include <unistd.h>
#include <time.h>
#include <netdb.h>
#include <sys/socket.h>
#include <netinet/in.h>

#define ERR_PARAM (-1)
#define ERR_ADDRESS (-2)
#define ERR_SOCKET (-3)
#define ERR_SEND (-4)

/* Bumped by stop(); a config() stops once it differs from the value it started with. */
static volatile int stopGeneration = 0;

static void sleep_ms(int ms) {
    struct timespec ts;
    ts.tv_sec = ms / 1000;
    ts.tv_nsec = (long) (ms % 1000) * 1000000L;
    nanosleep(&ts, NULL);
}

/* Waits ms milliseconds in 10 ms steps; returns 1 if stop() was called meanwhile. */
static int wait_or_stop(int ms, int generation) {
    while (ms > 0) {
        if (__atomic_load_n(&stopGeneration, __ATOMIC_SEQ_CST) != generation) {
            return 1;
        }
        int step = ms < 10 ? ms : 10;
        sleep_ms(step);
        ms -= step;
    }
    return __atomic_load_n(&stopGeneration, __ATOMIC_SEQ_CST) != generation;
}

JNIEXPORT jint JNICALL Java_com_hikvision_wifi_UdpClient_UdpClient_config(JNIEnv *env, jobject thiz,
        jstring targetAddress, jint targetPort, jstring ssid, jstring key,
        jint cycleCount, jint cycleInterval, jint startDelay,
        jint halfGuideInterval1, jint halfGuideInterval2,
        jint fullGuideCount, jint fullGuideInterval,
        jint aoneTime, jint aoneLongGuideInterval, jint aoneShortGuideInterval,
        jint airkissTime) {
    int generation = __atomic_load_n(&stopGeneration, __ATOMIC_SEQ_CST);
    if (targetAddress == NULL || ssid == NULL || targetPort <= 0 || targetPort > 65535) {
        return ERR_PARAM;
    }

    const char *addr = (*env)->GetStringUTFChars(env, targetAddress, NULL);
    char portText[8];
    snprintf(portText, sizeof(portText), "%d", (int) targetPort);
    struct addrinfo hints, *target = NULL;
    memset(&hints, 0, sizeof(hints));
    hints.ai_family = AF_UNSPEC;
    hints.ai_socktype = SOCK_DGRAM;
    int rc = getaddrinfo(addr, portText, &hints, &target);
    (*env)->ReleaseStringUTFChars(env, targetAddress, addr);
    if (rc != 0 || target == NULL) {
        return ERR_ADDRESS;
    }

    int fd = socket(target->ai_family, target->ai_socktype, target->ai_protocol);
    if (fd < 0) {
        freeaddrinfo(target);
        return ERR_SOCKET;
    }
    int on = 1;
    /* The target may be a broadcast address. */
    setsockopt(fd, SOL_SOCKET, SO_BROADCAST, &on, sizeof(on));

    /* Payload: ssid, 0, key. */
    const char *ssidChars = (*env)->GetStringUTFChars(env, ssid, NULL);
    const char *keyChars = key != NULL ? (*env)->GetStringUTFChars(env, key, NULL) : NULL;
    size_t ssidLen = strlen(ssidChars);
    size_t keyLen = keyChars != NULL ? strlen(keyChars) : 0;
    size_t payloadLen = ssidLen + 1 + keyLen;
    char *payload = malloc(payloadLen);
    memcpy(payload, ssidChars, ssidLen);
    payload[ssidLen] = 0;
    if (keyLen > 0) {
        memcpy(payload + ssidLen + 1, keyChars, keyLen);
    }
    (*env)->ReleaseStringUTFChars(env, ssid, ssidChars);
    if (keyChars != NULL) {
        (*env)->ReleaseStringUTFChars(env, key, keyChars);
    }

    jint result = 0;
    if (!wait_or_stop(startDelay, generation)) {
        for (int i = 0; i < cycleCount; i++) {
            if (sendto(fd, payload, payloadLen, 0, target->ai_addr, target->ai_addrlen) < 0) {
                result = ERR_SEND;
                break;
            }
            if (i + 1 < cycleCount && wait_or_stop(cycleInterval, generation)) {
                break;
            }
        }
    }

    free(payload);
    close(fd);
    freeaddrinfo(target);
    return result;
}

JNIEXPORT jint JNICALL Java_com_hikvision_wifi_UdpClient_UdpClient_stop(JNIEnv *env, jobject thiz) {
    __atomic_add_fetch(&stopGeneration, 1, __ATOMIC_SEQ_CST);
    return 0;
}
