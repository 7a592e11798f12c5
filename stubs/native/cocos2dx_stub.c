/* Stand-in for the Cocos2d-x engine's native side: prints what the game would receive. */
#include <jni.h>
#include <stdio.h>

JNIEXPORT void JNICALL Java_com_norvavo_pix_AppActivity_doCallback(JNIEnv *env, jclass cls, jstring json)
{
    const char *s = (*env)->GetStringUTFChars(env, json, NULL);
    printf("doCallback %s\n", s);
    fflush(stdout);
    (*env)->ReleaseStringUTFChars(env, json, s);
}

JNIEXPORT void JNICALL Java_com_norvavo_pix_AppActivity_setPauseMode(JNIEnv *env, jclass cls, jint mode)
{
    printf("setPauseMode %d\n", (int) mode);
    fflush(stdout);
}
