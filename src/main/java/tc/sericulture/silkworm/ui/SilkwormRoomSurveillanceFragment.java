/*
 * Shows a video preview for one silkworm room taken from the hosting activity's intent. On
 * creation it logs in to the room's camera by its surveillance ID when the room is online, and
 * otherwise sets a fixed message instead. The layout binding receives the fragment so the layout
 * can call its play handler.
 */
package tc.sericulture.silkworm.ui;

import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import tc.sericulture.base.databinding.FragmentSilkwormRoomSurveillanceBinding;
import tc.sericulture.silkworm.SilkwormRoomListItem;
import tc.video.hik.VideoPreviewFragment;

public final class SilkwormRoomSurveillanceFragment extends VideoPreviewFragment {
	private FragmentSilkwormRoomSurveillanceBinding binding;
	
	@Override
	public final void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SilkwormRoomListItem room = getActivity().getIntent()
		        .getParcelableExtra("");
		if (room.online) {
			// Any earlier message is cleared before the login starts, so stale text does not stay
			// on screen.
			message.set(null);
			login(room.surveillanceID);
		} else {
			message.set("摄像头不在线");
		}
	}
	
	@Nullable
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
	        Bundle savedInstanceState) {
		binding = FragmentSilkwormRoomSurveillanceBinding.inflate(inflater,
		        container, false);
		return binding.getRoot();
	}
	
	@Override
	public final void onViewCreated(View view,
	        @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		binding.setFragment(this);
	}
	
	@Keep
	public final void manualStartPlay(@NonNull View view) {
		togglePlay();
	}
}
