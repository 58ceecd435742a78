/*
 * A FrameLayout video player that inflates its own controls, plays a URI in a MyVideoView, and
 * turns vertical drags into brightness and volume changes. When the framework calls
 * onFinishInflate, initView binds the child views with ButterKnife, attaches listeners and caches
 * screen size and volume range. playVideo then sets the URI and seeks; PreparedListener sizes the
 * seek bar and starts a once-a-second progress poll. One Handler carries every timed step: message
 * 1 polls progress, 2 hides the bottom panel, 3 shows the buffering spinner and 5 hides the
 * brightness/volume panel. On completion the row in tab_play_record whose id matches the recordId
 * given to playVideo is deleted.
 */
package sellebex.sellebex.View;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import sellebex.sellebex.DatabaseManager;
import sellebex.sellebex.R;
import sellebex.sellebex.Utils.ToastUtils;

/**
 * Handles clicks for the play button, seek bar, full-screen button and top bar, choosing the
 * action by view id in onClick.
 */
public class IntegrateVideoView extends FrameLayout implements View.OnClickListener {
    private Context context;
    private View rootView;
    @BindView(R.id.btnPlay)
    ImageView btnPlay;
    @BindView(R.id.videoView1)
    MyVideoView videoView1;
    private int screenHeight = 0;
    private int screenWidth = 0;
    private DisplayMetrics displayMetrics;
    private GestureDetector gestureDetector;
    /**
     * Only a btnPlay click and a double tap flip this flag, and each flip also swaps the play
     * button icon.
     */
    private boolean playing = true;
    /**
     * Tracks whether the bottom panel is shown; showControls and hideControls set it, and a single
     * tap reads it to decide which one to call.
     */
    private boolean controlsVisible = true;
    /**
     * Read only in initListeners, where it decides whether InfoListener is registered.
     */
    private boolean infoListenerEnabled = true;
    private boolean autoPlayEnabled = true;
    @BindView(R.id.bufferProgressBar)
    ProgressBar bufferProgressBar;
    /**
     * Position seen by the previous poll; if it equals the current one while the player reports
     * playing, playback is stalled and the spinner is shown.
     */
    private int lastPosition;
    /**
     * Latest polled position in milliseconds, returned by getPlayPosition and set back to 0 on
     * completion.
     */
    private int playPosition = 0;
    @BindView(R.id.skbProgress)
    SeekBar skbProgress;
    @BindView(R.id.playerBottomLayout)
    RelativeLayout playerBottomLayout;
    @BindView(R.id.seekbarLayout)
    RelativeLayout seekbarLayout;
    @BindView(R.id.playDuration)
    TextView playDuration;
    @BindView(R.id.videoDuration)
    TextView videoDuration;
    @BindView(R.id.playScreen)
    ImageButton playScreen;
    @BindView(R.id.rl_top)
    LinearLayout rlTop;
    @BindView(R.id.ib_inxedu_back)
    ImageButton ibInxeduBack;
    private int recordPosition = 0;
    @BindView(R.id.tv_inxedu_name)
    TextView tvInxeduName;
    private int screenOrientation;//屏幕方向
    private AudioManager audioManager;//获取音量
    private int maxVolume;//最大音量
    private int volumeLevel;//当前音量
    /**
     * The drag adds its offset to this value taken at ACTION_DOWN, so move events do not pile up
     * on one another.
     */
    private int startVolume;//记录开始音量
    private boolean muted = false;
    private String recordId;
    /**
     * System brightness captured at ACTION_DOWN, used as the base for a left-half drag.
     */
    private int savedBrightness;
    private float downY;//手指按下时的Y轴的值
    private float downX;
    @BindView(R.id.adjust_seekbar)
    SeekBar adjustSeekbar;
    @BindView(R.id.adjust_image)
    ImageView adjustImage;
    @BindView(R.id.adjust_seekbar_light)
    SeekBar adjustSeekbarLight;
    @BindView(R.id.ll_adjust)
    LinearLayout llAdjust;
    @BindView(R.id.viewBox)
    FrameLayout viewBox;//布局
    /**
     * Shorter screen side in pixels, so a drag across it covers the full brightness or volume
     * range.
     */
    private float maxDistance;
    /**
     * Used here only for formatTime on positions and durations.
     */
    private ToastUtils playerUtils;
    /**
     * Null means not captured yet; onAttachedToWindow fills it once from the layout params unless
     * setFixedVideoHeight already set it.
     */
    private volatile Integer fixedVideoHeight = null;
    private Button btnCancel;
    private Button btnConfirm;
    private TextView tvTitle;
    private TextView tvPrompt;

    /**
     * 处理UI的操作
     */
    private Handler handler=new Handler(){
        // Runs on the thread that created the handler; the message codes are described in the
        // overview.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Reschedules itself every 1000 ms, so the seek bar, time text and buffer mark
                // keep updating until the messages are removed.
                case 1://更新播放进度
                    int currentPosition = videoView1.getCurrentPosition();//获取当前播放位置
                    playPosition = currentPosition;
                    skbProgress.setProgress(currentPosition);//设置进度条当前位置
                    playDuration.setText(playerUtils.formatTime(currentPosition));//更播放时间进度
                    int bufferPercentage = videoView1.getBufferPercentage();
                    // Converts the buffer percentage into seek bar units, which are milliseconds;
                    // for example 40% of a 120000 ms video gives 48000.
                    int bufferProgress = bufferPercentage * skbProgress.getMax() / 100;
                    skbProgress.setSecondaryProgress(bufferProgress);//设置缓冲好的位置
                    if (lastPosition == currentPosition && videoView1.isPlaying()) {
                        bufferProgressBar.setVisibility(View.VISIBLE);//如果当前进度和上次显示的一样,并且正在播放，加载进度条显示
                    } else {
                        bufferProgressBar.setVisibility(View.GONE);//否则隐藏
                    }
                    lastPosition = currentPosition;//将当前进度赋值上次进度
                    //清除1  1s后向主线程发送Message1
                    handler.removeMessages(1);
                    handler.sendEmptyMessageDelayed(1, 1000);
                    break;
                // Posted 3 s after showControls, a touch release or the end of a seek or volume
                // drag.
                case 2:
                    hideControls();
                    break;
                case 3:
                    bufferProgressBar.setVisibility(View.VISIBLE);//显示加载进度条
                    break;
                // Posted 700 ms after a touch release or the end of a brightness drag.
                case 5:
                    llAdjust.setVisibility(GONE);//不同时展示亮度和音量
                    break;
            }
        }
    };
    /**
     * Stops the permission dialog from reopening on every move event; Cancel clears it so the next
     * drag asks again.
     */
    private boolean permissionRequested = false;

    /**
     * Views are bound only in onFinishInflate, which the framework calls after XML inflation, so
     * the bound fields stay null until then.
     */
    public IntegrateVideoView(Context context) {
        this(context,null);//调用两个参数的构造函数 传null
    }

    public IntegrateVideoView(Context context, AttributeSet attrs) {
        this(context, attrs,0);//调用三个参数的构造函数 传0
    }

    public IntegrateVideoView(Context context, AttributeSet attrs, int defStyleAttr) {//真正调用的构造
        super(context, attrs, defStyleAttr);
        this.context=context;
    }

    /**
     * 设置调节音量界面,显示出界
     */
    private void setVolumeLevel(int progress, boolean mute) {
        // Switches the shared adjust panel into volume mode by hiding the brightness bar and
        // showing the volume bar.
        adjustSeekbarLight.setVisibility(GONE);//将调节亮度的布局区域隐藏
        adjustSeekbar.setVisibility(VISIBLE);//将调节声音的布局区域显示出来
        Log.e("TAG","        llAdjust.getVisibility()"+llAdjust.getVisibility());
        adjustImage.setImageResource(R.drawable.voice);//设置声音的图标
        // Muting writes 0 to the music stream but leaves volumeLevel unchanged, so the last level
        // before muting stays stored.
        if (mute) {//如果消音
            //设置设备的当前音量
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
            adjustSeekbar.setProgress(0);//进度设置为0
        } else {//不消音
            //设置设备的当前音量
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
            adjustSeekbar.setProgress(progress);//调节进度条
            volumeLevel = progress;
        }
    }

    /**
     * Must run after ButterKnife.bind, because every line dereferences a bound view.
     */
    private void initListeners(Activity act) {
        //播放、全屏、顶部状态栏
        btnPlay.setOnClickListener(this);//点击事件
        skbProgress.setOnClickListener(this);//点击事件
        playScreen.setOnClickListener(this);//全屏
        rlTop.setOnClickListener(this);
        videoView1.setOnPreparedListener(new PreparedListener());//准备监听
        videoView1.setOnErrorListener(new ErrorListener());//播放时异常
        videoView1.setOnCompletionListener(new CompletionListener());//播放完成
        skbProgress.getParent().requestDisallowInterceptTouchEvent(true);//禁止父控件拦截事件
        playScreen.getParent().requestDisallowInterceptTouchEvent(true);//禁止父控件拦截事件
        btnPlay.getParent().requestDisallowInterceptTouchEvent(true);//禁止父控件拦截事件
        skbProgress.setOnSeekBarChangeListener(new ProgressSeekListener());//拖动滑块
        adjustSeekbar.setOnSeekBarChangeListener(new VolumeSeekListener());//拖动滑块（声音）
        adjustSeekbarLight.setOnSeekBarChangeListener(new BrightnessSeekListener());//拖动滑块（亮度）
        //播放器缓冲监听
        if (infoListenerEnabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            videoView1.setOnInfoListener(new InfoListener());
        }
        //设置双击监听器和单击监听器
        gestureDetector = new GestureDetector(context,new GestureListener());
    }

    /**
     * 更改系统亮度值
     */
    public static void setSystemBrightness(ContentResolver resolver, int brightness) {
        // 获得当前屏幕亮度的模
        Uri uri = Settings.System.getUriFor("screen_brightness");
        // 调节屏幕亮度
        Settings.System.putInt(resolver, "screen_brightness", brightness);
        // 通知改变
        resolver.notifyChange(uri, null);
    }
    /**
     * 获取手机的屏幕的宽高
     */
    private void initDisplay(Activity act) {
        // Screen size is read once here; onTouchEvent uses it to split left from right and to set
        // maxDistance, and a rotation does not update it.
        displayMetrics = new DisplayMetrics();//显示屏的大小对象
        act.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);//获取默认显示器
        screenWidth = displayMetrics.widthPixels;//屏幕宽度
        screenHeight = displayMetrics.heightPixels;//屏幕高度
        //获取当前界面音乐值的大小
        audioManager = (AudioManager) act.getSystemService(Context.AUDIO_SERVICE);
        //获取系统声音的最大音量
        volumeLevel = audioManager.getStreamMaxVolume(AudioManager.STREAM_SYSTEM);
        //获取音乐的最大音量
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // The volume bar's max equals the music stream's max index, so a bar position is passed
        // straight to setStreamVolume.
        adjustSeekbar.setMax(maxVolume);//调节音量进度条最大音量与系统音量同步
        // 255 is the brightness scale used by setBrightness and by the system brightness writes.
        adjustSeekbarLight.setMax(255);//调节亮度进度条
    }

    private void initView() {
        // Order matters: the layout is bound before initListeners and initDisplay touch its views,
        // and it is added to this FrameLayout last.
        rootView = View.inflate(context, R.layout.integrate_video_view, null);
        ButterKnife.bind(this, rootView);
        // The host context is cast to Activity, so a non-Activity context throws
        // ClassCastException here.
        Activity act = (Activity) getContext();//拿到上下文
        playerUtils = new ToastUtils();
        initListeners(act);
        initDisplay(act);
        addView(rootView);//加载布局
    }
    //申请更改系统权限窗口
    private void showPermissionDialog() {
        // Non-cancellable dialog asking the user to grant the system-settings write permission
        // needed for system brightness.
        final Dialog dialog = new Dialog(context, R.style.my_dialog);
        LinearLayout root = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.exit_login_papawin, null);
        //初始化布局控件
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(false);
        tvPrompt = dialog.findViewById(R.id.tv_prompt);
        tvTitle = dialog.findViewById(R.id.tv_tilte_papa);
        btnConfirm = dialog.findViewById(R.id.bt_login_determine);
        btnCancel = dialog.findViewById(R.id.bt_login_cancel);
        //为控件赋值
        tvTitle.setText("您需要获取设置权限");
        tvPrompt.setText("是否同意获取系统设置权限");
        //设置Dialog居中显示
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.select_anim);
        WindowManager.LayoutParams params = window.getAttributes();
        //获得窗口的宽高给dialog
        params.width = getResources().getDisplayMetrics().widthPixels;
        root.measure(0, 0);
        params.height = root.getMeasuredHeight();
        //背景透明度
        params.alpha = 9f;
        window.setAttributes(params);
        //显示Dialog
        dialog.show();
        //取消，关闭Dialog
        btnCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Clearing the flag lets the next left-half drag show the dialog again.
                permissionRequested = false;
            }
        });
        //确定，跳转到系统设置修改权限页面
        btnConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                //关闭弹窗
                dialog.dismiss();
                // Opens the system page where the user grants write-settings access to this
                // package; the flag stays true so the dialog is not repeated.
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.parse("package:" + context.getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                permissionRequested = true;
            }
        });
    }
    /**
     * 显示底部控件
     */
    private void showControls() {
        // Earlier pending message 2 posts are not removed here, so the panel hides when the oldest
        // one arrives.
        playerBottomLayout.setVisibility(View.VISIBLE);//底部的控制面板
        controlsVisible = true;
        handler.sendEmptyMessageDelayed(2, 3000);//三秒结束向主线程发送2
    }

    /**
     * 隐藏底部控件
     */
    private void hideControls() {
        // Does not remove pending message 2 posts; callers that need that remove them themselves.
        playerBottomLayout.setVisibility(View.GONE);//隐藏底部控制面板
        controlsVisible = false;
    }


    /**
     * 获取系统亮度
     */
    private int getSystemBrightness() {
        // Returns 0 when the setting cannot be read.
        int systemBrightness = 0;
        try {
            systemBrightness = Settings.System.getInt(context.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return systemBrightness;
    }

    /**
     * 设置屏幕的方向
     * 0竖屏  1全屏
     */
    private void setScreenOrientation(int orientation) {
        // Only 0 (portrait) and 1 (landscape) change the icon and orientation; any other value is
        // just stored.
        this.screenOrientation = orientation;//屏幕方向为orientation
        Activity act = (Activity) getContext();
        if (orientation == 0) {
            playScreen.setBackgroundResource(R.drawable.iv_media_quanping);
            act.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//竖屏
        } else if (orientation == 1) {
            playScreen.setBackgroundResource(R.drawable.iv_media_esc);
            act.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//横屏
        }

    }
    /**
     * 暂停视频播放
     */
    public void pausePlayback() {
        // The shown panel hides itself 3 s later through message 2.
        showControls();//显示控制面板
        btnPlay.setImageResource(R.drawable.playstop_btn);//更换播放按钮图标
        videoView1.pause();//暂停播放
    }

    /**
     * 播放视频
     */
    public void playVideo(String url,int startPosition,String id) {
        // recordId is kept so that CompletionListener can find this video's row; startPosition is
        // in milliseconds.
        videoView1.setVisibility(View.VISIBLE);
        recordId = id;
        showControls();
        videoView1.setVideoURI(Uri.parse(url));
        Log.e("TAG","startPosition="+startPosition);
        // The seek is requested before preparation finishes; PreparedListener then starts playback
        // and polling.
        videoView1.seekTo(startPosition);//确定从上次的什么位置开始播放
        videoView1.start();
    }

    /**
     * 继续视频播放
     */
    public void resumePlayback() {
        // Shows the panel, which hides again after 3 s, and resumes from the current position.
        showControls();
        videoView1.start();
    }
    /**
     * 获取总的播放记录的时间
     */
    public int  getPlayPosition(){
        // Updated at most once a second by the poll, so it can lag playback by up to a second; it
        // is 0 after completion.
        return playPosition;
    }

    /**
     * 当布局界面attach到窗口的时候调用
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Captures the height once; it may be a layout constant such as MATCH_PARENT (-1) or
        // WRAP_CONTENT (-2) rather than pixels.
        if (fixedVideoHeight == null) {
            //获取当前控件的布局参数对象LayoutParams
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            //获取当前控件的高
            fixedVideoHeight = layoutParams.height;
        }
    }

    /**
     * 从窗口移除时停止进度轮询和其他延时消息
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops the poll loop and all delayed messages so the handler stops touching views after
        // detach.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the top bar always returns to portrait and hides the bar.
            case R.id.rl_top://点击顶部播放控制片段按钮时
                //竖屏
                setScreenOrientation(0);
                rlTop.setVisibility(GONE);
                break;
            case R.id.btnPlay:
                // Same toggle as onDoubleTap, so either path keeps the icon and flag in step.
                if (playing) {
                    btnPlay.setImageResource(R.drawable.playstop_btn);
                    videoView1.pause();
                    playing = false;
                } else {
                    btnPlay.setImageResource(R.drawable.player_btn);
                    videoView1.start();
                    playing = true;
                }
                break;
            case R.id.playScreen:
                // screenOrientation starts at 0, so the first tap switches to landscape and the
                // next returns to portrait.
                if (screenOrientation == 0) {
                    //全屏
                    setScreenOrientation(1);
                } else if (screenOrientation == 1) {
                    //竖屏
                    setScreenOrientation(0);
                }
                break;
        }
    }

    @Override
    protected void onFinishInflate() {//解析完毕，回调onFinishInflate, 子view可以开始初始化
        // Child views exist only now, so binding and listener setup must start here.
        super.onFinishInflate();
        initView();//初始化布局
    }

    /**
     * 触摸事件
     * */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event goes to the detector first so taps are recognized; the switch below handles
        // drags.
        gestureDetector.onTouchEvent(event);//利用手势监听的类监听信息

        switch (event.getAction()) {
            // Takes the base values for this gesture and cancels a pending hide so the panel does
            // not vanish mid-drag.
            case MotionEvent.ACTION_DOWN://按下
                downY = event.getY();//按下时记录Y轴的位置
                downX = event.getX();
                startVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);//获取当前音量值
                maxDistance = Math.min(screenHeight, screenWidth);//屏幕最大的移动距离
                savedBrightness = getSystemBrightness();//获取系统当前的亮度
                handler.removeMessages(2);
                break;
            case MotionEvent.ACTION_MOVE://滑动
                float moveY = event.getY();
                float moveX = event.getX();
                float diffY = downY - moveY;
                // A 5-pixel dead zone keeps a tap from flashing the adjust panel.
                if (!(diffY < 5 && diffY > -5)) {
                    llAdjust.setVisibility(View.VISIBLE);
                }
                //判断手指的落点，是在左半区域还是右半区域，左半区域调节亮度，右半区域调节声音
                if (downX < screenWidth / 2) {
                    /**
                     * 左半区域调节亮度
                     * 判断如果滑动的距离为正数 则变亮
                     */
                    //确定亮度的大小
                    int brightness = (int) Math.max(diffY / maxDistance * 255 + savedBrightness, 0);
                    // The side is chosen by downX, not the current x. For example, maxDistance
                    // 1080, savedBrightness 100 and a 540 px upward drag give 540/1080*255+100 =
                    // 227; Math.max keeps it at 0 or above, and the else branch caps it at 255.
                    if (brightness <= 255) {
                        setBrightness(brightness);
                    }else if (brightness > 255){
                        setBrightness(255);
                    }
                    //动态申请获取系统权限
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // From API 23, writing system settings needs the write-settings grant;
                        // without it only the window brightness changes and the dialog is shown
                        // once.
                        if (!Settings.System.canWrite(context)) {
                            if (!permissionRequested){
                                showPermissionDialog();
                                permissionRequested = true;
                            }
                        } else {
                            /**
                            *       改变系统亮度值
                            */
                            ContentResolver resolver = context.getContentResolver();
                            // With the grant, the system setting follows the window brightness,
                            // using the same 255 cap.
                            if (brightness <= 255) {
                                setSystemBrightness(resolver, brightness);
                            }else if (brightness > 255){
                                setSystemBrightness(resolver, 255);
                            }
                        }
                    } else {
                        /**
                        *       改变系统亮度值
                        */
                        ContentResolver resolver = context.getContentResolver();
                        // Below API 23, no runtime grant is checked before writing.
                        if (brightness <= 255) {
                            setSystemBrightness(resolver, brightness);
                        }else if (brightness > 255){
                            setSystemBrightness(resolver, 255);
                        }
                    }
                } else {
                    //右半区域，调节声音的大小
                    float delta = diffY / maxDistance * maxVolume;
                    int realVolume = (int) Math.min(Math.max(startVolume + delta, 0), maxVolume);
                    // A zero delta means no vertical movement yet, so the volume panel is not
                    // switched on.
                    if (delta != 0) {
                        //恢复静音状态
                        muted = false;
                        // Any drag with movement unmutes, even when it lands on 0.
                        setVolumeLevel(realVolume, muted);
                    }
                }
                break;
            case MotionEvent.ACTION_UP://抬起
                // The adjust panel hides after 700 ms and the bottom panel after 3 s;
                // ACTION_CANCEL does not schedule either.
                handler.sendEmptyMessageDelayed(5,700);
               handler.sendEmptyMessageDelayed(2,3000);
               break;
        }
        // Returning true keeps the rest of the gesture's events coming to this view.
        return true;//返回true，消费触摸事件
    }

    /**
     * 设置屏幕亮度
     */
    public void setBrightness(int brightness) {
        // Changes only this window's brightness and puts the shared panel into brightness mode.
        adjustImage.setImageResource(R.drawable.light);
        adjustSeekbarLight.setVisibility(VISIBLE);//亮度控制条
        adjustSeekbar.setVisibility(GONE);//声音控制条
        WindowManager.LayoutParams lp = ((Activity) getContext()).getWindow().getAttributes();
        if (brightness == -1) {
            // 恢复成系统默认
            lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        } else {
            // 0 is raised to 1 so the screen never goes fully dark; for example 127 becomes
            // 127/255 ≈ 0.498.
            lp.screenBrightness = (brightness <= 0 ? 1 : brightness) / 255f;
            adjustSeekbarLight.setProgress(brightness);
        }
        ((Activity) getContext()).getWindow().setAttributes(lp);
    }
    /**
     * 设置视频大小
     */
    public void setFixedVideoHeight(Integer height) {
        // Null is stored as WRAP_CONTENT; the stored value is not applied to the layout here.
        if (height == null) height = ViewGroup.LayoutParams.WRAP_CONTENT;
        fixedVideoHeight = height;
    }

    private class CompletionListener implements MediaPlayer.OnCompletionListener {

        @Override
        public void onCompletion(MediaPlayer mp) {
            // Scans every row of tab_play_record and deletes the first one whose id equals
            // recordId.
            ToastUtils.showToast(context,"课程已播放完成");
            //判断课程是哪一节课程，之前有没有播放记录，有删除播放记录
            Cursor cursor = DatabaseManager.getInstance().getDatabase().rawQuery("select * from tab_play_record", null);
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    String id = cursor.getString(cursor.getColumnIndex("id"));
                    Integer record = Integer.parseInt(cursor.getString(cursor.getColumnIndex("record")));
                    if (id.equals(String.valueOf(recordId))) {
                        //删除数据库的播放记录
                        DatabaseManager.getInstance().getDatabase().delete("tab_play_record", "id=?", new String[]{id});
                        recordPosition = 0;
                        break;
                    }
                }
            }
            // Resetting makes getPlayPosition report 0 after the video finishes.
            playPosition = 0;
            // Moves the seek bar back to the start and shows the stopped icon.
            skbProgress.setProgress(playPosition);
            btnPlay.setImageResource(R.drawable.playstop_btn);
        }
    }
    //视频准备完成监听
    private class PreparedListener implements MediaPlayer.OnPreparedListener {
        @Override
        public void onPrepared(MediaPlayer mp) {
            // The duration in milliseconds becomes the seek bar's max, so bar positions pass
            // straight to seekTo.
            int duration = videoView1.getDuration();
            Log.e("TAG","duration==="+duration);
            skbProgress.setMax(duration);//进度条最大值
            videoDuration.setText(playerUtils.formatTime(duration));//视频总时间
            videoView1.start();//开始播放
            // Both a delayed and an immediate message 1 are sent; the removeMessages call in case
            // 1 merges them into one loop.
            handler.sendEmptyMessageDelayed(1, 1000);
            // Hides the panel at once, which can happen before the 3 s hide posted by playVideo's
            // showControls.
            hideControls();//隐藏底部的布局区域
            handler.sendEmptyMessage(1);
            bufferProgressBar.setVisibility(View.GONE);
        }
    }
    //视频播放时异常的监听
    private class ErrorListener implements MediaPlayer.OnErrorListener {

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            // Returning true marks the error handled; for MediaPlayer this means the completion
            // listener is not invoked for it.
            Log.e("TAG","播放出错的时候回调=="+mp);
            Toast.makeText(context,"播放出错", Toast.LENGTH_SHORT).show();
            return true;
        }
    }
    //播放器缓冲监听
    class InfoListener implements MediaPlayer.OnInfoListener {
        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            Log.e("TAG","66666=="+what);
            switch (what) {
                // Spinner follows the player's own buffering start and end reports.
                case MediaPlayer.MEDIA_INFO_BUFFERING_START://开始缓冲
                    bufferProgressBar.setVisibility(View.VISIBLE);//加载圆圈显示
                    break;
                case MediaPlayer.MEDIA_INFO_BUFFERING_END://缓冲完成
                    bufferProgressBar.setVisibility(View.GONE);
                    break;
            }
            return true;
        }
    }
    //进度条监听
    private class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
        /**
         * 进度条发生改变的时候
         */
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Ignores the changes made by the poll's setProgress, which would otherwise seek
            // playback onto itself every second.
            if (fromUser) {
                videoView1.seekTo(progress);
            }
        }

        /**
         * 进度条开始拖动
         */
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Keeps the panel visible while the thumb is being dragged.
            handler.removeMessages(2);
        }

        /**
         * 进度条停止拖动
         */
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Seeks again on release, then schedules the hide that onStartTrackingTouch cancelled.
            videoView1.seekTo(seekBar.getProgress());
            handler.sendEmptyMessageDelayed(2, 3000);
        }

    }
    //声音滑动监听
    private class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // A position of 0 counts as mute; anything higher unmutes and sets that level.
            if (fromUser) {
                // 改变系统的音量
                if (progress > 0) {
                    muted = false;
                } else {
                    muted = true;
                }
                setVolumeLevel(progress, muted);
            }

        }

        //音量开始拖动
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Keeps the bottom panel from hiding while volume is dragged.
            handler.removeMessages(2);
        }

        //音量停止拖动
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            handler.sendEmptyMessageDelayed(2, 3000);
        }
    }
    //手势监听
    private class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            Log.e("TAG","单击了调用");
            Log.e("TAG","单击了调用=="+llAdjust.getVisibility());
            // Any confirmed tap also hides the adjust panel at once.
            llAdjust.setVisibility(GONE);
            if (controlsVisible) {
                hideControls();//隐藏底部布局区域
                // Drops the pending hide so it cannot fire after the panel is shown again.
                handler.removeMessages(2);//移除2号信息
            } else {
                //点击屏幕显示出底部布局区域
                showControls();

            }
            return super.onSingleTapConfirmed(e);
        }
        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
            Log.e("TAG","长按时调用的监听");
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {//双击
            Log.e("TAG","双击了调用");
            if (playing){//正在播放
                btnPlay.setImageResource(R.drawable.playstop_btn);//更换播放按钮图标
                videoView1.pause();//暂停播放
                playing = false;
            } else {
                btnPlay.setImageResource(R.drawable.player_btn);//更换播放按钮图标
                videoView1.start();//开始播放
                playing = true;
            }
            return super.onDoubleTap(e);
        }

        @Override//重写此方法可以在手指在屏幕上滑动的时候捕捉滑动事件来达到操作的效果
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return super.onScroll(e1, e2, distanceX, distanceY);
        }
    }
    //拖动亮度滑块
    private class BrightnessSeekListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Dragging the brightness bar changes only the window brightness, not the system
            // setting.
            if (fromUser) {
                setBrightness(progress);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Cancels the pending hide so the adjust panel stays up while dragging; release
            // schedules it again 700 ms later.
            handler.removeMessages(5);
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            handler.sendEmptyMessageDelayed(5, 700);
        }
    }

}
