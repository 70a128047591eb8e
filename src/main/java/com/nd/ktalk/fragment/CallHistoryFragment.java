/*
 * Shows the call log as an expandable list with an all-calls tab, a missed-only tab, an edit mode
 * and a clear-all menu item. onCreate registers a receiver for the core service's "allData"
 * broadcast, and onViewCreated and onResume ask that service to schedule a load. refresh() turns
 * the current historyByDate map into the adapter's contents and resets the tabs, so historyByDate
 * must be assigned before it runs. The receiver, the handler and the list listeners are each given
 * this fragment, and they reach its package-visible fields and methods.
 */
package com.nd.ktalk.fragment;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.nd.ktalk.AppConfig;
import com.nd.ktalk.Happy91CallApplication;
import com.nd.ktalk.R;
import com.nd.ktalk.activity.MainActivity;
import com.nd.ktalk.adapter.CallHistoryAdapter;
import com.nd.ktalk.pojo.CallHistoryItem;
import com.nd.ktalk.pojo.CallRecord;
import com.nd.ktalk.util.ContactUtil;
import com.nd.ktalk.util.DebugLog;

import java.util.ArrayList;
import java.util.TreeMap;

/**
 * 通话记录
 */
public class CallHistoryFragment extends Fragment implements OnClickListener{
	MainActivity activity;
	Happy91CallApplication app;
	CallHistoryAdapter historyAdapter;
	private View rightTabButton;
	private View editButton;
    AlertDialog clearAllDialog; 
    private ExpandableListView historyList;
	/**
	 * Bound to the main looper, so anything this handler runs executes on the UI thread whichever
	 * thread posts to it.
	 */
	final Handler handler = new CallHistoryHandler(this, Looper.getMainLooper());
	private View leftTabButton;
	/**
	 * Restored in onCreate from the saved bundle and used by refresh to scroll back; zero means
	 * start at the top.
	 */
	private int showingPosition;
	TreeMap historyByDate;
	private long startTime = System.currentTimeMillis();
	/**
	 * Registered on the activity in onCreate and unregistered in onDestroy, so it stays live while
	 * the fragment exists, even without a view.
	 */
	private final BroadcastReceiver receiver = new CallHistoryReceiver(this);
	
	/**
	 * 刷新界面
	 */
	final void refresh() {
		// The first refresh creates the adapter and attaches it; later refreshes only swap the
		// map, so the list keeps its adapter and listeners.
		if(historyAdapter == null){
			historyAdapter = new CallHistoryAdapter(activity, historyByDate);
			historyList.setAdapter(historyAdapter);
		} else {
			historyAdapter.setSourceMap(historyByDate);
		}
		// Every refresh returns to the all-calls tab, so a missed-only filter does not survive a
		// reload.
		setMissedOnly(false);
		// Position 0 is both the default and the top of the list, so only a positive value needs a
		// scroll.
		if(showingPosition>0) {
			historyList.setSelection(showingPosition);
		}
	}
    /**
     * 显示删除对话框
     */
    private void showClearAllDialog() {
        // The dialog is only offered once some history has been loaded; before that the menu item
        // does nothing.
        if(historyByDate != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity); 
            builder.setTitle("\u8b66\u544a"); 
            builder.setMessage("\u5220\u9664\u6240\u6709\u901a\u8bdd\u8bb0\u5f55?") 
            .setCancelable(false) 
            .setNegativeButton(
            		"\u53d6\u6d88", 
            		new DismissDialogListener(this)) 
            .setPositiveButton("\u786e\u5b9a", 
            		new ClearHistoryConfirmListener(this)); 
            clearAllDialog = builder.create(); 
            clearAllDialog.show();
        }
    }
	
	private void bindViews(View view) {
		leftTabButton = view.findViewById(R.id.btn_call_history_left);
		rightTabButton = view.findViewById(R.id.btn_call_history_right);
		editButton = view.findViewById(R.id.btnEdit);
		historyList = (ExpandableListView)view.findViewById(R.id.list);
	}

	
	/**
	 * 删除一组通话记录
	 * @param chi
	 */
	void deleteGroupRecords(CallHistoryItem chi) {
		ArrayList<CallRecord> records = historyAdapter.getRecords(chi);
		if(records!=null) {
			for(CallRecord record : records) {
				// Each record is deleted from the system call log by its id, one content-resolver
				// call per record.
				ContactUtil.deleteCallLog(activity.getContentResolver(), record.getId());
			}
		}
		// the next load must read the call log again
		AppConfig.callLogChanged = true;
	}

	/**
	 * 切换左右标签页
	 * @param missedOnly
	 */
	private void setMissedOnly(boolean missedOnly) {
		// The active tab is selected and made unclickable, so tapping it again is ignored; e.g.
		// missedOnly=true leaves the left tab unselected but clickable, the right one selected but
		// not clickable.
		historyAdapter.applyFilter(missedOnly);
		leftTabButton.setSelected(!missedOnly);
		rightTabButton.setSelected(missedOnly);
		leftTabButton.setClickable(missedOnly);
		rightTabButton.setClickable(!missedOnly);
	}
	
	/**
	 * 绑定事件
	 */
	private void setListeners() {
		leftTabButton.setOnClickListener(this);
		rightTabButton.setOnClickListener(this);
		editButton.setOnClickListener(this);
		historyList.setOnGroupClickListener(new CallHistoryGroupClickListener(this));
		historyList.setOnScrollListener(new CallHistoryScrollListener(this));
		historyList.setOnItemLongClickListener(new CallHistoryLongClickListener(this));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		  return inflater.inflate(R.layout.fragment_call_history, null);
	}
	
	/**
	 * 重新加载所有的记录
	 */
	public void reloadData() {
	    // When the service is not yet bound, no load is scheduled; the next onResume tries again.
	    if (activity.coreService != null) {
	    	activity.coreService.scheduleDataLoad();
	    }
	}

	/**
	 * 初始化参数
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Without this call, onCreateOptionsMenu is never invoked and the clear-all item does not
        // appear.
        setHasOptionsMenu(true);    
        if (savedInstanceState != null) {
        	showingPosition = savedInstanceState.getInt("showingPosition");
        }
        // The host must be a MainActivity, otherwise this cast throws ClassCastException.
        activity = (MainActivity) getActivity();
    	app = (Happy91CallApplication) activity.getApplication();
    	IntentFilter filter = new IntentFilter();
    	filter.addAction("com.nd.ktalk.service.CoreService.allData");
    	activity.registerReceiver(receiver, filter);	
	}
	
	/**
	 * 创建菜单
	 */
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.menu_call_history, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		bindViews(view);//绑定控件
	    setListeners();//注册监听事件
	    reloadData();
        // Sets the left-tab state by hand, because setMissedOnly needs historyAdapter, which is
        // still null here.
        leftTabButton.setSelected(true);
        leftTabButton.setClickable(false);
        DebugLog.debug("CallHistoryFragment", "use time="+(System.currentTimeMillis()-startTime));
	}
  
	/**
	 * 菜单点击事件
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case R.id.call_history_clear_all:
           showClearAllDialog();
           return true;
        default:
           return super.onOptionsItemSelected(item);
        }
	}
	

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the first visible row at save time; onCreate reads it back under the same key.
		outState.putInt("showingPosition", historyList.getFirstVisiblePosition());
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_call_history_left://左边
			setMissedOnly(false);
			break;
		case R.id.btn_call_history_right://右边
			setMissedOnly(true);
			break;
		case R.id.btnEdit://编辑
			// Edit taps are ignored until the adapter exists; the button's selected state is set
			// to the mode the adapter is about to enter.
			if (historyAdapter != null){
				if (historyAdapter.isEditMode()) {
					editButton.setSelected(false);
				} else {
					editButton.setSelected(true);
				}
				historyAdapter.setEditMode(!historyAdapter.isEditMode());
			}
			break;
		}
	}
	@Override
	public void onResume() {
		super.onResume();
	    // Notifying the adapter redraws current rows at once, while the scheduled load brings
	    // fresh data later.
	    reloadData();
		if (historyAdapter != null){
			historyAdapter.notifyDataSetChanged();
		}
	}
	@Override
	public void onPause() {
	   super.onPause();
	}
	
	   @Override
	   public void onDestroy() {
	      super.onDestroy();
	      activity.unregisterReceiver(receiver);
	   }

}
