/*
 * Base for list-row binders, holding the row position that subclasses set.
 */
package com.nd.commplatform.dialog;

/**
 * 列表行的数据绑定
 */
public abstract class ListItemBinder {
	protected int position;

	public int getPosition() {
		return position;
	}
}
