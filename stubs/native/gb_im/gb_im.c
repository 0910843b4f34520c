/*
 * Stand-in for the proprietary gb_im input engine (com.oblaren.gbime.engine.GBMMI natives).
 * It is not the real engine: it looks words up in the plain-text data it is handed, one entry a
 * line, fields split by blanks:
 *   Z <zhuyin reading> <word>...   C <cangjie code> <word>...   P <pinyin> <word>...
 *   E <english word>   A <word> <following word>...   K <digit> <zhuyin symbols of that key>
 *   R <cangjie letter> <radical shown while composing>
 * User words live in the user-dictionary byte arrays handed in (UTF-8 lines, 0-terminated).
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

#define MAXLEN 64
#define MAXITEMS 256

typedef struct { char tag; jchar code[MAXLEN]; int clen; jchar word[MAXLEN]; int wlen; } Entry;
typedef struct { Entry *e; int n, cap; } Dict;
typedef struct { jchar s[MAXLEN]; int len; } Str;

static Dict chn, lat, libs;  /* libs: downloaded language libraries, kept over new data */
static jbyteArray chnUdb, latUdb;
static int mode, pageSize = 1, page, win, canUp, hasSel;
static jchar input[MAXLEN];
static int inputLen;
static Str cands[MAXITEMS], syls[MAXITEMS], up, sel, phrases[MAXITEMS];
static int candN, sylN, phraseN, phraseAt;

#define FN(ret, name) JNIEXPORT ret JNICALL Java_com_oblaren_gbime_engine_GBMMI_##name

/* UTF-8 to UTF-16, for the characters the data uses (all in the BMP). */
static int utf8to16(const unsigned char *s, int n, jchar *out, int max) {
	int len = 0;
	for (int i = 0; i < n && len < max;) {
		unsigned c = s[i];
		if (c < 0x80) { out[len++] = c; i++; }
		else if (c < 0xE0 && i + 1 < n) { out[len++] = ((c & 0x1F) << 6) | (s[i + 1] & 0x3F); i += 2; }
		else if (i + 2 < n) { out[len++] = ((c & 0x0F) << 12) | ((s[i + 1] & 0x3F) << 6) | (s[i + 2] & 0x3F); i += 3; }
		else break;
	}
	return len;
}

static int utf16to8(const jchar *s, int n, char *out) {
	int len = 0;
	for (int i = 0; i < n; i++) {
		jchar c = s[i];
		if (c < 0x80) out[len++] = c;
		else if (c < 0x800) { out[len++] = 0xC0 | (c >> 6); out[len++] = 0x80 | (c & 0x3F); }
		else { out[len++] = 0xE0 | (c >> 12); out[len++] = 0x80 | ((c >> 6) & 0x3F); out[len++] = 0x80 | (c & 0x3F); }
	}
	return len;
}

static void add(Dict *d, char tag, const jchar *code, int clen, const jchar *word, int wlen) {
	if (d->n == d->cap) {
		d->cap = d->cap ? d->cap * 2 : 256;
		d->e = realloc(d->e, d->cap * sizeof(Entry));
	}
	Entry *e = &d->e[d->n++];
	e->tag = tag;
	e->clen = clen < MAXLEN ? clen : MAXLEN;
	memcpy(e->code, code, e->clen * sizeof(jchar));
	e->wlen = wlen < MAXLEN ? wlen : MAXLEN;
	memcpy(e->word, word, e->wlen * sizeof(jchar));
}

/* Parses the data lines: each word of a line becomes one entry under the line's tag and code. */
static void parse(JNIEnv *env, Dict *d, jbyteArray data) {
	if (data == NULL) return;
	jsize n = (*env)->GetArrayLength(env, data);
	unsigned char *buf = malloc(n + 1);
	(*env)->GetByteArrayRegion(env, data, 0, n, (jbyte *) buf);
	buf[n] = 0;
	for (char *line = strtok((char *) buf, "\r\n"); line; line = strtok(NULL, "\r\n")) {
		char *save, *tag = strtok_r(line, " \t", &save), *code = strtok_r(NULL, " \t", &save), *w;
		if (!tag || !code || strlen(tag) != 1 || tag[0] == '#') continue;
		jchar c[MAXLEN], word[MAXLEN];
		int clen = utf8to16((unsigned char *) code, strlen(code), c, MAXLEN);
		if (tag[0] == 'E') add(d, 'E', c, clen, c, clen);
		while ((w = strtok_r(NULL, " \t", &save)) != NULL)
			add(d, tag[0], c, clen, word, utf8to16((unsigned char *) w, strlen(w), word, MAXLEN));
	}
	free(buf);
}

static const Entry *lookup(const Dict *d, char tag, const jchar *code, int clen) {
	for (int i = 0; i < d->n; i++)
		if (d->e[i].tag == tag && d->e[i].clen == clen && !memcmp(d->e[i].code, code, clen * sizeof(jchar)))
			return &d->e[i];
	return NULL;
}

static int isTone(jchar c) { return c == 0x02C7 || c == 0x02CB || c == 0x02CA || c == 0x02D9; }

/* Does the typed key match the code symbol: the same symbol, or one of a digit key's symbols. */
static int keyMatches(jchar key, jchar sym) {
	if (key == sym) return 1;
	if (mode == 4 && key >= '0' && key <= '9') {
		const Entry *k = lookup(&chn, 'K', &key, 1);
		for (int i = 0; k && i < k->wlen; i++)
			if (k->word[i] == sym) return 1;
	}
	return 0;
}

static void addUnique(Str *list, int *n, const jchar *s, int len) {
	for (int i = 0; i < *n; i++)
		if (list[i].len == len && !memcmp(list[i].s, s, len * sizeof(jchar))) return;
	if (*n == MAXITEMS) return;
	memcpy(list[*n].s, s, len * sizeof(jchar));
	list[(*n)++].len = len;
}

static char modeTag(void) { return mode == 4 ? 'Z' : mode == 5 ? 'C' : mode == 1 ? 'P' : 'E'; }

/* Candidates: words whose code starts with the typed keys (tones left out), exact codes first. */
static void search(void) {
	jchar keys[MAXLEN];
	int n = 0;
	Dict *d = mode == 6 ? &lat : &chn;
	char tag = modeTag();
	for (int i = 0; i < inputLen; i++)
		if (!isTone(input[i])) keys[n++] = input[i];
	candN = 0;
	sylN = 0;
	page = 0;
	for (int pass = 0; pass < 2 && n > 0; pass++) {
		for (int i = 0; i < d->n; i++) {
			const Entry *e = &d->e[i];
			if (e->tag != tag || e->clen < n || (e->clen == n) != (pass == 0)) continue;
			int j = 0;
			while (j < n && keyMatches(keys[j], e->code[j])) j++;
			if (j < n) continue;
			if (pass == 0) addUnique(syls, &sylN, e->code, n);
			if (hasSel && (sel.len != n || memcmp(e->code, sel.s, n * sizeof(jchar)))) continue;
			addUnique(cands, &candN, e->word, e->wlen);
		}
	}
	for (int i = 0; i < d->n && n > 0; i++)  /* prefixes that only longer codes give */
		if (d->e[i].tag == tag && d->e[i].clen > n) {
			int j = 0;
			while (j < n && keyMatches(keys[j], d->e[i].code[j])) j++;
			if (j == n) addUnique(syls, &sylN, d->e[i].code, n);
		}
	win = inputLen > 0;
}

/* After a commit, the words that follow the committed one are offered (association). */
static void associate(void) {
	candN = sylN = page = hasSel = 0;
	for (int i = 0; i < chn.n; i++) {
		const Entry *e = &chn.e[i];
		if (e->tag == 'A' && e->clen == up.len && !memcmp(e->code, up.s, up.len * sizeof(jchar))) {
			addUnique(cands, &candN, e->word, e->wlen);
			addUnique(syls, &sylN, e->word, e->wlen);
		}
	}
	win = candN > 0;
}

static void reset(void) { inputLen = candN = sylN = page = win = hasSel = 0; }

static jcharArray chars(JNIEnv *env, const jchar *s, int len, int doubled) {
	jcharArray a = (*env)->NewCharArray(env, doubled ? len * 2 : len);
	(*env)->SetCharArrayRegion(env, a, 0, len, s);
	return a;
}

/* The user dictionary: UTF-8 lines in the byte array handed in, ended by a 0 byte. */
static int readUdb(JNIEnv *env, jbyteArray udb, Str *out) {
	if (udb == NULL) return 0;
	jsize n = (*env)->GetArrayLength(env, udb);
	unsigned char *buf = malloc(n + 1);
	(*env)->GetByteArrayRegion(env, udb, 0, n, (jbyte *) buf);
	buf[n] = 0;
	int count = 0;
	for (char *line = strtok((char *) buf, "\n"); line && count < MAXITEMS; line = strtok(NULL, "\n"))
		out[count].len = utf8to16((unsigned char *) line, strlen(line), out[count].s, MAXLEN), count++;
	free(buf);
	return count;
}

static int writeUdb(JNIEnv *env, jbyteArray udb, Str *words, int count) {
	jsize n = (*env)->GetArrayLength(env, udb);
	char *buf = calloc(n + MAXLEN * 3 * MAXITEMS, 1);
	int len = 0;
	for (int i = 0; i < count; i++) {
		len += utf16to8(words[i].s, words[i].len, buf + len);
		buf[len++] = '\n';
	}
	int ok = len < n;
	if (ok) (*env)->SetByteArrayRegion(env, udb, 0, len + 1, (jbyte *) buf);
	free(buf);
	return ok;
}

/* Adds (type 130) or deletes (type 131) a user word; flag 0 is the Chinese, 1 the Latin dictionary. */
static int userWord(JNIEnv *env, int type, jstring word, jlong flag) {
	jbyteArray udb = flag ? latUdb : chnUdb;
	if (udb == NULL || word == NULL || (*env)->GetStringLength(env, word) == 0) return 1;
	Str w;
	w.len = (*env)->GetStringLength(env, word);
	if (w.len > MAXLEN) return 1;
	(*env)->GetStringRegion(env, word, 0, w.len, w.s);
	int n = readUdb(env, udb, phrases), at = -1;
	for (int i = 0; i < n; i++)
		if (phrases[i].len == w.len && !memcmp(phrases[i].s, w.s, w.len * sizeof(jchar))) at = i;
	if (type == 130) {
		if (at >= 0 || n == MAXITEMS) return 1;
		phrases[n++] = w;
	} else {
		if (at < 0) return 1;
		phrases[at] = phrases[--n];
	}
	phraseN = phraseAt = 0;
	return writeUdb(env, udb, phrases, n) ? 0 : 1;
}

FN(jint, handleInputEvent__IJJ)(JNIEnv *env, jclass cls, jint type, jlong key, jlong para) {
	canUp = 0;
	switch (type) {
	case 1: case 2:  /* init, change input mode: key is the mode */
		if (key != 1 && key != 4 && key != 5 && key != 6) return 1;
		mode = (int) key;
		reset();
		return 0;
	case 4: reset(); return 0;
	case 3:
		if (key == 148) { if (page == 0) return 1; page--; return 0; }
		if (key == 149) { if ((page + 1) * pageSize >= candN) return 1; page++; return 0; }
		if (key == 0x90) {  /* backspace */
			if (inputLen == 0) { reset(); return 1; }
			inputLen--;
			hasSel = 0;
			search();
			return 0;
		}
		if (!(mode == 4 ? (key >= 0x3105 && key <= 0x3129) || isTone((jchar) key) || (key >= '0' && key <= '9')
				: mode == 6 ? (key >= 'a' && key <= 'z') || (key >= 'A' && key <= 'Z') : key >= 'a' && key <= 'z')
				|| inputLen == MAXLEN)
			return 1;
		if (inputLen == 0) reset();
		input[inputLen++] = (jchar) key;
		hasSel = 0;
		search();
		return 0;
	case 10: {  /* choose the candidate at index key of the page */
		int i = page * pageSize + (int) key;
		if (i >= candN) return 1;
		up = cands[i];
		canUp = 1;
		inputLen = 0;
		associate();
		return 0;
	}
	case 132: {  /* start listing the user words: key 0 Chinese, 1 Latin */
		phraseN = readUdb(env, key ? latUdb : chnUdb, phrases);
		phraseAt = 0;
		return 0;
	}
	}
	return 1;
}

FN(jint, handleInputEvent__ILjava_lang_String_2J)(JNIEnv *env, jclass cls, jint type, jstring str, jlong key) {
	canUp = 0;
	return type == 130 || type == 131 ? userWord(env, type, str, key) : 1;
}

static void addLibs(int from) {
	for (int i = from; i < libs.n; i++)
		add(&chn, libs.e[i].tag, libs.e[i].code, libs.e[i].clen, libs.e[i].word, libs.e[i].wlen);
}

/* Event 138: a downloaded language library adds its entries to the Chinese data. */
FN(jint, handleInputEvent__IJ_3B)(JNIEnv *env, jclass cls, jint type, jlong key, jbyteArray data) {
	if (type != 138 || data == NULL) return 1;
	int from = libs.n;
	parse(env, &libs, data);
	addLibs(from);
	return libs.n > from ? 0 : 1;
}

FN(jchar, getOutputInfoComponents)(JNIEnv *env, jclass cls, jint index) { return 0; }
FN(jint, getOutputInfoComponentsLen)(JNIEnv *env, jclass cls) { return 0; }
FN(jint, getOutputInfoShowIMWin)(JNIEnv *env, jclass cls) { return win; }
FN(jint, getOutputInfoOtherInfoAssociateMode)(JNIEnv *env, jclass cls) { return 0; }
FN(jint, getOutputInfoOtherInfoShowUpArrow)(JNIEnv *env, jclass cls) { return page > 0; }
FN(jint, getOutputInfoOtherInfoShowDownArrow)(JNIEnv *env, jclass cls) { return (page + 1) * pageSize < candN; }
FN(jint, getOutputInfoCanUpScreen)(JNIEnv *env, jclass cls) { return canUp; }
FN(jint, getOutputInfoUpScreenLen)(JNIEnv *env, jclass cls) { return up.len; }
FN(jcharArray, getOutputInfoUpScreenStr)(JNIEnv *env, jclass cls) { return chars(env, up.s, up.len, 0); }
FN(jint, getNumOfSyllable)(JNIEnv *env, jclass cls) { return sylN; }

FN(jint, getOutputInfoCandidatesNum)(JNIEnv *env, jclass cls) {
	int left = candN - page * pageSize;
	return left < pageSize ? left : pageSize;
}

FN(jcharArray, getOutputInfoCandidates)(JNIEnv *env, jclass cls, jint index) {
	int i = page * pageSize + index;
	return i < candN ? chars(env, cands[i].s, cands[i].len, 1) : chars(env, NULL, 0, 1);
}

FN(jcharArray, getSyllableByIndex)(JNIEnv *env, jclass cls, jint index) {
	return index >= 1 && index <= sylN ? chars(env, syls[index - 1].s, syls[index - 1].len, 0) : chars(env, NULL, 0, 0);
}

/* Choosing a syllable keeps the candidates of that reading; after a commit it picks that word. */
FN(jboolean, setIndexOfSyllable)(JNIEnv *env, jclass cls, jint index) {
	if (index < 1 || index > sylN) return JNI_FALSE;
	if (inputLen == 0) {
		cands[0] = syls[index - 1];
		candN = 1;
		page = 0;
	} else {
		sel = syls[index - 1];
		hasSel = 1;
		search();
	}
	return JNI_TRUE;
}

/* The composing text: the typed keys, with a 9-key sequence shown as its chosen or first reading. */
FN(jcharArray, getOutputInfoFullOutput)(JNIEnv *env, jclass cls) {
	if (mode == 4 && inputLen > 0 && input[0] >= '0' && input[0] <= '9' && sylN > 0) {
		const Str *s = hasSel ? &sel : &syls[0];
		return chars(env, s->s, s->len, 1);
	}
	return chars(env, input, inputLen, 1);
}

/* Cangjie composing text: the radical of each typed letter. */
FN(jcharArray, getOutputInfoStroke)(JNIEnv *env, jclass cls) {
	jchar out[MAXLEN];
	for (int i = 0; i < inputLen; i++) {
		const Entry *r = lookup(&chn, 'R', &input[i], 1);
		out[i] = r && r->wlen > 0 ? r->word[0] : input[i];
	}
	return chars(env, out, inputLen, 1);
}

FN(jcharArray, getNextShPhrase)(JNIEnv *env, jclass cls) {
	if (phraseAt >= phraseN) return NULL;
	const Str *s = &phrases[phraseAt++];
	return chars(env, s->s, s->len, 0);
}

static void setUdb(JNIEnv *env, jbyteArray *slot, jbyteArray data) {
	if (*slot) (*env)->DeleteGlobalRef(env, *slot);
	*slot = data ? (*env)->NewGlobalRef(env, data) : NULL;
}

FN(void, setChnInitDataLDBData)(JNIEnv *env, jclass cls, jbyteArray data) { chn.n = 0; parse(env, &chn, data); addLibs(0); }
FN(void, setChnInitDataUDBData)(JNIEnv *env, jclass cls, jbyteArray data) { setUdb(env, &chnUdb, data); }
FN(void, setLatinInitDataLDBData)(JNIEnv *env, jclass cls, jint id, jbyteArray data) { lat.n = 0; parse(env, &lat, data); }
FN(void, setLatinInitDataUDBData)(JNIEnv *env, jclass cls, jint id, jbyteArray data) { setUdb(env, &latUdb, data); }
FN(void, setChnInitDataCandDesireCount)(JNIEnv *env, jclass cls, jint n) { pageSize = n > 0 ? n : 1; }
FN(void, setChnInitDataCandDesireLenInWord)(JNIEnv *env, jclass cls, jint n) {}
FN(void, setChnInitDataInterpunctionDesireLen)(JNIEnv *env, jclass cls, jint n) {}
FN(void, setChnInitDataOnChnSelfMakeDataChanged)(JNIEnv *env, jclass cls, jlong p) {}
FN(void, setLatinInitData)(JNIEnv *env, jclass cls, jint n) {}
FN(void, setLatinInitDataLanguageType)(JNIEnv *env, jclass cls, jint id, jint type) {}
FN(void, setLatinInitDataOnLtSelfMakeDataChanged)(JNIEnv *env, jclass cls, jint id, jlong p) {}
FN(void, setLatinInitDataCandDesireCountInWord)(JNIEnv *env, jclass cls, jint id, jint n) {}
FN(void, setLatinInitDataCandDesireLenInWord)(JNIEnv *env, jclass cls, jint id, jint n) {}
FN(void, setInitDataChnEnConvert)(JNIEnv *env, jclass cls, jint n) {}
FN(void, setInitDataUpNumber)(JNIEnv *env, jclass cls, jint n) {}
FN(void, setInitDataUseLongPress)(JNIEnv *env, jclass cls, jint n) {}
FN(void, setUiInfoSyllableSplit)(JNIEnv *env, jclass cls, jint n) {}
FN(void, setUiInfoPreEditWidth)(JNIEnv *env, jclass cls, jint n) {}
FN(void, setUiInfoCandidateWidth)(JNIEnv *env, jclass cls, jint n) {}
