/*
 * Has no fields, so an instance holds no data.
 */
package norrira.com.cn.hopsca.bean;

import java.io.Serializable;

import org.simpleframework.xml.Root;

/**
 * 视频播放页的广告（本页不显示其内容）
 */
@Root
public class VideoPlayInfo implements Serializable {

	private static final long serialVersionUID = 1L;
}
