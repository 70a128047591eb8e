/*
 * Shows a list of fee entries, one row per Fee, with its code, country and cost. A row is reused
 * when the list passes one back, and every field is rewritten on each bind.
 */
package com.nd.ktalk.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nd.ktalk.R;
import com.nd.ktalk.pojo.Fee;

import java.util.ArrayList;

public class FeeListAdapter extends BaseAdapter {
	private ArrayList fees;
	private LayoutInflater inflater;
	private Activity activity;

	public FeeListAdapter(Activity activity, ArrayList fees) {
		this.fees = fees;
		this.activity = activity;
		inflater = activity.getLayoutInflater();
	}

	public Fee getFee(int position) {
		// Casts from the untyped list, so every element must be a Fee.
		return (Fee) fees.get(position);
	}

	@Override
	public int getCount() {
		return fees.size();
	}

	@Override
	public Object getItem(int position) {
		return getFee(position);
	}

	@Override
	public long getItemId(int position) {
		// Every item reports id 0. BaseAdapter's default of no stable ids means the list does not
		// rely on these ids.
		return 0L;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = inflater.inflate(R.layout.item_fee_list,
					null);
		}

		TextView tvCode = (TextView) view.findViewById(R.id.tvCode);
		TextView tvCountry = (TextView) view.findViewById(R.id.tvCountry);
		TextView tvFee = (TextView) view.findViewById(R.id.tvFee);

		Fee fee = getFee(position);
		tvCode.setText(fee.getCode());
		tvCountry.setText(fee.getCountry());
		// The cost is passed as the format argument of feerate_unit, so that string needs a
		// placeholder that fits the cost's type.
		tvFee.setText(activity.getString(R.string.feerate_unit, fee.getCost()));

		return view;
	}
}
