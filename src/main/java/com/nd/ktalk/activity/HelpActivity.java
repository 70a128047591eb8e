/*
 * Shows usage help as an expandable list whose data comes from an InfoListTask started in
 * onCreate. buildChildItems turns groupList and childSource into the group and child sequences
 * that getGroupTitles and getChildItems return.
 */
package com.nd.ktalk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.nd.ktalk.R;
import com.nd.ktalk.adapter.HelpAdapter;
import com.nd.ktalk.callback.InfoListTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 使用帮助
 * 
 */
public class HelpActivity extends Activity {
	
	ExpandableListView helpList;
	List groupList;
	List childSource;
	HelpAdapter	helpAdapter;
	
	private List groupTitles; //组名称序列
	private List childItems;  //项目序列（二级view显示
	private InfoListTask helpInfoTask;
	
	private View backButton;
	HelpActivity activity;
	boolean arrowDown;
	
	/**
	 * 生成适配器用的子项目的ArrayList
	 */
	final void buildChildItems(){
		// groupTitles refers to the same list object as groupList, not a copy.
		groupTitles = groupList;
		childItems = new ArrayList();
		
		// Builds one single-item child list per group from childSource at the same index, so
		// childSource needs at least as many entries as groupList; with three groups the result is
		// [[c0], [c1], [c2]].
		for(int i=0;i<groupTitles.size();i++){
			List child = new ArrayList();
			String groupName = (String)childSource.get(i);
			child.add(groupName);
			childItems.add(child);
	     }
		
	}
	
	public List getGroupTitles(){
		return groupTitles;
	}
	
	public List getChildItems(){
		return childItems;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help_info);
		
		helpList = (ExpandableListView) findViewById(R.id.elv_fragment_help);
		backButton = findViewById(R.id.btnLeft);
		
		backButton.setOnClickListener(new HelpCloseListener(this));
		
		// Both lists start empty here; buildChildItems reads whatever they hold when it runs.
		groupList = new ArrayList();
		childSource = new ArrayList();
		activity = this;
		
		helpInfoTask = new InfoListTask(new HelpDataCallback(this));
		helpInfoTask.execute();
		
		helpList.setOnGroupClickListener(new HelpGroupClickListener(this));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
}
