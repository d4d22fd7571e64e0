/*
 * Shows a page whose top bar is titled from a string resource and whose body holds a horizontally
 * paged banner of three fixed images. onCreate looks up the views, sets the title, binds the arrow
 * listeners and builds the pager last. initJazzViewPager inflates one item view per image and
 * hands the list to MyJazzyPagerAdapter.
 */
package norrira.com.cn.hopsca.activity.jjaf;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.base.ActivityFrame;
import norrira.com.cn.hopsca.widget.jazzyviewpager.JazzyViewPager;
import norrira.com.cn.hopsca.widget.jazzyviewpager.MyJazzyPagerAdapter;

import java.util.ArrayList;

public class JjafPjjlActivity extends ActivityFrame {

    private JazzyViewPager jazzy_viewpager;
    private ImageView iv_arrowleft;
    private ImageView iv_arrowright;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppendTitleBody16();
        AppendMainBody(R.layout.zhxq_jjaf_pjjl);
        initView();
        initData();
        initListener();
        // Runs after initView and looks up jazzy_viewpager again before configuring it.
        initJazzViewPager();

    }

    //广告视窗
    private void initJazzViewPager() {
        jazzy_viewpager=(JazzyViewPager)findViewById(R.id.jazzy_viewpager);
        jazzy_viewpager.setTransitionEffect(JazzyViewPager.TransitionEffect.Standard);
        ArrayList<View> view_img=  new ArrayList<View>();
        // Three copies of main_ad_item are inflated, and the loop index picks banner 1, 2 or 3 for
        // each.
        for(int i=0;i<3;i++){
        	View view = getLayoutInflater().inflate(R.layout.main_ad_item, null);
    		ImageView img=(ImageView)view.findViewById(R.id.img);
    		img.setAdjustViewBounds(true);
    		// FIT_XY stretches each banner to fill its page, ignoring the image's aspect ratio.
    		img.setScaleType(ImageView.ScaleType.FIT_XY);
    		if(i==0){
    			img.setImageDrawable(getResources().getDrawable(R.drawable.zhxq_banner1));
    		}else if(i==1){
    			img.setImageDrawable(getResources().getDrawable(R.drawable.zhxq_banner2));
    		}else if(i==2){
    			img.setImageDrawable(getResources().getDrawable(R.drawable.zhxq_banner3));
    		}
    		img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        	view_img.add(view);
    	}
        // The loop always adds three views, so the adapter is always set and the pager opens on
        // the first banner.
        if (view_img.size() > 0) {
        	jazzy_viewpager.setAdapter(new MyJazzyPagerAdapter(view_img, jazzy_viewpager));
        	jazzy_viewpager.setCurrentItem(0);
        }
        jazzy_viewpager.setOnPageChangeListener(null);
        // ViewPager measures the page margin in pixels, so the 30 px gap between pages varies with
        // screen density.
        jazzy_viewpager.setPageMargin(30);
    }

    private void initView() {
        iv_arrowleft=(ImageView)findViewById(R.id.iv_arrowleft);
        iv_arrowright=(ImageView)findViewById(R.id.iv_arrowright);
        jazzy_viewpager=(JazzyViewPager)findViewById(R.id.jazzy_viewpager);
    }

    private void initListener() {
        iv_arrowleft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        iv_arrowright.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    private void initData() {
        SetTopBarTitle(getString(R.string.zhxq_jjaf_sdlx));
    }
}
