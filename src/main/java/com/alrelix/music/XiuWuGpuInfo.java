/*
 * Fills three static strings from the GPU. makeView adds a 1x1 GLES 2 surface to the parent. The
 * renderer reads the strings on the GL thread when the surface is created, then posts the view's
 * removal to the UI thread. Until that callback runs, the strings stay empty, so code that reads
 * them earlier gets empty values.
 */
package com.alrelix.music;

import android.app.Activity;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.Log;
import android.view.ViewGroup;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Reads the GPU's vendor, renderer and version strings through a small GLSurfaceView added to
 * the player view, which is removed again once they are read.
 */
public class XiuWuGpuInfo {
    /**
     * Empty until onSurfaceCreated runs; the three strings are set together there.
     */
    public static String glVendor = "";
    public static String glRenderer = "";
    public static String glVersion = "";

    public static void makeView(final Activity activity, final ViewGroup parent) {
        final GLSurfaceView view = new GLSurfaceView(activity);
        // glGetString needs a current context, and the GLES20 calls need a version 2 context.
        view.setEGLContextClientVersion(2);
        view.setRenderer(new GLSurfaceView.Renderer() {
            @Override
            public void onSurfaceCreated(GL10 gl, EGLConfig config) {
                glVendor = GLES20.glGetString(GLES20.GL_VENDOR);
                glRenderer = GLES20.glGetString(GLES20.GL_RENDERER);
                glVersion = GLES20.glGetString(GLES20.GL_VERSION);
                Log.i("XiuWuGpuInfo", "vendor=" + glVendor + " renderer=" + glRenderer + " version=" + glVersion);
                // The renderer callbacks run on the GL thread, but view changes must happen on the
                // UI thread, hence the post.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        parent.removeView(view);
                    }
                });
            }

            @Override
            public void onSurfaceChanged(GL10 gl, int width, int height) {
            }

            @Override
            public void onDrawFrame(GL10 gl) {
            }
        });
        // A 1x1 view is enough for the surface and its EGL context to be created.
        parent.addView(view, new ViewGroup.LayoutParams(1, 1));
    }
}
