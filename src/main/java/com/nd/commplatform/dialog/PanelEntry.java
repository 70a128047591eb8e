/*
 * One screen-stack entry pairing a screen id with its content view and flags. The fields are
 * package-visible, so stack code in this package sets them directly.
 */
package com.nd.commplatform.dialog;

import com.nd.commplatform.widget.NdFrameInnerContent;

/**
 * 界面栈里的一项。flags位1：每次显示都新建；位2：重新露出时重建。
 */
public class PanelEntry {
	int id;
	NdFrameInnerContent content;
	int flags;

	public PanelEntry(int id, NdFrameInnerContent content) {
		this.id = id;
		this.content = content;
	}

	public int getId() {
		return id;
	}

	public NdFrameInnerContent getContent() {
		return content;
	}

	public int getFlags() {
		return flags;
	}
}
