/*
 * Lists, one per row and sorted, the names of files in an app-specific external folder. Subclasses
 * pick the folder and the title by overriding getFolder and getTitleText, as the snap screen does.
 */
package norrira.com.cn.hopsca.activity.jjaf;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.base.ActivityFrame;

/**
 * 本地录像：应用录像目录中的文件，每个文件一行
 */
public class JjafVideosActivity extends ActivityFrame {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendTitleBody1();
		AppendMainBody(R.layout.jjaf_list);
		SetTopBarTitle(getTitleText());
		List<String> names = new ArrayList<String>();
		// listFiles gives null on an I/O error, hence the check below; an empty folder gives an
		// empty array, and the empty view shows.
		File[] files = getExternalFilesDir(getFolder()).listFiles();
		if (files != null) {
			for (File file : files) {
				names.add(file.getName());
			}
		}
		// Sorts in plain string order by character codes, so "10.mp4" comes before "9.mp4".
		Collections.sort(names);
		ListView list = (ListView) findViewById(R.id.jjaf_list);
		list.setEmptyView(findViewById(R.id.jjaf_list_empty));
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
	}

	protected String getTitleText() {
		return "本地录像";
	}

	/** 应用外部存储中的目录 */
	protected String getFolder() {
		return "video";
	}
}
