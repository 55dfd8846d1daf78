/*
 * Streams live video from a Hikvision device into the player, controls the camera's PTZ movement
 * and runs two-way voice talk, all through the device SDK. SDK_startPlay opens a real-play session
 * whose data arrives in fRealDataCallBack: the system header reopens the player stream, and later
 * blocks are fed to the player while it is playing. PTZ requests are posted, and lastCommand
 * tracks the running movement, so a new command first stops the previous one. Voice talk opens an
 * audio engine for playback and recording, then bridges it to an SDK voice session through the two
 * audio callbacks. SDK_stopPlay ends voice talk before closing the video session.
 */
package tc.video.hik;

import android.databinding.ObservableBoolean;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.util.Log;

import com.hikvision.audio.AudioCodecParam;
import com.hikvision.audio.AudioEngine;
import com.hikvision.audio.AudioEngineCallBack;
import com.hikvision.netsdk.NET_DVR_COMPRESSION_AUDIO;
import com.hikvision.netsdk.NET_DVR_PREVIEWINFO;
import com.hikvision.netsdk.RealPlayCallBack;
import com.hikvision.netsdk.VoiceDataCallBack;

abstract class HikPreviewFragment extends HikBaseFragment implements RealPlayCallBack, VoiceDataCallBack, AudioEngineCallBack.RecordDataCallBack {
	private static final String Tag = "voice talk";
	/**
	 * Set true only once the SDK voice session has started; stopVoiceTalk clears it before
	 * anything else.
	 */
	@Keep
	public final ObservableBoolean isVoiceTalking = new ObservableBoolean();
	/**
	 * PTZ command most recently started with success, cleared when it is stopped with success; it
	 * is read by willStopPTZ outside the posted runnables.
	 */
	@Nullable
	private volatile FullscreenVideoActivity.PTZCommand lastCommand = null;
	/**
	 * Pending runnable that stops play when data arrives with no activity attached; non-null means
	 * one is already posted, so further data blocks do not post duplicates.
	 */
	private Runnable stopper;
	/**
	 * Consecutive refused stop attempts; reset by a successful stop or once the retries run out.
	 */
	private int stopRetries;

	@Override
	public final void fRealDataCallBack(int session_id, int iDataType, byte[] pDataBuffer, int iDataSize) {
		switch (iDataType) {
			case 1:// NET_DVR_SYSHEAD
				// Any open stream is closed first so each new system header starts a fresh player
				// stream; play starts only if opening with the header succeeds.
				closeStream(cbTag);
				if (openStream(pDataBuffer, iDataSize)) {
					player_startPlay(sdkTag, "fRealDataCallBack(" + session_id + ", NET_DVR_SYSHEAD)");
				}
				break;
			case 2:
			case 4:
			case 5:
				// Data can still arrive after the fragment has left its activity; play is stopped
				// at most once, and not while the fragment is being removed.
				if (getActivity() == null) {
					if (isRemoving()) {
						Log.w(cbTag, "video streaming waiting for stop.");
					} else if (stopper != null) {
						Log.w(cbTag, "video streaming stopping.");
					} else {
						Log.e(cbTag, "video streaming while fragment stopped!");
						post(stopper = new Runnable() {
							@Override
							public void run() {
								stopPlay();
								stopper = null;
							}
						});
					}
				} else if (isPaused.get()) {
					Log.d(sdkTag, "ignored inputData(" + nPort() + ") while pausing");
				} else if (isPlaying.get() && player.getSourceBufferRemain(nPort()) < BufferSize) {
					if (!player.inputData(nPort(), pDataBuffer, iDataSize)) {
						Log.w(sdkTag, "player.inputData(" + nPort() + ")", player_getLastError());
					}
				}
				break;
		}
	}

	@Override
	boolean SDK_startPlay(int iStartChannel) {
		boolean yes = false;
		NET_DVR_PREVIEWINFO previewInfo = new NET_DVR_PREVIEWINFO();
		// Maps the channel to the device's numbering, for example start channel 33 and channel 2
		// give 33 - 1 + 2 = 34; controlPTZ uses the same formula.
		previewInfo.lChannel = iStartChannel - 1 + channel;//通道号
		previewInfo.dwStreamType = 0;//主码流
		previewInfo.bBlocked = 1;// 0-非阻塞取流, 1-阻塞取流, 阻塞取流则SDK内部会运行到该函数返回为止
		final int userID = userID();
		// A negative handle means the request failed; session_id keeps that value.
		if ((session_id = SDK.NET_DVR_RealPlay_V40(userID, previewInfo, this)) < 0) {
			message.set("没能开始播放，请检查设备RTSP端口设置。");
			Log.e(sdkTag, "SDK.NET_DVR_RealPlay_V40(" + userID + ") = " + session_id, SDK_getLastError());
		} else {
			Log.i(sdkTag, "播放要求成功。session_id = " + session_id);
			yes = true;
		}
		return yes;
	}

	@Override
	void SDK_stopPlay() {
		// Voice talk is stopped before the video session is closed.
		stopVoiceTalk();
		if (session_id >= 0) {
			if (SDK.NET_DVR_StopRealPlay(session_id)) {
				Log.i(sdkTag, "SDK.NET_DVR_StopRealPlay(" + session_id + ") onStop");
				session_id = -1;
			} else {
				message.set("没能停止播放");
				Log.e(sdkTag, "SDK.NET_DVR_StopRealPlay(" + session_id + ") onStop", SDK_getLastError());
				// The handle is dropped even when the stop fails, so later calls do not try the
				// same handle again.
				session_id = -1;
			}
		}
	}

	protected boolean deviceSupportPTZ;
	protected boolean canControlPTZ;

	final void willControlPTZ(@NonNull final FullscreenVideoActivity.PTZCommand command, final boolean start) {
		// The SDK call is posted instead of made on the caller's thread, and requests run in
		// posting order.
		post(new Runnable() {
			@Override
			public void run() {
				controlPTZ(command, start);
			}
		});
	}

	final void willStopPTZ() {
		// Takes a copy of the running command so the posted stop targets it even if lastCommand
		// changes; nothing is posted when no movement is running.
		final FullscreenVideoActivity.PTZCommand command = lastCommand;
		if (command != null) {
			post(new Runnable() {
				@Override
				public void run() {
					controlPTZ(command, false);
				}
			});
		}
	}

	@WorkerThread
	private void controlPTZ(@NonNull FullscreenVideoActivity.PTZCommand command, boolean start) {
		// Does nothing once the device reports no PTZ support, when control is not allowed, or
		// before a start channel is known.
		if (deviceSupportPTZ && canControlPTZ && iStartChannel() >= 1) {
			final int preview = iStartChannel() + channel - 1;
			// A repeated start of the running command is ignored, and a stop ends it. A different
			// command first stops the running one; for example, with UP running, starting LEFT
			// stops UP and then starts LEFT.
			if (command == lastCommand) {
				if (!start) {
					stopPTZ(preview, command);
				}
			} else {
				final FullscreenVideoActivity.PTZCommand last = lastCommand;
				if (last != null) {
					stopPTZ(preview, last);
				}
				if (start) {
					startPTZ(preview, command);
				} else {
					stopPTZ(preview, command);
				}
			}
		}
	}

	@WorkerThread
	private void startPTZ(int channel, @NonNull FullscreenVideoActivity.PTZCommand ptz) {
		// The last argument is 0 for a start; stopPTZ passes 1.
		if (SDK.NET_DVR_PTZControl(channel, ptz.command, 0)) {
			Log.i(sdkTag, "NET_DVR_PTZControl(" + channel + ") started " + ptz);
			lastCommand = ptz;
		} else {
			int error = SDK.NET_DVR_GetLastError();
			// 23: the device does not support PTZ control
			if (error == 23) {
				// Clearing this makes the guard in controlPTZ reject every later command.
				deviceSupportPTZ = false;
			}
			Log.e(sdkTag, "NET_DVR_PTZControl(" + channel + ") start " + ptz, new Exception("CODE:" + Integer.toString(error)));
		}
	}

	@WorkerThread
	private void stopPTZ(final int channel, @NonNull final FullscreenVideoActivity.PTZCommand ptz) {
		if (SDK.NET_DVR_PTZControl(channel, ptz.command, 1)) {
			Log.i(sdkTag, "NET_DVR_PTZControl(" + channel + ") stopped " + ptz);
			stopRetries = 0;
			// Cleared only when it matches, so stopping an older command keeps a newer running
			// one.
			if (ptz == lastCommand) {
				lastCommand = null;
			}
		} else {
			Log.e(sdkTag, "NET_DVR_PTZControl(" + channel + ") stop " + ptz, new Exception("CODE:" + Integer.toString(SDK.NET_DVR_GetLastError())));
			// A refused stop is tried again a second later, at most three times in a row; the next
			// stop or command tries it again after that.
			if (stopRetries++ < 3) {
				postDelayed(new Runnable() {
					@Override
					public void run() {
						stopPTZ(channel, ptz);
					}
				}, 1000);
			} else {
				stopRetries = 0;
			}
		}
	}

	/**
	 * Created on the first voice talk and reused by later ones.
	 */
	private AudioEngine audio;
	private boolean audioOpened;
	private boolean isPlayingAudio;
	private boolean isRecordingAudio;
	/**
	 * -1 means no voice session; onRecordDataCallBack sends microphone data only while this is
	 * zero or more.
	 */
	private int voiceTalkID = -1;

	/**
	 * Needs a logged-in user. Each step runs only after the previous one succeeds, and a failure
	 * undoes what is already done: closeAudio after open, stopAndCloseAudio once playback has
	 * started, stopVoiceTalk once recording has started.
	 */
	final void startVoiceTalk() {
		final int userID = userID();
		if (userID >= 0) {
			NET_DVR_COMPRESSION_AUDIO compressAud = new NET_DVR_COMPRESSION_AUDIO();
			if (!SDK.NET_DVR_GetCurrentAudioCompress(userID, compressAud)) {
				Log.e(sdkTag, "NET_DVR_GetCurrentAudioCompress(" + userID + ")", SDK_getLastError());
			} else {
				AudioCodecParam audioParam = new AudioCodecParam();
				// The device's current encoding picks the engine's codec, sample rate and bit
				// rate; any other value returns before the engine is created or opened.
				if (compressAud.byAudioEncType == 0) {
					audioParam.nCodecType = 3;
					audioParam.nSampleRate = 16000;
					audioParam.nBitRate = 16000;
				} else if (compressAud.byAudioEncType == 1) {
					audioParam.nCodecType = 2;
					audioParam.nSampleRate = 8000;
					audioParam.nBitRate = 16000;
				} else if (compressAud.byAudioEncType == 2) {
					audioParam.nCodecType = 1;
					audioParam.nSampleRate = 8000;
					audioParam.nBitRate = 16000;
				} else {
					Log.e(sdkTag, "unsupported audio type:" + compressAud.byAudioEncType);
					return;
				}

				audioParam.nVolume = 100;
				// Mono with a bit width of 2, shared by playback and recording.
				audioParam.nChannel = 1;
				audioParam.nBitWidth = 2;
				if (audio == null) {
					audio = new AudioEngine(3);
				}
				int ret = audio.open();
				audioOpened = ret == 0;
				if (audioOpened) {
					Log.i(Tag, "audio.open");
					ret = audio.setAudioParam(audioParam, 2);// PARAM_MODE_PLAY
					if (ret != 0) {
						Log.e(Tag, "audio.setAudioParam(PARAM_MODE_PLAY) failed:" + Integer.toHexString(ret));
						closeAudio();
					} else {
						Log.i(Tag, "audio.setAudioParam(PARAM_MODE_PLAY)");
						ret = audio.setAudioParam(audioParam, 1);// PARAM_MODE_RECORDE
						if (ret != 0) {
							Log.e(Tag, "audio.setAudioParam(PARAM_MODE_RECORDE) failed:" + Integer.toHexString(ret));
							closeAudio();
						} else {
							Log.i(Tag, "audio.setAudioParam(PARAM_MODE_RECORDE)");
							// Routes recorded microphone data to onRecordDataCallBack.
							ret = audio.setAudioCallBack(this, 2);// RECORDE_DATA_CALLBACK
							if (ret != 0) {
								Log.e(Tag, "audio.setAudioCallBack(RECORDE_DATA_CALLBACK) failed:" + Integer.toHexString(ret));
								closeAudio();
							} else {
								Log.i(Tag, "audio.setAudioCallBack(RECORDE_DATA_CALLBACK)");
								ret = audio.startPlay();
								isPlayingAudio = ret == 0;
								if (isPlayingAudio) {
									Log.i(Tag, "audio.startPlay");
									ret = audio.startRecord();
									isRecordingAudio = ret == 0;
									if (isRecordingAudio) {
										Log.i(Tag, "audio.startRecord");
										// The session passes device audio to fVoiceDataCallBack.
										voiceTalkID = SDK.NET_DVR_StartVoiceCom_MR_V30(userID, 1, this);
										if (voiceTalkID < 0) {
											Log.e(Tag, "NET_DVR_StartVoiceCom_MR_V30(" + userID + ")", SDK_getLastError());
											stopVoiceTalk();
										} else {
											Log.i(Tag, "NET_DVR_StartVoiceCom_MR_V30(" + userID + ")");
											isVoiceTalking.set(true);
										}
									} else {
										Log.e(Tag, "audio.startRecord failed:" + Integer.toHexString(ret));
										stopAndCloseAudio();
									}
								} else {
									Log.e(Tag, "audio.startPlay failed:" + Integer.toHexString(ret));
									closeAudio();
								}
							}
						}
					}
				} else {
					Log.e(Tag, "audio.open failed:" + Integer.toHexString(ret));
				}
			}
		}
	}

	final void stopVoiceTalk() {
		isVoiceTalking.set(false);
		// If the SDK refuses the stop, voiceTalkID keeps its value.
		if (voiceTalkID >= 0) {
			if (SDK.NET_DVR_StopVoiceCom(voiceTalkID)) {
				Log.i(Tag, "NET_DVR_StopVoiceCom(" + voiceTalkID + ")");
				voiceTalkID = -1;
			} else {
				Log.e(Tag, "NET_DVR_StopVoiceCom(" + voiceTalkID + ")", SDK_getLastError());
			}
		}
		if (audio != null) {
			if (isRecordingAudio) {
				int ret = audio.stopRecord();
				// The flag ends up false whether or not the engine stop succeeds; a failure is
				// only logged. stopAndCloseAudio and closeAudio treat their flags the same way.
				isRecordingAudio = ret != 0;
				if (isRecordingAudio) {
					isRecordingAudio = false;
					Log.e(Tag, "audio.stopRecord failed:" + Integer.toHexString(ret));
				} else {
					Log.i(Tag, "audio.stopRecord");
				}
			}
			stopAndCloseAudio();
		}
	}

	/**
	 * Each step checks its own flag, so after a partial start only the steps that began are
	 * undone.
	 */
	private void stopAndCloseAudio() {
		if (isPlayingAudio) {
			int ret = audio.stopPlay();
			isPlayingAudio = ret != 0;
			if (isPlayingAudio) {
				isPlayingAudio = false;
				Log.e(Tag, "audio.stopPlay failed:" + Integer.toHexString(ret));
			} else {
				Log.i(Tag, "audio.stopPlay");
			}
		}
		closeAudio();
	}

	private void closeAudio() {
		if (audioOpened) {
			int ret = audio.close();
			audioOpened = ret != 0;
			if (audioOpened) {
				audioOpened = false;
				Log.e(Tag, "audio.close failed:" + Integer.toHexString(ret));
			} else {
				Log.i(Tag, "audio.close");
			}
		}
	}

	@Override
	public final void fVoiceDataCallBack(int lVoiceComHandle, byte[] pDataBuffer, int iDataSize, int iAudioFlag) {
		// Device audio is dropped until the engine exists.
		if (audio != null) {
			audio.inputData(pDataBuffer, iDataSize);
		}
	}

	@Override
	public final void onRecordDataCallBack(byte[] buf, int size) {
		// Microphone data is sent only while a voice session is open.
		if (voiceTalkID >= 0) {
			SDK.NET_DVR_VoiceComSendData(voiceTalkID, buf, size);
		}
	}
}
