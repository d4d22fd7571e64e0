/*
 * Reuses the file list of JjafVideosActivity, changing only the title and the folder it reads.
 */
package norrira.com.cn.hopsca.activity.jjaf;

/**
 * 抓图记录：应用抓图目录中的文件，每个文件一行
 */
public class JjafSnapActivity extends JjafVideosActivity {

	@Override
	protected String getTitleText() {
		return "抓图记录";
	}

	@Override
	protected String getFolder() {
		return "snap";
	}
}
