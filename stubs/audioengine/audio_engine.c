/*
 * STAND-IN for the audio engine behind com.pelvevex.activity.MainActivity's native methods (a
 * commercial audio SDK and its JNI glue, which are not rebuilt here). It plays nothing and applies
 * no effect: it keeps the loaded file, the effect values and the mode, tells the file's duration
 * (from a PCM WAV header), moves the play position on with the clock while playing, and saves by
 * copying the input file's bytes.
 */
#include <jni.h>
#include <stdint.h>
#include <stdio.h>
#include <string.h>
#include <time.h>

static struct {
    char path[4096];
    int loaded, playing;
    int duration_ms;
    double position_ms;
    double last_tick_ms;
    float effects[7]; /* tempo, pitch, reverb, echo, flanger, gate, volume */
    float mode;
} engine;

static struct {
    int active, mode;
} monitor;

static double now_ms(void) {
    struct timespec ts;
    clock_gettime(CLOCK_MONOTONIC, &ts);
    return ts.tv_sec * 1000.0 + ts.tv_nsec / 1e6;
}

static uint32_t le32(const unsigned char *b) {
    return b[0] | (b[1] << 8) | (b[2] << 16) | ((uint32_t) b[3] << 24);
}

/* Duration in ms of a RIFF/WAVE file: the data chunk's size over the byte rate; 0 if unknown. */
static int wav_duration_ms(const char *path) {
    unsigned char header[12], chunk[8], fmt[16];
    uint32_t byte_rate = 0;
    FILE *f = fopen(path, "rb");
    if (!f) return 0;
    if (fread(header, 1, 12, f) != 12 || memcmp(header, "RIFF", 4) || memcmp(header + 8, "WAVE", 4)) {
        fclose(f);
        return 0;
    }
    while (fread(chunk, 1, 8, f) == 8) {
        uint32_t size = le32(chunk + 4);
        if (!memcmp(chunk, "fmt ", 4) && size >= 16) {
            if (fread(fmt, 1, 16, f) != 16) break;
            byte_rate = le32(fmt + 8);
            fseek(f, size - 16 + (size & 1), SEEK_CUR);
        } else if (!memcmp(chunk, "data", 4)) {
            fclose(f);
            return byte_rate ? (int) ((uint64_t) size * 1000 / byte_rate) : 0;
        } else {
            fseek(f, size + (size & 1), SEEK_CUR);
        }
    }
    fclose(f);
    return 0;
}

static void call_int(JNIEnv *env, jobject self, const char *method, int value) {
    jclass cls = (*env)->GetObjectClass(env, self);
    jmethodID id = (*env)->GetMethodID(env, cls, method, "(I)V");
    if (id) (*env)->CallVoidMethod(env, self, id, (jint) value);
}

static void keep_effects(float tempo, float pitch, float reverb, float echo, float flanger, float gate,
                         float volume, float mode) {
    float values[7] = {tempo, pitch, reverb, echo, flanger, gate, volume};
    memcpy(engine.effects, values, sizeof values);
    engine.mode = mode;
}

JNIEXPORT void JNICALL Java_com_pelvevex_activity_MainActivity_SuperpoweredExample(
        JNIEnv *env, jobject self, jint samplerate, jint buffersize, jstring path, jfloat tempo, jfloat pitch,
        jfloat reverb, jfloat echo, jfloat flanger, jfloat gate, jfloat volume, jfloat mode) {
    const char *p = path ? (*env)->GetStringUTFChars(env, path, NULL) : "";
    snprintf(engine.path, sizeof engine.path, "%s", p);
    if (path) (*env)->ReleaseStringUTFChars(env, path, p);
    keep_effects(tempo, pitch, reverb, echo, flanger, gate, volume, mode);
    engine.loaded = 1;
    engine.playing = 0;
    engine.position_ms = 0;
    engine.duration_ms = wav_duration_ms(engine.path);
    call_int(env, self, "getDuration", engine.duration_ms);
}

JNIEXPORT void JNICALL Java_com_pelvevex_activity_MainActivity_ChangeState(
        JNIEnv *env, jobject self, jfloat tempo, jfloat pitch, jfloat reverb, jfloat echo, jfloat flanger,
        jfloat gate, jfloat volume, jfloat mode) {
    keep_effects(tempo, pitch, reverb, echo, flanger, gate, volume, mode);
}

JNIEXPORT void JNICALL Java_com_pelvevex_activity_MainActivity_onPlayPause(JNIEnv *env, jobject self, jboolean play) {
    engine.playing = engine.loaded && play;
    engine.last_tick_ms = now_ms();
}

JNIEXPORT void JNICALL Java_com_pelvevex_activity_MainActivity_onSeed(JNIEnv *env, jobject self, jint position) {
    engine.position_ms = position < 0 ? 0 : position;
}

/* While playing, the position follows the clock at the tempo's speed and stops at the end. */
JNIEXPORT void JNICALL Java_com_pelvevex_activity_MainActivity_updateSeed(JNIEnv *env, jobject self) {
    double now = now_ms();
    if (!engine.playing) return;
    engine.position_ms += (now - engine.last_tick_ms) * engine.effects[0];
    engine.last_tick_ms = now;
    if (engine.duration_ms > 0 && engine.position_ms >= engine.duration_ms) {
        engine.position_ms = engine.duration_ms;
        engine.playing = 0;
    }
    call_int(env, self, "javaDefineString", (int) engine.position_ms);
}

JNIEXPORT void JNICALL Java_com_pelvevex_activity_MainActivity_release(JNIEnv *env, jobject self) {
    memset(&engine, 0, sizeof engine);
}

/* Writes pathout as a copy of pathin; nothing is written when pathin can't be read. */
JNIEXPORT void JNICALL Java_com_pelvevex_activity_MainActivity_SaveRecord(
        JNIEnv *env, jobject self, jstring pathin, jstring pathout) {
    const char *in_path = (*env)->GetStringUTFChars(env, pathin, NULL);
    const char *out_path = (*env)->GetStringUTFChars(env, pathout, NULL);
    FILE *in = fopen(in_path, "rb");
    if (in) {
        FILE *out = fopen(out_path, "wb");
        if (out) {
            char buffer[8192];
            size_t n;
            while ((n = fread(buffer, 1, sizeof buffer, in)) > 0) fwrite(buffer, 1, n, out);
            fclose(out);
        }
        fclose(in);
    }
    (*env)->ReleaseStringUTFChars(env, pathin, in_path);
    (*env)->ReleaseStringUTFChars(env, pathout, out_path);
}

/* Live microphone monitoring: only its state is kept. */
JNIEXPORT void JNICALL Java_com_pelvevex_activity_MainActivity_FrequencyDomain(
        JNIEnv *env, jobject self, jint samplerate, jint buffersize, jint mode, jfloat reverb, jfloat echo,
        jfloat hq, jfloat low, jfloat mid, jfloat high, jstring opath, jstring cpath) {
    monitor.active = 1;
    monitor.mode = mode;
}

JNIEXPORT void JNICALL Java_com_pelvevex_activity_MainActivity_StopDomain(JNIEnv *env, jobject self) {
    monitor.active = 0;
}
