/*
 * Shows a live video feed for one monitor at a time from the "monitors" argument, with one tab per
 * monitor and a control bar for play, stop, sound and full screen. startRealPlay hands an EZPlayer
 * built from the selected monitor's device serial and channel the fragment's Handler.
 * handleMessage then moves playState from PREPARE to PLAYING, or back to STOP on failure. The
 * listener classes share package-private fields such as playState, selectedMonitor and idleTicks
 * and call the final methods directly. A one-second timer drives message 1000, which hides idle
 * controls, and orientation changes resize the surface and switch the window's full-screen flags.
 */
package com.fenvevex.merchant.video.realplay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cloud.api.bean.Monitor;
import com.fenvevex.merchant.common.base.BackHandledFragment;
import com.fenvevex.merchant.common.media.OrientationController;
import com.fenvevex.merchant.common.media.VideoSdkHelper;
import com.fenvevex.merchant.video.playback.PlayBackActivity;
import com.hikvision.common.util.NetworkUtils;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.merchant.R;
import com.videogo.errorlayer.ErrorInfo;
import com.videogo.openapi.EZConstants;
import com.videogo.openapi.EZPlayer;
import com.videogo.util.LocalInfo;
import com.videogo.util.LogUtil;
import com.videogo.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.log4j.Logger;

/**
 * 视频实时预览
 *
 */
public class RealPlayFragment extends BackHandledFragment implements
        Handler.Callback, SurfaceHolder.Callback {

    private static final Logger LOG = Logger.getLogger(RealPlayFragment.class);

    /**
     * 停车场对应的监控列表
     */
    List<Monitor> monitors;

    /**
     * 当前选中监控
     */
    Monitor selectedMonitor;

    /**
     * 播放窗口 Surface View
     */
    private SurfaceView surfaceView;

    /**
     * Surface View Holder
     */
    private SurfaceHolder surfaceHolder;

    /**
     * 全屏时标题栏
     */
    TextView landscapeTitleView;

    /**
     * 播放/暂停按钮
     */
    ImageButton playPauseButton;

    /**
     * 停止按钮
     */
    private ImageButton stopButton;

    /**
     * 声音按钮
     */
    private ImageButton soundButton;

    /**
     * 全屏按钮
     */
    private ImageButton fullWinButton;

    /**
     * 控制栏
     */
    RelativeLayout controlBarLayout;

    /**
     * 视频播放对象
     */
    private EZPlayer ezPlayer;

    /**
     * 屏幕水平竖屏切换控制
     */
    private OrientationController orientationHelper;

    /**
     * 本地信息
     */
    private LocalInfo localInfo;

    /**
     * 广播接收器
     */
    private ScreenOffReceiver screenReceiver;

    /**
     * 消息处理器
     */
    Handler handler = null;

    /**
     * 播放视频清晰度
     */
    private EZConstants.EZVideoLevel videoLevel = EZConstants.EZVideoLevel.VIDEO_LEVEL_BALANCED;

    /**
     * 是否静音
     */
    private boolean soundOff = false;

    /**
     * 视频宽高比
     */
    private float aspectRatio = 0.5625f;

    /**
     * 播放状态 准备播放
     */
    static final int STATE_PLAY_PREPARE = 1;

    /**
     * 播放状态 停止播放
     */
    static final int STATE_PLAY_STOP = 2;

    /**
     * 播放状态 正在播放
     */
    static final int STATE_PLAY_PLAYING = 3;

    /**
     * 播放状态
     */
    int playState = STATE_PLAY_STOP;

    /**
     * 显示控制条时间 单位:s
     */
    static final int CONTROL_BAR_DELAY_TIME = 5;

    /**
     * 竖屏模式
     */
    private int orientation = Configuration.ORIENTATION_PORTRAIT;

    /**
     * 强制设置屏幕方向 0：允许重力感应决定屏幕方向 非0：不允许重力感应决定屏幕方向 默认 0
     */
    private int forceOrientation = 0;

    /**
     * 隐藏控制条定时器
     */
    private Timer hideTimer = null;

    /**
     * 隐藏控制条定时器 Task
     */
    private TimerTask hideTimerTask = null;

    /**
     * 累计时间
     */
    int idleTicks = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is what makes onCreateOptionsMenu run and add the playback entry.
        this.setHasOptionsMenu(true);
        // The arguments come from the activity's "bundle" extra. The cast is unchecked, so the
        // caller must have stored a serializable list of Monitor under "monitors".
        this.monitors = (List<Monitor>) getArguments().getSerializable("monitors");
        // With a null or empty list, selectedMonitor stays null and showAreaTitle leaves the
        // landscape title unset.
        if (this.monitors != null && this.monitors.size() > 0) {
            this.selectedMonitor = this.monitors.get(0);
        }

        // Runs once per creation. onCreateView reruns it only after onDestroyView has cleared the
        // handler.
        initServices();
    }

    /**
     * Registers the screen receiver and keeps the screen on. onDestroyView undoes both, and
     * onCreateView calls this again when the view comes back without a new onCreate.
     */
    private void initServices() {
        // 全局信息
        this.localInfo = LocalInfo.getInstance();
        // The screen size is captured here from the default display and reused by every
        // adjustPlayViewLayout call.
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

        this.localInfo.setScreenWidthHeight(metrics.widthPixels, metrics.heightPixels);
        // The portrait title bar height is taken as 25 dp rounded up in pixels. For example,
        // density 2.75 gives ceil(68.75) = 69 px, and adjustPlayViewLayout sets it to 0 in
        // landscape.
        this.localInfo.setNavigationBarHeight((int) Math.ceil(25 * getResources().getDisplayMetrics().density));

        // 屏幕状态广播
        this.screenReceiver = new ScreenOffReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_USER_PRESENT);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        // ACTION_USER_PRESENT is delivered as well, but onReceive acts only on ACTION_SCREEN_OFF.
        getActivity().registerReceiver(this.screenReceiver, filter);

        // 消息处理
        this.handler = new Handler(this);

        // 播放时保持常亮
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The toolbar title is applied here and again in onResume, so returning to this screen
        // re-applies it.
        setupToolbar(getString(R.string.real_time_play));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        // A null handler means onDestroyView has run since the last initServices. In that case the
        // receiver, handler and keep-screen-on flag are recreated before the views below use them.
        if (this.handler == null) {
            initServices();
        }
        // Portrait orientation
        View view = inflater.inflate(R.layout.fragment_real_play, container, false);

        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.tabs);
        // One tab is added per monitor in list order, so a tab's position is the index
        // RealPlayTabSelectListener uses into monitors.
        for (Monitor monitor : monitors) {
            tabLayout.addTab(tabLayout.newTab().setText(monitor.getAreaName()));
        }

        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
        // The first tab is selected as it is added, before this listener exists, so no stop or
        // title change runs for it. The onCreate choice of the first monitor matches it instead.
        tabLayout.addOnTabSelectedListener(new RealPlayTabSelectListener(this));

        // Landscape orientation
        this.landscapeTitleView = (TextView) view.findViewById(R.id.landscape_title_bar_tv);
        // Starts hidden. updateOrientationLayout and showControls make it visible only in
        // landscape.
        this.landscapeTitleView.setVisibility(View.GONE);
        // Must run after landscapeTitleView is assigned, since showAreaTitle writes into it.
        showAreaTitle();
        this.landscapeTitleView.setOnClickListener(new RealPlayFullScreenClickListener(this));
        this.controlBarLayout = (RelativeLayout) view.findViewById(R.id.video_play_control_bar_layout);
        this.playPauseButton = (ImageButton) view.findViewById(R.id.play_pause_img_btn);
        this.playPauseButton.setOnClickListener(new RealPlayPlayClickListener(this));
        this.stopButton = (ImageButton) view.findViewById(R.id.stop_play_img_btn);
        this.stopButton.setOnClickListener(new RealPlayStopClickListener(this));
        this.soundButton = (ImageButton) view.findViewById(R.id.sound_img_btn);
        this.soundButton.setOnClickListener(new RealPlaySoundClickListener(this));
        this.fullWinButton = (ImageButton) view.findViewById(R.id.full_win_img_btn);
        this.fullWinButton.setOnClickListener(new RealPlayFullWinClickListener(this));
        this.surfaceView = (SurfaceView) view.findViewById(R.id.play_sv);
        this.surfaceView.setOnClickListener(new ControlsToggleClickListener(this));
        this.surfaceHolder = this.surfaceView.getHolder();
        // This fragment becomes the surface callback, so surfaceCreated and surfaceDestroyed keep
        // surfaceHolder and the player's surface in step.
        this.surfaceHolder.addCallback(this);

        // Created per view and set to null in onDestroyView. toggleFullScreen and setOrientation
        // check it for null before use.
        this.orientationHelper = new OrientationController(getActivity(), null, null);

        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first removes items already placed in the menu, so the playback item is the
        // only one this fragment contributes.
        menu.clear();
        inflater.inflate(R.menu.playback, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        switch (item.getItemId()) {
            case R.id.playback:
                // 跳转到回看页面
                Intent intent = new Intent(getActivity(), PlayBackActivity.class);
                Bundle bundle = new Bundle();
                // The list is copied into an ArrayList so that a Serializable list is passed. It
                // goes under the same "monitors" key inside a "bundle" extra, the form this screen
                // is itself started with.
                ArrayList<Monitor> monitorList = new ArrayList<>();
                monitorList.addAll(this.monitors);
                bundle.putSerializable("monitors", monitorList);
                intent.putExtra("bundle", bundle);
                startActivity(intent);
                result = true;
                break;
        }
        return result;
    }

    @Override
    public void onResume() {
        super.onResume();
        setupToolbar(getString(R.string.real_time_play));
        // In landscape the surface is left as it is. Otherwise it is made visible again after
        // onStop set it INVISIBLE, and the control bar starts hidden.
        if (this.orientation != Configuration.ORIENTATION_LANDSCAPE) {
            this.surfaceView.setVisibility(View.VISIBLE);
            hideControls();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The new orientation must be stored before the two layout calls, because both branch on
        // this.orientation.
        this.orientation = newConfig.orientation;
        adjustPlayViewLayout();
        updateOrientationLayout();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Orientation sensing pauses while the screen is not visible.
        if (this.orientationHelper != null) {
            this.orientationHelper.pause();
        }
        // 按home键停止播放
        if (this.playState != STATE_PLAY_STOP) {
            // Any state but STOP, including PREPARE while the player's answer is still pending, is
            // stopped so the player is released in the background.
            stopRealPlay();
            this.playState = STATE_PLAY_STOP;
            resetPlayUi();
        }
        // Uses INVISIBLE rather than GONE. onResume makes it visible again in portrait.
        this.surfaceView.setVisibility(View.INVISIBLE);
    }

    /**
     * Player, handler, receiver, orientation helper and the keep-screen-on flag are all dropped
     * with the view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (this.ezPlayer != null) {
            this.ezPlayer.release();
        }

        // The null handler is the flag onCreateView tests to rerun initServices.
        this.handler = null;

        // Setting the receiver to null after unregistering stops a second unregister from running
        // before initServices registers a new one.
        if (this.screenReceiver != null) {
            getActivity().unregisterReceiver(this.screenReceiver);
            this.screenReceiver = null;
        }
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        this.orientationHelper = null;
    }

    @Override
    public boolean onBackPressed() {
        boolean ret = false;
        // In landscape, back is consumed to return to portrait. In portrait it returns false, so
        // RealPlayActivity pops the back stack or finishes.
        if (isLandscape()) {
            toggleFullScreen();
            ret = true;
        }

        return ret;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The holder is stored even when there is no player, so startRealPlay can hand it to a
        // player created later.
        if (this.ezPlayer != null) {
            this.ezPlayer.setSurfaceHold(holder);
        }
        this.surfaceHolder = holder;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // DO nothing.
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The player is detached before the surface goes away. Until surfaceCreated runs again,
        // startRealPlay passes a null holder.
        if (this.ezPlayer != null) {
            this.ezPlayer.setSurfaceHold(null);
        }
        this.surfaceHolder = null;
    }

    private void updateOrientationLayout() {
        // Only ORIENTATION_PORTRAIT leaves full screen. Any other value, including undefined,
        // switches to full screen and shows the landscape title.
        if (this.orientation == Configuration.ORIENTATION_PORTRAIT) {
            setFullScreenWindow(false);
            this.landscapeTitleView.setVisibility(View.GONE);
        } else {
            setFullScreenWindow(true);
            this.landscapeTitleView.setVisibility(View.VISIBLE);
        }
    }

    private void setFullScreenWindow(boolean isFull) {
        if (isFull) {
            WindowManager.LayoutParams attrs = getActivity().getWindow().getAttributes();
            // FLAG_FULLSCREEN hides the status bar and FLAG_LAYOUT_NO_LIMITS lets the window
            // extend past the screen decorations. The else branch removes both.
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getActivity().getWindow().setAttributes(attrs);
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            WindowManager.LayoutParams attrs = getActivity().getWindow().getAttributes();
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getActivity().getWindow().setAttributes(attrs);
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    /**
     * 切换全屏模式
     */
    final void toggleFullScreen() {
        // The helper is null after onDestroyView, so a click arriving then only logs an error.
        if (this.orientationHelper == null) {
            LogUtil.errorLog("ContentValues", "Screen orientation helper is null");
            return;
        }
        // The button icon switches at once, but this.orientation changes only when
        // onConfigurationChanged reports the rotation.
        if (isLandscape()) {
            this.fullWinButton.setImageResource(R.drawable.btn_to_full_win_selector);
            this.orientationHelper.lockPortrait();
        } else {
            this.fullWinButton.setImageResource(R.drawable.btn_to_mini_win_selector);
            this.orientationHelper.lockLandscape();
        }
    }

    /**
     * 当前屏幕是否是横屏模式
     *
     * @return true 横屏
     */
    private boolean isLandscape() {
        return this.orientation == Configuration.ORIENTATION_LANDSCAPE;
    }


    /**
     * 切换是否静音
     */
    final void toggleSound() {
        // The icon is picked from the old value before the flag flips. With sound on, the mute-on
        // icon is set and soundOff becomes true.
        if (this.soundOff) {
            this.soundButton.setImageResource(R.drawable.btn_mute_off_selector);
        } else {
            this.soundButton.setImageResource(R.drawable.btn_mute_on_selector);
        }
        // 改变状态
        this.soundOff = !this.soundOff;

        // Applies to the current player straight away. With no player the flag is kept, and
        // handlePlaySuccess applies it when the next play starts.
        applySoundState();
    }

    void showAreaTitle() {
        // With no monitor selected, the title keeps its previous text.
        if (this.selectedMonitor != null) {
            this.landscapeTitleView.setText(this.selectedMonitor.getAreaName());
        }
    }

    /**
     * 开始播放
     */
    final void startRealPlay() {
        LogUtil.debugLog("ContentValues", "startRealPlay");

        // 正在准备或正在播放
        if (this.playState == STATE_PLAY_PREPARE || this.playState == STATE_PLAY_PLAYING) {
            // Repeated taps while preparing or playing do nothing, so only one start request is
            // sent until the state returns to STOP.
            return;
        }
        // Without a network, only a toast is shown and playState is left unchanged.
        if (!NetworkUtils.isNetworkConnected(getActivity())) {
            ToastUtils.showShortToast(getActivity(), R.string.network_not_connected, false);
            return;
        }
        // State becomes PREPARE before the player call. Success or failure arrives later as
        // handler message MSG_REALPLAY_PLAY_SUCCESS or MSG_REALPLAY_PLAY_FAIL.
        this.playState = STATE_PLAY_PREPARE;
        // stopRealPlay releases the player and sets it to null, so each play after a stop builds a
        // new player for the monitor selected at that moment.
        if (this.ezPlayer == null) {
            this.ezPlayer = VideoSdkHelper.createPlayer(this.selectedMonitor.getDeviceSerial(), this
                    .selectedMonitor.getChannelNo());
        }
        // If no player was created, play fails as it does on a failure message.
        if (this.ezPlayer != null) {
            // The handler must be attached before starting so the player's success or failure
            // message reaches handleMessage.
            this.ezPlayer.setHandler(this.handler);
            this.ezPlayer.setSurfaceHold(this.surfaceHolder);
            this.ezPlayer.startRealPlay();
        } else {
            handlePlayFail(null);
        }
    }

    /**
     * 停止播放
     */
    final void stopRealPlay() {
        LogUtil.debugLog("ContentValues", "stopRealPlay");
        // State and UI are reset before the player is touched, so both end up stopped even when
        // there is no player.
        this.playState = STATE_PLAY_STOP;
        resetPlayUi();
        if (this.ezPlayer != null) {
            this.ezPlayer.stopRealPlay();
            // Releasing and clearing the player on every stop is what makes startRealPlay create a
            // new one next time.
            this.ezPlayer.release();
            this.ezPlayer = null;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Messages arriving after the fragment is detached are dropped, because the handlers below
        // use getActivity and getView.
        if (!isAdded()) {
            return false;
        }
        switch (msg.what) {
            // 播放成功
            case EZConstants.EZRealPlayConstants.MSG_REALPLAY_PLAY_SUCCESS:
                handlePlaySuccess(msg);
                break;
            // 播放失败
            case EZConstants.EZRealPlayConstants.MSG_REALPLAY_PLAY_FAIL:
                handlePlayFail(msg.obj);
                break;
            // 控制条定时隐藏
            case 1000:
                hideControlsIfIdle();
                break;
        }
        // Returning false from the callback lets the Handler's own handleMessage run as well.
        return false;
    }

    private void hideControlsIfIdle() {
        // Hides only when the count equals CONTROL_BAR_DELAY_TIME (5) exactly, then restarts the
        // count at 0.
        if (this.idleTicks == CONTROL_BAR_DELAY_TIME) {
            this.idleTicks = 0;
            hideControls();
        }
    }

    /**
     * 显示控制栏
     */
    final void showControls() {
        this.controlBarLayout.setVisibility(View.VISIBLE);
        if (isLandscape()) {
            // The title is shown with the bar only in landscape and stays hidden in portrait.
            this.landscapeTitleView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏控制栏
     */
    final void hideControls() {
        this.controlBarLayout.setVisibility(View.GONE);
        // Both are hidden together, so the landscape title never outlasts the control bar.
        this.landscapeTitleView.setVisibility(View.GONE);
    }

    private void handlePlaySuccess(Message msg) {
        LogUtil.d("ContentValues", "handlePlaySuccess");
        // PLAYING is set before the helpers below, because updateOrientationForPlay checks it to
        // allow sensor rotation.
        this.playState = STATE_PLAY_PLAYING;
        // Re-applies the saved mute choice to the player that has just started.
        applySoundState();
        adjustPlayViewLayout();
        // Also starts the one-second timer that can hide the controls.
        refreshPlayUi();
        updateOrientationForPlay();
    }

    /**
     * 调整播放器预览视图
     */
    private void adjustPlayViewLayout() {
        // 竖屏
        if (this.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // The app bar shows only in portrait, and the stored title bar height follows it, so
            // the height calculation below subtracts it only when it is shown.
            getView().findViewById(R.id.app_bar_layout).setVisibility(View.VISIBLE);
            this.localInfo.setNavigationBarHeight((int) Math
                    .ceil(25 * getResources().getDisplayMetrics().density));
        } else {
            // 横屏
            getView().findViewById(R.id.app_bar_layout).setVisibility(View.GONE);
            this.localInfo.setNavigationBarHeight(0);
        }
        // 获取屏幕尺寸
        int screenWidth = this.localInfo.getScreenWidth();
        int screenHeight;

        // 竖屏 需要 减去 标题栏
        if (this.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // For example, a 1920 px tall screen at density 3 gives 1920 - 75 = 1845 px of usable
            // height in portrait.
            screenHeight = this.localInfo.getScreenHeight() - this.localInfo.getNavigationBarHeight();
        } else {
            screenHeight = this.localInfo.getScreenHeight();
        }

        // 计算视频预览大小
        RelativeLayout.LayoutParams lp = Utils.getPlayViewLp(this.aspectRatio, this
                .orientation, this.localInfo.getScreenWidth(), (int) (this.localInfo
                .getScreenWidth() * this.aspectRatio), screenWidth, screenHeight);

        // 设置预览外部容器大小
        RelativeLayout.LayoutParams surfaceLp = new RelativeLayout.LayoutParams(lp.width,
                lp.height);
        // Only the computed width and height are carried over. The new RelativeLayout.LayoutParams
        // has no rules or margins.
        this.surfaceView.setLayoutParams(surfaceLp);
    }

    /**
     * 设置屏幕方向
     */
    private void updateOrientationForPlay() {
        // Sensor rotation is allowed only while playing. In any other state, a landscape screen is
        // first toggled back, and the sensor helper is stopped.
        if (this.playState == STATE_PLAY_PLAYING) {
            setOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        } else {
            if (isLandscape()) {
                toggleFullScreen();
            }
            setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * 设置屏幕方向
     */
    private void setOrientation(int orientation) {
        // 强制设置屏幕方向时不处理
        if (this.forceOrientation != 0) {
            // A nonzero forceOrientation skips both starting and stopping the sensor helper.
            LogUtil.debugLog("ContentValues", "setOrientation mForceOrientation:" + this
                    .forceOrientation);
            return;
        }

        if (this.orientationHelper == null) {
            LogUtil.errorLog("ContentValues", "Screen orientation helper is null");
        } else {
            // The int acts only as a switch. SCREEN_ORIENTATION_SENSOR starts the helper, every
            // other value stops it, and nothing is applied to the activity directly.
            if (orientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR) {
                this.orientationHelper.start();
            } else {
                this.orientationHelper.stop();
            }
        }
    }

    private void applySoundState() {
        // With no player nothing happens. The flag takes effect when handlePlaySuccess calls this
        // method.
        if (this.ezPlayer != null) {
            if (this.soundOff) {
                this.ezPlayer.closeSound();
            } else {
                this.ezPlayer.openSound();
            }
        }
    }

    /**
     * 刷新视图
     */
    private void refreshPlayUi() {
        // 根据横竖屏状态更新界面
        updateOrientationForPlay();
        // Restarted on every successful play; startHideTimer cancels any earlier timer first.
        startHideTimer();
    }

    /**
     * 重设界面
     */
    private void resetPlayUi() {
        // Stops the hide timer and drops any queued 1000 messages before the UI is reset.
        cancelHideTimer();
        updateOrientationForPlay();
        adjustPlayViewLayout();
        hideControls();
        // The play button is shown so the user can start again after a stop or a failure.
        this.playPauseButton.setVisibility(View.VISIBLE);
    }

    private void handlePlayFail(Object object) {
        // A null object, as when no player could be created, is reported as error code 0.
        int errorCode = 0;
        if (object != null) {
            // The failure message must carry an ErrorInfo in obj. Any other type would throw
            // ClassCastException.
            ErrorInfo errorInfo = (ErrorInfo) object;
            errorCode = errorInfo.errorCode;
            LogUtil.debugLog("ContentValues", "handlePlayFail:" + errorInfo.errorCode);
        }
        // The player is stopped and released before any prompt, so playState is STOP whatever
        // message follows.
        stopRealPlay();
        showPlayFailMessage(errorCode);
    }

    /**
     * 根据错误码显示播放失败信息
     */
    private void showPlayFailMessage(int errorCode) {
        LogUtil.i("ContentValues", "updateRealPlayFailUI: errorCode:" + errorCode);
        String prompt;

        // Listed codes map to specific prompts. Any other code, including 0 from a missing player,
        // falls to the generic prompt with the code filled in.
        switch (errorCode) {
            case 380045:
                prompt = getString(R.string.remoteplayback_over_link);
                break;
            case 400034:
                prompt = getString(R.string.realplay_fail_connect_device);
                break;
            case 400035:
            case 400036:
                prompt = getString(R.string.need_set_verify_code);
                break;
            case 400901:
                prompt = getString(R.string.realplay_fail_device_not_exist);
                break;
            case 400902:
                // This case shows no toast at all; stopRealPlay has already reset the UI.
                return;
            case 400903:
                prompt = getString(R.string.unbind_terminal_at_ys_client);
                break;
            case 410034:
                prompt = getString(R.string.realplay_set_fail_status);
                break;
            default:
                prompt = getString(R.string.realplay_play_fail, errorCode);
                break;
        }

        // An empty prompt string would reset the UI instead of showing an empty toast.
        if (!TextUtils.isEmpty(prompt)) {
            showPlayFailToast(prompt);
        } else {
            resetPlayUi();
        }
    }

    /**
     * 显示播放错误信息
     */
    private void showPlayFailToast(String msg) {
        // Same steps as resetPlayUi except that the surface layout is not recalculated, followed
        // by a short toast.
        cancelHideTimer();
        updateOrientationForPlay();
        this.playPauseButton.setVisibility(View.VISIBLE);
        hideControls();
        ToastUtils.showShortToast(getActivity(), msg, false);
    }

    /**
     * 开始定时器以隐藏控制条
     */
    private void startHideTimer() {
        // Cancelling first keeps at most one timer alive. A new Timer is needed because a
        // cancelled Timer cannot schedule again.
        cancelHideTimer();
        this.hideTimer = new Timer();
        this.hideTimerTask = new ControlsHideTimerTask(this);
        // The first run is immediate, then one run every 1000 ms on the Timer's own thread rather
        // than the main thread.
        this.hideTimer.schedule(this.hideTimerTask, 0, 1000);
    }

    /**
     * 取消隐藏控制条定时器
     */
    private void cancelHideTimer() {
        // Removes tick messages already queued on the handler, as well as stopping the timer that
        // produces new runs.
        this.handler.removeMessages(1000);
        if (this.hideTimer != null) {
            this.hideTimer.cancel();
            this.hideTimer = null;
        }

        if (this.hideTimerTask != null) {
            this.hideTimerTask.cancel();
            this.hideTimerTask = null;
        }
    }

    /**
     * 灭屏广播接收器
     */
    private class ScreenOffReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // 仅当关屏时停止播放
            if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                // Any state but STOP is stopped, the same steps onStop takes when the screen
                // leaves the foreground.
                if (playState != STATE_PLAY_STOP) {
                    stopRealPlay();
                    playState = STATE_PLAY_STOP;
                    resetPlayUi();
                }
            }
        }
    }
}
