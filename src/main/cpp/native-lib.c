/*
 * native-lib: the backend's endpoints, form field names and Paytm merchant settings for
 * SplashActivity and RedeemActivity.
 *
 * The backend's base address is a setting: the environment variable LUCK_SPIN_BACKEND, or else
 * the build define BACKEND (gcc -DBACKEND=...), which defaults to the backend stand-in on
 * loopback (stubs/host).
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>

#ifndef BACKEND
#define BACKEND "http://127.0.0.1:8089"
#endif

static jstring text(JNIEnv *env, const char *value) {
    return (*env)->NewStringUTF(env, value);
}

static jstring url(JNIEnv *env, const char *path) {
    char buffer[512];
    const char *base = getenv("LUCK_SPIN_BACKEND");
    snprintf(buffer, sizeof buffer, "%s%s", base != NULL && *base ? base : BACKEND, path);
    return text(env, buffer);
}

#define SPLASH(name) JNIEXPORT jstring JNICALL Java_beldevik_luck_spin_Activity_SplashActivity_##name(JNIEnv *env, jobject thiz)
#define REDEEM(name) JNIEXPORT jstring JNICALL Java_beldevik_luck_spin_Activity_RedeemActivity_##name(JNIEnv *env, jobject thiz)

SPLASH(baseurlwebsrkFromJNI) { return url(env, "/video/"); }
SPLASH(paymentFromJNI) { return url(env, "/payment/history"); }
SPLASH(LoginAPIFromJNI) { return url(env, "/login"); }
SPLASH(LoginAPIParam1FromJNI) { return text(env, "mobile"); }
SPLASH(LoginAPIParam2FromJNI) { return text(env, "app"); }
SPLASH(VerifyAPIFromJNI) { return url(env, "/verify"); }
SPLASH(VerifyAPIParam1FromJNI) { return text(env, "mobile"); }
SPLASH(VerifyAPIParam2FromJNI) { return text(env, "otp"); }
SPLASH(PointAPIFromJNI) { return url(env, "/point"); }
SPLASH(PointAPIParam1FromJNI) { return text(env, "point"); }
SPLASH(PointAPIParam2FromJNI) { return text(env, "mobile"); }
SPLASH(PointAPIParam3FromJNI) { return text(env, "type"); }
SPLASH(RecentPaymentAPIFromJNI) { return url(env, "/payment/recent"); }
SPLASH(PaytmCoinAPIFromJNI) { return url(env, "/paytm/coins"); }
SPLASH(urlwebsrkcategoryFromJNI) { return url(env, "/video/category"); }
SPLASH(urlwebsrklanguageFromJNI) { return url(env, "/video/language"); }
SPLASH(baseurlfunnyFromJNI) { return url(env, "/funny/"); }
SPLASH(urlfunnyFromJNI) { return url(env, "/funny/list"); }

REDEEM(CALLBACKURLFromJNI) { return url(env, "/paytm/callback?ORDER_ID="); }
REDEEM(CHANNELIDFromJNI) { return text(env, "WAP"); }
REDEEM(CUSTIDFromJNI) { return text(env, "LUCKSPIN"); }
REDEEM(INDUSTRYTYPEIDFromJNI) { return text(env, "Retail"); }
REDEEM(MIDFromJNI) { return text(env, "LUCKSPIN00000000"); }
REDEEM(WEBSITEFromJNI) { return text(env, "DEFAULT"); }
REDEEM(paytmReplyFromJNI) { return url(env, "/paytm/reply"); }
REDEEM(generateChecksumFromJNI) { return url(env, "/paytm/checksum"); }
