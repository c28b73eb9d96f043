/*
 * Video view that drives the shared AudioPlayer and redraws its controls from PlaybackEvent posts
 * on the Otto bus. A host calls setVideo, then prepareSurface; once the surface exists, playback
 * starts from a position saved in the VideoTime table, or through playOrPause. Attaching to a
 * window registers the view on the bus and registers a screen-state receiver; detaching undoes
 * both and cancels the two delayed tasks on handler. updateView maps each player state to control
 * visibility, seekbar range and time labels, and saves progress on pause.
 */
package com.jalbevik.gsee.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.activeandroid.query.Select;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.event.PlaybackEvent;
import com.jalbevik.gsee.event.ProgressEvent;
import com.jalbevik.gsee.model.response.VideoTime;
import com.jalbevik.gsee.player.AudioPlayer;
import com.jalbevik.gsee.player.PlayerConstants.DisplayMode;
import com.jalbevik.gsee.player.PlayerConstants.PlayerState;
import com.jalbevik.gsee.utils.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import com.talmevel.utils.LogUtil;

public class CustomeVideoView extends FrameLayout implements View.OnClickListener,
		View.OnTouchListener, SeekBar.OnSeekBarChangeListener {
	private View rootView;
	@Bind(R.id.surfaceView)
	SurfaceView mSurfaceView;
	@Bind(R.id.videoPlayButton)
	ImageView mPlayBtn;
	@Bind(R.id.videoCurrentTimeTextView)
	TextView mCurrentTimeTextView;
	@Bind(R.id.videoSeekbar)
	SeekBar mSeekbar;
	@Bind(R.id.videoTotalTimeTextView)
	TextView mTotalTimeTextView;
	@Bind(R.id.zoomBtn)
	Button mZoomBtn;
	@Bind(R.id.controlbar)
	RelativeLayout mControlbar;
	@Bind(R.id.videoProgressBar)
	ProgressBar mVideoProgressBar;
	@Bind(R.id.titleLayout)
	RelativeLayout mTitleLayout;
	@Bind(R.id.default_video_bg)
	ImageView mDefaultVideoBg;
	@Bind(R.id.custome_danmu)
	public ImageView danmu;
	@Bind(R.id.custome_send)
	public ImageView send;
	@Bind(R.id.option_layout)
	public LinearLayout optionLayout;
	/**
	 * Obtained through getInstance rather than created here, so its state is not owned by this
	 * view; updateView therefore compares each event's URL with videoUrl.
	 */
	private AudioPlayer player = AudioPlayer.getInstance();
	private Handler handler = new Handler();
	private Context context;
	private BroadcastReceiver screenReceiver;
	private String videoUrl;
	private boolean autoPlay;
	/**
	 * Hides the control bar, then reposts itself every 3000 ms. It keeps running until
	 * removeCallbacks cancels it, which happens in showStopped, in onTouch on down or move, and in
	 * onDetachedFromWindow.
	 */
	private Runnable hideControlbarTask = new Runnable() {

		@Override
		public void run() {
			if (mControlbar.getVisibility() == View.VISIBLE) {
				mControlbar.setVisibility(View.GONE);
			}
			handler.postDelayed(this, 3000l);
		}
	};
	private Bus eventBus;

	/**
	 * Each constructor calls init, which relies on field initializers such as player, handler,
	 * orientation and both tasks; Java runs those after super returns and before init.
	 */
	public CustomeVideoView(Context context) {
		super(context);
		init(context);
	}

	public CustomeVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public CustomeVideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	/**
	 * Posted with a 15*1000 = 15000 ms delay by prepareSurface and by the play button. If the
	 * player is still PREPARING when the task fires, it shows a toast and stops the player; in any
	 * other state it does nothing.
	 */
	private Runnable loadingTimeoutTask = new Runnable() {
		
		@Override
		public void run() {
			if(player.getState()==PlayerState.PREPARING){
				Toast.makeText(context, "加载时间过长，请检查网络", Toast.LENGTH_SHORT).show();
				player.stop();
			}
		}
	};
	private int orientation = Configuration.ORIENTATION_PORTRAIT;

	private void init(Context context) {
		this.context = context;
		player.setDisplayMode(DisplayMode.NONE);
		rootView = inflate(context, R.layout.layout_custome_video_view, this);
		ButterKnife.bind(this, rootView);
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			mZoomBtn.setBackgroundResource(R.drawable.screensize_zoomin_button);
		} else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			mZoomBtn.setBackgroundResource(R.drawable.screensize_zoomout_button);
		}
		rootView.setOnTouchListener(this);
		mPlayBtn.setOnClickListener(this);
		mZoomBtn.setOnClickListener(this);
		mSeekbar.setOnSeekBarChangeListener(this);
		
		mVideoProgressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.theme_color), PorterDuff.Mode.MULTIPLY);
	}

	/**
	 * Runs only on PAUSE. It stores the URL with the event's position and duration, which
	 * surfaceCreated and the play button read back to resume.
	 */
	private void saveProgress(PlaybackEvent event) {
		VideoTime videoTime = new VideoTime();
		videoTime.setVideoUrl(videoUrl);
		videoTime.setCurrentTime(event.getPosition());
		videoTime.setTotalTime(event.getDuration());
		videoTime.save();
		
	}

	private String formatTime(int time) {
		Date date = new Date(time);
		SimpleDateFormat sdf = new SimpleDateFormat("");
		return sdf.format(date);
	}

	private void showLoading() {
		mPlayBtn.setVisibility(View.GONE);
		mVideoProgressBar.setVisibility(View.VISIBLE);
	}

	/**
	 * Used for STOPPED, for PAUSE and for events that are not for this view. The default
	 * background covers the surface in every state except PAUSE. The hide task is cancelled and
	 * the control bar is forced visible, so the controls stay on screen while nothing plays.
	 */
	private void showStopped(PlaybackEvent playbackEvent) {
		mPlayBtn.setVisibility(View.VISIBLE);
		mVideoProgressBar.setVisibility(View.GONE);
		mPlayBtn.setImageResource(R.drawable.play_btn_style);
		handler.removeCallbacks(hideControlbarTask);
		if (playbackEvent.getState() != PlayerState.PAUSE)
			mDefaultVideoBg.setVisibility(View.VISIBLE);
		if (mControlbar.getVisibility() == View.GONE) {
			mControlbar.setVisibility(View.VISIBLE);
		}
	}

	private void showPlaying() {
		mPlayBtn.setVisibility(View.VISIBLE);
		mVideoProgressBar.setVisibility(View.GONE);
		mPlayBtn.setImageResource(R.drawable.pause_btn_style);
		handler.postDelayed(hideControlbarTask, 3000l);
		mDefaultVideoBg.setVisibility(View.GONE);
	}

	private void setCurrentTime(int current) {
		mCurrentTimeTextView.setText(formatTime(current));

	}

	private void setMax(int max) {
		mSeekbar.setMax(max);

	}

	private void setTotalTime(int total) {
		mTotalTimeTextView.setText(formatTime(total));

	}

	/**
	 * Does nothing until setVideo has supplied a URL. Each call adds another holder callback and
	 * posts another timeout. Playback starts from surfaceCreated, so it begins only after the
	 * SurfaceView's surface exists.
	 */
	public void prepareSurface() {
		if (videoUrl != null) {
			handler.postDelayed(loadingTimeoutTask, 15*1000l);	
			mSurfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {

				@Override
				public void surfaceDestroyed(SurfaceHolder holder) {
					LogUtil.i("surfaceDestroyed");
				}

				@Override
				public void surfaceCreated(SurfaceHolder holder) {
					List<VideoTime> vt = new Select().from(VideoTime.class)
							.where("video_url =?", videoUrl).execute(true);
					if (vt != null && vt.size() > 0) {
						VideoTime videoTime = vt.get(0);
						// Resumes only from a saved position that is non-zero and short of the
						// end. For example, 42000 saved of 120000 plays from 42000, while 0 or
						// 120000 of 120000 falls back to playOrPause.
						if (videoTime.getCurrentTime()!=0&&videoTime.getTotalTime()!=videoTime.getCurrentTime())
							player.play(videoUrl, mSurfaceView,
									videoTime.getCurrentTime());
						else
							player.playOrPause(videoUrl, mSurfaceView);
					} else {
						player.playOrPause(videoUrl, mSurfaceView);
					}

				}

				@Override
				public void surfaceChanged(SurfaceHolder holder, int format,
						int width, int height) {

				}
			});

		}
	}

	/**
	 * onClick reads this value to choose which orientation the zoom button requests. Calling this
	 * after each orientation change keeps the button's drawable and its action in step.
	 */
	public void setOrientation(int orientation) {
		this.orientation = orientation;
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			mZoomBtn.setBackgroundResource(R.drawable.screensize_zoomin_button);
		} else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			mZoomBtn.setBackgroundResource(R.drawable.screensize_zoomout_button);
		}
	}

	/**
	 * updateView and the play button act only when autoPlay is true and the event URL matches, so
	 * these values decide whether this view reacts at all.
	 */
	public void setVideo(String videoUrl, boolean autoPlay) {
		this.videoUrl = videoUrl;
		this.autoPlay = autoPlay;
	}

	public int getCurrentTime() {
		return 0;
	}

	public int getTotalTime() {
		return 0;
	}

	public int getmOrientation() {
		return orientation;
	}

	/**
	 * Must stay paired with onDetachedFromWindow, because unregisterReceiver throws for a receiver
	 * that is not currently registered.
	 */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		eventBus = AppContext.getInstance().getBus();
		eventBus.register(this);
		screenReceiver = new ScreenStateReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_USER_PRESENT);
		context.registerReceiver(screenReceiver, filter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.videoPlayButton:
			// Playback starts only when a URL is set and autoPlay is true. The loading timeout is
			// posted first; play then begins at the stored position for this URL, or at 0 when
			// nothing is stored. Unlike surfaceCreated, this path uses the stored position even
			// when it equals the total.
			if (videoUrl != null && autoPlay) {	
				handler.postDelayed(loadingTimeoutTask, 15*1000l);	
				if (videoUrl.endsWith("")||videoUrl.endsWith("")) {
					List<VideoTime> vt = new Select().from(VideoTime.class)
							.where("video_url =?", videoUrl).execute(true);
					if (vt != null && vt.size() > 0) {
						VideoTime videoTime = vt.get(0);
						player.play(videoUrl, mSurfaceView,
								videoTime.getCurrentTime());
					} else {
						player.play(videoUrl, mSurfaceView, 0);
					}
				} else {
					AppUtils.showToast("视频暂未上传");
				}
			} else {
				if (videoUrl != null) {
					if (videoUrl.endsWith("")||videoUrl.endsWith("")) {
							
					} else {
						AppUtils.showToast("视频暂未上传");
					}
				} else {
					AppUtils.showToast("视频暂未上传");
				}
			}

			break;
		case R.id.zoomBtn:
			// Requests the orientation opposite to the one last passed to setOrientation, which
			// requires context to be an Activity. SENSOR_LANDSCAPE exists only from GINGERBREAD
			// on, so older versions get fixed LANDSCAPE.
			if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
				((Activity) context)
						.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			} else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
					((Activity) context)
							.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
				} else {
					((Activity) context)
							.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

				}
			}
			break;
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		eventBus.unregister(this);
		context.unregisterReceiver(screenReceiver);
		handler.removeCallbacks(loadingTimeoutTask);
		handler.removeCallbacks(hideControlbarTask);
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {

	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	/**
	 * updateView sets the seekbar's max to the event duration, so progress uses the same units as
	 * the event position. With a max of 120000, dragging to the middle seeks to 60000.
	 */
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		player.seekTo(seekBar.getProgress());

	}

	/**
	 * A down or move cancels the pending hide and shows the bar, and lifting the finger schedules
	 * the hide again 3000 ms later. Returning false leaves the event unconsumed.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			handler.removeCallbacks(hideControlbarTask);
			if (mControlbar.getVisibility() == View.GONE) {
				mControlbar.setVisibility(View.VISIBLE);

			}
			break;
		case MotionEvent.ACTION_MOVE:
			handler.removeCallbacks(hideControlbarTask);
			if (mControlbar.getVisibility() == View.GONE) {
				mControlbar.setVisibility(View.VISIBLE);

			}
			break;
		case MotionEvent.ACTION_UP:
			handler.postDelayed(hideControlbarTask, 3000l);
			break;
		}
		return false;
	}

	public void setCurrentProgress(int progress) {
		mSeekbar.setProgress(progress);
	}

	public void setTitleVisibility(int visibility) {
		mTitleLayout.setVisibility(visibility);

	}

	public void setZoomBtnVisiblity(int visiblity) {
		mZoomBtn.setVisibility(visiblity);
	}

	/**
	 * Otto delivers every PlaybackEvent posted while this view is registered. An event for another
	 * URL, or any event when autoPlay is false, resets the controls to a stopped look with a
	 * zeroed seekbar and zeroed labels.
	 */
	@Subscribe
	public void updateView(PlaybackEvent playbackEvent) {
		if (playbackEvent.getUrl().equals(videoUrl) && autoPlay) {
			switch (playbackEvent.getState()) {
			case PREPARING:
				showLoading();
				break;
			case PLAYING:
				showPlaying();
				setMax(playbackEvent.getDuration());
				setCurrentProgress(playbackEvent.getPosition());
				// Passes the position on to other bus subscribers as a ProgressEvent.
				eventBus.post(new ProgressEvent(playbackEvent.getPosition(), playbackEvent
						.getDuration()));
				setCurrentTime(playbackEvent.getPosition());
				setTotalTime(playbackEvent.getDuration());

				break;
			case STOPPED:
				showStopped(playbackEvent);
				setMax(playbackEvent.getDuration());
				setCurrentProgress(playbackEvent.getPosition());
				setCurrentTime(playbackEvent.getPosition());
				setTotalTime(playbackEvent.getDuration());
				break;
			case PAUSE:
				// Progress is persisted only here; STOPPED and COMPLETE save nothing, so a later
				// start resumes from the last pause.
				saveProgress(playbackEvent);
				showStopped(playbackEvent);
				setMax(playbackEvent.getDuration());
				setCurrentProgress(playbackEvent.getPosition());
				setCurrentTime(playbackEvent.getPosition());
				setTotalTime(playbackEvent.getDuration());

				break;
			case COMPLETE:
				LogUtil.d(""+playbackEvent.getDuration());
				// Reports the end of playback as a position equal to the duration: a duration of
				// 90000 gives ProgressEvent(90000, 90000). The controls are left unchanged.
				eventBus.post(new ProgressEvent(playbackEvent.getDuration(), playbackEvent
						.getDuration()));			
				
				break;
			}
		} else {
			showStopped(playbackEvent);
			setMax(0);
			setCurrentProgress(0);
			setCurrentTime(0);
			setTotalTime(0);
		}
	}

	/**
	 * Pauses on screen-off and resumes on unlock (ACTION_USER_PRESENT). Because playOrPause
	 * toggles, each branch first checks the player's state so that it only moves PLAYING to
	 * paused, or PAUSE to playing.
	 */
	private class ScreenStateReceiver extends BroadcastReceiver {
		private String action = null;

		@Override
		public void onReceive(Context context, Intent intent) {
			action = intent.getAction();
			if (Intent.ACTION_SCREEN_ON.equals(action)) {

			} else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
				if (player.getState() == PlayerState.PLAYING) {
					player.playOrPause(videoUrl, mSurfaceView);
				}
			} else if (Intent.ACTION_USER_PRESENT.equals(action)) {
				// 解锁
				if (player.getState() == PlayerState.PAUSE) {
					player.playOrPause(videoUrl, mSurfaceView);
				}
			}
		}
	}
}
