// Stand-in for the camera SDK (a device SDK that cannot be had), written from this project's
// callers only. It keeps the state a device session has: log-ins against the address, port and
// account it is given (a recorder with 16 camera channels), previews that stream a small header
// and frames to their callback on their own thread, PTZ movements per channel, and voice talks;
// a refused call sets the error that NET_DVR_GetLastError reports. It connects to no device.
package com.hikvision.netsdk;

import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class HCNetSDK {
	/** Error codes of this stand-in. */
	private static final int NO_ERROR = 0, NOT_INITIALIZED = 3, LOGIN_REFUSED = 1, CONNECT_FAILED = 7,
		PARAMETER_ERROR = 17, CHANNEL_ERROR = 4, ORDER_ERROR = 12, NOT_LOGGED_IN = 47, RESOLVE_FAILED = 91;
	/** What the stream header starts with; the picture width, height and channel follow. */
	private static final String STREAM_MAGIC = "STANDIN-CAMERA";
	/** Picture of the stand-in camera. */
	private static final short PICTURE_WIDTH = 320, PICTURE_HEIGHT = 240;
	/** The device port a resolved name reports: the SDK's usual service port. */
	private static final short DEVICE_PORT = 8000;
	/** The stand-in device is a recorder with this many analog channels, the first being 1. */
	private static final byte CHANNELS = 16;
	private static final long FRAME_INTERVAL_MILLIS = 200;

	private static final HCNetSDK instance = new HCNetSDK();

	public static HCNetSDK getInstance() {
		return instance;
	}

	private boolean initialized;
	private int lastError = NO_ERROR;
	private int nextUserID, nextPlayHandle, nextVoiceHandle;
	private final Map<Integer, NET_DVR_DEVICEINFO_V30> logins = new HashMap<>();
	private final Map<Integer, Preview> previews = new HashMap<>();
	private final Map<Integer, Integer> movingPTZ = new HashMap<>();
	private final Map<Integer, VoiceDataCallBack> voiceTalks = new HashMap<>();

	private HCNetSDK() {
	}

	private synchronized boolean fail(int error) {
		lastError = error;
		return false;
	}

	/** A refused call that returns a handle or user id returns -1. */
	private synchronized int failHandle(int error) {
		lastError = error;
		return -1;
	}

	private synchronized boolean succeed() {
		lastError = NO_ERROR;
		return true;
	}

	public synchronized boolean NET_DVR_Init() {
		initialized = true;
		return succeed();
	}

	public int NET_DVR_GetSDKVersion() {
		return 0x01000000;
	}

	public synchronized int NET_DVR_GetLastError() {
		return lastError;
	}

	/**
	 * Resolves the device name on this machine (no name server is asked) and reports the SDK's
	 * usual device port.
	 */
	public boolean NET_DVR_GetDVRIPByResolveSvr_EX(String sServerIP, short wServerPort, String sDVRName, short wDVRNameLen, String sDVRSerialNumber, short wDVRSerialLen, NET_DVR_RESOLVE_DEVICEINFO lpDeviceInfo) {
		if (!initialized) return fail(NOT_INITIALIZED);
		if (sDVRName == null || lpDeviceInfo == null || wDVRNameLen <= 0 || wDVRNameLen > sDVRName.length()) return fail(PARAMETER_ERROR);
		try {
			byte[] address = InetAddress.getByName(sDVRName.substring(0, wDVRNameLen)).getHostAddress().getBytes(StandardCharsets.US_ASCII);
			lpDeviceInfo.sGetIP = new byte[16];
			System.arraycopy(address, 0, lpDeviceInfo.sGetIP, 0, Math.min(address.length, 16));
			lpDeviceInfo.dwPort = DEVICE_PORT;
			return succeed();
		} catch (Exception e) {
			return fail(RESOLVE_FAILED);
		}
	}

	/**
	 * Accepts an address with a port and a user name; the device reports its analog channels.
	 */
	public synchronized int NET_DVR_Login_V30(String sDVRIP, int wDVRPort, String sUserName, String sPassword, NET_DVR_DEVICEINFO_V30 lpDeviceInfo) {
		if (!initialized) return failHandle(NOT_INITIALIZED);
		if (sDVRIP == null || sDVRIP.isEmpty() || wDVRPort <= 0 || wDVRPort > 0xFFFF) return failHandle(CONNECT_FAILED);
		if (sUserName == null || sUserName.isEmpty() || sPassword == null) return failHandle(LOGIN_REFUSED);
		NET_DVR_DEVICEINFO_V30 device = new NET_DVR_DEVICEINFO_V30();
		device.byChanNum = CHANNELS;
		device.byStartChan = 1;
		if (lpDeviceInfo != null) {
			lpDeviceInfo.byChanNum = device.byChanNum;
			lpDeviceInfo.byStartChan = device.byStartChan;
			lpDeviceInfo.byIPChanNum = device.byIPChanNum;
			lpDeviceInfo.byStartDChan = device.byStartDChan;
		}
		int userID = nextUserID++;
		logins.put(userID, device);
		succeed();
		return userID;
	}

	public synchronized boolean NET_DVR_Logout_V30(int lUserID) {
		if (logins.remove(lUserID) == null) return fail(NOT_LOGGED_IN);
		return succeed();
	}

	/**
	 * Starts streaming the channel to the callback: the header first, then a frame every 200 ms
	 * until NET_DVR_StopRealPlay.
	 */
	public synchronized int NET_DVR_RealPlay_V40(int lUserID, NET_DVR_PREVIEWINFO lpPreviewInfo, RealPlayCallBack fRealDataCallBack) {
		NET_DVR_DEVICEINFO_V30 device = logins.get(lUserID);
		if (device == null) return failHandle(NOT_LOGGED_IN);
		if (lpPreviewInfo == null || fRealDataCallBack == null) return failHandle(PARAMETER_ERROR);
		int channel = lpPreviewInfo.lChannel;
		if (channel < device.byStartChan || channel >= device.byStartChan + device.byChanNum) return failHandle(CHANNEL_ERROR);
		int handle = nextPlayHandle++;
		Preview preview = new Preview(handle, channel, fRealDataCallBack);
		previews.put(handle, preview);
		preview.start();
		succeed();
		return handle;
	}

	public boolean NET_DVR_StopRealPlay(int lRealHandle) {
		Preview preview;
		synchronized (this) {
			preview = previews.remove(lRealHandle);
			if (preview == null) return fail(ORDER_ERROR);
			if (!isPreviewing(preview.channel)) movingPTZ.remove(preview.channel);
			succeed();
		}
		preview.interrupt();
		// A stopped stream sends nothing more: a frame being delivered ends before this returns.
		if (preview != Thread.currentThread()) {
			try {
				preview.join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		return true;
	}

	private boolean isPreviewing(int channel) {
		for (Preview preview : previews.values()) if (preview.channel == channel) return true;
		return false;
	}

	/**
	 * Moves (dwStop 0) or stops (dwStop 1) a channel that is being previewed. One movement runs per
	 * channel: a start replaces the one running, and a stop ends the given movement.
	 */
	public synchronized boolean NET_DVR_PTZControl(int lChannel, int dwPTZCommand, int dwStop) {
		if (!isPreviewing(lChannel)) return fail(ORDER_ERROR);
		if (dwPTZCommand <= 0 || (dwStop != 0 && dwStop != 1)) return fail(PARAMETER_ERROR);
		if (dwStop == 0) {
			movingPTZ.put(lChannel, dwPTZCommand);
		} else {
			Integer moving = movingPTZ.get(lChannel);
			if (moving != null && moving == dwPTZCommand) movingPTZ.remove(lChannel);
		}
		return succeed();
	}

	/** The stand-in device talks in encoding 1. */
	public synchronized boolean NET_DVR_GetCurrentAudioCompress(int lUserID, NET_DVR_COMPRESSION_AUDIO lpCompressAudio) {
		if (!logins.containsKey(lUserID)) return fail(NOT_LOGGED_IN);
		if (lpCompressAudio == null) return fail(PARAMETER_ERROR);
		lpCompressAudio.byAudioEncType = 1;
		return succeed();
	}

	public synchronized int NET_DVR_StartVoiceCom_MR_V30(int lUserID, int dwVoiceChan, VoiceDataCallBack fVoiceDataCallBack) {
		if (!logins.containsKey(lUserID)) return failHandle(NOT_LOGGED_IN);
		if (fVoiceDataCallBack == null) return failHandle(PARAMETER_ERROR);
		int handle = nextVoiceHandle++;
		voiceTalks.put(handle, fVoiceDataCallBack);
		succeed();
		return handle;
	}

	public synchronized boolean NET_DVR_StopVoiceCom(int lVoiceComHandle) {
		if (voiceTalks.remove(lVoiceComHandle) == null) return fail(ORDER_ERROR);
		return succeed();
	}

	public synchronized boolean NET_DVR_VoiceComSendData(int lVoiceComHandle, byte[] pSendBuf, int dwBufSize) {
		if (!voiceTalks.containsKey(lVoiceComHandle)) return fail(ORDER_ERROR);
		if (pSendBuf == null || dwBufSize < 0 || dwBufSize > pSendBuf.length) return fail(PARAMETER_ERROR);
		return succeed();
	}

	/** One preview's stream, sent from its own thread as a device's stream arrives. */
	private final class Preview extends Thread {
		final int handle, channel;
		final RealPlayCallBack callBack;

		Preview(int handle, int channel, RealPlayCallBack callBack) {
			super("HCNetSDK preview " + handle);
			setDaemon(true);
			this.handle = handle;
			this.channel = channel;
			this.callBack = callBack;
		}

		@Override public void run() {
			byte[] magic = STREAM_MAGIC.getBytes(StandardCharsets.US_ASCII);
			byte[] header = ByteBuffer.allocate(magic.length + 5).put(magic).putShort(PICTURE_WIDTH).putShort(PICTURE_HEIGHT).put((byte) channel).array();
			callBack.fRealDataCallBack(handle, 1, header, header.length);
			for (int frame = 0; !isInterrupted(); frame++) {
				try {
					Thread.sleep(FRAME_INTERVAL_MILLIS);
				} catch (InterruptedException e) {
					return;
				}
				synchronized (HCNetSDK.this) {
					if (previews.get(handle) != this) return;
				}
				byte[] data = ByteBuffer.allocate(4).putInt(frame).array();
				callBack.fRealDataCallBack(handle, 2, data, data.length);
			}
		}
	}
}
