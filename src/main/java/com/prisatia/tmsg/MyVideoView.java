/*
 * Plays one asset video in a SurfaceView and reports the end through OnFinishListener. setVideo
 * sets the data source, and surface creation attaches and prepares the player. onPrepared then
 * sizes the surface, seeks to the saved position and starts. pause saves that position; if the
 * surface is destroyed meanwhile, resume sets the data source again so the next surfaceCreated can
 * prepare. Completion, a failed prepare and stop each end in dispose followed by onVideoFinish.
 */
package com.prisatia.tmsg;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import java.io.IOException;

/**
 * Full-window player for one asset video. After completion or stop() the player is released and
 * set to null, and the asset is closed.
 */
public class MyVideoView extends SurfaceView implements SurfaceHolder.Callback, View.OnTouchListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnInfoListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener{
	
	public static interface OnFinishListener{
		public abstract void onVideoFinish();
	}
	
	private Activity _gameActivity;
	private MediaPlayer _mPlayer;	
	private boolean _surfaceCreated;
	/**
	 * Milliseconds saved by pause and restored by the seek in onPrepared; starts at 0.
	 */
	private int _position;
	private OnFinishListener _onFinishListener;
	private AssetFileDescriptor _fd;
		
	public MyVideoView(Activity context) {
		super(context);

		_gameActivity = context;
		SurfaceHolder holder =  getHolder(); 
		holder.addCallback(this);
		holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		
		_mPlayer = new MediaPlayer();
		_mPlayer.setScreenOnWhilePlaying(true);
		_mPlayer.setOnPreparedListener(this);
		_mPlayer.setOnCompletionListener(this);
		_mPlayer.setOnErrorListener(this);
		_mPlayer.setOnInfoListener(this);
		setOnTouchListener(this);
	}
	
	@Override
	public void onCompletion(MediaPlayer mp) {
		// mp is never read, so callers may pass null.
		dispose();
		if (_onFinishListener != null){
			_onFinishListener.onVideoFinish();			
		}
	}
	
	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		return true;
	}


	@Override
	public void onPrepared(MediaPlayer mp) {
    	int ww = getWidth();
    	int wh = getHeight();
    	int vw = _mPlayer.getVideoWidth();
    	int vh = _mPlayer.getVideoHeight();
    	
    	float wratio = (float)vw / ww;
    	float hratio = (float)vh / wh;
    	    	
    	// scale the video to fit inside the view, keeping its aspect ratio
    	float ratio = Math.max(wratio, hratio);
    	
    	// A 1000x1000 view and a 500x250 video give wratio 0.5 and hratio 0.25, so ratio is 0.5
    	// and the surface becomes 1000x500. The larger ratio picks the side that fills the view.
    	vw = (int) Math.ceil(vw / ratio);
    	vh = (int) Math.ceil(vh / ratio);
    	
    	getHolder().setFixedSize(vw, vh);
		_mPlayer.seekTo(_position);
		_mPlayer.start();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Consuming every touch keeps taps from reaching views below while the video shows.
		return true;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		_surfaceCreated = true;
		_mPlayer.setDisplay(holder);
		try{
			// prepare() is synchronous and leads to onPrepared, which starts playback. If it
			// throws, nothing can play and the video ends at once.
			_mPlayer.prepare();
		}catch (Exception e)
		{
			onCompletion(_mPlayer);
		}
	}
	
	
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		_surfaceCreated = false;
		if (_mPlayer != null)
		{
			// stop then reset returns the player to idle with no data source, which is why resume
			// must set it again.
			_mPlayer.stop();
			_mPlayer.reset();
		}
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// Returning false leaves the error unhandled, so MediaPlayer calls onCompletion, which ends
		// the video and notifies the finish listener.
		return false;
	}
	
	public MyVideoView setOnFinishListener(OnFinishListener onFinishListener){
		_onFinishListener = onFinishListener;
		return this;
	}

	private void dispose(){
		_mPlayer.release();
		_mPlayer = null;
		if (_fd != null){
			try {
				_fd.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	public void stop(){
		_mPlayer.stop();
		dispose();
		if (_onFinishListener != null){
			_onFinishListener.onVideoFinish();			
		}
	}

	public void pause(){
		_position = _mPlayer.getCurrentPosition();
		_mPlayer.pause();
	}

	public void resume(){
		if (_surfaceCreated){
			// The surface is still there, so the paused player just continues.
			_mPlayer.start();
		}
		else {
			try{
				if (_fd != null){
					_mPlayer.setDataSource(_fd.getFileDescriptor(), _fd.getStartOffset(), _fd.getLength());
				}
			}catch (Exception e)
			{
			}
		}
	}

	public void setVideo(AssetFileDescriptor fd){
		// Kept so resume can set the source again and dispose can close it.
		_fd = fd;
		try {
			_mPlayer.setDataSource(_fd.getFileDescriptor(), _fd.getStartOffset(), _fd.getLength());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
