// Stand-in for the camera SDK (a device SDK that cannot be had), written from this project's callers only.
// The engine keeps its open, play and record states and refuses calls out of order; it has no
// speaker or microphone, so played data goes nowhere and nothing is recorded.
package com.hikvision.audio;

public class AudioEngine {
	/** Returned on success. */
	private static final int OK = 0;
	/** Returned for a call that the engine's state does not allow. */
	private static final int ORDER_ERROR = 0x80000001;
	/** Returned for a missing parameter. */
	private static final int PARAMETER_ERROR = 0x80000002;

	private final int mode;
	private boolean opened, playing, recording;
	private AudioCodecParam playParam, recordParam;
	private AudioEngineCallBack.RecordDataCallBack recordDataCallBack;

	public AudioEngine(int mode) {
		this.mode = mode;
	}

	public int open() {
		if (opened) return ORDER_ERROR;
		opened = true;
		return OK;
	}

	public int close() {
		if (!opened || playing || recording) return ORDER_ERROR;
		opened = false;
		return OK;
	}

	/** paramMode 2 sets the play side, 1 the record side. */
	public int setAudioParam(AudioCodecParam param, int paramMode) {
		if (!opened) return ORDER_ERROR;
		if (param == null) return PARAMETER_ERROR;
		if (paramMode == 2) playParam = param;
		else if (paramMode == 1) recordParam = param;
		else return PARAMETER_ERROR;
		return OK;
	}

	public int setAudioCallBack(AudioEngineCallBack.RecordDataCallBack callBack, int callBackMode) {
		if (!opened) return ORDER_ERROR;
		if (callBack == null) return PARAMETER_ERROR;
		recordDataCallBack = callBack;
		return OK;
	}

	public int startPlay() {
		if (!opened || playParam == null || playing) return ORDER_ERROR;
		playing = true;
		return OK;
	}

	public int stopPlay() {
		if (!playing) return ORDER_ERROR;
		playing = false;
		return OK;
	}

	public int startRecord() {
		if (!opened || recordParam == null || recordDataCallBack == null || recording) return ORDER_ERROR;
		recording = true;
		return OK;
	}

	public int stopRecord() {
		if (!recording) return ORDER_ERROR;
		recording = false;
		return OK;
	}

	public int inputData(byte[] data, int size) {
		if (!playing) return ORDER_ERROR;
		if (data == null || size < 0 || size > data.length) return PARAMETER_ERROR;
		return OK;
	}
}
