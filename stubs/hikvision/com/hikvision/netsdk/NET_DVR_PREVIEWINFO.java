// Stand-in for the camera SDK (a device SDK that cannot be had), written from this project's callers only.
package com.hikvision.netsdk;

/** Which channel and stream a preview asks for. */
public class NET_DVR_PREVIEWINFO {
	public int lChannel, dwStreamType, bBlocked;
}
