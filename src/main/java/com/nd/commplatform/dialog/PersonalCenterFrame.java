/*
 * Personal centre screen: fixed entries that open other panels, a switch-account flow, and
 * optional caller-supplied entries. initContentView looks up each entry view and gives them one
 * shared click handler. When shown with refresh, onContentShow reads extras from the panel
 * registered under 6001 and either filters the entries by a list of config enums or applies a
 * custom flag and appends custom rows. It then unregisters that panel so the extras apply only
 * once. The click handler maps each view to a panel id or an action.
 */
package com.nd.commplatform.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Process;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.commplatform.NdCommplatform;
import com.nd.commplatform.NdMiscCallbackListener;
import com.nd.commplatform.entry.NdConfigItemEnum;
import com.nd.commplatform.widget.NdFrameInnerContent;

import java.util.List;

public class PersonalCenterFrame extends NdFrameInnerContent {
	
	protected View personInfoItem;
	protected View permitManageItem;
	protected View permissionSetItem;
	protected View bean91ChargeItem;
	protected View systemMessageItem;
	protected View rechargeRecordItem;
	View switchAccountItem;
	View checkUpdateItem;
	View feedbackItem;
	View aboutItem;
	
	/**
	 * Taken from the "custom_flag" extra: 0 hides the recharge record entry, 1 and 2 relabel it,
	 * and the click handler uses it to pick that entry's panel id.
	 */
	protected int customFlag;
	/**
	 * Caller-supplied PersonalCenterItem objects that are added as extra rows.
	 */
	protected List customList;
	
	private TextView headerText;

	public PersonalCenterFrame(Context context) {
		super(context);
	}

	public static void open(Context context) {
		PanelController.startPanelActivity(context, 4, 5, null);
	}

	/**
	 * Each entry is visible only when its enum is in the list; a list holding just About and
	 * Feedback leaves those two rows and hides the rest. Every divider looked up here is hidden
	 * whatever the list holds.
	 */
	private void updateItemVisibility(List itemEnumList) {
		//个人信息		
		findViewById(ViewIds.personInfoDivider).setVisibility(View.GONE); //分割线
		if(itemEnumList.contains(NdConfigItemEnum.PersionInfo)) {
			personInfoItem.setVisibility(View.VISIBLE);
		} else {
			personInfoItem.setVisibility(View.GONE);
		}
		findViewById(ViewIds.permitManageDivider).setVisibility(View.GONE);
		if(itemEnumList.contains(NdConfigItemEnum.PermitManage)) {
			permitManageItem.setVisibility(View.VISIBLE);
		} else {
			permitManageItem.setVisibility(View.GONE);
		}
		findViewById(ViewIds.permissionSetDivider).setVisibility(View.GONE);
		if (itemEnumList.contains(NdConfigItemEnum.PermissionSet)) {
			permissionSetItem.setVisibility(View.VISIBLE);
		} else {
			permissionSetItem.setVisibility(View.GONE);
		}
		//余额充值
		findViewById(ViewIds.bean91ChargeDivider).setVisibility(View.GONE);
		if(itemEnumList.contains(NdConfigItemEnum.Bean91Charge)) {
			bean91ChargeItem.setVisibility(View.VISIBLE);
		} else {
			bean91ChargeItem.setVisibility(View.GONE);
		}
		//系统消息
		findViewById(ViewIds.systemMessageDivider).setVisibility(View.GONE);
        if(itemEnumList.contains(NdConfigItemEnum.SystemMessage)) {
        	systemMessageItem.setVisibility(View.VISIBLE);
		} else {
			systemMessageItem.setVisibility(View.GONE);
		}
		//充值消费记录
		findViewById(ViewIds.rechargeRecordDivider).setVisibility(View.GONE);
        if(itemEnumList.contains(NdConfigItemEnum.RechargeConsum_Recode)) {
        	rechargeRecordItem.setVisibility(View.VISIBLE);
		} else {
			rechargeRecordItem.setVisibility(View.GONE);
		}

        if(itemEnumList.contains(NdConfigItemEnum.SwitchAccount)) {
        	switchAccountItem.setVisibility(View.VISIBLE);
		} else {
			switchAccountItem.setVisibility(View.GONE);
		}
		//检查更新
		findViewById(ViewIds.checkUpdateDivider).setVisibility(View.GONE);
        if(itemEnumList.contains(NdConfigItemEnum.CheckUpdate)) {
        	checkUpdateItem.setVisibility(View.VISIBLE);
		} else {
			checkUpdateItem.setVisibility(View.GONE);
		}
		//意见反馈
		findViewById(ViewIds.feedbackDivider).setVisibility(View.GONE);
        if(itemEnumList.contains(NdConfigItemEnum.Feedback)) {
        	feedbackItem.setVisibility(View.VISIBLE);
		} else {
			feedbackItem.setVisibility(View.GONE);
		}
        //关于
        if(itemEnumList.contains(NdConfigItemEnum.About)) {
        	aboutItem.setVisibility(View.VISIBLE);
		} else {
			aboutItem.setVisibility(View.GONE);
		}
	}

	final void switchAccount() {
		// When the platform is set to restart on account switch, the restart dialog replaces the
		// normal confirmation.
		if(NdCommplatform.getInstance().isRestartWhenSwitchAccount()) {
			restartAfterSwitch();
			return;
		}
		
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setTitle(getContext().getResources().getString(StringResources.switchAccountTitle));
		builder.setMessage(getContext().getResources().getString(StringResources.switchAccountMessage));
		builder.setPositiveButton(getContext().getResources().getString(StringResources.switchAccountConfirm),
				new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// On confirm, event -50 is sent, the facade session is cleared and the
						// user is logged out, and only then is the login content started for this
						// frame.
						NdMiscCallbackListener.notifyEvent(-50);
						PlatformFacade.getInstance().clearSession();
						SessionManager.getInstance().logout(getContext(), false);
						PanelController.loginForContent(PersonalCenterFrame.this);
					}
				});
		builder.setNegativeButton(
				getContext().getResources().getString(StringResources.cancel),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Cancel only dismisses the dialog.
						return;
					}
					
				});
		builder.show();
	}
	
	/**
	 * Confirmation that logs out and restarts the app: it sends event -51, logs out, starts the
	 * package's launch intent with FLAG_ACTIVITY_CLEAR_TOP and then kills the current process.
	 */
	private void restartAfterSwitch() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setTitle(getContext().getResources().getString(
				StringResources.switchAccountTitle));
		builder.setMessage(getContext().getResources().getString(
				StringResources.restartMessage));
		builder.setPositiveButton(getContext().getResources().getString(
				StringResources.restartConfirm),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						
						NdMiscCallbackListener.notifyEvent(-51);
						SessionManager.getInstance().logout(getContext(), false);
						
						Intent start = getContext()
								.getPackageManager()
								.getLaunchIntentForPackage(
										getContext().getPackageName());
						start.setFlags(
								Intent.FLAG_ACTIVITY_CLEAR_TOP);
						PanelController.getActivity().startActivity(start);
						// The launch is requested before the process ends, so the app comes back
						// in a new process without this one's in-memory state.
						Process.killProcess(Process.myPid());
					}
				});
		builder.setNegativeButton(getContext().getResources().getString(
				StringResources.cancel),
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
				
						return;
					}

				});
		builder.show();
	}

	@Override
	protected View createContentView(LayoutInflater inflater) {
		return inflater.inflate(LayoutIds.personalCenter, null);
	}

	@Override
	protected void initTitleBar() {
		// Data reloads each time the content shows; the title bar and back button are visible and
		// there is no action button.
		loadDataOnShow = titleBarVisible = backButtonVisible = true;
		title = getContext().getString(StringResources.personalCenterTitle);
		actionButtonVisible = false;
		actionButtonText = null;
		actionButtonListener = null;
	}

	@Override
	protected void initContentView(View container) {
		

		// A single handler serves all entries and tells them apart by comparing the tapped view
		// with the stored fields.
		PersonalCenterClickHandler handler = new PersonalCenterClickHandler(this);

		personInfoItem = container.findViewById(ViewIds.personInfoItem);
		personInfoItem.setOnClickListener(handler);

		permitManageItem = container.findViewById(ViewIds.permitManageItem);
		permitManageItem.setOnClickListener(handler);

		permissionSetItem = container.findViewById(ViewIds.permissionSetItem);
		permissionSetItem.setOnClickListener(handler);

		bean91ChargeItem = container.findViewById(ViewIds.bean91ChargeItem);
		bean91ChargeItem.setOnClickListener(handler);

		systemMessageItem = container.findViewById(ViewIds.systemMessageItem);
        systemMessageItem.setOnClickListener(handler);
        
        rechargeRecordItem = container.findViewById(ViewIds.rechargeRecordItem);
        rechargeRecordItem.setOnClickListener(handler);
        
        feedbackItem = container.findViewById(ViewIds.feedbackItem);
        feedbackItem.setOnClickListener(handler);
        
        aboutItem = container.findViewById(ViewIds.aboutItem);
        aboutItem.setOnClickListener(handler);
        
        headerText = (TextView)container.findViewById(ViewIds.headerText);
        
        checkUpdateItem = container.findViewById(ViewIds.checkUpdateItem);
        checkUpdateItem.setOnClickListener(handler);
        
        switchAccountItem = container.findViewById(ViewIds.switchAccountItem);
        switchAccountItem.setOnClickListener(handler);
	}

	@Override
	protected void onContentShow(boolean refresh, int previousId) {
		// Extras are read only on a refresh show; any other show keeps the rows as they are.
		if (refresh) {
			BackKeyHandler panel = PanelController
					.getPanel(6001);
			// A "custom_type" of "NdConfigItemEnum" selects filter mode: "custom_list" then holds
			// the enums to show, and the custom flag and custom rows are skipped.
			if (panel != null
					&& panel.getExtra("custom_type") != null
					&& panel.getExtra("custom_type")
							.equals("NdConfigItemEnum")) {
				List itemEnumList = (List) panel
						.getExtra("custom_list");
				updateItemVisibility(itemEnumList);
				// Unregistering consumes the extras so a later refresh does not apply them again.
				PanelController.unregisterPanel(6001);
				return;
			}
			if(panel != null){
				// Otherwise "custom_flag" is read as an Integer; values other than 0, 1 and 2
				// leave the recharge entry as laid out.
				customFlag = (Integer) panel.getExtra("custom_flag");
				if(0 == customFlag){
					rechargeRecordItem.setVisibility(View.GONE);
				}
				else if(1 == customFlag){
					((TextView)findViewById(ViewIds.rechargeRecordTitle)).setText(StringResources.rechargeRecordLabel);
				}
				else if(2 == customFlag){
					((TextView)findViewById(ViewIds.rechargeRecordTitle)).setText(StringResources.consumeRecordLabel);
				}
				customList = (List) panel.getExtra("custom_list");
				ViewGroup viewGroup = (ViewGroup)findViewById(ViewIds.itemContainer);

				// When the recharge entry is hidden, the child fourth from the end of the
				// container is hidden too; with 12 children that is index 8, so this depends on
				// the layout keeping that child in that place.
				if(rechargeRecordItem.getVisibility()==View.GONE){
					viewGroup.getChildAt(viewGroup.getChildCount()
							- 4).setVisibility(View.GONE);
				}

				// Each custom item gets its own inflated row showing its icon and title, with the
				// item stored as the view tag for the click listener.
				if (customList != null && customList.size() > 0) {
					LayoutInflater inflater = LayoutInflater.from(PersonalCenterFrame.this.getContext());
					for(Object object : customList){
						NdCommplatform.PersonalCenterItem item = (NdCommplatform.PersonalCenterItem) object;
						View view = inflater.inflate(LayoutIds.personalCenterCustomItem, null);
						view.setFocusable(false);
						ImageView image = (ImageView) view.findViewById(ViewIds.customItemIcon);
						TextView text = (TextView) view.findViewById(ViewIds.customItemTitle);
						image.setBackgroundDrawable(item.mIcon);
						text.setText(item.mTitle);
						view.setTag(item);
						// Inserting at childCount - 2 keeps the last two children at the end; with
						// 10 children the first custom row goes to index 8 and the next to index
						// 9, so custom rows keep their list order.
						viewGroup.addView(view, viewGroup.getChildCount() - 2);
						view.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								// The item's listener takes precedence over its intent; an item
								// with neither does nothing when tapped.
								NdCommplatform.PersonalCenterItem item = (NdCommplatform.PersonalCenterItem) v.getTag();
								if (item.mListener != null) {
									item.mListener.onClick(item);
								} else if (item.mIntent != null) {
									PersonalCenterFrame.this.getContext().startActivity(item.mIntent);
								}
							}
						});
					}
					
				}
				
				PanelController.unregisterPanel(6001);
			}
		}
	}
	
	/**
	 * Maps a tapped entry to its action: most entries push a panel with a fixed id, the recharge
	 * record entry picks its id from customFlag, and check-update and switch-account run directly.
	 * A view that matches none leaves panelId at -1 and nothing happens.
	 */
	class PersonalCenterClickHandler implements View.OnClickListener {
		
		final PersonalCenterFrame frame;
		
		PersonalCenterClickHandler(PersonalCenterFrame frame) {
			this.frame = frame;
		}

		@Override
		public void onClick(View v) {
			int panelId = -1;
			if (v == frame.personInfoItem) {
				panelId = 1108;
				PanelController.pushPanel(panelId, null);
			} else if (v == frame.permitManageItem) {
				panelId = 1102;
				PanelController.pushPanel(panelId, null);
			} else if (v == frame.permissionSetItem) {
				panelId = 1110;
				PanelController.pushPanel(panelId, null);
			} else if (v == frame.bean91ChargeItem) {
				panelId = 1114;
				PanelController.pushPanel(panelId, null);
			} else if(v == frame.systemMessageItem) {
				panelId = 3;
				PanelController.pushPanel(panelId, null);
			} else if(v == frame.rechargeRecordItem){
				// customFlag 1 gives 1112, 2 gives 1107, and any other value, including 0, gives
				// 1113.
				panelId = 1 == frame.customFlag ? 1112 : (2 == frame.customFlag ? 1107 : 1113);
				PanelController.pushPanel(panelId, null);
			} else if(v == frame.feedbackItem) {
				panelId = 602;
				PanelController.pushPanel(panelId, null);
			} else if(v == aboutItem) {
				panelId = 1119;
				PanelController.pushPanel(panelId, null);
			} else if(v == checkUpdateItem) {
				PlatformFacade.getInstance().checkUpdate(frame.getContext(), null);
				return;
			} else if(v == switchAccountItem) {
				frame.switchAccount();
				return;
			}
		}
		
	}
}
