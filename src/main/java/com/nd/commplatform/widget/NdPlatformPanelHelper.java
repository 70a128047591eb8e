/*
 * Owns the one frame all platform screens share. attach inflates it and wires its buttons,
 * showContent swaps a screen into the container and makes it current, and applyTitleBar copies
 * that screen's title-bar fields and loading flag onto the frame. release empties and drops the
 * container, after which showContent does nothing.
 */
package com.nd.commplatform.widget;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.nd.commplatform.dialog.LayoutIds;
import com.nd.commplatform.dialog.PanelController;
import com.nd.commplatform.dialog.ViewIds;

/**
 * 平台界面的框架：标题栏、加载进度和放当前界面的容器。所有分类共用一个框架。
 */
public class NdPlatformPanelHelper {
	private View contentView;
	private ViewGroup container;
	private View titleBar;
	private TextView titleText;
	private View backButton;
	private Button actionButton;
	private View homeButton;
	private View closeButton;
	private View loadingView;
	/**
	 * The screen last passed to showContent; the action button and applyTitleBar act only for it.
	 */
	private NdFrameInnerContent current;

	public void attach(Activity activity) {
		// Must run before showContent; until then container is null and any content is ignored.
		contentView = View.inflate(activity, LayoutIds.frame, null);
		container = (ViewGroup) contentView.findViewById(ViewIds.container);
		titleBar = contentView.findViewById(ViewIds.titleBar);
		titleText = (TextView) contentView.findViewById(ViewIds.titleText);
		backButton = contentView.findViewById(ViewIds.backButton);
		actionButton = (Button) contentView.findViewById(ViewIds.actionButton);
		homeButton = contentView.findViewById(ViewIds.homeButton);
		closeButton = contentView.findViewById(ViewIds.closeButton);
		loadingView = contentView.findViewById(ViewIds.loading);

		// Back and close go to PanelController, not to the current screen.
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PanelController.showPreviousView(null);
			}
		});
		View.OnClickListener closeListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PanelController.destroyControlCenter();
			}
		};
		homeButton.setOnClickListener(closeListener);
		closeButton.setOnClickListener(closeListener);
		actionButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Delegates to whichever screen is current at click time, so one listener serves
				// every screen.
				if (current != null && current.actionButtonListener != null) {
					current.actionButtonListener.onClick(v);
				}
			}
		});
	}

	public View getContentView() {
		return contentView;
	}

	public ViewGroup getContainerView() {
		return container;
	}

	/**
	 * 所有分类共用同一个框架，切换分类时框架不变
	 */
	public void showCategory(int category) {
	}

	/**
	 * 放入界面并显示。animated为true表示界面是新建的。
	 */
	public void showContent(NdFrameInnerContent content, boolean animated, int previousId) {
		if (container == null) {
			return;
		}
		// A screen already in the container is not re-added; one elsewhere is detached first,
		// since a view has only one parent, and the container keeps at most one screen.
		if (content.getParent() != container) {
			if (content.getParent() != null) {
				((ViewGroup) content.getParent()).removeView(content);
			}
			container.removeAllViews();
			container.addView(content, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
		current = content;
		// current is set first, because show calls applyTitleBar, which ignores any screen that is
		// not current.
		content.show(this, animated, previousId);
	}

	void applyTitleBar(NdFrameInnerContent content) {
		// Lets a covered or replaced screen change its own fields without touching the frame.
		if (content != current) {
			return;
		}
		titleBar.setVisibility(content.titleBarVisible ? View.VISIBLE : View.GONE);
		titleText.setText(content.title);
		backButton.setVisibility(content.backButtonVisible ? View.VISIBLE : View.GONE);
		actionButton.setVisibility(content.actionButtonVisible ? View.VISIBLE : View.GONE);
		actionButton.setText(content.actionButtonText);
		homeButton.setVisibility(content.homeButtonVisible ? View.VISIBLE : View.GONE);
		closeButton.setVisibility(content.closeButtonVisible ? View.VISIBLE : View.GONE);
		loadingView.setVisibility(content.isLoading() ? View.VISIBLE : View.GONE);
	}

	public void release() {
		if (container != null) {
			container.removeAllViews();
		}
		current = null;
		container = null;
	}
}
