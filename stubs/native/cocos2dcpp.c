/*
 * Stand-in for libcocos2dcpp.so, the game and its cocos2d-x engine in C++,
 * which are not here: each native method that the Java side calls writes one
 * line to stderr with its name and argument.
 */
#include <jni.h>
#include <stdio.h>

JNIEXPORT void JNICALL Java_talravo_smsPack_JniTestHelper_sendPackgeName(JNIEnv *env, jclass cls, jstring index)
{
	const char *text = (*env)->GetStringUTFChars(env, index, NULL);
	fprintf(stderr, "sendPackgeName %s\n", text);
	(*env)->ReleaseStringUTFChars(env, index, text);
}

JNIEXPORT void JNICALL Java_talravo_smsPack_JniTestHelper_GetBuy(JNIEnv *env, jclass cls)
{
	fprintf(stderr, "GetBuy\n");
}

JNIEXPORT void JNICALL Java_talravo_smsPack_JniTestHelper_GeFailure(JNIEnv *env, jclass cls)
{
	fprintf(stderr, "GeFailure\n");
}

JNIEXPORT void JNICALL Java_talravo_smsPack_JniTestHelper_CocosQuitGame(JNIEnv *env, jclass cls)
{
	fprintf(stderr, "CocosQuitGame\n");
}

JNIEXPORT void JNICALL Java_talravo_smsPack_JniTestHelper_sendShengFenGuanHei(JNIEnv *env, jclass cls, jint index)
{
	fprintf(stderr, "sendShengFenGuanHei %d\n", (int) index);
}
