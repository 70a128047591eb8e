/*
 * Gives the choice dialog its own names for the operation-menu constants: three option rows from
 * top to bottom plus the extra row used for cancel.
 */
package com.nd.commplatform.dialog;

/**
 * 选择菜单的布局与控件，与操作菜单是同一布局
 */
public class PlatformResources {
	public static class LayoutIds {
		/**
		 * Fully qualified names are needed because these nested classes hide the package's own
		 * LayoutIds and ViewIds.
		 */
		public static final int choiceDialog = com.nd.commplatform.dialog.LayoutIds.operationMenu;
	}

	public static class ViewIds {
		public static final int firstOption = com.nd.commplatform.dialog.ViewIds.menuOptionTop;
		public static final int secondOption = com.nd.commplatform.dialog.ViewIds.menuOptionCenter;
		public static final int thirdOption = com.nd.commplatform.dialog.ViewIds.menuOptionBottom;
		public static final int cancelRow = com.nd.commplatform.dialog.ViewIds.menuOptionExtra;
	}
}
