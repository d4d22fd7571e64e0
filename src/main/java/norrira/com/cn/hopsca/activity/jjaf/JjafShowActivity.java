/*
 * Reads the serialized RtspInfo extra and starts playing its stream address in the layout's
 * VideoView as soon as the screen is created.
 */
package norrira.com.cn.hopsca.activity.jjaf;

import android.net.Uri;
import android.os.Bundle;
import android.widget.VideoView;

import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.base.ActivityFrame;
import norrira.com.cn.hopsca.bean.RtspInfo;

/**
 * 家庭安全演示视频：extra rtspinfo 的 rtsp 地址
 */
public class JjafShowActivity extends ActivityFrame {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendTitleBody1();
		AppendMainBody(R.layout.jjaf_video);
		SetTopBarTitle("家庭安全演示");
		// Required extra: without rtspinfo the cast yields null, and the getRtsp call below
		// throws.
		RtspInfo rtspInfo = (RtspInfo) getIntent().getSerializableExtra("rtspinfo");
		VideoView videoView = (VideoView) findViewById(R.id.jjaf_video_view);
		videoView.setVideoURI(Uri.parse(rtspInfo.getRtsp()));
		videoView.start();
	}
}
