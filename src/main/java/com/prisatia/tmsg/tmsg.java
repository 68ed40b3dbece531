/*
 * Runs the Cocos2d-x game activity and forwards each lifecycle event to the Platform singleton. It
 * also plays asset videos on request. The static playVideo moves to the UI thread, playMovie adds
 * a MyVideoView to the window's decor view, and onPause and onResume pause and resume it. When the
 * video ends, onVideoFinish removes the view and calls Platform.cgFinish on the GL thread.
 */
package com.prisatia.tmsg;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ViewGroup;

import com.prisatia.sdk.Platform;
import com.prisatia.sdk.SDK;
import com.prisatia.sdk.javafunc;

import java.io.IOException;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class tmsg extends Cocos2dxActivity implements MyVideoView.OnFinishListener{

	private javafunc _javafunc;
	private ViewGroup _group;
	private MyVideoView _videoView;
	/**
	 * Set in onCreate and never cleared here; playVideo ignores calls made before it is set.
	 */
	private static tmsg _instance;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		_instance = this;
		_group = (ViewGroup) this.getWindow().getDecorView();
		Platform.getInstance().initSDK(new SDK(this));
		_javafunc = new javafunc(this);
		javafunc.activityList.add(this);
	}

	static {
		// Loads the native engine library when the class is first loaded, before onCreate runs.
		System.loadLibrary("cocos2d");
	}

	
    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        LuaGLSurfaceView glSurfaceView = new LuaGLSurfaceView(this);

        // tmsg should create stencil buffer
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

        return glSurfaceView;
    }
    
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Platform.getInstance().onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	public void onStart() {
		Platform.getInstance().onStart();
		super.onStart();
	}
	@Override
	public void onPause() {
		Platform.getInstance().onPause();
		// _videoView is non-null only between playMovie and onVideoFinish.
		if (_videoView != null) {
			_videoView.pause();
		}
		super.onPause();
	}
	@Override
	public void onResume() {
		Platform.getInstance().onResume();
		if (_videoView != null) {
			_videoView.resume();
		}
		super.onResume();
	}
	@Override
	public void onNewIntent(Intent newIntent) {
		Platform.getInstance().onNewIntent(newIntent);
		super.onNewIntent(newIntent);
	}
	@Override
	public void onStop() {
		Platform.getInstance().onStop();
		super.onStop();
	}
	
	@Override
	protected void onDestroy() {
		Platform.getInstance().onDestroy();
		super.onDestroy();
	}
	
	@Override
	public void onRestart() {
		Platform.getInstance().onRestart();
		super.onRestart();
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Platform.getInstance().onConfigurationChanged(newConfig);
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		Platform.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
	
	private void playMovie(String name)
	{
		_videoView = new MyVideoView(this);	
		_videoView.setOnFinishListener(this);
		
		AssetFileDescriptor fd;
		try {
			fd = getAssets().openFd(name);
			_videoView.setVideo(fd);
		} catch (IOException e) {
			e.printStackTrace();
			// Without its asset the video ends at once, so nothing covers the game.
			_videoView.onCompletion(null);
			// onVideoFinish has already cleared _videoView and notified Platform, so the view is
			// never added.
			return;
		}
		
		_group.addView(_videoView);
		_videoView.setZOrderMediaOverlay(true);		
	}
	
	public static void playVideo(final String name)
	{
		if (_instance != null){
			_instance.runOnUiThread(new Runnable(){

				@Override
				public void run() {
					// playMovie creates and adds views, so it must run on the UI thread.
					_instance.playMovie(name);
				}
			});
		}
	}
	
	@Override
	public void onVideoFinish() {
		_group.removeView(_videoView);
		_videoView = null;

		runOnGLThread(new Runnable() {
			@Override
			public void run() {
				// Posted to the GL thread so the engine learns of the end on its rendering thread
				// rather than the UI thread.
				Platform.cgFinish();
			}
		});
	}
		
}
