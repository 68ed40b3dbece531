package com.prisatia.tmsg;

import android.content.Context;
import android.view.KeyEvent;

import com.prisatia.sdk.Platform;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

/**
 * The game's GL view. The back key leads to the game's exit confirmation.
 */
public class LuaGLSurfaceView extends Cocos2dxGLSurfaceView {

	public LuaGLSurfaceView(Context context) {
		super(context);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Platform.getInstance().exit();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
