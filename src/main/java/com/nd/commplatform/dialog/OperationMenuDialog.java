/*
 * Pop-up menu dialog that shows an inflated options layout below a spacer and hands every tap to
 * one outside listener. The constructor wires three option views to the dialog itself and hides a
 * fourth. onClick passes the tapped view on to the listener from setClickListener and then cancels
 * the dialog, so any choice closes the menu.
 */
package com.nd.commplatform.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

class OperationMenuDialog extends AlertDialog implements View.OnClickListener {
	
	private Context mContext;
	private LayoutInflater mInflater;
	private View.OnClickListener mListener;
	
	private LinearLayout mContainer;
	
	public OperationMenuDialog(Context context) {
		super(context);
		mContext = context;
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		mContainer = new LinearLayout(context);
		mContainer.setOrientation(LinearLayout.VERTICAL);
		// Empty spacer 20 pixels high above the options.
		mContainer.addView(new LinearLayout(mContext), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 20));
		
		LinearLayout itemContainer = (LinearLayout) mInflater.inflate(LayoutIds.operationMenu, null);
		itemContainer.findViewById(ViewIds.menuOptionTop).setOnClickListener(this);
		itemContainer.findViewById(ViewIds.menuOptionCenter).setOnClickListener(this);
		itemContainer.findViewById(ViewIds.menuOptionBottom).setOnClickListener(this);
		itemContainer.findViewById(ViewIds.menuOptionExtra).setVisibility(View.GONE);
		
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		param.gravity = Gravity.CENTER_HORIZONTAL;
		mContainer.addView(itemContainer, param);
		
		setView(mContainer);
	}

	public void setClickListener(View.OnClickListener listener) {
		mListener = listener;
	}
	
	@Override
	public void onClick(View v) {
		// The listener may be unset; the dialog still closes after the tap.
		if (mListener != null) {
			mListener.onClick(v);
		}
		cancel();
	}

}
