// Stand-in for the camera SDK (a device SDK that cannot be had), written from this project's callers only.
package com.hikvision.netsdk;

/** Receives the device's voice data during a voice talk. */
public interface VoiceDataCallBack {
	void fVoiceDataCallBack(int lVoiceComHandle, byte[] pDataBuffer, int iDataSize, int iAudioFlag);
}
