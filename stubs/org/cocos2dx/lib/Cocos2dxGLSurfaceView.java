/*
 * Stand-in for the Cocos2d-x engine's GL view: a GLSurfaceView without a renderer that takes key
 * focus, as the engine's view does, so that keys such as back reach it.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {

	public Cocos2dxGLSurfaceView(Context context) {
		super(context);
		setFocusableInTouchMode(true);
		requestFocus();
	}
}
