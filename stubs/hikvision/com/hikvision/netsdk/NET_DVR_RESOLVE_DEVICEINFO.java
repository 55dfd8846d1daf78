// Stand-in for the camera SDK (a device SDK that cannot be had), written from this project's callers only.
package com.hikvision.netsdk;

/** A resolved device name: its address (NUL padded) and port. */
public class NET_DVR_RESOLVE_DEVICEINFO {
	public byte[] sGetIP = new byte[16];
	public short dwPort;
}
