/*
 * Shows a live video feed from a network video recorder by logging in through HCNetSDK, taking a
 * PlayM4 player port and drawing the stream into the layout's SurfaceView. Each instance owns a
 * worker HandlerThread. onStart posts startPlay to the worker and onStop posts stopPlay, which
 * tears down in the reverse order of setup. Actual drawing begins only when a stream is open, the
 * surface exists and the fragment is resumed, and whichever of these comes last calls
 * player_startPlay to start it. Subclasses supply SDK_startPlay and SDK_stopPlay, and the start
 * and stop steps skip SDK_startPlay while session_id is non-negative.
 */
package tc.video.hik;

import android.app.Activity;
import android.app.Fragment;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_DEVICEINFO_V30;
import com.hikvision.netsdk.NET_DVR_RESOLVE_DEVICEINFO;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Arrays;

import org.MediaPlayer.PlayM4.Player;

abstract class HikBaseFragment extends Fragment implements SurfaceHolder.Callback2 {
	static final String sdkTag = "HikSDK" ;
	static final String playTag = "player" ;
	static final String cbTag = "callback" ;

	// libs
	static final Player player = Player.getInstance();
	static final HCNetSDK SDK = HCNetSDK.getInstance();
	/**
	 * 2048 * 1024 = 2,097,152 bytes, passed to player.openStream as the stream buffer size.
	 */
	static final int BufferSize = 2048 * 1024;

	// states
	@Keep public final ObservableField<CharSequence> message = new ObservableField<>() ;
	@Keep public final ObservableBoolean isPlaying = new ObservableBoolean(), isPaused = new ObservableBoolean() ;
	/**
	 * Volatile because the worker thread and the main-thread surface and lifecycle callbacks both
	 * read and write these flags. isStreaming follows openStream and closeStream, isSurfaceCreated
	 * follows the surface callbacks, and isStopping guards stopPlay.
	 */
	private volatile boolean isStreaming, isSurfaceCreated, isStopping ;

	private Handler handler ;
	private HandlerThread workerThread ;

	/**
	 * Valid from onCreate on. After onDestroy the worker runs what is already queued and then
	 * refuses later posts without throwing.
	 */
	final void post(@NonNull Runnable action) { handler.post(action) ; }
	final void postDelayed(@NonNull Runnable action, long delayMillis) { handler.postDelayed(action, delayMillis) ; }

	// params
	@NonNull protected String server = "", username = "", password = "" ;
	protected int sdkPort, channel ;

	// from sdk
	private int nPort = -1, userID = -1, iStartChannel = -1 ;
	int session_id = -1 ;
	int nPort() { return nPort ; }
	int userID() { return userID ; }
	int iStartChannel() { return iStartChannel ; }

	// holder
	@NonNull private Reference<SurfaceHolder> surfaceHolder = new WeakReference<>(null) ;


	static {
		// A failed init is only logged. Later SDK calls still run and report their own error
		// codes.
		if(SDK.NET_DVR_Init())
			Log.i(sdkTag , "SDK.NET_DVR_Init() " + SDK.NET_DVR_GetSDKVersion()) ;
		else
			Log.e(sdkTag , "SDK.NET_DVR_Init()" , SDK_getLastError()) ;
	}

	// lifecycle
	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		obtainResources() ;
	}

	@Override public View onCreateView(LayoutInflater inflater, final ViewGroup root, Bundle state) {
		return inflater.inflate(R.layout.fragment_video_preview, root, false);
	}

	@Override public void onStart() {
		super.onStart();

		// surfaceCreated can arrive before or after the posted startPlay, so both paths go through
		// player_startPlay's gate.
		surfaceHolder.get().addCallback(this);

		// start play at first time
		handler.post(new Runnable() { @Override public void run() { startPlay(); } });
	}


	@Override public void onResume() {
		super.onResume() ;
		// Runs on the main thread, not the worker, so it only flips pause state or attempts the
		// gated play.
		resumePlay();
	}

	@Override public void onPause() {
		super.onPause();
		pausePlay();
	}

	@Override public void onStop() {
		super.onStop() ;

		surfaceHolder.get().removeCallback(this);
		// Stops on the worker, so the main thread does not wait for a start that is still logging in.
		handler.post(new Runnable() { @Override public void run() { stopPlay(); } });
	}

	@Override public void onDestroy() {
		super.onDestroy() ;
		releaseResources() ;
	}

	/**
	 * One worker per fragment instance, created before onStart needs handler.
	 */
	private void obtainResources() {
		workerThread = new HandlerThread("HikVideo");
		workerThread.start();
		handler = new Handler(workerThread.getLooper());
	}

	private void releaseResources() {
		// The worker runs what is already queued, such as the stop from onStop, and then quits.
		workerThread.quitSafely();
	}

	@Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		SurfaceView surfaceView = view.findViewById(R.id.surface);
		surfaceHolder = new WeakReference<>(surfaceView.getHolder());

	}

	// cycle
	@Override public final void surfaceRedrawNeeded(SurfaceHolder holder) { Log.i(cbTag, "surfaceRedrawNeeded(" + holder + ")"); }

	@Override public final void surfaceCreated(SurfaceHolder holder) {
		Log.i(cbTag , "surfaceCreated(" + holder+") in") ;
		isSurfaceCreated = true ;
		// The gate in player_startPlay and the play call read surfaceHolder, so it must point at
		// the holder that is live now.
		if(surfaceHolder.get() != holder) {
			Log.e(cbTag, "got new holder!");
			surfaceHolder = new WeakReference<>(holder);
		}

		// isSurfaceCreated is already true, so a later player_startPlay can still draw here once a
		// port exists.
		if(nPort() < 0){
			Log.e(cbTag , "nPort!") ;
			return ;
		}

		// The window is set only on a valid surface. A failure is logged, and play is still
		// attempted.
		if(holder.getSurface().isValid()&& ! player.setVideoWindow(nPort() ,0 , holder))
			Log.e(cbTag , "player.setVideoWindow("+nPort()+","+holder+")" , player_getLastError()) ;

		player_startPlay(cbTag , "surfaceCreated(" + holder + ")");
		Log.i(cbTag , "surfaceCreated() out") ;
	}

	@Override public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		Log.i(cbTag, "surfaceChanged(" + holder + "format:" + format + ", width:" + width + ", height:" + height + ")");
	}

	@Override public final void surfaceDestroyed(SurfaceHolder holder) {
		Log.i("ContentValues", "Player setVideoWindow release!" + nPort()) ;
		isSurfaceCreated = false ;
		if(nPort() < 0) return ;
		// Passing null detaches the player from the surface that is going away.
		if(holder.getSurface().isValid()&& ! player.setVideoWindow(nPort() ,0 , null))
			Log.e(cbTag , "player.setVideoWindow("+nPort()+","+holder+")" , player_getLastError()) ;

		Log.i(cbTag, "surfaceDestroyed(" + holder + ")");
	}

	/**
	 * Wraps the error code in an Exception so Log.e prints it together with a stack trace.
	 */
	static final Exception SDK_getLastError() {
		return new Exception("CODE:" + Integer.toString(SDK.NET_DVR_GetLastError())) ;
	}

	final Exception player_getLastError() {
		return new Exception("CODE:" + Integer.toString(player.getLastError(nPort()))) ;
	}

	// goal methods
	// Start and stop exclude each other, so a stop that comes during a start (on the worker or on
	// the thread that fetched the settings) waits for it and stops the stream that it opened.
	final synchronized void startPlay()
	{
		// A null activity means the fragment is detached, so there is nothing to draw into.
		Activity activity = getActivity() ;
		{
			if(activity == null) {
				Log.w(cbTag , "play cancelled by fragment stopped") ;
				return ;
			}

			if(activity instanceof VideoPreviewFragment.VideoActivity){
				if(((VideoPreviewFragment.VideoActivity) activity).delayedPlay()){
					Log.i(cbTag , "play delayed by request") ;
					message.set("请手动点击播放") ;
					return ;
				}
			}
		}

		// Short-circuit chain in which each step runs only if its result is missing. On a first
		// run iStartChannel is -1, so loginNVR runs and, say, returns 1, then getPort runs, then
		// SDK_startPlay(1) runs. loginNVR returns 0 on any failure, which stops the chain and
		// leaves its error message showing. The message is cleared only if every step succeeds.
		if(
			(iStartChannel() >= 1 || 1 <= (iStartChannel = loginNVR())) &&
				(nPort() >= 0 || getPort()) &&
				(session_id >= 0 || SDK_startPlay(iStartChannel))
			)
			message.set(null) ;
	}

	final void resumePlay() {
		// Mode 0 resumes. isPaused becomes true only if the resume call fails.
		if(isPlaying.get()) {
			isPaused.set(!player.pause(nPort(), 0));
			if (isPaused.get()) {
				message.set("播放失败");
				Log.e(playTag, "player.resume(" + nPort() + ") in resumePlay()", player_getLastError());
			} else {
				message.set(null);
				Log.i(playTag, "player.resumed(" + nPort() + ") in resumePlay()");
			}
		} else player_startPlay(playTag , "resumePlay()");
	}

	final void pausePlay() {
		// Pausing is attempted only when a frame is actually being drawn and playback is not
		// already paused.
		if ( isStreaming && isSurfaceCreated && isPlaying.get() && !isPaused.get()) {
			isPaused.set(player.pause(nPort(), 1));
			if (isPaused.get()) {
				message.set("已暂停");
				Log.i(playTag, "player.paused(" + nPort() + ") in pausePlay()");
			} else {
				message.set("暂停失败");
				Log.e(playTag, "player.pause(" + nPort() + ") in pausePlay()" , player_getLastError());
			}
		}
	}

	final synchronized void stopPlay() {
		// synchronized does not block a nested call on the same thread, so this flag stops a
		// second teardown from inside the first one.
		if(isStopping) {
			Log.i(playTag, "isStopping");
			return;
		}
		isStopping = true ;
		// Stops the SDK feed before the player, then closes the stream, frees the port and logs
		// out, the reverse of setup.
		SDK_stopPlay();
		player_stopPlay();
		closeStream(playTag);
		freePort();
		logoutNVR();
		isStopping = false ;
	}

	final void restartPlay() {
		SDK_stopPlay();
		player_stopPlay();
		closeStream(playTag);
		// Keeps the login and the port and reopens only the stream. The login is repeated only
		// when userID shows no active session.
		if (
			(userID() >= 0 || 1 <= (iStartChannel = loginNVR())) &&
				(nPort() >= 0 || getPort()) &&
				(session_id >= 0 || SDK_startPlay(iStartChannel))
			)
			message.set(null) ;
	}

	private boolean getPort(){
		if((nPort = player.getPort()) < 0){
			message.set("获取不到端口");
			Log.e(playTag, "player.getPort = " + nPort() , player_getLastError());
			return false ;
		} else {
			Log.i(playTag, "player.getPort = " + nPort());
		}
		return true ;
	}

	@WorkerThread final boolean openStream(byte[] pDataBuffer, int iDataSize) {
		// The assignment records the result in isStreaming for both branches.
		if (isStreaming = player.openStream(nPort(), pDataBuffer, iDataSize, BufferSize)){
			Log.i(cbTag, "player.openStream("+nPort()+") in fRealDataCallBack");
		} else {
			message.set("没能打开视频流");
			Log.e(cbTag, "player.openStream("+nPort()+") in fRealDataCallBack" , player_getLastError());
		}
		return isStreaming ;
	}

	@WorkerThread final void player_startPlay(@NonNull String tag, @NonNull String where) {
		// A caller passing sdkTag skips the gate. Any other tag plays only if not already playing,
		// the stream is open, the surface exists and the fragment is resumed. For example, a
		// surfaceCreated that arrives before openStream is ignored, and a later call succeeds.
		if(! sdkTag.equals(tag) && (isPlaying.get() || ! isStreaming || ! isSurfaceCreated || ! isResumed() )) {
			Log.i(tag, "ignored player.play(" + nPort() + "," + surfaceHolder + ")" + " in " + where +
				"  isPlaying: " + isPlaying.get() + "  isStreaming: " + isStreaming + "  isSurfaceCreated: " + isSurfaceCreated + "  isResumed: " + isResumed());
			return;
		}

		// start play
		SurfaceHolder holder = surfaceHolder.get();
		isPlaying.set(player.play(nPort(), holder));
		if (isPlaying.get()) {
			isPaused.set(false);
			Log.i(tag, "player.play("+nPort()+","+holder+") in " + where);
		} else {
			message.set("没能开始播放");
			Log.e(tag, "player.play(" + nPort() + "," + holder + ") in " + where, player_getLastError());
		}
	}

	final void player_stopPlay() {
		if (isPlaying.get()) {
			// isPlaying is forced to false even if stop fails, so teardown continues and a later
			// start is not blocked.
			isPlaying.set(! player.stop(nPort()));
			if (isPlaying.get())   {
				message.set("没能停止播放") ;
				Log.e(playTag, "player.stop("+nPort()+") onStop", player_getLastError());
				isPlaying.set(false);
			} else Log.i(playTag, "player.stop("+nPort()+") onStop");
		}
	}

	@WorkerThread final void closeStream(@NonNull String tag) {
		if(isStreaming)  {
			// Same pattern as player_stopPlay: isStreaming ends false whether or not the close
			// succeeded.
			if(isStreaming = ! player.closeStream(nPort())) {
				message.set("没能关闭视频流");
				Log.e(tag, "player.closeStream(" + nPort() + ") onStop", player_getLastError());
				isStreaming = false;
			} else Log.i(tag, "player.closeStream("+nPort()+") onStop");
		}
	}

	private void freePort() {
		if(nPort >= 0) {
			// nPort is reset in both branches, so a failed free does not stop getPort from taking
			// a new port on the next start.
			if (player.freePort(nPort()))   {
				Log.i(playTag, "player.freePort(" + nPort() + ") onStop");
				nPort = -1;
			} else {
				message.set("没能释放端口") ;
				Log.e(playTag, "player.freePort(" + nPort() + ") onStop", player_getLastError());
				nPort = -1;
			}
		}
	}

	@WorkerThread abstract boolean SDK_startPlay(int startChannel) ;
	abstract void SDK_stopPlay();

	private static final String
		IPsegment = "(2[0-4]\\d|25[0-5]|1\\d{2}|[1-9]\\d|\\d)" ,
		IPpattern = "^" + IPsegment + "\\." + IPsegment + "\\." + IPsegment + "\\." + IPsegment + "$" ;
	@WorkerThread private int loginNVR() {
		String sDvrIp ;
		int iDvrPort ;

		// Returns 0, which the callers' `1 <=` test treats as a failed login.
		if (TextUtils.isEmpty(server)) {
			Log.i(sdkTag, "ignore empty server");
			return 0;
		}

		// Only a literal IPv4 address uses sdkPort. Anything else is treated as a domain name, and
		// its IP and port come from the resolver.
		if (server.matches(IPpattern)) {
			//ip address
			sDvrIp = server;
			iDvrPort = sdkPort;
			Log.i(sdkTag, "sdk login IP:" + sDvrIp + " port:" + iDvrPort);
		} else {
			//domain name
			short wDvrNameLen = (short) (server.length());
			NET_DVR_RESOLVE_DEVICEINFO nRDInfo = new NET_DVR_RESOLVE_DEVICEINFO();
			if (!SDK.NET_DVR_GetDVRIPByResolveSvr_EX("www.hik-online.com", (short) 80, server, wDvrNameLen, null, (short) 0, nRDInfo)) {
				message.set("设备没有注册动态域名") ;
				Log.e(sdkTag, "SDK.NET_DVR_GetDVRIPByResolveSvr_EX(" + server + ")", SDK_getLastError());
				return 0;
			}

			try {
				// trim also strips the trailing NUL padding of the fixed-size byte array, because
				// String.trim removes every char up to U+0020.
				sDvrIp = new String(nRDInfo.sGetIP).trim();//设备ip地址
				iDvrPort = nRDInfo.dwPort;//设备端口号
				Log.i(sdkTag, "sdk resolved server:" + server + " IP:" + sDvrIp + " port:" + iDvrPort);
			} catch (Exception e) {
				message.set("设备的动态域名设置不对") ;
				Log.e(sdkTag, Arrays.toString(nRDInfo.sGetIP) , e) ;
				return 0;
			}
		}

		NET_DVR_DEVICEINFO_V30 d30 = new NET_DVR_DEVICEINFO_V30();
		// userID is stored even when negative, so logoutNVR skips the logout for a failed login.
		userID = SDK.NET_DVR_Login_V30(sDvrIp, iDvrPort, username, password, d30);
		if (userID < 0)   {
			message.set("登录不上设备，请检查设备SDK端口设置") ;
			Log.e(sdkTag, "SDK.NET_DVR_GetDVRIPByResolveSvr_EX(" + server + ")", SDK_getLastError());
			return 0;
		}

		//analog channels
		if (d30.byChanNum > 0) {
			return d30.byStartChan;
		}

		//digital (IP) channels
		if (d30.byIPChanNum > 0) {
			return d30.byStartDChan;
		}

		message.set("取不到设备参数") ;
		Log.e(sdkTag, "SDK.NET_DVR_DEVICEINFO_V30(" + server + ")");
		return 0;
	}

	private void logoutNVR() {
		// Nothing to log out when no login succeeded.
		if (userID < 0) {}
		else if (SDK.NET_DVR_Logout_V30(userID))
			Log.i(sdkTag, "SDK.NET_DVR_Logout_V30(" + userID + ")");
		else
			Log.e(sdkTag, "SDK.NET_DVR_Logout_V30(" + userID + ")", SDK_getLastError());

		// Always reset, even when logout fails. The channel goes with the login, so the next start
		// logs in again.
		userID = -1;
		iStartChannel = -1;
	}

	final void willCaptureScreen(@NonNull File file, boolean toast) {
		// Capture needs a port and a playing stream, so calls made before playback only show a
		// toast.
		if(nPort < 0 || ! isPlaying.get()) {
			if(toast)
				Toast.makeText(getActivity(), "请等到播放开始后再截图", Toast.LENGTH_LONG).show();
			return ;
		}

		byte[] pJpeg ;
		Player.MPInteger stWidth = new Player.MPInteger(), stHeight = new Player.MPInteger() ;
		if(! player.getPictureSize(nPort, stWidth, stHeight)) {
			if(toast) Toast.makeText(getActivity(), "没能取到图片尺寸", Toast.LENGTH_LONG).show();
			return;
		}

		// Buffer size from the picture size. For example, 1920×1080 gives 1920 * 1080 * 3 / 2 =
		// 3,110,400 bytes.
		int nBufSize = stWidth.value * stHeight.value * 3 / 2;

		// A large frame can exhaust the heap, so the allocation failure is caught and reported.
		try { pJpeg = new byte[nBufSize]; }
		catch(OutOfMemoryError e) {
			if(toast) Toast.makeText(getActivity(), "内存不足", Toast.LENGTH_LONG).show();
			return;
		}

		Player.MPInteger stSize = new Player.MPInteger();
		// stSize receives the actual JPEG length, and only that many bytes are written.
		if(! player.getJPEG(nPort, pJpeg, nBufSize, stSize)) {
			if(toast) Toast.makeText(getActivity(), "没能截取图片", Toast.LENGTH_LONG).show();
			Log.e(playTag, "player.getJPEG("+nPort +")", player_getLastError());
			return ;
		}

		OutputStream jpg ;
		try { jpg = new FileOutputStream(file.toString()); }
		catch(FileNotFoundException e) {
			if(toast) Toast.makeText(getActivity(), "没能打开图片", Toast.LENGTH_LONG).show();
			Log.e(playTag, "open 16842794", e); return ;
		}

		// The inner finally closes the file even when the write fails and returns. The outer catch
		// handles an IOException thrown by close.
		try {
			try { jpg.write(pJpeg, 0, stSize.value); jpg.flush();
				Log.i(playTag, "capture "+stWidth.value + "x" + stHeight.value) ;
			} catch(IOException e) {
				if(toast) Toast.makeText(getActivity(), "没能保存图片", Toast.LENGTH_LONG).show();
				Log.e(playTag, "write 16842794", e); return ;
			} finally {
				jpg.close();
			}
		} catch(IOException e) {
			Log.e(playTag, "close 16842794", e);
		}
	}

}
