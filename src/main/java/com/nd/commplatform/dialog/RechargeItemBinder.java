/*
 * Shows one recharge record in a list row: bind stores the record in the model and formats the
 * amount, type and time, and clear blanks the row so it can be reused.
 */
package com.nd.commplatform.dialog;

import android.text.Html;

import com.nd.commplatform.entry.NdReChargingRecord;
import com.nd.commplatform.widget.NdRechargeListItem;

import java.text.DecimalFormat;

public class RechargeItemBinder extends ListItemBinder {

	public RechargeRecordModel model;
	public NdRechargeListItem itemView;
	
	public RechargeItemBinder(NdRechargeListItem view, RechargeRecordModel model) {
		itemView = view;
		this.model = model;
	}

	public void clear() {
		model.setRecord(null);
		itemView.titleText.setText(StringResources.itemPlaceholder);
		itemView.amountText.setText("");
		itemView.timeText.setText("");
		itemView.typeText.setText("");
	}


	public void bind(NdReChargingRecord record) {
		model.setRecord(record);
		// The amount gets exactly two decimals before the suffix string is appended, e.g. 7
		// becomes "7.00" followed by the suffix.
		DecimalFormat df = new DecimalFormat("0.00");
		itemView.titleText.setText(itemView.getContext().getString(StringResources.rechargeRecordTitle));
		String text = df.format(model.getAmount()) + itemView.getContext().getString(StringResources.rechargeAmountSuffix);

		itemView.amountText.setText(text);
		itemView.typeText.setText(model.getType());
		// Spaces in the time become HTML line breaks, so a value like "date time" shows on two
		// lines.
		String tmpTime = model.getTime().replace(" ", "<br/>");
		itemView.timeText.setText(Html.fromHtml(tmpTime));
	}

}
