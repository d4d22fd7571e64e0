/*
 * Plays one camera stream: reads a VideoPlayInfoResult from the "videoplayinfo" extra, titles the
 * page with its video name and starts a VideoView on the address from getCamerartsp.
 */
package norrira.com.cn.hopsca.activity.csjt;

import android.net.Uri;
import android.os.Bundle;
import android.widget.VideoView;

import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.base.ActivityFrame;
import norrira.com.cn.hopsca.bean.VideoPlayInfoResult;

/**
 * 播放一个摄像头的视频：extra videoplayinfo 的名称和地址
 */
public class VideoPlayActivity extends ActivityFrame {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendTitleBody1();
		AppendMainBody(R.layout.jjaf_video);
		// The extra is required: without it info is null and the next line throws.
		VideoPlayInfoResult info = (VideoPlayInfoResult) getIntent().getSerializableExtra("videoplayinfo");
		SetTopBarTitle(info.getVideoname());
		VideoView videoView = (VideoView) findViewById(R.id.jjaf_video_view);
		videoView.setVideoURI(Uri.parse(info.getCamerartsp()));
		// Playback starts right away; the address is parsed as given, with no check of its scheme.
		videoView.start();
	}
}
