// Stand-in for the camera SDK (a device SDK that cannot be had), written from this project's callers only.
package com.hikvision.audio;

/** Codec settings of the audio engine. */
public class AudioCodecParam {
	public int nCodecType, nSampleRate, nBitRate, nVolume, nChannel, nBitWidth;
}
