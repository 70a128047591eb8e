/*
 * Shows fee rates in two tabs, a common list and a full list, each fetched by its own FeeInfoTask.
 * onCreate sets up the tab host and wires the back button. loadData then shows a progress dialog
 * and starts both tasks at once. setupTabs adds the tabs only once both feeList and feeAllList are
 * set, and onDestroy cancels whichever task is still running.
 */
package com.nd.ktalk.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TabHost;

import com.nd.ktalk.R;
import com.nd.ktalk.callback.FeeInfoTask;
import com.nd.ktalk.fragment.FeeTabListFragment;
import com.nd.ktalk.view.FragmentTabView;

import java.util.ArrayList;

/**
 * 费率
 * 
 */
public class FeeActivity extends BaseActivity{

	private FragmentTabView tabHost;
	private View backButton;
	
	FeeInfoTask feeRateTask;
	FeeInfoTask feeRateAllTask;
	
	ArrayList feeList;
	ArrayList feeAllList;
	
	/**
	 * 初始化各种UI控件
	 */
	private void initViews() {
		
		backButton = findViewById(R.id.btnLeft);
		
		tabHost = (FragmentTabView)findViewById(android.R.id.tabhost);
		// setup() must run before setupTabs calls newTabSpec and addTab on this host.
		tabHost.setup();

	}

	/**
	 * 初始化各种监听器
	 */
	private void initListeners() {
		backButton.setOnClickListener(new FeeCloseListener(this));
	}

	/**
	 * 创建Tab
	 */
	final void setupTabs(){
		// Returns early while either list is still null, so nothing happens until both loads have
		// produced results, and the progress dialog stays up until then.
		if(feeList == null || feeAllList == null){
			return;
		}
		
		dismissProgress();
		
		Bundle feeRate = new Bundle();
		// Both bundles use the same "fee" key, so the one FeeTabListFragment class reads either
		// list the same way.
		feeRate.putSerializable("fee", feeList);
		
		Bundle feeRateAll = new Bundle();
		feeRateAll.putSerializable("fee", feeAllList);
		
		TabHost.TabSpec commonFeeTab = tabHost.newTabSpec("feerate_common").setIndicator(getString(R.string.feerate_common));
		TabHost.TabSpec allFeeTab = tabHost.newTabSpec("feerate_all").setIndicator(getString(R.string.feerate_all));
		
		tabHost.addTab(commonFeeTab, FeeTabListFragment.class, feeRate);
		tabHost.addTab(allFeeTab, FeeTabListFragment.class, feeRateAll);
	}

	protected void loadData() {
		showProgress("提示", "正在加载费率", new FeeCancelListener(this));
		
		// Cancels a still-running earlier task before the reference is replaced, so two fetches of
		// the same kind are not left running side by side from here.
		if(feeRateTask != null && (AsyncTask.Status.RUNNING).equals(feeRateTask.getStatus()) ){
			feeRateTask.cancel(true);
		}
		feeRateTask = new FeeInfoTask(new FeeListCallback(this));
		feeRateTask.execute("feerate");
		
		if(feeRateAllTask != null && (AsyncTask.Status.RUNNING).equals(feeRateAllTask.getStatus()) ){
			feeRateAllTask.cancel(true);
		}
		feeRateAllTask = new FeeInfoTask(new FeeAllListCallback(this));
		feeRateAllTask.execute("feerate_all");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_fee);

		initViews();
		initListeners();
		loadData();
	}
	
	@Override
    protected void onDestroy() {
        super.onDestroy();
        
        // cancel(true) also interrupts the task's worker thread if it is in the middle of its
        // work.
        if(feeRateTask != null && (AsyncTask.Status.RUNNING).equals(feeRateTask.getStatus()) ){
			feeRateTask.cancel(true);
		}
        if(feeRateAllTask != null && (AsyncTask.Status.RUNNING).equals(feeRateAllTask.getStatus()) ){
			feeRateAllTask.cancel(true);
		}
	}
	
}
