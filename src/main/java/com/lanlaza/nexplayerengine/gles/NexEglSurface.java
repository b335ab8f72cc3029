/*
 * Wraps the EGL setup needed to draw into an Android window. The nested EglManager opens the
 * default display and creates a GLES 3 context when asked and supported, otherwise a GLES 2
 * context; it then offers surface creation, make-current, swap and query calls on that display.
 * NexEglSurface owns one EGL window surface, created from a SurfaceHolder through a manager passed
 * in by the caller, and forwards make-current and swap calls for it. Releasing the wrapper
 * destroys its EGL surface and can release the Android Surface; the manager's context and display
 * are torn down separately through its own release.
 */
package com.lanlaza.nexplayerengine.gles;

import android.annotation.TargetApi;
import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLExt;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.lanlaza.nexplayerengine.NexLog;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

@TargetApi(8)
public class NexEglSurface {
	public static final String LOG_TAG = "NexSurfaceTextureView";

	/**
	 * The Android Surface behind the holder, kept so release can free it when mReleaseSurface is
	 * set.
	 */
	private Surface mSurface;

	public EglManager mEglManager;

	private EGLSurface mEGLSurface = EglManager.EGL_NO_SURFACE;

	/**
	 * -1 means unknown, so getWidth and getHeight ask EGL on every call.
	 */
	private int mWidth = -1;
	private int mHeight = -1;

	private boolean mReleaseSurface;

	@TargetApi(8)
	public static final class EglManager {
		public static final int FLAG_TRY_GLES3 = 0x02;

		/**
		 * EGL10 sentinel values, kept in static fields so the rest of the class compares against
		 * one set of values.
		 */
		private static Object EGL_DEFAULT_DISPLAY = EGL10.EGL_DEFAULT_DISPLAY;
		private static EGLContext EGL_NO_CONTEXT = EGL10.EGL_NO_CONTEXT;
		private static EGLDisplay EGL_NO_DISPLAY = EGL10.EGL_NO_DISPLAY;
		private static EGLSurface EGL_NO_SURFACE = EGL10.EGL_NO_SURFACE;

		private EGLDisplay mEGLDisplay = EGL_NO_DISPLAY;
		private EGLContext mEGLContext = EGL_NO_CONTEXT;
		private EGLConfig mEGLConfig = null;
		private int mGlVersion = -1;

		private EGL10 mEgl;

		public EglManager() {
			this(null, 0);
		}

		/**
		 * A null shared_context means the new context shares nothing.
		 */
		public EglManager(EGLContext shared_context, int flags) {
			if (shared_context == null) {
				shared_context = EGL_NO_CONTEXT;
			}

			mEgl = (EGL10) EGLContext.getEGL();
			mEGLDisplay = mEgl.eglGetDisplay(EGL_DEFAULT_DISPLAY);
			if (mEGLDisplay == EGL_NO_DISPLAY) {
				throw new RuntimeException("unable to get EGL14 display");
			}
			int[] version = new int[2];
			if (!mEgl.eglInitialize(mEGLDisplay, version)) {
				// If initialization fails, the display is set to null and the exception
				// propagates, so no manager is returned.
				mEGLDisplay = null;
				throw new RuntimeException("eglInitialize failed");
			}

			// Try to get a GLES 3 context, if requested
			if ((flags & FLAG_TRY_GLES3) != 0) {
				EGLConfig config = getConfig(3);
				if (config != null) {
					int[] attrib3_list = {
							EGL14.EGL_CONTEXT_CLIENT_VERSION, 3,
							EGL14.EGL_NONE
					};
					EGLContext context = mEgl.eglCreateContext(mEGLDisplay, config,
							shared_context, attrib3_list);
					// eglGetError is checked instead of the returned context, so a GLES 3 failure
					// leaves mEGLContext unset and control falls through to GLES 2.
					if (mEgl.eglGetError() == EGL14.EGL_SUCCESS) {
						mEGLConfig = config;
						mEGLContext = context;
						mGlVersion = 3;
					}
				}
			}

			// Reached when GLES 3 was not requested or could not be created; here a failed context
			// throws instead of falling back further.
			if (mEGLContext == EGL_NO_CONTEXT) {
				// Fall back to a GLES 2 context
				EGLConfig config = getConfig(2);
				if (config == null) {
					throw new RuntimeException("Unable to find a suitable EGLConfig");
				}
				int[] attrib2_list = {
						EGL14.EGL_CONTEXT_CLIENT_VERSION, 2,
						EGL14.EGL_NONE
				};
				EGLContext context = mEgl.eglCreateContext(mEGLDisplay, config,
						shared_context, attrib2_list);
				checkEglError("eglCreateContext");
				mEGLConfig = config;
				mEGLContext = context;
				mGlVersion = 2;
			}

			int[] values = new int[1];
			// Queries the client version of the created context only for logging; mGlVersion keeps
			// the version that was requested.
			mEgl.eglQueryContext(mEGLDisplay, mEGLContext, EGL14.EGL_CONTEXT_CLIENT_VERSION, values);
			NexLog.d(LOG_TAG, "EGLContext created, client version " + values[0]);
		}

		@Override
		public void finalize() throws Throwable {
			try {
				// Releases only a manager that still holds a display, so an earlier explicit
				// release makes this a no-op.
				if (mEGLDisplay != EGL_NO_DISPLAY) {
					NexLog.w(LOG_TAG, "WARNING: EglManager was not explicitly released -- state may be leaked");
					release();
				}
			} finally {
				super.finalize();
			}
		}

		private EGLConfig getConfig(int version) {
			int[] attrList = new int[] {
					EGL14.EGL_RED_SIZE, 8,
					EGL14.EGL_GREEN_SIZE, 8,
					EGL14.EGL_BLUE_SIZE, 8,
					EGL14.EGL_ALPHA_SIZE, 8,
					EGL14.EGL_RENDERABLE_TYPE, version >= 3 ? EGL14.EGL_OPENGL_ES2_BIT | EGLExt.EGL_OPENGL_ES3_BIT_KHR : EGL14.EGL_OPENGL_ES2_BIT,
					EGL14.EGL_NONE, 0,
					EGL14.EGL_NONE
			};
			// Only the first matching config is kept. A successful call with zero matches leaves
			// config[0] null, which callers treat as no config.
			EGLConfig[] config = new EGLConfig[1];
			int[] numConfigs = new int[1];
			if (!mEgl.eglChooseConfig(mEGLDisplay, attrList, config, config.length,
					numConfigs)) {
				NexLog.w(LOG_TAG, "unable to find RGB8888 / " + version + " EGLConfig");
				return null;
			}
			return config[0];
		}

		public void release() {
			// Unbinds the context before destroying it, then terminates the display. A second
			// release only resets the fields again.
			if (mEGLDisplay != EGL_NO_DISPLAY) {
				mEgl.eglMakeCurrent(mEGLDisplay, EGL_NO_SURFACE, EGL_NO_SURFACE, EGL_NO_CONTEXT);
				mEgl.eglDestroyContext(mEGLDisplay, mEGLContext);
				mEgl.eglTerminate(mEGLDisplay);
			}

			mEGLDisplay = EGL_NO_DISPLAY;
			mEGLContext = EGL_NO_CONTEXT;
			mEGLConfig = null;
		}

		public void releaseSurface(EGLSurface eglSurface) {
			mEgl.eglDestroySurface(mEGLDisplay, eglSurface);
		}

		public EGLSurface createWindowSurface(Object surface) {
			// Before API 17 a plain Surface is rejected; from API 17 it is accepted along with
			// SurfaceView, SurfaceTexture and SurfaceHolder.
			if (android.os.Build.VERSION.SDK_INT < 17) {
				if (!((surface instanceof SurfaceView) || (surface instanceof SurfaceTexture)
						|| (surface instanceof SurfaceHolder)))
					throw new RuntimeException("invalid native_window: " + surface);
			} else {
				if (!((surface instanceof SurfaceView) || (surface instanceof SurfaceTexture)
						|| (surface instanceof SurfaceHolder) || (surface instanceof Surface)))
					throw new RuntimeException("invalid native_window: " + surface);
			}

			int[] surfaceAttribs = {
					EGL14.EGL_NONE
			};
			EGLSurface eglSurface = mEgl.eglCreateWindowSurface(mEGLDisplay, mEGLConfig, surface, surfaceAttribs);
			// Checks for EGL errors before the null test, so an EGL failure reports its hex error
			// code.
			checkEglError("eglCreateWindowSurface");
			if (eglSurface == null) {
				throw new RuntimeException("surface was null");
			}
			return eglSurface;
		}

		public void makeCurrent(EGLSurface eglSurface) {
			if (mEGLDisplay == EGL_NO_DISPLAY) {
				NexLog.d(LOG_TAG, "NOTE: makeCurrent w/o display");
			}
			if (!mEgl.eglMakeCurrent(mEGLDisplay, eglSurface, eglSurface, mEGLContext)) {
				throw new RuntimeException("eglMakeCurrent failed");
			}
		}

		public void makeNothingCurrent() {
			if (!mEgl.eglMakeCurrent(mEGLDisplay, EGL_NO_SURFACE, EGL_NO_SURFACE, EGL_NO_CONTEXT)) {
				throw new RuntimeException("eglMakeCurrent failed");
			}
		}

		public boolean swapBuffers(EGLSurface eglSurface) {
			return mEgl.eglSwapBuffers(mEGLDisplay, eglSurface);
		}

		public boolean isCurrent(EGLSurface eglSurface) {
			EGLContext context = mEgl.eglGetCurrentContext();
			EGLSurface drawSurface = mEgl.eglGetCurrentSurface(EGL14.EGL_DRAW);
			// True only when this manager's context is current and the given surface is the
			// current draw surface.
			return mEGLContext.equals(context) && eglSurface.equals(drawSurface);
		}

		public int querySurface(EGLSurface eglSurface, int what) {
			int[] value = new int[1];
			mEgl.eglQuerySurface(mEGLDisplay, eglSurface, what, value);
			return value[0];
		}

		public String queryString(int what) {
			return mEgl.eglQueryString(mEGLDisplay, what);
		}

		public int getGlVersion() {
			return mGlVersion;
		}

		private void checkEglError(String msg) {
			int error;
			if ((error = mEgl.eglGetError()) != EGL14.EGL_SUCCESS) {
				throw new RuntimeException(msg + ": EGL error: 0x" + Integer.toHexString(error));
			}
		}
	}

	public NexEglSurface(EglManager eglCore, SurfaceHolder surfaceHolder, boolean releaseSurface) {
		mEglManager = eglCore;
		// Creates the EGL surface from the holder before storing its Surface, so a creation
		// failure throws out of the constructor.
		createWindowSurface(surfaceHolder);
		mSurface = surfaceHolder.getSurface();
		mReleaseSurface = releaseSurface;
	}

	public void createWindowSurface(Object surface) {
		// Each wrapper holds at most one EGL surface; releaseEglSurface must run before another
		// can be created.
		if (mEGLSurface != EglManager.EGL_NO_SURFACE) {
			throw new IllegalStateException("surface already created");
		}
		mEGLSurface = mEglManager.createWindowSurface(surface);
	}

	public int getWidth() {
		if (mWidth < 0) {
			return mEglManager.querySurface(mEGLSurface, EGL14.EGL_WIDTH);
		} else {
			return mWidth;
		}
	}

	public int getHeight() {
		if (mHeight < 0) {
			return mEglManager.querySurface(mEGLSurface, EGL14.EGL_HEIGHT);
		} else {
			return mHeight;
		}
	}

	public void releaseEglSurface() {
		// Also resets the width and height to -1, so later size calls ask EGL again.
		mEglManager.releaseSurface(mEGLSurface);

		mEGLSurface = EglManager.EGL_NO_SURFACE;
		mWidth = mHeight = -1;
	}

	public void makeCurrent() {
		mEglManager.makeCurrent(mEGLSurface);
	}

	public boolean swapBuffers() {
		boolean result = mEglManager.swapBuffers(mEGLSurface);

		if (!result) {
			NexLog.d(LOG_TAG, "WARNING: swapBuffers() failed");
		}

		return result;
	}

	public void release() {
		releaseEglSurface();

		if (mSurface != null) {
			// Releases the Android Surface only when the caller asked for it and the device runs
			// API 14 or later; the reference is dropped either way.
			if (mReleaseSurface && android.os.Build.VERSION.SDK_INT >= 14) {
				mSurface.release();
			}
			mSurface = null;
		}
	}
}
