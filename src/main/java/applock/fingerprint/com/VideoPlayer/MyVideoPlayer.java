/*
 * Shows a video with its own controls and drives one media player that all instances share through
 * VideoPlayerManager, with touch gestures mapped to seeking, volume and brightness. setUp stores
 * the URL and shows the start screen. A start click takes ownership of the shared player, resets
 * and prepares it, and onPrepared attaches the display, starts playback and starts two timers. The
 * integer state decides which show method sets control visibility. The progress timer polls
 * position every 300 ms, and the hide timer hides controls after 2500 ms. Both timers, the event
 * listener and the thumb scale type are static, so all instances share them.
 */
package applock.fingerprint.com.VideoPlayer;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.TextureView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Timer;
import java.util.TimerTask;

import applock.fingerprint.R;

/**
 * Acts as its own click, touch, seek-bar, surface and player callback, so most entry points arrive
 * here. The state field starts at -1, which matches no state constant until setUp sets STATE_INIT.
 */
public class MyVideoPlayer extends FrameLayout implements SurfaceHolder.Callback,
        View.OnClickListener, View.OnTouchListener, SeekBar.OnSeekBarChangeListener,
        VideoPlayerManager.PlaybackCallback {
    // 静态字段
    private static Timer hideTimer;
    /**
     * Both timers are static, so starting a timer in one instance cancels the one another instance
     * started. A cancelled Timer cannot be reused, so the start methods always create a new one.
     */
    private static Timer progressTimer;
    /**
     * Read only in initViews, so it affects only views built after setThumbImageViewScalType is
     * called.
     */
    private static ImageView.ScaleType thumbScaleType;
    /**
     * One receiver for every instance. Each report checks that the reporting view is the manager's
     * current listener.
     */
    private static ItemEventListener buriedPoint;
    public static boolean sFlagEnabled;

    // 控件
    public ImageView startButton;
    ProgressBar loadingBar;
    public ImageView thumbImage;
    ProgressBar bottomProgressBar;
    ImageView fullscreenButton;
    SeekBar progressSeekBar;
    TextView currentTimeText;
    TextView totalTimeText;
    FrameLayout bottomControl;
    FrameLayout titleContainer;
    TextView titleText;
    ImageView backButton;
    private String title;
    /**
     * When false, setTitleVisibility hides the title container whatever visibility is asked for.
     */
    private boolean showTitle = false;
    RelativeLayout parentLayout;
    ImageView coverImage;
    Activity activity;
    private String videoUrl;
    /**
     * Set by setUp when the URL contains ".mp3". It keeps the thumb visible in every state and
     * hides the fullscreen button.
     */
    private boolean audioOnly = false;
    /**
     * Replaced on every start from STATE_INIT or STATE_ERROR by addSurfaceView, and its holder is
     * the display given to the player in onPrepared.
     */
    VideoSurfaceView surfaceView;
    SurfaceHolder surfaceHolder;
    private int containerId;
    /**
     * Gets every seek-bar touch event after this view has updated its own timers and flags.
     */
    private View.OnTouchListener seekbarTouchListener;

    private int pendingState = 0;
    /**
     * Zero makes setUp use the default enlarge icon.
     */
    private int fullscreenIconRes = 0;

    // 状态
    public int state = -1;
    /**
     * While true, updateProgressUi leaves both bars alone, so the 300 ms progress timer does not
     * pull the thumb back under the user's finger. The time texts still update.
     */
    private boolean touchingSeekBar = false;
    public boolean playbackFlag = false;

    // 手势相关
    int surfaceWidth = 0;
    int surfaceHeight = 0;
    boolean gestureEnabled = true;
    private AudioManager audioManager;
    /**
     * Set through setWindow. While null, vertical swipes change only the volume and never the
     * brightness.
     */
    private Window window;
    FrameLayout volumeLayout;
    VerticalSeekBar volumeSeekBar;
    VerticalSeekBar brightnessSeekBar;
    FrameLayout brightnessLayout;
    FrameLayout forwardLayout;
    TextView durationInfoText;
    ImageView durationIcon;
    TextureView textureView;

    // 手势监听
    SwipeGestureListener gestureListener = new SwipeGestureListener() {

        // Signed offset in ms from the current position to the target. Negative means a backward
        // seek.
        float seekDelta = -1f;
        // A value of -1 means no horizontal target. Vertical moves reset it, and onSwipeEnd seeks
        // only when it is 0 or more.
        float seekTarget = -1;

        // The stream volume when the swipe started. Each move applies its whole distance to this
        // value rather than to the previous move's result.
        int startVolume;
        int maxVolume;
        int maxBrightness;
        int startBrightness = -1;
        // The last brightness a swipe applied, on 0..100. It becomes the starting point of the
        // next vertical swipe, so repeated swipes build on each other instead of re-reading the
        // window.
        int brightnessProgress = -1;
        // True only when a horizontal swipe paused a playing player. onSwipeEnd then seeks and
        // restarts.
        private boolean seekPending = false;

        // The first move of each vertical swipe applies its change but keeps the overlay hidden.
        // Both flags are cleared in onSwipeEnd.
        private boolean brightnessHinted = false;
        private boolean volumeHinted = false;

        // Called once when a swipe's direction is known, before any onSwipeMove. It prepares the
        // pause for horizontal swipes, or the start values for vertical ones.
        @Override
        public void onSwipe(Direction direction) {
            if (!gestureEnabled) return;

            if (direction == Direction.LEFT || direction == Direction.RIGHT) {
                // 横向滑动：播放中则先暂停，等滑动结束再跳转
                try {
                    // Only the player is paused, and state stays STATE_PLAYING. That is what lets
                    // onSwipeMove keep computing targets while playback is stopped.
                    if (VideoPlayerManager.getInstance().mediaPlayer.isPlaying()) {
                        VideoPlayerManager.getInstance().mediaPlayer.pause();
                        seekPending = true; // 标记暂停状态
                        showProgressOnly(); // 显示进度条
                    }
                } catch (Exception e) {
                    // 忽略
                }
                return;
            }


            // Vertical start values are captured only while playing, matching the check in
            // onSwipeMove.
            if (state != STATE_PLAYING) return;

            // 音量/亮度初始化
            maxBrightness = 100;


            if (window != null) {
                // 如果有上次的亮度，就用上次的
                if (brightnessProgress != -1) {
                    startBrightness = brightnessProgress;
                } else {
                    // The window's screenBrightness is negative when it follows the system
                    // setting, which makes this value negative and sends the code to the system
                    // read below.
                    startBrightness = (int) (100 * activity.getWindow().getAttributes().screenBrightness);
                }

                // 如果亮度为负，就读系统值
                if (startBrightness < 0) {
                    try {
                        int systemBrightness = Settings.System.getInt(
                                activity.getContentResolver(),
                                Settings.System.SCREEN_BRIGHTNESS,
                                -1);
                        // The system value runs 0..255 and is scaled to 0..100. For example, 128
                        // gives 12800/255 = 50, and 0.5 is written back to the window so later
                        // swipes start from a window value.
                        startBrightness = (systemBrightness * 100) / 255;
                        // 设置回窗口
                        WindowManager.LayoutParams params = window.getAttributes();
                        params.screenBrightness = startBrightness / 100f;
                        window.setAttributes(params);
                    } catch (Exception e) {
                        // If the setting cannot be read, the code falls back to the window value,
                        // even though that may still be negative.
                        startBrightness = (int) (100 * activity.getWindow().getAttributes().screenBrightness);
                    }
                }
                // 更新到SeekBar
                brightnessSeekBar.setProgress(startBrightness);
            }

            startVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // Converts the volume to a percentage for the bar. For example, 7 of 15 gives 700/15 =
            // 46.
            volumeSeekBar.setProgress((startVolume * 100) / maxVolume);
        }

        @Override
        public void onTap() {
            toggleControls();
        }

        @Override
        public void onSwipeEnd() {
            forwardLayout.setVisibility(View.GONE);
            volumeLayout.setVisibility(View.GONE);
            brightnessLayout.setVisibility(View.GONE);
            durationIcon.setImageResource(android.R.color.transparent);

            if (seekPending) {
                if (seekTarget >= 0) {
                    seekTo((int) seekTarget);
                }
                // Playback restarts whether or not a target was set, because seekPending alone
                // records that this swipe paused it.
                VideoPlayerManager.getInstance().mediaPlayer.start();
            }
            seekPending = false; // 重置标记
            brightnessHinted = false;
            volumeHinted = false;
        }

        @Override
        public void onSwipeMove(Direction direction, float distance) {
            // Moves are ignored unless playing. A horizontal swipe leaves state at STATE_PLAYING
            // while it pauses, so these moves still arrive.
            if (state != STATE_PLAYING) {
                return;
            }
            if (direction == Direction.LEFT || direction == Direction.RIGHT) {
                // 横向滑动逻辑
                if (forwardLayout.getVisibility() != View.VISIBLE) {
                    forwardLayout.setVisibility(View.VISIBLE);
                }

                int duration = VideoPlayerManager.getInstance().mediaPlayer.getDuration();
                // The jump scales with swipe distance relative to surface width. With duration
                // above 60000 ms, a full-width swipe is 60000 ms. For example, distance 540 on a
                // 1080-wide surface gives 540*60000/1080 = 30000 ms.
                if (duration <= 60 * 1000) {
                    // 时长不超过60时按时长比例跳转
                    seekDelta = (distance * VideoPlayerManager.getInstance().mediaPlayer.getDuration()) / surfaceWidth;
                } else {
                    // 否则滑满整个宽度对应60秒
                    seekDelta = (distance * 60 * 1000) / surfaceWidth;
                }

                // 根据滑动方向确定方向符号
                if (direction == Direction.LEFT) {
                    // For short videos a full-width swipe spans the whole duration. For example,
                    // distance 540 on a 1080-wide surface with duration 40000 gives 20000 ms, made
                    // negative for a left swipe.
                    seekDelta *= -1;
                }
                // The target is clamped to 0..duration, and the offset is then recomputed from the
                // clamp. For example, position 10000 with offset -30000 gives target -20000, which
                // is clamped to 0, so the offset shown becomes -10000.
                seekTarget = VideoPlayerManager.getInstance().mediaPlayer.getCurrentPosition() + seekDelta;


                // 确保目标位置在有效范围内
                if (seekTarget < 0) seekTarget = 0;
                else if (seekTarget > VideoPlayerManager.getInstance().mediaPlayer.getDuration())
                    seekTarget = VideoPlayerManager.getInstance().mediaPlayer.getDuration();
                // 计算实际跳转的时间差
                seekDelta = seekTarget - VideoPlayerManager.getInstance().mediaPlayer.getCurrentPosition();
                // 格式化显示文本
                String durationText = TimeUtils.formatTime((long) seekTarget, false) + " /";
                // The sign comes from the swipe direction and the magnitude from the clamped
                // offset. The text reads as the target time followed by the signed jump.
                durationText += (direction == Direction.LEFT ? "-" : "+") + TimeUtils.formatTime((long) Math.abs(seekDelta), false);
                durationIcon.setImageResource(direction == Direction.LEFT ? R.drawable.jc_backward_icon : R.drawable.jc_forward_icon);
                durationInfoText.setText(durationText);

            } else {
                // Clears any horizontal target. A touch starting on the right half, or any touch
                // while no window is set, adjusts volume. The left half adjusts brightness.
                seekTarget = -1;
                // 纵向滑动逻辑（亮度/音量）；没有窗口时只调音量
                if (downX >= surfaceWidth / 2 || window == null) {
                    // 处理音量调节
                    float distanceDelta = maxVolume * distance / (surfaceHeight / 2.0f);
                    // A swipe of half the surface height moves the volume through its full range.
                    // For example, maxVolume 15, height 1000 and distance 200 give 15*200/500 = 6.
                    // A downward swipe makes it -6, so a start of 7 becomes 1.
                    if (direction == Direction.DOWN) distanceDelta *= -1;
                    int volumeChange = (int) distanceDelta;
                    int targetVolume = startVolume + volumeChange;

                    // 音量边界控制
                    if (targetVolume < 0) {
                        targetVolume = 0;
                    } else if (targetVolume > maxVolume) {
                        targetVolume = maxVolume;
                    }

                    // The bar shows a percentage, so volume 1 of 15 shows 100/15 = 6.
                    volumeSeekBar.setProgress(targetVolume * 100 / maxVolume);
                    // Flag 0 sets the stream volume without showing the system volume panel.
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, targetVolume, 0);

                    if (!volumeHinted) {
                        volumeHinted = true; // 标记已提示过
                        return; // 本次滑动不显示UI
                    }
                    // 显示音量调节相关UI
                    if (volumeLayout.getVisibility() != View.VISIBLE) {
                        volumeLayout.setVisibility(View.VISIBLE);
                    }

                } else if (downX < surfaceWidth / 2) {
                    // 处理亮度调节
                    float distanceDelta = maxBrightness * distance / ((float) surfaceHeight / 2);
                    // A swipe of half the height spans the whole 0..100 brightness range. For
                    // example, height 1000 and an upward distance of 250 give 100*250/500 = 50, so
                    // a start of 30 becomes 80.
                    if (direction == Direction.DOWN) distanceDelta *= -1;
                    int brightnessChange = (int) distanceDelta;
                    int targetBrightness = startBrightness + brightnessChange;

                    // 亮度边界控制
                    if (targetBrightness < 0) {
                        targetBrightness = 0;
                    } else if (targetBrightness > maxBrightness) {
                        targetBrightness = maxBrightness;
                    }

                    // 缓存当前亮度进度
                    brightnessProgress = targetBrightness * 100 / maxBrightness;
                    // Because maxBrightness is 100, this percentage equals targetBrightness. It is
                    // kept so the next swipe starts from it.
                    brightnessSeekBar.setProgress(brightnessProgress);

                    // 设置窗口亮度
                    WindowManager.LayoutParams params = window.getAttributes();
                    // Window brightness runs 0.0..1.0, so 80 becomes 0.8 and 0 becomes 0.0.
                    params.screenBrightness = (float) targetBrightness / 100;
                    window.setAttributes(params);

                    if (!brightnessHinted) {
                        brightnessHinted = true; // 标记已提示过
                        return; // 本次滚动不显示UI
                    }

                    // 显示亮度调节UI
                    if (brightnessLayout.getVisibility() != View.VISIBLE) {
                        brightnessLayout.setVisibility(View.VISIBLE);
                    }
                }

            }


        }


    };

    // 状态监听
    PlayerStateListener screenListener;
    /**
     * Set to true by setScreenListener even when it is given null, so every callback site also
     * checks screenListener for null.
     */
    boolean hasScreenListener = false;

    // 构造函数
    public MyVideoPlayer(Context context) {
        // All three constructors only pass their arguments up and then run initViews, so every
        // view field is bound before any other method can run.
        super(context);
        initViews(context);
    }

    public MyVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public MyVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Inflates the control layout into this FrameLayout, looks up each child and attaches the
     * listeners. Every later method assumes these fields are non-null.
     */
    private void initViews(Context context) {
        View.inflate(context, R.layout.video_control_view, this);
        startButton = (ImageView) findViewById(R.id.start);
        loadingBar = (ProgressBar) findViewById(R.id.loading);
        bottomProgressBar = (ProgressBar) findViewById(R.id.bottom_progressbar);
        fullscreenButton = (ImageView) findViewById(R.id.fullscreen);
        progressSeekBar = (SeekBar) findViewById(R.id.progress);
        currentTimeText = (TextView) findViewById(R.id.current);
        totalTimeText = (TextView) findViewById(R.id.total);
        bottomControl = (FrameLayout) findViewById(R.id.bottom_control);
        titleText = (TextView) findViewById(R.id.title);
        backButton = (ImageView) findViewById(R.id.back);
        thumbImage = (ImageView) findViewById(R.id.thumb);
        parentLayout = (RelativeLayout) findViewById(R.id.parentview);
        titleContainer = (FrameLayout) findViewById(R.id.title_container);
        coverImage = (ImageView) findViewById(R.id.cover);

        volumeSeekBar = (VerticalSeekBar) findViewById(R.id.verticalSeekBar); // 音量控制条
        volumeLayout = (FrameLayout) findViewById(R.id.layout_volume);        // 音量控制布局
        brightnessSeekBar = (VerticalSeekBar) findViewById(R.id.brightnessSeekBar); // 亮度控制条
        durationInfoText = (TextView) findViewById(R.id.durationInfo);        // 时长显示
        durationIcon = (ImageView) findViewById(R.id.iv_duration);            // 快进/后退图标
        forwardLayout = (FrameLayout) findViewById(R.id.layout_forward);      // 快进布局
        brightnessLayout = (FrameLayout) findViewById(R.id.layout_brightness); // 亮度布局
        textureView= findViewById(R.id.textureView);

        // The listener keeps surfaceWidth and surfaceHeight current. On a size change it re-fits
        // the video, and it swallows the exception thrown when no player is ready.
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                surfaceHeight = height;
                surfaceWidth = width;
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                surfaceHeight = height;
                surfaceWidth = width;
                try {

                    adjustVideoAspect(width, height, VideoPlayerManager.getInstance().mediaPlayer.getVideoWidth(), VideoPlayerManager.getInstance().mediaPlayer.getVideoHeight());
                } catch (Exception ex) {
                }
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                // Returning true lets TextureView release the SurfaceTexture itself.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }
        });


        // 手势检测层（使用findViewById获取）
        findViewById(R.id.test).setClickable(true);
        findViewById(R.id.test).setFocusable(true);
        findViewById(R.id.test).setFocusableInTouchMode(true);
        // Hands every touch on the gesture layer to gestureListener. Returning false lets the
        // layer's own click handling still run, since it is clickable.
        findViewById(R.id.test).setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                gestureListener.onTouch(v, event);
                return false;
            }
        });

        // Clicks from the bottom bar and parent layout reach onClick but match no branch there, so
        // they do nothing beyond being consumed.
        startButton.setOnClickListener(this);
        thumbImage.setOnClickListener(this);
        fullscreenButton.setOnClickListener(this);
        progressSeekBar.setOnSeekBarChangeListener(this);
        bottomControl.setOnClickListener(this);
        parentLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
        // Seek-bar touches go to onTouch, which sets touchingSeekBar and pauses or restarts the
        // timers around a drag.
        progressSeekBar.setOnTouchListener(this);

        if (thumbScaleType != null) {
            thumbImage.setScaleType(thumbScaleType);
        }

        // Used by vertical swipes to read and set the music stream volume.
        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
    }

    // ===== 公共API方法 =====

    public void play(String url, final String title, Activity activity) {
        // Same as setUp with the title shown.
        setUp(url, title, true, activity);
    }

    public void setUp(String url, final String title, boolean needTitle, Activity activity) {
        this.activity = activity;
        showTitle = needTitle;
        videoUrl = url;
        this.title = title;
        // Only resets this view to its start screen. Nothing is prepared until the start button or
        // thumb is clicked.
        state = STATE_INIT;
        fullscreenButton.setImageResource(
                fullscreenIconRes == 0 ? R.drawable.enlarge_video : fullscreenIconRes);
        backButton.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(url) && url.contains(".mp3")) {
            audioOnly = true;
            fullscreenButton.setVisibility(View.GONE);
        } else {
            audioOnly = false;
            fullscreenButton.setVisibility(View.VISIBLE);
        }

        titleText.setText(title);
        showStartState();

        // If this view owns the shared player, it is stopped so the previous video does not keep
        // playing behind the new start screen.
        if (VideoPlayerManager.getInstance().listener == this) {
            VideoPlayerManager.getInstance().mediaPlayer.stop();
        }
    }

    /**
     * Stores the state, then shows the matching controls. STATE_INIT also stops both timers, and
     * STATE_ERROR releases the shared player first.
     */
    public void setState(int state) {
        this.state = state;

        if (state == STATE_PREPARING) {
            showLoadingState();
            updateProgressUi(0, 0, 0);
            setProgressBuffered(0);
        } else if (state == STATE_PLAYING) {
            showPlayingState();
        } else if (state == STATE_PAUSE) {
            showPausedState();
        } else if (state == STATE_INIT) {
            showStartState();
            cancelHideTimer();
            cancelProgressTimer();
        } else if (state == STATE_ERROR) {
            VideoPlayerManager.getInstance().mediaPlayer.release();
            showErrorState();
        }
    }

    // ===== 事件处理 =====
    public void onClick(View v) {
        // Any exception in the whole handler is caught and ignored, so a failing click leaves the
        // state as it was at the throw.
        try {
            int id = v.getId();
            if (id == R.id.start || id == R.id.thumb) {
                if (TextUtils.isEmpty(videoUrl)) {
                    Toast.makeText(getContext(), "video url error",
                            Toast.LENGTH_SHORT).show();
                    return;
                }

                // The thumb starts playback only from STATE_INIT. In other states only the start
                // button pauses or resumes.
                if ((id == R.id.thumb) && state != STATE_INIT) {
                    return;
                }

                // The order matters. The previous owner is told to reset through onCompletion
                // before this view takes ownership, and the shared player is reset only after
                // that. Starting here therefore stops any other player view.
                if (state == STATE_INIT || state == STATE_ERROR) {
                    // A new surface is created on every start. Its holder calls surfaceCreated on
                    // this view when ready.
                    addSurfaceView();
                    if (VideoPlayerManager.getInstance().listener != null) {
                        VideoPlayerManager.getInstance().listener.onCompletion();
                    }
                    VideoPlayerManager.getInstance().listener = this;
                    VideoPlayerManager.getInstance().reset();

                    // The state becomes PREPARING before prepare is called. onPrepared then moves
                    // it to PLAYING and starts the timers.
                    state = STATE_PREPARING;
                    showLoadingState();
                    bottomControl.setVisibility(View.INVISIBLE);
                    titleContainer.setVisibility(View.INVISIBLE);
                    updateProgressUi(0, 0, 0);
                    setProgressBuffered(0);

                    VideoPlayerManager.getInstance().prepare(getContext(), videoUrl);
                    surfaceView.requestLayout();
                    // The screen stays on while preparing and playing. The pause, completion and
                    // release paths turn this off again.
                    setKeepScreenOn(true);

                    // Events go out only while this view owns the player. Start reports
                    // onStartClicked, the thumb onThumbClicked, pause onPlaybackPaused, resume
                    // onPlaybackResumed, completion onPlaybackCompleted and a seek-bar release
                    // onSeekBarReleased.
                    if (buriedPoint != null && VideoPlayerManager.getInstance().listener == this) {
                        if (id == R.id.start) {
                            buriedPoint.onStartClicked(title, videoUrl);
                        } else {
                            buriedPoint.onThumbClicked(title, videoUrl);
                        }
                    }
                } else if (state == STATE_PLAYING) {
                    // State is set before the pause. If the pause throws, onError(0, 111) moves to
                    // STATE_ERROR, because 0 is not the ignored -38 code.
                    state = STATE_PAUSE;
                    try {
                        showPausedState();
                        VideoPlayerManager.getInstance().mediaPlayer.pause();
                    } catch (Exception ex) {
                        onError(0, 111);
                    }
                    setKeepScreenOn(false);
                    cancelHideTimer();

                    if (buriedPoint != null && VideoPlayerManager.getInstance().listener == this) {
                        buriedPoint.onPlaybackPaused(title, videoUrl);
                    }
                } else if (state == STATE_PAUSE) {
                    // Resuming restarts the 2500 ms hide timer. The pause branch cancelled it so
                    // the paused controls stay visible.
                    state = STATE_PLAYING;
                    showPlayingState();
                    VideoPlayerManager.getInstance().mediaPlayer.start();
                    setKeepScreenOn(true);
                    startHideTimer();

                    if (buriedPoint != null && VideoPlayerManager.getInstance().listener == this) {
                        buriedPoint.onPlaybackResumed(title, videoUrl);
                    }
                }
            } else if (id == R.id.fullscreen) {
                // 全屏按钮点击处理
                if (activity == null) return;

                // Compares the current orientation with portrait. From portrait it requests
                // landscape, and otherwise it requests portrait.
                if (activity.getResources().getConfiguration().orientation
                        == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    fullscreenButton.setImageResource(R.drawable.shrink_video);

                    // 200 ms later, on the thread that created the Handler, the controls collapse
                    // to the thin progress bar and the system bars are hidden.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showProgressOnly();
                            enterImmersive();
                        }
                    }, 200);
                } else {
                    activity.setRequestedOrientation(
                            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    fullscreenButton.setImageResource(R.drawable.enlarge_video);
                }
            }
        } catch (Exception e) {
            // 忽略异常
        }
    }

    void addSurfaceView() {
        // Only a VideoSurfaceView at index 0 is removed, so at most one surface from earlier
        // starts stays in the layout.
        if (parentLayout.getChildAt(0) instanceof VideoSurfaceView) {
            parentLayout.removeViewAt(0);
        }

        surfaceView = new VideoSurfaceView(getContext());
        containerId = surfaceView.getId();
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        surfaceView.setOnClickListener(this);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        // Index 0 makes the surface the first child drawn, so the controls in the same layout draw
        // over it.
        parentLayout.addView(surfaceView, 0, params);
    }

    // ===== 工具方法 =====

    private void startHideTimer() {
        // One-shot task run 2500 ms after the call. It changes views only when the context is an
        // Activity, by posting to its UI thread, since the Timer thread cannot touch views.
        cancelHideTimer();
        hideTimer = new Timer();
        hideTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Context context = getContext();
                if (context != null && context instanceof Activity) {
                    Activity activity = (Activity) getContext();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The start screen is left alone, so a timer that fires after
                            // completion does not hide the start button.
                            if (state != STATE_INIT) {
                                bottomControl.setVisibility(View.INVISIBLE);
                                bottomProgressBar.setVisibility(View.VISIBLE);
                                setTitleVisibility(View.INVISIBLE);
                                startButton.setVisibility(View.INVISIBLE);
                                enterImmersive();
                            }
                        }
                    });
                }
            }
        }, 2500);
    }

    private void cancelHideTimer() {
        // Timer.cancel may be called again on an already cancelled timer without effect, so the
        // field is never cleared.
        if (hideTimer != null) {
            hideTimer.cancel();
        }
    }

    /**
     * A tap flips between the full controls and the collapsed view for preparing, playing and
     * paused. The collapsed side also enters immersive mode. Taps in STATE_INIT or STATE_ERROR do
     * nothing.
     */
    private void toggleControls() {
        if (state == STATE_PREPARING) {
            if (bottomControl.getVisibility() == View.VISIBLE) {
                showCoverState();
                enterImmersive();
            } else {
                showLoadingState();
                exitImmersive();
            }
        } else if (state == STATE_PLAYING) {
            if (bottomControl.getVisibility() == View.VISIBLE) {
                showProgressOnly();
                enterImmersive();
            } else {
                showPlayingState();
                exitImmersive();
            }
        } else if (state == STATE_PAUSE) {
            if (bottomControl.getVisibility() == View.VISIBLE) {
                showPausedProgressOnly();
                enterImmersive();
            } else {
                showPausedState();
                exitImmersive();
            }
        }
    }

    // ===== 状态显示方法 =====

    private void showStartState() {
        // Start screen: title, play icon, thumb and cover, with no progress bars.
        setTitleVisibility(View.VISIBLE);
        bottomControl.setVisibility(View.INVISIBLE);
        startButton.setVisibility(View.VISIBLE);
        loadingBar.setVisibility(INVISIBLE);
        setThumbVisibility(View.VISIBLE);
        coverImage.setVisibility(View.VISIBLE);
        bottomProgressBar.setVisibility(View.INVISIBLE);
        updateStartIcon();
    }

    /**
     * While preparing, the spinner replaces the start button, and the bottom bar and cover stay
     * visible.
     */
    private void showLoadingState() {
        setTitleVisibility(View.VISIBLE);
        bottomControl.setVisibility(View.VISIBLE);
        startButton.setVisibility(View.INVISIBLE);
        loadingBar.setVisibility(View.VISIBLE);
        setThumbVisibility(View.INVISIBLE);
        coverImage.setVisibility(View.VISIBLE);
        bottomProgressBar.setVisibility(View.INVISIBLE);
    }

    /**
     * Collapsed preparing view. It leaves loadingBar as it was, so the spinner keeps showing over
     * the cover.
     */
    private void showCoverState() {
        setTitleVisibility(View.INVISIBLE);
        bottomControl.setVisibility(View.INVISIBLE);
        startButton.setVisibility(View.INVISIBLE);
        setThumbVisibility(View.INVISIBLE);
        bottomProgressBar.setVisibility(View.INVISIBLE);
        coverImage.setVisibility(View.VISIBLE);
    }

    /**
     * The full controls while playing. The icon shows pause because updateStartIcon reads state,
     * so state must be set before this is called.
     */
    private void showPlayingState() {
        setTitleVisibility(View.VISIBLE);
        bottomControl.setVisibility(View.VISIBLE);
        startButton.setVisibility(View.VISIBLE);
        loadingBar.setVisibility(INVISIBLE);
        setThumbVisibility(View.INVISIBLE);
        coverImage.setVisibility(View.INVISIBLE);
        bottomProgressBar.setVisibility(View.INVISIBLE);
        updateStartIcon();
    }

    /**
     * Hides everything except the thin bottom progress bar.
     */
    private void showProgressOnly() {
        hideAllControls();
        bottomProgressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Same visibility as the playing view. Only the icon differs, and it is chosen from state.
     */
    private void showPausedState() {
        setTitleVisibility(View.VISIBLE);
        bottomControl.setVisibility(View.VISIBLE);
        startButton.setVisibility(View.VISIBLE);
        loadingBar.setVisibility(INVISIBLE);
        setThumbVisibility(View.INVISIBLE);
        coverImage.setVisibility(View.INVISIBLE);
        bottomProgressBar.setVisibility(View.INVISIBLE);
        updateStartIcon();
    }

    private void showPausedProgressOnly() {
        hideAllControls();
        bottomProgressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Hides all overlays, including the spinner and cover, leaving the video surface visible.
     * Audio-only views keep the thumb.
     */
    private void hideAllControls() {
        setTitleVisibility(View.INVISIBLE);
        bottomControl.setVisibility(View.INVISIBLE);
        startButton.setVisibility(View.INVISIBLE);
        loadingBar.setVisibility(INVISIBLE);
        setThumbVisibility(View.INVISIBLE);
        coverImage.setVisibility(View.INVISIBLE);
        bottomProgressBar.setVisibility(View.INVISIBLE);
    }

    /**
     * Shows the cover and the error icon on the start button. Clicking that button again starts
     * over from a fresh surface.
     */
    private void showErrorState() {
        setTitleVisibility(View.INVISIBLE);
        bottomControl.setVisibility(View.INVISIBLE);
        startButton.setVisibility(View.VISIBLE);
        loadingBar.setVisibility(INVISIBLE);
        setThumbVisibility(View.INVISIBLE);
        coverImage.setVisibility(View.VISIBLE);
        bottomProgressBar.setVisibility(View.INVISIBLE);
        updateStartIcon();
    }

    // ===== 进度相关方法 =====

    private void startProgressTimer() {
        // Runs at once and then every 300 ms after each run. Progress updates only in
        // STATE_PLAYING, and only when the context is an Activity.
        cancelProgressTimer();
        progressTimer = new Timer();
        progressTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Context context = getContext();
                if (context != null && context instanceof Activity) {
                    Activity activity = (Activity) getContext();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (state == STATE_PLAYING) {
                                updateProgress();
                            }
                        }
                    });
                }
            }
        }, 0, 300);
    }

    private void cancelProgressTimer() {
        if (progressTimer != null) {
            progressTimer.cancel();
        }
    }

    private void setTitleVisibility(int visibility) {
        if (showTitle) {
            titleContainer.setVisibility(visibility);
        } else {
            titleContainer.setVisibility(View.INVISIBLE);
        }
    }

    private void setThumbVisibility(int visibility) {
        // The thumb stands in for the picture in audio-only mode, so it stays visible whatever is
        // asked.
        if (audioOnly) {
            thumbImage.setVisibility(View.VISIBLE);
        } else {
            thumbImage.setVisibility(visibility);
        }
    }

    /**
     * STATE_PLAYING shows pause, STATE_ERROR shows the error icon, and every other state shows
     * play.
     */
    private void updateStartIcon() {
        if (state == STATE_PLAYING) {
            startButton.setImageResource(R.drawable.click_video_pause_selector);
        } else if (state == STATE_ERROR) {
            startButton.setImageResource(R.drawable.click_video_error_selector);
        } else {
            startButton.setImageResource(R.drawable.click_video_play_selector);
        }
    }

    private void setProgressBuffered(int percent) {
        // Negative percentages are ignored. Both bars show the buffered level as secondary
        // progress.
        if (percent >= 0) {
            progressSeekBar.setSecondaryProgress(percent);
            bottomProgressBar.setSecondaryProgress(percent);
        }
    }

    private void updateProgress() {
        try {
            int position = VideoPlayerManager.getInstance().mediaPlayer.getCurrentPosition();
            int duration = VideoPlayerManager.getInstance().mediaPlayer.getDuration();
            // Turns the position into a percentage. For example, 45000 of 180000 gives 25. A
            // duration of 0 is divided as 1, so the bars show position*100 instead of failing.
            updateProgressUi(position * 100 / (duration == 0 ? 1 : duration), position, duration);
        } catch (Exception e) {
            // 忽略异常
        }
    }

    private void updateProgressUi(int progress, int position, int duration) {
        if (!touchingSeekBar) {
            progressSeekBar.setProgress(progress);
            bottomProgressBar.setProgress(progress);
        }
        // The time texts update even while the user drags, so the current position stays readable.
        currentTimeText.setText(TimeUtils.formatTime(position));
        totalTimeText.setText(TimeUtils.formatTime(duration));
    }

    // ===== SeekBar回调 =====

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            if (state == STATE_INIT) return;
            // Every user-driven change seeks immediately, including during a drag. For example, 40
            // on a 200000 duration seeks to 80000. The loading bar stays until onSeekComplete.
            int position = progress * VideoPlayerManager.getInstance().mediaPlayer.getDuration() / 100;
            VideoPlayerManager.getInstance().mediaPlayer.seekTo(position);
            // The spinner replaces the start button until onSeekComplete hides it. Several drag
            // steps may queue several seeks.
            loadingBar.setVisibility(View.VISIBLE);
            startButton.setVisibility(INVISIBLE);
        }
    }

    // ===== 视图相关方法 =====

    private void resumePlayback() {
        // Called from surfaceCreated when this view is the manager's secondaryListener. In the
        // playing state it only restarts the shared player.
        if (state == STATE_PAUSE) {
            VideoPlayerManager.getInstance().mediaPlayer.start();
            state = STATE_PLAYING;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    ((Activity) getContext()).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            VideoPlayerManager.getInstance().mediaPlayer.pause();
                            state = STATE_PAUSE;
                        }
                    });
                }
            }).start();
            surfaceView.requestLayout();
        } else if (state == STATE_PLAYING) {
            VideoPlayerManager.getInstance().mediaPlayer.start();
        }
    }

    // ===== Surface回调 =====

    public void surfaceCreated(SurfaceHolder holder) {
        // When a surface is created for a view that has already started, both timers are restarted
        // so the controls hide and progress resumes.
        if (state != STATE_INIT) {
            startHideTimer();
            startProgressTimer();
        }
        // When this view is the manager's secondary listener, the player is pointed at the new
        // surface before playback resumes.
        if (VideoPlayerManager.getInstance().secondaryListener == this) {
            VideoPlayerManager.getInstance().mediaPlayer.setDisplay(surfaceHolder);
            resumePlayback();
            startHideTimer();
        }
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    // ===== 播放器回调 =====

    @Override
    public void onPrepared() {
        // If attaching the display fails, the player is released, ownership is cleared and this
        // view is set up again with an empty title. A start click is then simulated, which runs
        // the full prepare path once more.
        try {
            VideoPlayerManager.getInstance().mediaPlayer.setDisplay(surfaceHolder);
        } catch (Exception ex) {
            releasePlayer();
            VideoPlayerManager.getInstance().listener = null;
            play(videoUrl, "", activity);
            autoStartPlayback();
            return;
        }

        // Playback starts before state changes, and the start button is hidden after
        // showPlayingState so the first seconds show no play or pause icon.
        VideoPlayerManager.getInstance().mediaPlayer.start();
        state = STATE_PLAYING;
        showPlayingState();

        startButton.setVisibility(INVISIBLE);
        startHideTimer();
        startProgressTimer();
    }

    @Override
    public void onCompletion() {
        // Also runs when another view takes the shared player, and from releasePlayer. The old
        // view always returns to its start screen.
        state = STATE_INIT;
        cancelProgressTimer();
        cancelHideTimer();
        setKeepScreenOn(false);
        showStartState();
        exitImmersive();

        // During a takeover the old view is still the listener when this runs, so it reports
        // onPlaybackCompleted before ownership moves.
        if (buriedPoint != null && VideoPlayerManager.getInstance().listener == this) {
            buriedPoint.onPlaybackCompleted(title, videoUrl);
        }
    }

    @Override
    public void onBufferingUpdate(int percent) {
        // Buffer updates before playback begins are dropped. Preparing already set both buffered
        // bars to 0.
        if (state != STATE_INIT && state != STATE_PREPARING) {
            setProgressBuffered(percent);
        }
    }

    @Override
    public void onSeekComplete() {
        loadingBar.setVisibility(INVISIBLE);
    }

    @Override
    public void onError(int what, int extra) {
        // Errors with what equal to -38 are ignored. Any other error releases the player, shows
        // the error screen and is reported to the screen listener.
        if (what != -38) { // 忽略特定错误码
            setState(STATE_ERROR);
            if (hasScreenListener && screenListener != null) {
                screenListener.onPlayerError(what, extra);
            }
        }
    }

    @Override
    public void onVideoSizeChanged() {
        // Fixes the surface buffer to the video size when both sides are known, then re-fits the
        // TextureView to its last known size.
        int videoWidth = VideoPlayerManager.getInstance().videoWidth;
        int videoHeight = VideoPlayerManager.getInstance().videoHeight;

        if (videoWidth != 0 && videoHeight != 0) {
            surfaceHolder.setFixedSize(videoWidth, videoHeight);
            surfaceView.requestLayout();
        }
        // 关键：同步给TextureView
        adjustVideoAspect(surfaceWidth, surfaceHeight, videoWidth, videoHeight);
    }

    // ===== 公共配置方法 =====

    @Deprecated
    public void setStartListener(OnClickListener listener) {
        // Passing null restores this view's own start handling. Otherwise the given listener
        // replaces it on both the start button and the thumb.
        if (listener != null) {
            startButton.setOnClickListener(listener);
            thumbImage.setOnClickListener(listener);
        } else {
            startButton.setOnClickListener(this);
            thumbImage.setOnClickListener(this);
        }
    }

    public void setSeekbarOnTouchListener(OnTouchListener listener) {
        this.seekbarTouchListener = listener;
    }

    /**
     * Touch-down stops both timers so controls stay visible while dragging, and touch-up or a
     * cancel restarts them. Returning false leaves the SeekBar's own drag handling in effect.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchingSeekBar = true;
                cancelHideTimer();
                cancelProgressTimer();
                break;
            case MotionEvent.ACTION_UP:
                touchingSeekBar = false;
                startHideTimer();
                startProgressTimer();
                // Only a finger lift reports a seek-bar release. A cancelled touch restarts the
                // timers without reporting.
                if (buriedPoint != null && VideoPlayerManager.getInstance().listener == this) {
                    buriedPoint.onSeekBarReleased(title, videoUrl);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                touchingSeekBar = false;
                startHideTimer();
                startProgressTimer();
                break;
        }

        if (seekbarTouchListener != null) {
            seekbarTouchListener.onTouch(v, event);
        }
        return false;
    }

    /**
     * Affects only views that run initViews afterwards. Existing thumbs keep their scale type.
     */
    public static void setThumbImageViewScalType(ImageView.ScaleType scaleType) {
        thumbScaleType = scaleType;
    }

    // ===== 状态常量 =====
    public static final int STATE_INIT = 4;
    /**
     * The values are not in playback order. The code only tests them for equality, and the initial
     * value -1 matches none of them.
     */
    public static final int STATE_ERROR = 5;
    public static final int STATE_PREPARING = 0;
    public static final int STATE_PLAYING = 2;
    public static final int STATE_PAUSE = 1;

    public static void setJcBuriedPoint(ItemEventListener jcBuriedPoint) {
        // Static, so every instance reports to this one listener, each only while it owns the
        // shared player.
        buriedPoint = jcBuriedPoint;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    public MediaPlayer getMediaPlayer() {
        return VideoPlayerManager.getInstance().getMediaPlayer();
    }

    public void setWindow(Window window) {
        // Setting a window turns on brightness swipes on the left half and re-enables gestures.
        this.window = window;
        gestureEnabled = true;
    }

    public void seekTo(int milliseconds) {
        // Takes an absolute position in milliseconds and passes it straight to the shared player.
        VideoPlayerManager.getInstance().mediaPlayer.seekTo(milliseconds);
    }

    /**
     * 根据视频原始尺寸和当前View尺寸，动态调整TextureView的Transform，实现视频的等比例居中显示
     *
     * @param viewWidth   当前View的宽度
     * @param viewHeight  当前View的高度
     * @param videoWidth  视频原始宽度
     * @param videoHeight 视频原始高度
     *                    <p>
     *                    在TextureView尺寸变化和视频尺寸变化时调用
     */
    private void adjustVideoAspect(int viewWidth, int viewHeight, int videoWidth, int videoHeight) {
        // 视频宽高比
        double videoProportion = (double) videoHeight / videoWidth;
        // 当前View宽高比按视频宽高比缩放后的高
        int fillHeight = (int) (viewWidth * videoProportion);
        // For a 1080x1920 view and a 1920x1080 video, the ratio is 0.5625 and the height is 607.
        // Since 1920 > 607, the width stays 1080 and the offset is (1920-607)/2 = 656. For a
        // 1920x1080 view and a 640x480 video, the ratio is 0.75 and the height of 1440 is too
        // tall, so the width is 1080/0.75 = 1440 with offset 240.
        int fillWidth;
        // 如果View高度大于缩放后的高度，则宽度铺满View
        if (viewHeight > fillHeight) {
            fillWidth = viewWidth;
        } else {
            // 否则高度为View高度，宽度为高度/视频宽高比
            fillWidth = (int) (viewHeight / videoProportion);
            fillHeight = viewHeight; // 高度
        }
        // 计算X、Y轴的平移量，使视频居中显示
        int translateX = (viewWidth - fillWidth) / 2;
        int translateY = (viewHeight - fillHeight) / 2;

        final android.graphics.Matrix matrix = new android.graphics.Matrix();
        // setScale replaces whatever getTransform wrote, so the result depends only on the four
        // sizes.
        textureView.getTransform(matrix); // 获取当前Transform
        // 重置缩放
        matrix.setScale(
                (float) fillWidth / viewWidth,   // X轴缩放比例
                (float) fillHeight / viewHeight  // Y轴缩放比例
        );
        // 重置平移
        matrix.postTranslate(translateX, translateY);
        // 应用到TextureView
        textureView.setTransform(matrix);
    }

    /**
     * 进入沉浸式全屏模式（隐藏导航栏和状态栏）
     * 通过SystemUiVisibility实现对导航栏和状态栏的隐藏。
     */
    public void enterImmersive() {
        // 设置View的系统UI可见性，隐藏导航栏和状态栏，进入沉浸式模式
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            // With SYSTEM_UI_FLAG_IMMERSIVE the view keeps receiving touches while the bars are
            // hidden, and an edge swipe brings the bars back.
            this.setSystemUiVisibility(android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE // 保持布局稳定
                    | android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION // 隐藏导航栏
                    | android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN // 全屏
                    | android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION   // 隐藏导航栏
                    | android.view.View.SYSTEM_UI_FLAG_FULLSCREEN        // 全屏
                    | android.view.View.SYSTEM_UI_FLAG_IMMERSIVE         // 沉浸式
                    | android.view.View.SYSTEM_UI_FLAG_LOW_PROFILE       // 低调模式
            );
        }
        // 回调通知外部已进入沉浸式模式
        if (hasScreenListener && screenListener != null) {
            screenListener.onEnterImmersive();
        }
    }

    /**
     * 退出沉浸式全屏模式，恢复系统栏显示
     * 通过SystemUiVisibility恢复稳定布局状态。
     */
    public void exitImmersive() {
        // 设置View的系统UI可见性，恢复导航栏和状态栏显示
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            // The layout flags are kept, so content stays laid out under the system bars when they
            // reappear.
            this.setSystemUiVisibility(android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE // 保持布局稳定
                    | android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION // 保持导航栏布局稳定
                    | android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN // 保持全屏布局稳定
            );
        }
        // 回调通知外部已退出沉浸式模式
        if (hasScreenListener && screenListener != null) {
            screenListener.onExitImmersive();
        }
    }

    /**
     * 自动开始播放视频的逻辑：
     * 1. 隐藏开始按钮
     * 2. 在Activity的UI线程中，模拟用户点击开始按钮以触发播放
     */
    public void autoStartPlayback() {
        // 隐藏开始按钮
        if (findViewById(R.id.start) != null) {
            // Hides the start button at once, so it does not flash before the simulated click
            // starts preparing.
            findViewById(R.id.start).setVisibility(INVISIBLE);
        }
        // 如果有Activity上下文，则在UI线程中自动点击开始按钮
        if (this.activity != null) {
            this.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 延迟20ms后模拟点击开始按钮
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Clicking through the button sends the call into onClick, so the
                            // start follows the same ownership and prepare order as a real tap.
                            findViewById(R.id.start).performClick();
                        }
                    }, 20);
                }
            });
        } else {
            // 没有Activity上下文时直接点击
            findViewById(R.id.start).performClick();
        }
    }

    /**
     * 播放器状态监听接口
     * 用于监听播放错误以及进入/退出沉浸式全屏的事件。
     */
    public interface PlayerStateListener {
        /**
         * 播放错误回调
         *
         * @param what  错误类型码
         * @param extra 额外信息
         */
        void onPlayerError(int what, int extra);

        /**
         * 进入沉浸式全屏模式时的回调
         */
        void onEnterImmersive();

        /**
         * 退出沉浸式全屏模式时的回调
         */
        void onExitImmersive();
    }

    public void setScreenListener(PlayerStateListener screenListener) {
        // The flag is set even for null, so callbacks rely on the null check to skip a cleared
        // listener.
        this.screenListener = screenListener;
        hasScreenListener = true;
    }

    public void pausePlayback() {
        // Does the same as the pause branch in onClick but without checking the current state, so
        // calling it from STATE_INIT still sets STATE_PAUSE.
        state = STATE_PAUSE;
        try {
            showPausedState();
            VideoPlayerManager.getInstance().mediaPlayer.pause();
        } catch (Exception ex) {
            onError(0, 111);
        }
        setKeepScreenOn(false);
        cancelHideTimer();

        if (buriedPoint != null && VideoPlayerManager.getInstance().listener == this) {
            buriedPoint.onPlaybackPaused(title, videoUrl);
        }
    }

    public void releasePlayer() {
        try {
            // The current owner, which may be this view, first goes back to its start screen
            // through onCompletion. After that the shared player is stopped and released.
            if (VideoPlayerManager.getInstance().listener != null)
                VideoPlayerManager.getInstance().listener.
                        onCompletion();
            showProgressOnly();
            cancelHideTimer();
            cancelProgressTimer();
            if (VideoPlayerManager.getInstance().mediaPlayer != null) {
                VideoPlayerManager.getInstance().mediaPlayer.stop();
                VideoPlayerManager.getInstance().mediaPlayer.release();
            } else {
                return;
            }
            // Shows the paused controls without changing state. If this view was the owner,
            // onCompletion has already set STATE_INIT, so the icon shows play.
            showPausedState();
        } catch (Exception ex) {
            // 忽略异常
        }
    }

    public boolean isPlayingNow() {
        // Reads the state field and not the player. During a horizontal swipe the player is
        // paused, yet this still returns true.
        return state == STATE_PLAYING;
    }

}
