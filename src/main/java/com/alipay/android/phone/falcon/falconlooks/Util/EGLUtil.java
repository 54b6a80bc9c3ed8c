/*
 * Sets up an offscreen OpenGL ES 2.0 context in the constructor and makes it current on the
 * calling thread, so GL calls can run without a window. It picks one 8-bit RGB config that
 * supports pbuffers and creates a version-2 context. It binds that context with no surface when
 * the driver allows it, and otherwise with a 1x1 pbuffer. Each failure raises an EGLException that
 * carries the EGL error code. release undoes the binding and destroys these objects, and it
 * belongs on the same thread, since the current EGL context is held per thread.
 */
package com.alipay.android.phone.falcon.falconlooks.Util;

import android.util.Log;

import com.alipay.android.hackbyte.ClassVerifier;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGL11;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

public class EGLUtil
{
    /**
     * EGL objects created by the constructor and kept for release. _Surface is EGL_NO_SURFACE when
     * the context was made current without a surface.
     */
    private EGL10 _EGL;
    private EGLConfig _Config;
    private EGLDisplay _Display;
    private EGLContext _Context;
    private EGLSurface _Surface;
    
    public EGLUtil() throws EGLException
    {
    	_EGL = (EGL10)(EGLContext.getEGL());
    	int _EGLVersion[]=new int[2];
    	// Get an EGL display connection.
    	_Display = _EGL.eglGetDisplay(EGL11.EGL_DEFAULT_DISPLAY);
    	_EGL.eglInitialize(_Display, _EGLVersion);

    	int numConfigs[] = new int[1];
    	boolean eglRes = _EGL.eglGetConfigs(_Display, null, 0, numConfigs);
    	if (!eglRes) throw new EGLException("eglGetConfigs", _EGL.eglGetError());

    	// Sized by the total config count, although only one slot is requested from
    	// eglChooseConfig below.
    	EGLConfig[] eglConfigs = new EGLConfig[numConfigs[0]];
    	int config_attrs[] = {
    		EGL10.EGL_RED_SIZE, 8,
    		EGL10.EGL_GREEN_SIZE, 8,
    		EGL10.EGL_BLUE_SIZE, 8,
    		EGL10.EGL_SURFACE_TYPE, EGL10.EGL_PBUFFER_BIT,
    		0x3040, 4, // EGL_RENDERABLE_TYPE: EGL_OPENGL_ES2_BIT
    		0x3042, 4, // EGL_CONFORMANT: EGL_OPENGL_ES2_BIT
    		EGL10.EGL_NONE
    	};
    	eglRes = _EGL.eglChooseConfig(_Display, config_attrs, eglConfigs, 1, numConfigs);

    	if (!eglRes) throw new EGLException("failed to choose config", _EGL.eglGetError());
    	// A successful call can still match nothing, and that case is reported separately with
    	// EGL_SUCCESS as the code.
    	if (numConfigs[0] == 0) throw new EGLException("unable to find any suitable EGLConfig", EGL10.EGL_SUCCESS);

    	// With a request size of 1, numConfigs[0] is 0 or 1, so after the check above this reads
    	// index 0.
    	_Config = eglConfigs[numConfigs[0] - 1];

    	// Colour sizes in eglChooseConfig are minimums, so the chosen config could have more bits.
    	// Each channel is therefore checked to be exactly 8.
    	verifyConfigAttrib(EGL10.EGL_RED_SIZE, 8);
    	verifyConfigAttrib(EGL10.EGL_GREEN_SIZE, 8);
    	verifyConfigAttrib(EGL10.EGL_BLUE_SIZE, 8);

    	// 0x3098: EGL_CONTEXT_CLIENT_VERSION
    	int contextAttrs[] = {
    		0x3098, 2,
    		EGL10.EGL_NONE
    	};
    	_Context = _EGL.eglCreateContext(_Display, _Config, EGL11.EGL_NO_CONTEXT, contextAttrs);
    	if (EGL11.EGL_NO_CONTEXT == _Context) throw new EGLException("failed to create context", _EGL.eglGetError());

    	// Make the context current without a surface if possible,
    	// otherwise create a 1x1 pbuffer surface and bind it to the context.
    	int surfaceAttrs[] = {
    		EGL10.EGL_WIDTH, 1,
    		EGL10.EGL_HEIGHT, 1,
    		EGL10.EGL_NONE
    	};
    	
    	if (_EGL.eglMakeCurrent(_Display, EGL11.EGL_NO_SURFACE, EGL11.EGL_NO_SURFACE, _Context)) {
    		_Surface = EGL11.EGL_NO_SURFACE;
    	} else {
    		_Surface = _EGL.eglCreatePbufferSurface(_Display, _Config, surfaceAttrs);

    		// The error is read before the cleanup calls, which could change it, and the context
    		// is destroyed so that it is not left behind when the exception is thrown.
    		if (EGL11.EGL_NO_SURFACE == _Surface) {
    			int error = _EGL.eglGetError();
    			_EGL.eglDestroyContext(_Display, _Context);
    			throw new EGLException("failed to create pbuffer surface", error);
    		}

    		if (!_EGL.eglMakeCurrent(_Display, _Surface, _Surface, _Context)) {
    			int error = _EGL.eglGetError();
    			_EGL.eglDestroyContext(_Display, _Context);
    			_EGL.eglDestroySurface(_Display, _Surface);
    			throw new EGLException("failed to make current", error);
    		}
    	}
    	if (Boolean.FALSE) {
    		Log.v("hackbyte ", ClassVerifier.class.toString());
    	}
    }
    
    /**
     * Detaches the context from the calling thread before destroying it, then terminates the
     * display connection. The surface is destroyed only when a pbuffer was created.
     */
    public void release() {
    	_EGL.eglMakeCurrent(_Display, EGL11.EGL_NO_SURFACE, EGL11.EGL_NO_SURFACE, EGL11.EGL_NO_CONTEXT);
    	if (_Surface != EGL11.EGL_NO_SURFACE) _EGL.eglDestroySurface(_Display, _Surface);
    	_EGL.eglDestroyContext(_Display, _Context);
    	_EGL.eglTerminate(_Display);
    }
    
    /**
     * Throws if the attribute can't be read from the chosen config, or if its value differs from
     * expected.
     */
    private void verifyConfigAttrib(int attr, int expected) throws EGLException {
    	int configAttribs[] = new int[1];
    	boolean eglRes = _EGL.eglGetConfigAttrib(_Display, _Config, attr, configAttribs);
    	if (!eglRes) throw new EGLException("unable to get attrib value: " + attr, _EGL.eglGetError());
    	else if (configAttribs[0] != expected) {
    		String err = "attrib value mismatch: " + attr + ": " + configAttribs[0] + " vs " + expected;
    		throw new EGLException(err, _EGL.eglGetError());
    	}
    }
    
}
