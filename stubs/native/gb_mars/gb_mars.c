/*
 * Stand-in for the proprietary gb_mars engine (com.oblaren.gbime.engine.GBMarsEngine natives):
 * keeps the Mars words added for each Chinese word, in memory, and answers from them.
 * Results as GBMarsEngineErrorCode: 0 done, -1000 failed, -1005 empty entry, -1006 too long.
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

#define MAXLEN 32

typedef struct { jchar key[MAXLEN], mars[MAXLEN]; int klen, mlen; } Entry;

static Entry *entries;
static int count, cap;

#define FN(ret, name) JNIEXPORT ret JNICALL Java_com_oblaren_gbime_engine_GBMarsEngine_##name

static int get(JNIEnv *env, jstring s, jchar *out) {
	int len = s ? (*env)->GetStringLength(env, s) : 0;
	if (len > MAXLEN) return -1;
	if (len) (*env)->GetStringRegion(env, s, 0, len, out);
	return len;
}

/* The index of the n-th entry of the key, or -1. */
static int nth(const jchar *key, int klen, int n) {
	for (int i = 0; i < count; i++)
		if (entries[i].klen == klen && !memcmp(entries[i].key, key, klen * sizeof(jchar)) && n-- == 0) return i;
	return -1;
}

static int find(const jchar *key, int klen, const jchar *mars, int mlen) {
	for (int i = 0, at; (at = nth(key, klen, i)) >= 0; i++)
		if (entries[at].mlen == mlen && !memcmp(entries[at].mars, mars, mlen * sizeof(jchar))) return at;
	return -1;
}

FN(jint, getMarsCount)(JNIEnv *env, jclass cls, jstring input) {
	jchar key[MAXLEN];
	int klen = get(env, input, key), n = 0;
	while (klen >= 0 && nth(key, klen, n) >= 0) n++;
	return n;
}

FN(jstring, getMars)(JNIEnv *env, jclass cls, jstring word, jshort pos) {
	jchar key[MAXLEN];
	int klen = get(env, word, key), at = klen < 0 ? -1 : nth(key, klen, pos);
	return at < 0 ? NULL : (*env)->NewString(env, entries[at].mars, entries[at].mlen);
}

FN(jint, addMarsEntry)(JNIEnv *env, jclass cls, jstring keyString, jstring input) {
	Entry e;
	e.klen = get(env, keyString, e.key);
	e.mlen = get(env, input, e.mars);
	if (e.klen < 0 || e.mlen < 0) return -1006;
	if (e.klen == 0 || e.mlen == 0) return -1005;
	if (find(e.key, e.klen, e.mars, e.mlen) >= 0) return -1000;
	if (count == cap) entries = realloc(entries, (cap = cap ? cap * 2 : 64) * sizeof(Entry));
	entries[count++] = e;
	return 0;
}

FN(jint, deleteMarsEntry)(JNIEnv *env, jclass cls, jstring keyString, jstring input) {
	jchar key[MAXLEN], mars[MAXLEN];
	int klen = get(env, keyString, key), mlen = get(env, input, mars);
	int at = klen < 0 || mlen < 0 ? -1 : find(key, klen, mars, mlen);
	if (at < 0) return -1000;
	memmove(&entries[at], &entries[at + 1], (--count - at) * sizeof(Entry));
	return 0;
}
