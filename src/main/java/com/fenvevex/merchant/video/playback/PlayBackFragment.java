/*
 * Plays back recorded video for the monitors passed in the "monitors" argument. A background task
 * lists one day's recordings into the RecyclerView, and startPlay drives an EZPlayer for
 * currentRecordFile through playState (IDLE, PLAYING, REPLAY, PAUSE, STOP), with player events
 * arriving in handleMessage. A one-second timer keeps the seek bar and elapsed-time text in step
 * with the player's OSD time. OrientationController switches between portrait and a full-window
 * landscape layout. Surface callbacks, the screen-off receiver and the lifecycle methods attach,
 * stop and release the player.
 */
package com.fenvevex.merchant.video.playback;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import android.widget.SeekBar;
import android.widget.TextView;

import com.c.a.adapter.LayoutItemAdapter;
import com.c.a.adapter.empty.EmptyViewAdapter;
import com.cloud.api.bean.Monitor;
import com.fenvevex.merchant.common.base.BackHandledFragment;
import com.fenvevex.merchant.common.media.OrientationController;
import com.fenvevex.merchant.common.media.VideoSdkHelper;
import com.hikvision.common.base.RecyclerViewDivider;
import com.hikvision.common.util.NetworkUtils;
import com.hikvision.common.util.ThreadPoolUtils;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.merchant.R;
import com.videogo.openapi.EZConstants;
import com.videogo.openapi.EZPlayer;
import com.videogo.openapi.bean.EZDeviceRecordFile;
import com.videogo.util.LocalInfo;
import com.videogo.util.LogUtil;
import com.videogo.util.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.log4j.Logger;

/**
 * 远程录像Fragment
 */

public class PlayBackFragment extends BackHandledFragment implements Handler.Callback,
    SurfaceHolder.Callback {

  private final static Logger logger = Logger.getLogger(PlayBackFragment.class);

  RecyclerView recyclerView;
  TextView dateText;
  TextView titleText;
  RelativeLayout controlBarLayout;
  ImageButton playPauseButton;
  private RelativeLayout progressLayout;
  private TextView beginTimeText;
  private TextView endTimeText;
  SeekBar progressSeekBar;
  private ImageButton stopButton;
  private ImageButton soundButton;
  private ImageButton fullWinButton;
  private SurfaceView surfaceView;

  /**
   * Whether sound is off; toggleMute flips it and updateSound applies it to any current player, so
   * a mute chosen before playback takes effect in handlePlaySuccess.
   */
  private boolean muted = false;
  /**
   * Height-to-width ratio of the video view, 9:16; updateLayoutParams multiplies it by screen
   * width, so a 1080 px wide screen gives a 607 px tall surface.
   */
  private float aspectRatio = 0.5625f;
  private boolean isFlagSet = false;

  /**
   * Monitors from the "monitors" argument, one tab each; monitor is the one currently shown,
   * initially the first.
   */
  List<Monitor> monitors;
  Monitor monitor;

  com.bigkoo.pickerview.TimePickerView datePicker;
  /**
   * Search range for recordings: initData sets it to 00:00:00 through 23:59:59 of one day, and
   * LoadRecordListRunnable reads it.
   */
  Calendar dateStart;
  Calendar dateEnd;

  /**
   * Backing list for the record adapter; showRecordList replaces its contents on each reload.
   */
  List<EZDeviceRecordFile> recordFiles = new ArrayList<>();
  /**
   * Recording that startPlay plays; progress and the time range are measured from its start and
   * stop times.
   */
  EZDeviceRecordFile currentRecordFile;

  /** EZPlayer used to playback */
  EZPlayer player;
  private SurfaceHolder surfaceHolder;
  /**
   * Receives EZPlayer messages through handleMessage; onDestroyView clears it, and
   * stopProgressTimer uses it, so the two must keep that order.
   */
  Handler handler = null;

  private ScreenReceiver screenReceiver;
  private LocalInfo localInfo;

  private EZConstants.EZVideoLevel videoLevel = EZConstants.EZVideoLevel.VIDEO_LEVEL_BALANCED;

  /**
   * PLAYING means playback was requested but not yet confirmed, REPLAY means the player reported
   * success or was resumed, and PAUSE is also set after screen-off so that onResume restarts
   * playback.
   */
  static final int PLAYSTATE_IDLE = 0;
  static final int PLAYSTATE_PLAYING = 1;
  static final int PLAYSTATE_STOP = 2;
  static final int PLAYSTATE_REPLAY = 3;
  static final int PLAYSTATE_PAUSE = 4;
  int playState = PLAYSTATE_IDLE;

  /**
   * Last orientation seen in onConfigurationChanged; isFullWin treats landscape as full window.
   */
  private int orientation = Configuration.ORIENTATION_PORTRAIT;

  /**
   * When non-zero, setOrientation leaves the OrientationController untouched.
   */
  private int forceOrientation = 0;

  private Timer progressTimer = null;
  private TimerTask progressTimerTask = null;
  /**
   * Wall-clock time in ms of the last known play position, taken from the player's OSD time;
   * handleConnectionException resumes 5 s past it.
   */
  long playTimeMillis;
  /**
   * Start of the recording being played, copied from currentRecordFile in startPlay; every seek
   * bar value is a number of seconds from it.
   */
  Calendar recordStartTime;

  private OrientationController screenController;

  // 控制栏的消失时间
  int idleCounter = 0;

  /**
   * Reads the monitor list before initData; if the list is missing or empty, monitor stays null
   * and the null checks in onResume and updateTitle skip their work.
   */
  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setHasOptionsMenu(true);
    monitors = (List<Monitor>) getArguments().getSerializable("monitors");
    if (monitors != null && monitors.size() > 0) {
      monitor = monitors.get(0);
    }
    initData();
  }

  /**
   * Stores the screen size and a navigation bar height of ceil(25 × density) px in LocalInfo (75
   * px at density 3), registers the receiver that onDestroyView unregisters, creates the message
   * handler, keeps the screen on and sets the search range.
   */
  private void initData() {
    localInfo = LocalInfo.getInstance();
    DisplayMetrics metrics = new DisplayMetrics();
    getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
    localInfo.setScreenWidthHeight(metrics.widthPixels, metrics.heightPixels);
    float density = getResources().getDisplayMetrics().density;
    localInfo.setNavigationBarHeight((int) Math.ceil(25 * density));
    this.screenReceiver = new ScreenReceiver();
    IntentFilter filter = new IntentFilter();
    filter.addAction(Intent.ACTION_USER_PRESENT);
    filter.addAction(Intent.ACTION_SCREEN_OFF);
    getActivity().registerReceiver(screenReceiver, filter);
    handler = new Handler(this);
    getActivity().getWindow()
        .addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    // Both bounds start from the current time with hour, minute and second overwritten, so the
    // range runs from 00:00:00 to 23:59:59 of today.
    dateStart = Calendar.getInstance();
    dateStart.set(Calendar.AM_PM, Calendar.AM);
    dateStart.set(dateStart.get(Calendar.YEAR), dateStart.get(Calendar.MONTH),
        dateStart.get(Calendar.DATE), 0, 0, 0);
    dateEnd = Calendar.getInstance();
    dateEnd.set(Calendar.AM_PM, Calendar.AM);
    dateEnd.set(dateEnd.get(Calendar.YEAR), dateEnd.get(Calendar.MONTH), dateEnd.get(Calendar.DATE),
        23, 59, 59);
  }

  /**
   * 加载录像列表
   */
  final void loadRecordList() {
    // The record search runs on the thread pool; its result comes back to the UI thread through
    // ShowRecordListRunnable or LoadFailToastRunnable.
    ThreadPoolUtils.execute(new LoadRecordListRunnable(this));
  }

  /**
   * 显示录像列表
   */
  void showRecordList(List<EZDeviceRecordFile> videos) {
    // The first call builds the adapter chain, PlayBackRecordAdapter over recordFiles wrapped in
    // an EmptyViewAdapter whose empty view shows the no-recordings tip; later calls refill
    // recordFiles and notify the existing adapter.
    recyclerView.setVisibility(View.VISIBLE);
    if (recyclerView.getAdapter() != null) {
      recordFiles.clear();
      recordFiles.addAll(videos);
      recyclerView.getAdapter().notifyDataSetChanged();
    } else {
      recordFiles.addAll(videos);
      LayoutItemAdapter<EZDeviceRecordFile> innerAdapter = new PlayBackRecordAdapter(this,
          getActivity(), R.layout.play_back_record_list_item_layout, recordFiles);
      innerAdapter.setItemClickListener(new PlayBackRecordClickListener(this));
      EmptyViewAdapter adapter = new EmptyViewAdapter(innerAdapter);
      View emptyView = LayoutInflater.from(getActivity())
        .inflate(R.layout.empty_view_small, recyclerView, false);
      TextView tipTv = (TextView) emptyView.findViewById(R.id.empty_tip_tv);
      tipTv.setText(R.string.no_play_back_video);
      adapter.setEmptyView(emptyView);
      recyclerView.setAdapter(adapter);
    }
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // Adds one tab per monitor in list order and finds every view here, so methods that touch
    // views only work after onCreateView.
    View root = inflater.inflate(R.layout.fragment_play_back, container, false);
    TabLayout tabLayout = (TabLayout) root.findViewById(R.id.tabs);
    for (Monitor monitor : monitors) {
      tabLayout.addTab(tabLayout.newTab().setText(monitor.getAreaName()));
    }
    tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
    tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
    tabLayout.addOnTabSelectedListener(new PlayBackTabSelectListener(this));
    titleText = (TextView) root.findViewById(R.id.landscape_title_bar_tv);
    // The title is shown only in landscape; updateOrientationLayout and showControls bring it back
    // there.
    titleText.setVisibility(View.GONE);
    updateTitle();
    titleText.setOnClickListener(new PlayBackTitleClickListener(this));
    controlBarLayout = (RelativeLayout) root.findViewById(R.id.video_play_control_bar_layout);
    controlBarLayout.setVisibility(View.GONE);
    progressLayout = (RelativeLayout) root.findViewById(R.id.remoteplayback_progress_ly);
    progressLayout.setVisibility(View.VISIBLE);
    beginTimeText = (TextView) root.findViewById(R.id.remoteplayback_begin_time_tv);
    endTimeText = (TextView) root.findViewById(R.id.remoteplayback_end_time_tv);
    progressSeekBar = (SeekBar) root.findViewById(R.id.remoteplayback_progress_seekbar);
    progressSeekBar.setOnSeekBarChangeListener(new PlayBackSeekBarListener(this));
    playPauseButton = (ImageButton) root.findViewById(R.id.play_pause_img_btn);
    // The play/pause button starts hidden and appears through showControls or showErrorTip.
    playPauseButton.setVisibility(View.GONE);
    playPauseButton.setOnClickListener(new PlayBackPlayPauseClickListener(this));
    stopButton = (ImageButton) root.findViewById(R.id.stop_play_img_btn);
    stopButton.setOnClickListener(new PlayBackStopClickListener(this));
    soundButton = (ImageButton) root.findViewById(R.id.sound_img_btn);
    soundButton.setOnClickListener(new PlayBackSoundClickListener(this));
    fullWinButton = (ImageButton) root.findViewById(R.id.full_win_img_btn);
    fullWinButton.setOnClickListener(new FullWinClickListener(this));
    surfaceView = (SurfaceView) root.findViewById(R.id.play_sv);
    surfaceView.setOnClickListener(new PlayViewClickListener(this));
    // The holder is kept so that a player created later in startPlay can draw on it;
    // surfaceCreated and surfaceDestroyed keep it current.
    surfaceHolder = surfaceView.getHolder();
    surfaceHolder.addCallback(this);
    dateText = (TextView) root.findViewById(R.id.date_tv);
    dateText.setText(getDateText());
    recyclerView = (RecyclerView) root.findViewById(R.id.play_back_video_list_recycler_view);
    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    recyclerView.addItemDecoration(
        new RecyclerViewDivider(getActivity(), RecyclerViewDivider.HORIZONTAL_DIVIDER, 1,
            getResources().getColor(R.color.navigation_divider_line_color)));
    // OrientationController locks or frees screen rotation on request from toggleFullWin,
    // setOrientation and onStop.
    screenController = new OrientationController(getActivity(), null, null);
    initDatePicker();
    return root;
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Loading starts only once the view exists, because showRecordList touches recyclerView.
    loadRecordList();
  }

  private void initDatePicker() {
    // Seeds the picker with a copy of dateStart, or with now if dateStart is null. The builder
    // shows only the year, month and day columns, uses DatePickerListener for its confirm and
    // cancel buttons, and passes the chosen date to PlayBackDatePickListener.
    Calendar selectedDate =
        dateStart == null ? Calendar.getInstance() : (Calendar) dateStart.clone();
    // 时间选择器
    datePicker = new com.bigkoo.pickerview.TimePickerView.Builder(getActivity(),
        new PlayBackDatePickListener(this)).setDate(selectedDate)
        .setLayoutRes(R.layout.pickerview_year_month_day_layout, new DatePickerListener(this))
        .setType(new boolean[] { true, true, true, false, false, false })
        .setOutSideCancelable(true)
        .isCyclic(false)
        .setDividerColor(Color.TRANSPARENT)
        .setContentSize(24)
        .isCenterLabel(false)
        .build();
  }

  final String getDateText() {
    // Formats dateStart with the pattern in R.string.yyyymmdd for the date label.
    return new SimpleDateFormat(getString(R.string.yyyymmdd)).format(dateStart.getTime());
  }

  @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    // Clearing first leaves only the date item from this fragment's menu.
    menu.clear();
    inflater.inflate(R.menu.date, menu);
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    boolean isHandled = false;
    switch (item.getItemId()) {
      case R.id.date:
        showDatePicker();
        isHandled = true;
        break;
      default:
        break;
    }
    return isHandled;
  }

  /**
   * 弹出时间选择器
   */
  public void showDatePicker() {
    datePicker.show();
  }

  /**
   * Back in portrait, a paused recording restarts. After pausePlay the same player resumes in
   * place; after screen-off the player was released, so startPlay builds a new one and plays
   * currentRecordFile from its beginning.
   */
  @Override public void onResume() {
    super.onResume();
    setupToolbar(getString(R.string.play_back));
    if (orientation != Configuration.ORIENTATION_LANDSCAPE) {
      surfaceView.setVisibility(View.VISIBLE);
      if (monitor != null &&
          currentRecordFile != null &&
          playState == PLAYSTATE_PAUSE) {
        playPauseButton.setImageResource(R.drawable.btn_video_pause_play_small_selector);
        startPlay();
      }
    }
  }

  @Override public void onConfigurationChanged(Configuration newConfig) {
    // orientation must be stored first, because both update methods read it.
    orientation = newConfig.orientation;
    updateLayoutParams();
    updateOrientationLayout();
    super.onConfigurationChanged(newConfig);
  }

  @Override public void onStop() {
    super.onStop();
    if (screenController != null) {
      screenController.pause();
    }
    // The surface stays hidden while stopped; onResume shows it again in portrait.
    surfaceView.setVisibility(View.INVISIBLE);
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    if (player != null) {
      player.release();
    }
    // stopProgressTimer dereferences handler, so it must run before handler is cleared.
    stopProgressTimer();
    handler = null;
    if (screenReceiver != null) {
      // Pairs with the registerReceiver call in initData.
      getActivity().unregisterReceiver(screenReceiver);
      screenReceiver = null;
    }
    screenController = null;
  }

  /**
   * In full window, Back only returns to portrait and reports the event handled; otherwise the
   * hosting activity pops its back stack or finishes.
   */
  @Override public boolean onBackPressed() {
    boolean isHandled = false;
    if (isFullWin()) {
      toggleFullWin();
      isHandled = true;
    }
    return isHandled;
  }

  /**
   * A player created before the surface existed gets it here, and the holder is also kept for
   * players created later.
   */
  @Override public void surfaceCreated(SurfaceHolder holder) {
    if (player != null) {
      player.setSurfaceHold(holder);
    }
    surfaceHolder = holder;
  }

  @Override public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
  }

  /**
   * Detaches the player from the surface and forgets the holder, so a player created before the
   * next surfaceCreated receives null.
   */
  @Override public void surfaceDestroyed(SurfaceHolder holder) {
    if (player != null) {
      player.setSurfaceHold(null);
    }
    surfaceHolder = null;
  }

  /**
   * 更新方向
   */
  private void updateOrientationLayout() {
    // Portrait leaves full screen and hides the landscape title; landscape enters full screen and
    // shows it.
    if (orientation == Configuration.ORIENTATION_PORTRAIT) {
      setFullScreenFlags(false);
      titleText.setVisibility(View.GONE);
    } else {
      setFullScreenFlags(true);
      titleText.setVisibility(View.VISIBLE);
    }
  }

  /**
   * 设置全屏标识
   */
  private void setFullScreenFlags(boolean isFullScreen) {
    // FLAG_FULLSCREEN is changed through the window attributes and FLAG_LAYOUT_NO_LIMITS through
    // addFlags or clearFlags; each branch undoes what the other sets.
    if (isFullScreen) {
      WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
      lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
      getActivity().getWindow().setAttributes(lp);
      getActivity().getWindow()
          .addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    } else {
      WindowManager.LayoutParams attr = getActivity().getWindow().getAttributes();
      attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
      getActivity().getWindow().setAttributes(attr);
      getActivity().getWindow()
          .clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }
  }

  /**
   * 切换全屏
   */
  final void toggleFullWin() {
    // Decides from the current orientation and only asks the controller to lock the other one;
    // orientation itself changes when onConfigurationChanged arrives. The icon shows the mode the
    // next tap switches to.
    if (isFullWin()) {
      fullWinButton.setImageResource(R.drawable.btn_to_full_win_selector);
      screenController.lockPortrait();
    } else {
      fullWinButton.setImageResource(R.drawable.btn_to_mini_win_selector);
      screenController.lockLandscape();
    }
  }

  private boolean isFullWin() {
    return orientation == Configuration.ORIENTATION_LANDSCAPE;
  }

  /**
   * 静音或不静音
   */
  final void toggleMute() {
    // The icon is chosen from the old value before the flip: unmuting shows the mute-off icon and
    // muting shows the mute-on icon.
    if (muted) {
      soundButton.setImageResource(R.drawable.btn_mute_off_selector);
    } else {
      soundButton.setImageResource(R.drawable.btn_mute_on_selector);
    }
    muted = !muted;
    updateSound();
  }

  void updateTitle() {
    if (monitor != null) {
      titleText.setText(monitor.getAreaName());
    }
  }

  /**
   * 开始播放
   */
  final void startPlay() {
    // Returns at once while playback is requested or running, so repeated taps do not start a
    // second player.
    if (playState == PLAYSTATE_PLAYING || playState == PLAYSTATE_REPLAY) {
      return;
    }
    // Without a network, only a toast is shown and playState is left as it was.
    if (!NetworkUtils.isNetworkConnected(getActivity())) {
      ToastUtils.showShortToast(getActivity(), R.string.network_not_connected, false);
    } else {
      // A paused player resumes from its position. Any other state starts currentRecordFile from
      // its beginning. The player is created from the current monitor; stopPlay releases it.
      if (player != null && playState == PLAYSTATE_PAUSE) {
        resumePlay();
        showPlaybackProgress();
      } else {
        // PLAYING is set before the player exists; if createPlayer fails, handlePlayError(0) stops
        // everything and shows the generic failure text with code 0.
        playState = PLAYSTATE_PLAYING;
        if (player == null) {
          player = VideoSdkHelper.createPlayer(monitor.getDeviceSerial(), monitor.getChannelNo());
          if (player == null) {
            logger.error("Create ezplayer failed");
            handlePlayError(0);
            return;
          }
          player.setHandler(handler);
          player.setSurfaceHold(surfaceHolder);
        }
        // With no currentRecordFile, a player is created but nothing starts; recordStartTime
        // becomes the base for every progress value.
        if (currentRecordFile != null) {
          player.startPlayback(currentRecordFile);
          recordStartTime = currentRecordFile.getStartTime();
        }
      }
    }
  }

  /**
   * 停止播放
   */
  final void stopPlay() {
    // Setting STOP lets a following startPlay pass its early return; the player is released and
    // cleared so that the next start builds a new one.
    playState = PLAYSTATE_STOP;
    resetPlayUI();
    if (player != null) {
      player.stopPlayback();
      player.release();
      player = null;
    }
  }

  /**
   * 暂停播放
   */
  final void pausePlay() {
    // PAUSE makes startPlay resume this player instead of restarting it, and makes hideControls
    // keep the play button visible.
    playState = PLAYSTATE_PAUSE;
    if (player != null) {
      player.pausePlayback();
    }
  }

  /**
   * 恢复播放
   */
  final void resumePlay() {
    LogUtil.debugLog("ContentValues", "resumeRemotePlayBack");
    // REPLAY marks playback as running, the same state that handlePlaySuccess sets.
    playState = PLAYSTATE_REPLAY;
    if (player != null) {
      player.resumePlayback();
    }
  }

  @Override public boolean handleMessage(Message msg) {
    // Messages that arrive after the fragment is detached are dropped, because every branch
    // touches views or the activity; returning false lets Handler fall through to its own empty
    // handleMessage.
    if (!isAdded()) {
      return false;
    }
    LogUtil.infoLog("ContentValues", "handleMessage:" + msg.what);
    switch (msg.what) {
      case EZConstants.EZPlaybackConstants.MSG_REMOTEPLAYBACK_PLAY_FINISH:
        handlePlayFinish();
        break;
      case EZConstants.EZPlaybackConstants.MSG_REMOTEPLAYBACK_PLAY_SUCCUSS:
        handlePlaySuccess();
        break;
      case EZConstants.EZPlaybackConstants.MSG_REMOTEPLAYBACK_PLAY_FAIL:
      // 215 is treated like a play failure, 208 as a connection drop to recover from and 1000 as a
      // progress tick; stopProgressTimer removes pending 1000 messages.
      case 215:
        handlePlayError(msg.arg1);
        break;
      case 208:
        handleConnectionException(msg.arg1);
        break;
      case 1000:
        updateProgress();
        break;
      default:
        break;
    }
    return false;
  }

  /**
   * Restarts playback just past the drop point. On a first drop with OSD time 10:00:00 it seeks to
   * 10:00:05; when playTimeMillis is already set, for example by updateProgress, 5 s is added to
   * that value instead.
   */
  private void handleConnectionException(int errorCode) {
    LogUtil.debugLog("ContentValues", "handleConnectionException:" + errorCode);
    Calendar nextPlayTime = Calendar.getInstance();
    ToastUtils.showShortToast(getActivity(),
        getString(R.string.video_play_connection_exception),
        false);
    // The seek bar position stands in for the play time when the player has no OSD time.
    Calendar currentTime = getCurrentPlayTime();
    if (currentTime == null) {
      handlePlayError(errorCode);
    } else {
      if (playTimeMillis == 0) {
        Calendar osd = player.getOSDTime();
        if (osd != null) {
          playTimeMillis = osd.getTimeInMillis() + 5 * 1000;
        } else {
          playTimeMillis = currentTime.getTimeInMillis() + 5 * 1000;
        }
      } else {
        playTimeMillis += 5 * 1000;
      }
      nextPlayTime.setTimeInMillis(playTimeMillis);
      LogUtil.debugLog("ContentValues", "handleConnectionException replay:"
          + nextPlayTime.toString());
      // stopPlay sets STOP, so startPlay takes the fresh-start path instead of returning early;
      // the new player then goes on from nextPlayTime.
      stopPlay();
      startPlay();
      // The seek happens only if startPlay produced a player, so it is skipped when there is no
      // network or player creation fails.
      if (player != null) {
        player.seekPlayback(nextPlayTime);
      }
    }
  }

  private Calendar getCurrentPlayTime() {
    // Returns recordStartTime plus the seek bar's seconds: a start of 09:00:00 with progress 90
    // gives 09:01:30. The clone leaves recordStartTime unchanged.
    int progress = progressSeekBar.getProgress();
    Calendar currentTime = (Calendar) recordStartTime.clone();
    currentTime.add(Calendar.SECOND, progress);
    return currentTime;
  }

  private void handlePlayFinish() {
    LogUtil.debugLog("ContentValues", "handlePlayFinish");
    // The end of a recording releases the player just as a manual stop does.
    stopPlay();
    resetPlayUI();
  }

  /**
   * 更新播放进度
   */
  private void updateProgress() {
    // Runs on each 1000 message; when idleCounter reaches 5 the controls hide and the count
    // restarts, and FullWinClickListener resets it to keep them visible.
    if (idleCounter == 5) {
      idleCounter = 0;
      hideControls();
    }
    // Progress is the number of seconds between the OSD time and recordStartTime: a start of
    // 09:00:00 and an OSD time of 09:01:30 put 90 on the seek bar and "01:30" in the elapsed text.
    // Without an OSD time, the tick changes nothing.
    Calendar calendar = player.getOSDTime();
    if (calendar != null) {
      playTimeMillis = calendar.getTimeInMillis();
      int timeProgress =
          (int) (playTimeMillis - recordStartTime.getTimeInMillis());
      progressSeekBar.setProgress(timeProgress / 1000);
      updateTimeByCalendar(calendar);
    }
  }

  private void updateTimeByCalendar(Calendar calendar) {
    int beginTime = (int) ((calendar.getTimeInMillis()-recordStartTime.getTimeInMillis()) / 1000);
    updateBeginTime(beginTime);
  }

  /**
   * 更新已经播放的时间
   */
  private void updateBeginTime(int totalSeconds) {
    String timeString = formatDuration(totalSeconds);
    beginTimeText.setText(timeString);
  }

  /**
   * Pads each field to two digits and adds an hours field only from 60 minutes on: 125 gives
   * "02:05" and 3725 gives "01:02:05"; an hour count above 99 prints all of its digits.
   */
  public static String formatDuration(int totalSeconds) {
    String timeString;
    int second = totalSeconds % 60;
    int minute = totalSeconds / 60;
    if (minute >= 60) {
      int hour = minute / 60;
      int minuteOfHour = minute % 60;
      timeString = (hour < 10) ? ("0" + hour) : ("" + hour);
      timeString = timeString
          + ":"
          + ((minuteOfHour < 10) ? ((minuteOfHour == 0) ? "00" : ("0" + minuteOfHour))
          : ("" + minuteOfHour));
      timeString += ":" + ((second < 10) ? ((second == 0) ? "00" : ("0" + second)) : ("" + second));
    } else {
      timeString =
          (minute < 10) ? ((minute == 0) ? "00" : ("0" + minute)) : ("" + minute);
      timeString += ":" + ((second < 10) ? ((second == 0) ? "00" : ("0" + second)) : ("" + second));
    }
    return timeString;
  }

  /**
   * The title appears only in full window, since portrait keeps its app bar visible.
   */
  final void showControls() {
    controlBarLayout.setVisibility(View.VISIBLE);
    playPauseButton.setVisibility(View.VISIBLE);
    if (isFullWin()) {
      titleText.setVisibility(View.VISIBLE);
    }
  }

  final void hideControls() {
    // A paused player keeps its play button on screen so playback can be resumed.
    if (playState != PLAYSTATE_PAUSE) {
      playPauseButton.setVisibility(View.GONE);
    }
    controlBarLayout.setVisibility(View.GONE);
    titleText.setVisibility(View.GONE);
  }

  /**
   * The player has confirmed its start: REPLAY lets updateOrientation follow the sensor, the mute
   * setting is applied to the new player, and the progress timer starts.
   */
  private void handlePlaySuccess() {
    LogUtil.d("ContentValues", "handlePlaySuccess");
    playState = PLAYSTATE_REPLAY;
    updateSound();
    updateLayoutParams();
    showPlaybackProgress();
    updateOrientation();
  }

  /**
   * 监听系统屏幕事件的广播
   */
  private class ScreenReceiver extends BroadcastReceiver {
    @Override public void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      // Only screen-off acts. The player is released and the state is then set to PAUSE, so that
      // onResume restarts currentRecordFile; a player that is already stopped stays stopped.
      if (Intent.ACTION_SCREEN_OFF.equals(action) && playState != PLAYSTATE_STOP) {
        PlayBackFragment.this.stopPlay();
        PlayBackFragment.this.playState = PLAYSTATE_PAUSE;
        PlayBackFragment.this.resetPlayUI();
      }
    }
  }

  /**
   * Portrait shows the app bar and reserves ceil(25 × density) px for it; landscape hides it and
   * reserves none. Utils.getPlayViewLp sizes the view from aspectRatio, orientation and the usable
   * screen, and that size becomes new RelativeLayout params for the surface.
   */
  private void updateLayoutParams() {
    if (orientation == Configuration.ORIENTATION_PORTRAIT) {
      getView().findViewById(R.id.app_bar_layout).setVisibility(View.VISIBLE);
      float density = getResources().getDisplayMetrics().density;
      localInfo.setNavigationBarHeight((int) Math.ceil(25 * density));
    } else {
      getView().findViewById(R.id.app_bar_layout).setVisibility(View.GONE);
      localInfo.setNavigationBarHeight(0);
    }
    int screenWidth = localInfo.getScreenWidth();
    int screenHeight;
    if (orientation == Configuration.ORIENTATION_PORTRAIT) {
      screenHeight = localInfo.getScreenHeight() - localInfo.getNavigationBarHeight();
    } else {
      screenHeight = localInfo.getScreenHeight();
    }
    int surfaceHeight = (int) (localInfo.getScreenWidth() * aspectRatio);
    ViewGroup.LayoutParams layoutParams = Utils.getPlayViewLp(aspectRatio, orientation,
        localInfo.getScreenWidth(),
        surfaceHeight, screenWidth,
        screenHeight);
    RelativeLayout.LayoutParams videoLayoutParams =
        new RelativeLayout.LayoutParams(layoutParams.width, layoutParams.height);
    surfaceView.setLayoutParams(videoLayoutParams);
  }

  private void updateOrientation() {
    // Rotation follows the sensor only while playback runs; in any other state, a full window is
    // left first and rotation is held in portrait.
    if (playState == PLAYSTATE_REPLAY) {
      setOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    } else {
      if (isFullWin()) {
        toggleFullWin();
      }
      setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
  }

  private void setOrientation(int modeOrientation) {
    if (forceOrientation != 0) {
      LogUtil.debugLog("ContentValues", "setOrientation mForceOrientation:" + forceOrientation);
      return;
    }
    // SENSOR starts the controller; any other mode stops it.
    if (modeOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR) {
      screenController.start();
    } else {
      screenController.stop();
    }
  }

  private void updateSound() {
    if (player != null) {
      if (muted) {
        player.closeSound();
      } else {
        player.openSound();
      }
    }
  }

  /**
   * Needs currentRecordFile to be set; shows its total length and restarts the one-second progress
   * timer.
   */
  private void showPlaybackProgress() {
    updateOrientation();
    setTimeRange(currentRecordFile.getStartTime().getTimeInMillis(),
        currentRecordFile.getStopTime()
            .getTimeInMillis());
    startProgressTimer();
  }

  private void setTimeRange(long beginTimeMillis, long endTimeMillis) {
    String totalTimeString =
        formatDuration((int) (endTimeMillis - beginTimeMillis) / 1000);
    beginTimeText.setText(R.string.video_play_begin_time);
    endTimeText.setText(totalTimeString);
  }

  private void resetPlayUI() {
    // Returns the view to its not-playing look: no progress ticks, portrait lock unless REPLAY, a
    // layout for the current orientation and hidden controls.
    playPauseButton.setVisibility(View.GONE);
    stopProgressTimer();
    updateOrientation();
    updateLayoutParams();
    hideControls();
  }

  private void handlePlayError(int errorCode) {
    // The player is stopped before the message is chosen, so every error path ends with no player.
    stopPlay();
    updateFailUI(errorCode);
  }

  /**
   * 更新错误信息
   */
  private void updateFailUI(int errorCode) {
    LogUtil.i("ContentValues", "updateRealPlayFailUI: errorCode:" + errorCode);
    String errorString = null;
    // Known error codes map to specific messages; 400902 returns with no UI change, and any other
    // code appears in the generic failure text.
    switch (errorCode) {
      case 400901:
        errorString = getString(R.string.realplay_fail_device_not_exist);
        break;
      case 400902:
        return;
      case 400903:
        errorString = getString(R.string.unbind_terminal_at_ys_client);
        break;
      case 400034:
        errorString = getString(R.string.realplay_fail_connect_device);
        break;
      case 400035:
      case 400036:
        errorString = getString(R.string.need_set_verify_code);
        break;
      case 410034:
        errorString = getString(R.string.realplay_set_fail_status);
        break;
      case 380045:
        errorString = getString(R.string.remoteplayback_over_link);
        break;
      default:
        errorString = getString(R.string.realplay_play_fail, errorCode);
    }
    if (!TextUtils.isEmpty(errorString)) {
      showErrorTip(errorString);
    } else {
      resetPlayUI();
    }
  }

  private void showErrorTip(String errorString) {
    // Stops progress ticks and restores the orientation lock before the toast reports the error.
    stopProgressTimer();
    updateOrientation();
    playPauseButton.setVisibility(View.VISIBLE);
    hideControls();
    ToastUtils.showShortToast(getActivity(), errorString, false);
  }

  private void startProgressTimer() {
    // Cancelling first keeps a single timer running; the task runs at once and then every 1000 ms.
    stopProgressTimer();
    progressTimer = new Timer();
    progressTimerTask = new PlayBackProgressTimerTask(this);
    progressTimer.schedule(progressTimerTask, 0, 1000);
  }

  final void stopProgressTimer() {
    // Pending progress messages are removed as well, so no tick arrives after the stop.
    handler.removeMessages(1000);
    if (progressTimer != null) {
      progressTimer.cancel();
      progressTimer = null;
    }
    if (progressTimerTask != null) {
      progressTimerTask.cancel();
      progressTimerTask = null;
    }
  }
}
