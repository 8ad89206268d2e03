/*
 * Stand-in for libAudioEngine.so, the native audio codec behind com.hikvision.audio.AudioCodec
 * (the real library is not available). It does no coding: encode and decode copy the PCM through
 * unchanged. Ports are handed out from a small table and freed again; the parameters, codec
 * types, AEC index, write-file flag and volume given for a port are kept in it.
 * Return codes: 0 or a byte count on success, negative on error (as AudioEngine expects).
 */
#include <jni.h>
#include <string.h>
#include <pthread.h>

#define MAX_PORTS 16
#define ERR_PORT ((jint) 0x80000003)    /* bad or unused port */
#define ERR_NO_PORT ((jint) 0x80000001) /* all ports taken */
#define ERR_PARAM ((jint) 0x80000002)   /* bad argument */

typedef struct {
    int used;
    int decoderType; /* -1 while no decoder is open */
    int encoderType; /* -1 while no encoder is open */
    int codecType, volume, channel, sampleRate, bitRate, bitWidth;
    int aecBufRef;
    int writeFile;
    int playVolume;
} Port;

static Port ports[MAX_PORTS];
static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;

static Port *get_port(jint port) {
    if (port < 0 || port >= MAX_PORTS || !ports[port].used) {
        return NULL;
    }
    return &ports[port];
}

JNIEXPORT jint JNICALL Java_com_hikvision_audio_AudioCodec_GetPort(JNIEnv *env, jobject thiz) {
    jint result = ERR_NO_PORT;
    pthread_mutex_lock(&lock);
    for (int i = 0; i < MAX_PORTS; i++) {
        if (!ports[i].used) {
            memset(&ports[i], 0, sizeof(Port));
            ports[i].used = 1;
            ports[i].decoderType = -1;
            ports[i].encoderType = -1;
            result = i;
            break;
        }
    }
    pthread_mutex_unlock(&lock);
    return result;
}

JNIEXPORT jint JNICALL Java_com_hikvision_audio_AudioCodec_FreePort(JNIEnv *env, jobject thiz, jint port) {
    jint result = ERR_PORT;
    pthread_mutex_lock(&lock);
    Port *p = get_port(port);
    if (p != NULL) {
        p->used = 0;
        result = 0;
    }
    pthread_mutex_unlock(&lock);
    return result;
}

JNIEXPORT jint JNICALL Java_com_hikvision_audio_AudioCodec_OpenAudioDecoder(JNIEnv *env, jobject thiz,
        jint port, jint type) {
    Port *p = get_port(port);
    if (p == NULL) {
        return ERR_PORT;
    }
    p->decoderType = type;
    return 0;
}

JNIEXPORT jint JNICALL Java_com_hikvision_audio_AudioCodec_CloseAudioDecoder(JNIEnv *env, jobject thiz,
        jint port) {
    Port *p = get_port(port);
    if (p == NULL) {
        return ERR_PORT;
    }
    p->decoderType = -1;
    return 0;
}

JNIEXPORT jint JNICALL Java_com_hikvision_audio_AudioCodec_OpenAudioEncoder(JNIEnv *env, jobject thiz,
        jint port, jint type) {
    Port *p = get_port(port);
    if (p == NULL) {
        return ERR_PORT;
    }
    p->encoderType = type;
    return 0;
}

JNIEXPORT jint JNICALL Java_com_hikvision_audio_AudioCodec_CloseAudioEncoder(JNIEnv *env, jobject thiz,
        jint port) {
    Port *p = get_port(port);
    if (p == NULL) {
        return ERR_PORT;
    }
    p->encoderType = -1;
    return 0;
}

/* Copies inputLen bytes of input to output (at most the size of output); returns the count. */
static jint copy_through(JNIEnv *env, jbyteArray input, jint inputLen, jbyteArray output) {
    if (input == NULL || output == NULL || inputLen < 0) {
        return ERR_PARAM;
    }
    jint inSize = (*env)->GetArrayLength(env, input);
    jint outSize = (*env)->GetArrayLength(env, output);
    jint len = inputLen;
    if (len > inSize) {
        len = inSize;
    }
    if (len > outSize) {
        len = outSize;
    }
    jbyte *in = (*env)->GetByteArrayElements(env, input, NULL);
    if (in == NULL) {
        return ERR_PARAM;
    }
    (*env)->SetByteArrayRegion(env, output, 0, len, in);
    (*env)->ReleaseByteArrayElements(env, input, in, JNI_ABORT);
    return len;
}

JNIEXPORT jint JNICALL Java_com_hikvision_audio_AudioCodec_DecodeAudioData(JNIEnv *env, jobject thiz,
        jint port, jbyteArray input, jint inputLen, jbyteArray output) {
    if (get_port(port) == NULL) {
        return ERR_PORT;
    }
    return copy_through(env, input, inputLen, output);
}

JNIEXPORT jint JNICALL Java_com_hikvision_audio_AudioCodec_EncodeAudioData(JNIEnv *env, jobject thiz,
        jint port, jbyteArray input, jint inputLen, jbyteArray output) {
    if (get_port(port) == NULL) {
        return ERR_PORT;
    }
    return copy_through(env, input, inputLen, output);
}

static int get_int_field(JNIEnv *env, jobject obj, jclass cls, const char *name) {
    jfieldID id = (*env)->GetFieldID(env, cls, name, "I");
    return (*env)->GetIntField(env, obj, id);
}

JNIEXPORT jint JNICALL Java_com_hikvision_audio_AudioCodec_SetAudioParam(JNIEnv *env, jobject thiz,
        jint port, jobject param) {
    Port *p = get_port(port);
    if (p == NULL) {
        return ERR_PORT;
    }
    if (param == NULL) {
        return ERR_PARAM;
    }
    /* The fields of com.hikvision.audio.AudioCodecParam. */
    jclass cls = (*env)->GetObjectClass(env, param);
    p->codecType = get_int_field(env, param, cls, "nCodecType");
    p->volume = get_int_field(env, param, cls, "nVolume");
    p->channel = get_int_field(env, param, cls, "nChannel");
    p->sampleRate = get_int_field(env, param, cls, "nSampleRate");
    p->bitRate = get_int_field(env, param, cls, "nBitRate");
    p->bitWidth = get_int_field(env, param, cls, "nBitWidth");
    (*env)->DeleteLocalRef(env, cls);
    return 0;
}

JNIEXPORT jint JNICALL Java_com_hikvision_audio_AudioCodec_SetAecBufRefIndex(JNIEnv *env, jobject thiz,
        jint port, jint aecBufRef) {
    Port *p = get_port(port);
    if (p == NULL) {
        return ERR_PORT;
    }
    p->aecBufRef = aecBufRef;
    return 0;
}

JNIEXPORT jint JNICALL Java_com_hikvision_audio_AudioCodec_SetWriteFile(JNIEnv *env, jobject thiz,
        jint port, jboolean need) {
    Port *p = get_port(port);
    if (p == NULL) {
        return ERR_PORT;
    }
    p->writeFile = need ? 1 : 0;
    return 0;
}

JNIEXPORT jint JNICALL Java_com_hikvision_audio_AudioCodec_SetVolume(JNIEnv *env, jobject thiz,
        jint port, jint vol) {
    Port *p = get_port(port);
    if (p == NULL) {
        return ERR_PORT;
    }
    p->playVolume = vol;
    return 0;
}
