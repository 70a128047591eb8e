/*
 * Shows one pay record in a list row: bind stores the record in the model and formats its fields,
 * and clear blanks the row so it can be reused.
 */
package com.nd.commplatform.dialog;

import android.text.Html;

import com.nd.commplatform.entry.NdPayRecord;
import com.nd.commplatform.widget.NdPayRecordListItem;

import java.text.DecimalFormat;

public class PayRecordItemBinder extends ListItemBinder {

	public PayRecordModel model;
	public NdPayRecordListItem itemView;
	
	public PayRecordItemBinder(NdPayRecordListItem view, PayRecordModel model) {
		itemView = view;
		this.model = model;
	}

	public void clear() {
		model.setRecord(null);
		itemView.titleText.setText(StringResources.itemPlaceholder);
		itemView.amountText.setText("");
		itemView.timeText.setText("");
		itemView.productText.setText("");
	}

	public void bind(NdPayRecord Record) {
		model.setRecord(Record);
		// The amount gets exactly two decimals, e.g. 12.5 becomes "12.50", and fills the
		// placeholder of the amount string.
		DecimalFormat df = new DecimalFormat("0.00");
		itemView.titleText.setText(itemView.getContext().getString(StringResources.payRecordTitle)); 
		String text = itemView.getContext().getString(StringResources.payRecordAmount, df.format(model.getAmount()));
		itemView.amountText.setText(text);
		itemView.productText.setText(model.getProductName());
		// Spaces in the time become HTML line breaks, so a value like "date time" shows on two
		// lines.
		String tmpTime = model.getTime().replace(" ", "<br/>");
		itemView.timeText.setText(Html.fromHtml(tmpTime));
	}	
}
