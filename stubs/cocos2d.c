/*
 * Stand-in for the Cocos2d-x engine's native library libcocos2d.so, which no registry serves:
 * the four JNI functions that the project declares. Each prints on Java's System.out what the
 * engine received; the update size comes from the system property "packageSize" ("0" without one).
 */
#include <jni.h>
#include <stdio.h>

static void say(JNIEnv *env, const char *what, jstring arg)
{
	jclass system = (*env)->FindClass(env, "java/lang/System");
	jobject out = (*env)->GetStaticObjectField(env, system,
		(*env)->GetStaticFieldID(env, system, "out", "Ljava/io/PrintStream;"));
	jmethodID println = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, out), "println", "(Ljava/lang/String;)V");
	const char *text = arg ? (*env)->GetStringUTFChars(env, arg, NULL) : NULL;
	char line[4096];
	snprintf(line, sizeof line, text ? "%s %s" : "%s", what, text);
	if (text)
		(*env)->ReleaseStringUTFChars(env, arg, text);
	(*env)->CallVoidMethod(env, out, println, (*env)->NewStringUTF(env, line));
}

JNIEXPORT void JNICALL Java_com_prisatia_sdk_Platform_toNative(JNIEnv *env, jclass cls, jstring msg)
{
	say(env, "toNative", msg);
}

JNIEXPORT void JNICALL Java_com_prisatia_sdk_Platform_cgFinish(JNIEnv *env, jclass cls)
{
	say(env, "cgFinish", NULL);
}

JNIEXPORT void JNICALL Java_com_prisatia_sdk_javafunc_nativeGoOnUpdate(JNIEnv *env, jclass cls, jboolean update)
{
	say(env, update ? "nativeGoOnUpdate true" : "nativeGoOnUpdate false", NULL);
}

JNIEXPORT jstring JNICALL Java_com_prisatia_sdk_javafunc_nativeGetPackageSize(JNIEnv *env, jclass cls)
{
	jclass system = (*env)->FindClass(env, "java/lang/System");
	jmethodID getProperty = (*env)->GetStaticMethodID(env, system, "getProperty",
		"(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
	return (jstring) (*env)->CallStaticObjectMethod(env, system, getProperty,
		(*env)->NewStringUTF(env, "packageSize"), (*env)->NewStringUTF(env, "0"));
}
