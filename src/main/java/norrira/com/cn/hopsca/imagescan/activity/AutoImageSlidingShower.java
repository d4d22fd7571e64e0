/*
 * Pages through up to three pictures from the extras picurl1 to picurl3 in a ViewPager, skipping
 * null or blank ones. Each page is a new ImageView filled by FinalBitmap. The extra position
 * counts among all three slots, so it is mapped to an index in the filtered list before the pager
 * opens there.
 */
package norrira.com.cn.hopsca.imagescan.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.base.ActivityFrame;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 图片浏览：extra picurl1~picurl3 中不为空的图片逐页显示，从第 position 张开始
 */
public class AutoImageSlidingShower extends ActivityFrame {
	/**
	 * Non-blank picture addresses in slot order; both the adapter's page count and its page
	 * contents read this list.
	 */
	private final List<String> urls = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.auto_image_sliding_shower);
		AppendTitleBody1();
		SetTopBarTitle("查看图片");
		int position = getIntent().getIntExtra("position", 0);
		int start = 0;
		for (int i = 1; i <= 3; i++) {
			String url = getIntent().getStringExtra("picurl" + i);
			if (url != null && url.trim().length() > 0) {
				// start counts the kept pictures before slot position. Example: picurl1 blank and
				// position 2 means only picurl2 counts, so start is 1 and the pager opens on
				// picurl3.
				if (i - 1 < position) {
					start++;
				}
				urls.add(url);
			}
		}
		final FinalBitmap finalBitmap = FinalBitmap.create(this);
		ViewPager pager = (ViewPager) findViewById(R.id.vp_images);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return urls.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView image = new ImageView(AutoImageSlidingShower.this);
				finalBitmap.display(image, urls.get(position));
				container.addView(image);
				return image;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		pager.setCurrentItem(start);
	}
}
