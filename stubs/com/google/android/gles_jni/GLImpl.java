// Stand-in for the GPU (test only), on the class path in place of android-all's GLImpl, which needs natives.
package com.google.android.gles_jni;

/**
 * Empty here, unlike android-all's GLImpl, which implements GL10 and GL11.
 */
public class GLImpl {
}
