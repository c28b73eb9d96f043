/*
 * Plays a class video with a scrolling danmaku comment overlay, a course-material web page and
 * teacher details, and records how far the user watched. onCreate reads the room and ids from the
 * intent, starts three cursor loaders, registers on the Otto bus, sets up views and playback, then
 * starts SocketService with the same room extras. Bus events feed video progress into duration and
 * maxPosition, and chat records into showChatDanmaku. While a message is composed in
 * InputBoxActivity, messageSending stops onPause from pausing playback. onDestroy turns the
 * furthest position into a percentage, stores it only if higher, posts it, and releases the bus,
 * service and danmaku view.
 */
package com.jalbevik.gsee.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talmevel.utils.LogUtil;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.activeandroid.content.ContentProvider;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Update;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.constants.Constants;
import com.jalbevik.gsee.api.SearchApi;
import com.jalbevik.gsee.event.ChatRecordHolder;
import com.jalbevik.gsee.event.ProgressEvent;
import com.jalbevik.gsee.event.RoomProgressEvent;
import com.jalbevik.gsee.event.TimestampHolder;
import com.jalbevik.gsee.model.request.AddCollectionRequest;
import com.jalbevik.gsee.model.response.ChatRecord;
import com.jalbevik.gsee.model.response.ChatRecordInfo;
import com.jalbevik.gsee.model.response.ClassRoom;
import com.jalbevik.gsee.player.AudioPlayer;
import com.jalbevik.gsee.services.SocketService;
import com.jalbevik.gsee.ui.CustomeVideoView1;
import com.jalbevik.gsee.utils.AppUtils;
import com.jalbevik.gsee.utils.EventTracker;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.InputStream;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.loader.ILoader;
import master.flame.danmaku.danmaku.loader.IllegalDataException;
import master.flame.danmaku.danmaku.loader.android.DanmakuLoaderFactory;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.android.DanmakuGlobalConfig;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.danmaku.parser.DanmakuFactory;
import master.flame.danmaku.danmaku.parser.android.BiliDanmukuParser;

/**
 * Serves as the click listener for its own views and for buttons inside the video view, calling
 * ShareActivity's onClick first. As LoaderCallbacks it receives the cursors for loader ids 0 to 2.
 */
public class VideoClassActivity extends ShareActivity implements LoaderManager.LoaderCallbacks<Cursor> {
	/**
	 * These fields are filled by ButterKnife.bind in onCreate through
	 * VideoClassActivity$$ViewBinder, and its unbind sets them back to null.
	 */
	@Bind(R.id.video_view)
	CustomeVideoView1 customeVideoView;
	@Bind(R.id.teacher_name)
	TextView teacherName;
	@Bind(R.id.collect)
	ImageView collect;
	@Bind(R.id.share)
	ImageView share;
	@Bind(R.id.danmu)
	ImageView danmu;
	@Bind(R.id.send_message)
	ImageView sendMessage;
	@Bind(R.id.webview)
	WebView webView;
    @Bind(R.id.sv_danmaku)
    IDanmakuView danmuView;
    @Bind(R.id.send_message_layout)
    LinearLayout sendMessageLayout;
    @Bind(R.id.teacher_avatar)
    CircleImageView teacherAvatar;
    @Bind(R.id.teacher_info_layout)
    LinearLayout teacherInfoLayout;

	/**
	 * Gates both the zoom button and the back-key rotation; neither changes orientation while this
	 * is false.
	 */
	private boolean fullscreenAllowed = true;
    /**
     * Toggle state of the portrait send button, true while its icon shows sending. A tap while
     * true only restores the icon and does not open the input box.
     */
    private boolean sendingInPortrait = false;
    /**
     * Same toggle for the landscape send button inside the video view.
     */
    private boolean sendingInLandscape = false;
    /**
     * True from opening InputBoxActivity until onActivityResult. While set, onPause and onResume
     * leave the player and danmaku running.
     */
    private boolean messageSending = false;
	private Button zoomButton;
	/**
	 * Starts as the intent's parcel and is replaced by the stored row when loader 2 finishes. The
	 * share, collect, teacher-info and onDestroy paths use it without a null check.
	 */
	private ClassRoom classRoom;
	/**
	 * Selection argument for loaders 0 and 2.
	 */
	private String roomId;
	/**
	 * Last duration reported by a ProgressEvent. Zero means none arrived, and onDestroy then skips
	 * saving progress.
	 */
	private long duration;
	private long currentPosition;
	private AudioPlayer playerManager = AudioPlayer.getInstance();
	private SearchApi searchApi;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private BaseDanmakuParser danmakuParser;
	private Intent socketIntent;
	private ChatRecordInfo chatRecordInfo;
	private Bus bus;
	/**
	 * Furthest position seen so far, so seeking backwards never lowers the saved progress.
	 */
	private long maxPosition = 0;
	private PowerManager powerManager;
	/**
	 * Held between onResume and onPause to keep the screen on.
	 */
	private PowerManager.WakeLock wakeLock;
	private String courseId;
	private String classLevel;

	/**
	 * Needs the views bound and initViews done first. Playback starts only when the room has a
	 * video URL. A collectFlag of 1 shows the collected icon and disables clicks; any other value,
	 * or no room, routes clicks to onClick's collect case.
	 */
	private void initData() {

        initDanmaku();

		customeVideoView.setTitleVisibility(View.GONE);

		if (classRoom != null && !TextUtils.isEmpty(classRoom.getVideoUrl())) {
			EventTracker.trackPlay(this);
			customeVideoView.setVideoUrl(classRoom.getVideoUrl(), true);
			customeVideoView.startPlay();
			LogUtil.i("初始化数据");
		}
		if (classRoom != null && classRoom.getCollectFlag() == 1) {
			collect.setImageResource(R.drawable.ic_collected);
			collect.setClickable(false);
		} else {
			collect.setImageResource(R.drawable.ic_collect);
			collect.setOnClickListener(this);
		}
		if (classRoom != null && !TextUtils.isEmpty(classRoom.getTeacherName())){
			teacherName.setText(classRoom.getTeacherName());
		}
        if (classRoom != null && !TextUtils.isEmpty(classRoom.getAvatar())){
            imageLoader.displayImage(classRoom.getAvatar(),teacherAvatar);
        }

	}

    /**
     * Sets the global danmaku style and a scroll speed factor of 3.0, then prepares the view with
     * a parser built from the raw comments resource. The view starts itself in the prepared
     * callback, once parsing is done. danmakuParser must be set here before showChatDanmaku runs,
     * because that method reads the display density from it.
     */
    private void initDanmaku(){
        DanmakuGlobalConfig.DEFAULT.setDanmakuStyle(2, 3.0f)
                .setDuplicateMergingEnabled(false).setScrollSpeedFactor(3.0f);

        if (danmuView != null) {
            danmakuParser = createDanmakuParser(getResources().openRawResource(R.raw.comments));
            danmuView.setCallback(new DrawHandler.Callback() {
                @Override
                public void updateTimer(DanmakuTimer timer) {
                }

                @Override
                public void prepared() {
                    danmuView.start();
                }
            });

            danmuView.prepare(danmakuParser);
            danmuView.showFPS(false);
            danmuView.enableDanmakuDrawingCache(false);
        }
    }


	/**
	 * Builds the request from the user's session id and exam type and the room's id. onClick
	 * updates the icon and the local row right after this call, whatever the outcome.
	 */
	private void addCollection(){
		AddCollectionRequest addCollectionRequest = new AddCollectionRequest();
		addCollectionRequest.setSessionId(getCurrentUser().getSessionId());
		addCollectionRequest.setSourceType(4);
		addCollectionRequest.setSourceId(classRoom.getRoomId());
		addCollectionRequest.setExamLevel(getCurrentUser().getExamType());
		searchApi.addCollection2(addCollectionRequest);
	}

    /**
     * A null stream yields a parser that returns an empty Danmakus, so the view can still prepare.
     * Otherwise the stream goes through the Bili loader. A load failure is only printed, and
     * parsing continues with whatever data source the loader holds.
     */
    private BaseDanmakuParser createDanmakuParser(InputStream stream) {
        if (stream == null) {
            return new BaseDanmakuParser() {
                @Override
                protected Danmakus parse() {
                    return new Danmakus();
                }
            };
        }
        ILoader loader = DanmakuLoaderFactory.create(DanmakuLoaderFactory.TAG_BILI);
        try {
            loader.load(stream);
        } catch (IllegalDataException e) {
            e.printStackTrace();
        }
        BaseDanmakuParser parser = new BiliDanmukuParser();
        parser.load(loader.getDataSource());
        return parser;

    }

    /**
     * Empty content is skipped. Each message scrolls right to left, is marked live, and is timed
     * 1200 ahead of the view's current time, so it enters just after now. Size scales with
     * density: at density 2.0 it is 20 * 1.4 = 28. A message whose userId equals the signed-in
     * user's uid also gets a border in the same green.
     */
    private void showChatDanmaku(ChatRecord chatRecord){
        if (!TextUtils.isEmpty(chatRecord.getContent())){
            BaseDanmaku danmaku = DanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
            if (danmaku != null && danmuView != null) {
                danmaku.text = chatRecord.getContent();
                danmaku.padding = 5;
                danmaku.priority = 1;
                danmaku.isLive = true;
                danmaku.time = danmuView.getCurrentTime() + 1200;
                danmaku.textSize = 20 * (danmakuParser.getDisplayer()
                        .getDensity() - 0.6f);
                danmaku.textColor = getResources().getColor(R.color.danmu_green_color);
                if (getCurrentUser() != null && chatRecord.getUserId().equals(getCurrentUser().getUid())){
                    danmaku.borderColor = getResources().getColor(R.color.danmu_green_color);
                }
                danmuView.addDanmaku(danmaku);
            }
        }
    }


	/**
	 * Routes the share, send, danmu and teacher-info clicks to onClick, including the send and
	 * danmu buttons inside the video view. It then loads course material: a downloaded copy if one
	 * exists, otherwise the remote URL unless it equals the share host's root.
	 */
	private void initViews(){
		share.setOnClickListener(this);
		sendMessage.setOnClickListener(this);
		danmu.setOnClickListener(this);
		customeVideoView.danmu.setOnClickListener(this);
        customeVideoView.send.setOnClickListener(this);
		teacherInfoLayout.setOnClickListener(this);
		zoomButton = customeVideoView.getZoomButton();
		// Picks the target from the video view's own orientation value. Landscape hides its option
		// layout and forces portrait. Portrait shows the layout and requests sensor landscape, or
		// fixed landscape below API 9.
		zoomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fullscreenAllowed) {
                    if (customeVideoView.getmOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
                        customeVideoView.optionLayout.setVisibility(View.GONE);
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    } else if (customeVideoView.getmOrientation() == Configuration.ORIENTATION_PORTRAIT) {
                        customeVideoView.optionLayout.setVisibility(View.VISIBLE);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                        } else {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        }
                    }
                }
            }
        });
		webView.setVerticalScrollbarOverlay(false);
		webView.setHorizontalScrollBarEnabled(false);
		if (classRoom != null && !TextUtils.isEmpty(classRoom.getMaterialUrl())) {
			//文件存在就setLocalUrl,否则就setUrl
			if (AppUtils.hasDownloadedFile(classRoom.getMaterialUrl())){
				String localUrl = classRoom.getMaterialUrl();
				// Keeps the last path segment with its slash. For example, a material URL ending
				// in /notes.pdf maps to notes.pdf under the local appfiles folder.
				localUrl = " file:///sdcard/appfiles" + localUrl.substring(localUrl.lastIndexOf("/")) + " ";
				webView.loadUrl(localUrl);
			}else if (!classRoom.getMaterialUrl().equals(Constants.url("http://www.share-host.example"))){
				webView.loadUrl(classRoom.getMaterialUrl());
			}
		}
		webView.setWebViewClient(new VideoWebViewClient());

	}

	/**
	 * The ids match the three initLoader calls in onCreate. Id 0 is this room's chat records in
	 * recordid order, 1 is the chat info rows that have a user count, and 2 is this room's
	 * ClassRoom row. Any other id gets null.
	 */
	@Override
	public Loader<Cursor> onCreateLoader(int loaderid, Bundle bundle) {
		if (loaderid == 0) {
			return new CursorLoader(this, ContentProvider.createUri(ChatRecord.class, null),
					null, "roomid=? and contentype =?", new String[]{roomId},
					"recordid asc ");
		} else if (loaderid == 1) {
			return new CursorLoader(this, ContentProvider.createUri(ChatRecordInfo.class, null),
					null, "usercount not null ", null,
					null);
		} else if (loaderid == 2) {
			return new CursorLoader(this, ContentProvider.createUri(ClassRoom.class, null),
					null, "roomId=?", new String[]{roomId},
					null);
		}
		return null;
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {

	}

	/**
	 * Loader 0's results are ignored here, and only the first row of loaders 1 and 2 is read.
	 * Loader 1 shows the online user count in the subtitle. Loader 2 replaces classRoom with the
	 * stored row, which carries the latest collectFlag and learningProgress.
	 */
	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		if (cursor != null && cursor.getCount() > 0 && loader.getId() != 0) {
			if (loader.getId() == 1) {
				if (cursor.moveToNext()){
					chatRecordInfo = new ChatRecordInfo();
					chatRecordInfo.loadFromCursor(cursor);
					if (chatRecordInfo.getOnlineUserCount() != null){
						subTitleView.setVisibility(View.VISIBLE);
						subTitleView.setText(chatRecordInfo.getOnlineUserCount() + "人在线");
					}
				}
			} else if (loader.getId() == 2) {
				if (cursor.moveToNext()) {
					classRoom = new ClassRoom();
					classRoom.loadFromCursor(cursor);
					if (classRoom != null) {
					}
				}
			}
		}
	}

    /**
     * Otto calls this for each ChatRecordHolder posted on the bus while this activity is
     * registered. A holder without a record is ignored.
     */
    @Subscribe
    public void getChatRecords(ChatRecordHolder event){
        ChatRecord chatRecord = event.getValue();
		Log.d("chat", "getChatRecords");
        if (chatRecord != null){
            showChatDanmaku(chatRecord);
			Log.d("chat", "获取弹幕内容" + chatRecord.getContent());
        }
    }

	/**
	 * Keeps the latest duration and position, and raises maxPosition whenever playback passes it.
	 */
	@Subscribe
	public void getVideTime(ProgressEvent progressEvent){
		if (progressEvent != null){
			duration = progressEvent.getDuration();
			currentPosition = progressEvent.getCurrentPosition();
			if (maxPosition < currentPosition){
				maxPosition = currentPosition;
			}
		}
	}


	/**
	 * Share icon in the action bar; the share text needs classRoom to be non-null.
	 */
	@Override
	public void onRightIconClick() {
		super.onRightIconClick();
		EventTracker.trackShareLive(this);
		showShareDialog2("我正在" + classRoom.getRoomTitle() + "学习，跟我一起来嗨！");
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cleared on every result, so playback pausing resumes its normal behaviour. Request code
        // 0 matches both startActivityForResult calls. Only a RESULT_CANCELED result resets the
        // send icons.
        messageSending = false;
		if (requestCode == 0 && resultCode == RESULT_CANCELED) {
			sendingInPortrait = false;
			sendingInLandscape = false;
			customeVideoView.send.setImageResource(R.drawable.ic_send);
			sendMessage.setImageResource(R.drawable.ic_send);
        }
    }

	/**
	 * Releases the danmaku view early and nulls it, so onDestroy's null check skips a second
	 * release.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
        if (danmuView != null){
            danmuView.release();
            danmuView = null;
        }
	}


    /**
     * Each send button needs a signed-in user with a phone number; otherwise LoginActivity opens
     * instead. Both send buttons open InputBoxActivity with request code 0, and only the landscape
     * one adds isHorizontal.
     */
    @Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
			// Landscape danmu button: flips visibility and shows the icon for the new state.
			case R.id.custome_danmu:
                if (danmuView.isShown()) {
                    danmuView.hide();
                    customeVideoView.danmu.setImageResource(R.drawable.ic_danmued);
                } else {
                    customeVideoView.danmu.setImageResource(R.drawable.ic_danmu);
                    danmuView.show();
                }
				break;
			case R.id.custome_send:
				if (getCurrentUser() == null || TextUtils.isEmpty(getCurrentUser().getPhone())) {
					Intent intent = new Intent(this, LoginActivity.class);
					startActivity(intent);
					return;
				}
				if (sendingInLandscape) {
					sendingInLandscape = false;
					customeVideoView.send.setImageResource(R.drawable.ic_send);
				} else {
					sendingInLandscape = true;
                    messageSending = true;
					customeVideoView.send.setImageResource(R.drawable.ic_sending);
                    Intent intent = new Intent(this, InputBoxActivity.class);
					intent.putExtra("isHorizontal", "1");
					intent.putExtra("roomInfo", classRoom);
					intent.putExtra("courseId", courseId);
					intent.putExtra("classLevel", classLevel);
					startActivityForResult(intent, 0);
				}
				break;
			case R.id.teacher_info_layout:
				Intent teacherInfoIntent = new Intent(this,TeacherInfoActivity.class);

				if (!TextUtils.isEmpty(classRoom.getTeacherInfo())){
                    teacherInfoIntent.putExtra("teacherInfo",classRoom.getTeacherInfo());
				}
				if (!TextUtils.isEmpty(classRoom.getTeacherName())){
					teacherInfoIntent.putExtra("teacherName",classRoom.getTeacherName());
				}
				if (!TextUtils.isEmpty(classRoom.getAvatar())){
					teacherInfoIntent.putExtra("teacherAvatar",classRoom.getAvatar());
				}
				startActivity(teacherInfoIntent);
				break;
			// Marks the room collected locally at once. collectFlag 1 in the ClassRoom row is what
			// initData and loader 2 read back, and the button is disabled so it cannot be pressed
			// again.
			case R.id.collect:
				if (getCurrentUser() == null || TextUtils.isEmpty(getCurrentUser().getPhone())) {
					Intent intent = new Intent(this, LoginActivity.class);
					startActivity(intent);
					return;
				}
				addCollection();
				AppUtils.showToastText("添加收藏成功");
				new Update(ClassRoom.class).set("collectFlag=?", 1).where("roomId=?", classRoom.getRoomId()).execute();
				collect.setImageResource(R.drawable.ic_collected);
				collect.setClickable(false);
				break;
			case R.id.share:
				EventTracker.trackShareRoom(this);
				showShareDialog2("我正在"+ classRoom.getRoomTitle() +"学习，跟我一起来嗨！");
				break;
			case R.id.danmu:
                // Hides the overlay only when the view is prepared; otherwise the tap does
                // nothing.
                if (danmuView.isShown()) {
                    if (danmuView == null || !danmuView.isPrepared())
                        break;
                    danmuView.hide();
                    danmu.setImageResource(R.drawable.ic_danmued);
                    AppUtils.showToastText("关闭弹幕");
                } else {
                    danmu.setImageResource(R.drawable.ic_danmu);
                    danmuView.show();
                    AppUtils.showToastText("开启弹幕");
                }
				break;
			case R.id.send_message:
				if (getCurrentUser() == null || TextUtils.isEmpty(getCurrentUser().getPhone())) {
					Intent intent = new Intent(this, LoginActivity.class);
					startActivity(intent);
					return;
				}
				if (sendingInPortrait) {
					sendingInPortrait = false;
					sendMessage.setImageResource(R.drawable.ic_send);
				} else {
					sendingInPortrait = true;
                    messageSending = true;
					sendMessage.setImageResource(R.drawable.ic_sending);
					Intent intent = new Intent(this, InputBoxActivity.class);
					intent.putExtra("roomInfo", classRoom);
					intent.putExtra("courseId", courseId);
					intent.putExtra("classLevel", classLevel);
					startActivityForResult(intent, 0);
				}
				break;
		}
	}

	/**
	 * Passes the new orientation to the video view, then resizes it. Portrait shows the action bar
	 * and gives the video full width at 200 dp high, centred. Landscape hides the action bar and
	 * makes the video fill its parent.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		customeVideoView.changeOrientation(newConfig.orientation);
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            actionBar.show();
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) AppUtils.dpToPx(200f,this));
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            customeVideoView.setLayoutParams(layoutParams);
		} else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            actionBar.hide();
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			customeVideoView.setLayoutParams(layoutParams);
		}

	}

	/**
	 * Order matters here. Views are bound before any use, roomId is set before the loaders that
	 * query with it, and initViews runs before initData. The wake lock is only created here and is
	 * acquired in onResume. Only a payType of 0 sets shareUrl to the room's share page.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_class);
		ButterKnife.bind(this);
		setLeftTitle("课堂");
		showBackButton();
		rightIconView.setVisibility(View.VISIBLE);
		rightIconView.setImageResource(R.drawable.new_share_icon);
		//打开屏幕常亮
		powerManager = (PowerManager)getSystemService(Context.POWER_SERVICE);
		wakeLock = this.powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Lock");

		classRoom = getIntent().getParcelableExtra("classItem");
		classLevel  = getIntent().getStringExtra("classLevel");
		courseId = getIntent().getStringExtra("courseId");
		// roomId comes from the parcel when one is present, otherwise from the roomId extra.
		if (classRoom != null){
			roomId = classRoom.getRoomId().toString();
		}else {
			roomId = getIntent().getStringExtra("roomId");
		}
		if (classRoom != null && classRoom.getPayType() == 0){
			shareUrl = "http://www.share-host.example/web/shareCourseRoom?roomId="+
					classRoom.getRoomId()+"&classLevel="+ classLevel;
		}
		getSupportLoaderManager().initLoader(0, null, this);
		getSupportLoaderManager().initLoader(1, null, this);
		getSupportLoaderManager().initLoader(2, null, this);

		bus = AppContext.getInstance().getBus();
		// Paired with bus.unregister(this) in onDestroy.
		bus.register(this);

		searchApi = new SearchApi(this);
		showBackButton();
		initViews();
		initData();

		// onDestroy stops the service with this same intent.
		socketIntent = new Intent(this, SocketService.class);
		socketIntent.putExtra("roomInfo",classRoom);
		socketIntent.putExtra("classLevel",classLevel);
		socketIntent.putExtra("courseId",courseId);
		startService(socketIntent);
	
	}

	/**
	 * Loads every link inside this WebView and re-enables the view once a page finishes.
	 */
	private class VideoWebViewClient extends WebViewClient {

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			webView.setEnabled(true);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return false;
		}
	}

	/**
	 * Progress is saved only when a duration was reported, which avoids dividing by zero. For
	 * example, maxPosition 45000 of duration 90000 gives 50, and anything above 100 is clamped. A
	 * higher value updates the row only where the stored progress is not above it, then posts
	 * RoomProgressEvent and a TimestampHolder; otherwise the stored progress is posted. Afterwards
	 * the bus is unregistered, all ChatRecordInfo rows are deleted, and the player, service and
	 * danmaku view are released.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (duration != 0){
			int progress = (int) (maxPosition * 100 / duration);
			if (progress > 100) {
				progress = 100;
			}
			LogUtil.d("progress=" + progress);
			if (progress > classRoom.getLearningProgress()) {
				new Update(ClassRoom.class).set("learningProgress=?", progress).where("learningProgress <=? and roomId =? ", progress, classRoom.getRoomId()).execute(true);
				AppContext.getInstance().getBus().post(new RoomProgressEvent(classRoom.getRoomId(), progress));
				bus.post(new TimestampHolder(progress));
			}else {
				bus.post(new TimestampHolder(classRoom.getLearningProgress()));
			}
		}
		bus.unregister(this);
		new Delete().from(ChatRecordInfo.class).execute();
		playerManager.release();
		stopService(socketIntent);
        if (danmuView != null){
            danmuView.release();
            danmuView = null;
        }
	}

	/**
	 * Back first hides the video view's option layout. In landscape with fullscreen allowed, it
	 * rotates to portrait and consumes the key. Otherwise it falls through to the default case,
	 * and the activity handles back as usual.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
                customeVideoView.optionLayout.setVisibility(View.GONE);
				if (fullscreenAllowed && customeVideoView.getmOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					return true;
				}
			default:
				return super.onKeyDown(keyCode, event);
		}

	}

    /**
     * Releases the wake lock on every pause. Playback and danmaku pause only when no message is
     * being composed, so they keep running behind InputBoxActivity.
     */
    @Override
    protected void onPause() {
        super.onPause();
		LogUtil.d("onPause");
		wakeLock.release();
		if (!messageSending) {
			LogUtil.i("视频播放暂停了");
			if (playerManager.isPlaying()) {
				playerManager.pause();
			}
            if (danmuView != null && danmuView.isPrepared()) {
                danmuView.pause();
            }
		}
    }

    /**
     * Resumes only the danmaku view, and only if it was paused; the player is not restarted here.
     * The wake lock is acquired on every resume, matching onPause's release.
     */
    @Override
    protected void onResume() {
        super.onResume();
		LogUtil.d("onResume");
        if (!messageSending) {
            if (danmuView != null && danmuView.isPrepared() && danmuView.isPaused()) {
                danmuView.resume();
            }
        }
		wakeLock.acquire();
    }



    @Override
	protected void onStop() {
		super.onStop();
		LogUtil.d("onStop");
	}

}
