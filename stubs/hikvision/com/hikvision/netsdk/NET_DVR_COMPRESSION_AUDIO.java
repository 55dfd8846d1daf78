// Stand-in for the camera SDK (a device SDK that cannot be had), written from this project's callers only.
package com.hikvision.netsdk;

/** The audio encoding the device talks in. */
public class NET_DVR_COMPRESSION_AUDIO {
	public byte byAudioEncType;
}
