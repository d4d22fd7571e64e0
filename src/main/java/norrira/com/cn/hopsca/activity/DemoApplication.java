package norrira.com.cn.hopsca.activity;

import android.content.Intent;

import norrira.com.cn.hopsca.activity.zbfw.Mapplication;
import norrira.com.cn.hopsca.service.SysParamsService;

/**
 * 应用入口：启动时获取系统参数
 */
public class DemoApplication extends Mapplication {

	@Override
	public void onCreate() {
		super.onCreate();
		startService(new Intent(this, SysParamsService.class));
	}
}
