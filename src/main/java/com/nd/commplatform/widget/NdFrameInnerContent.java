/*
 * Base for screens inside the platform frame. The constructor builds a vertical layout, lets the
 * subclass set title-bar fields and inflate its content, and adds that content.
 * NdPlatformPanelHelper.showContent then calls show, which binds the helper, pushes the title bar
 * and calls onContentShow. Pending callbacks and listeners live here until onHide(1) destroys
 * them.
 */
package com.nd.commplatform.widget;

import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.dialog.PanelController;

import java.util.ArrayList;

/**
 * 平台界面的基类。子类在initTitleBar里设定标题栏，在createContentView里建出内容（作为第0个子视图），
 * 在initContentView里取出控件；每次显示时onContentShow被调用。
 * 界面登记的回调在界面移除时全部销毁，迟到的结果不再送给它们。
 */
public abstract class NdFrameInnerContent extends LinearLayout {
	/**
	 * Title-bar settings read by NdPlatformPanelHelper.applyTitleBar; after changing them, call
	 * refreshTitle so the frame shows the change.
	 */
	protected boolean titleBarVisible;
	protected boolean backButtonVisible;
	protected boolean actionButtonVisible;
	protected boolean homeButtonVisible;
	protected boolean closeButtonVisible;
	protected String title;
	protected String actionButtonText;
	protected View.OnClickListener actionButtonListener;
	/**
	 * 为true时每次显示都重新加载数据，否则只在新建后第一次显示时加载
	 */
	protected boolean loadDataOnShow;

	private boolean portrait;
	private boolean loading;
	private NdPlatformPanelHelper panelHelper;
	/**
	 * Holds at most one pending callback per key, while listeners holds unkeyed ones; both are
	 * destroyed and emptied on removal.
	 */
	private final SparseArray<NdCallbackListener> callbacks = new SparseArray<NdCallbackListener>();
	private final ArrayList<NdCallbackListener> listeners = new ArrayList<NdCallbackListener>();

	public NdFrameInnerContent(Context context) {
		super(context);
		setOrientation(VERTICAL);
		portrait = PanelController.isPortrait();
		// These run inside the constructor, before subclass field initializers, so they must not
		// rely on subclass fields set by initializers.
		initTitleBar();
		View contentView = createContentView(LayoutInflater.from(context));
		addView(contentView, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
		initContentView(contentView);
	}

	protected abstract View createContentView(LayoutInflater inflater);

	protected abstract void initTitleBar();

	protected abstract void initContentView(View contentView);

	/**
	 * @param refresh 是否加载数据
	 * @param previousId 之前显示的界面编号，没有时为-1
	 */
	protected abstract void onContentShow(boolean refresh, int previousId);

	/**
	 * 屏幕方向改变后调用，返回用于新方向的界面；默认就用本界面
	 */
	public NdFrameInnerContent recreate(int mode) {
		return this;
	}

	public boolean isPortrait() {
		return portrait;
	}

	public void setPortrait(boolean portrait) {
		this.portrait = portrait;
	}

	/**
	 * 由框架在界面放入容器后调用
	 */
	void show(NdPlatformPanelHelper helper, boolean created, int previousId) {
		// The helper must be set before onContentShow, because a setLoading call there goes
		// through refreshTitle, which needs it.
		panelHelper = helper;
		helper.applyTitleBar(this);
		// refresh is true on the first show after creation, or on every show when loadDataOnShow
		// is set; for example, created=false with loadDataOnShow=false gives false.
		onContentShow(created || loadDataOnShow, previousId);
	}

	/**
	 * 重新加载数据，如登录状态改变之后
	 */
	public void reload(int id) {
		onContentShow(true, id);
	}

	/**
	 * @param type 0被覆盖，1被移除
	 */
	public void onHide(int type) {
		// Type 0 (covered) keeps everything; only removal tears down.
		if (type == 1) {
			for (int i = 0; i < callbacks.size(); i++) {
				callbacks.valueAt(i).destroy();
			}
			callbacks.clear();
			for (NdCallbackListener listener : listeners) {
				listener.destroy();
			}
			listeners.clear();
			// Runs while panelHelper is still set, so the frame's loading indicator is hidden if
			// this screen is current; the helper is dropped afterwards.
			setLoading(false);
			panelHelper = null;
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	/**
	 * 登记一个进行中的请求的回调。replace为true时同一编号的旧回调被销毁。
	 */
	public void addCallback(int key, NdCallbackListener callback, boolean replace) {
		NdCallbackListener old = callbacks.get(key);
		// Example: key 3 holds A. Adding B with replace=false keeps A and drops B without
		// destroying it; with replace=true, A is destroyed and B stored.
		if (old != null && old != callback) {
			if (!replace) {
				return;
			}
			old.destroy();
		}
		callbacks.put(key, callback);
	}

	public NdCallbackListener getCallback(int key) {
		return callbacks.get(key);
	}

	/**
	 * Only unregisters the callback; it is not destroyed.
	 */
	public void removeCallback(int key) {
		callbacks.remove(key);
	}

	public void addListener(NdCallbackListener listener) {
		listeners.add(listener);
	}

	public boolean isLoading() {
		return loading;
	}

	public void setLoading(boolean loading) {
		this.loading = loading;
		refreshTitle();
	}

	/**
	 * 标题栏的设定改变后调用
	 */
	protected void refreshTitle() {
		if (panelHelper != null) {
			panelHelper.applyTitleBar(this);
		}
	}
}
