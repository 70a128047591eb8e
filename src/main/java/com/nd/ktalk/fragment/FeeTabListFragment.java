/*
 * Lists call fee rates taken from the serializable "fee" argument, under a header row that reuses
 * the list row layout with column titles for code, country and rate. The header is built in
 * onCreateView and attached in onViewCreated before the adapter is set.
 */
package com.nd.ktalk.fragment;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.ktalk.R;
import com.nd.ktalk.adapter.FeeListAdapter;

import java.util.ArrayList;

public class FeeTabListFragment extends ListFragment {
	private FeeListAdapter adapter;
	private View headerView;
	private ListView listView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_fee, null);
		// The header uses the same row layout as the items, so its titles line up with the data
		// columns.
		headerView = inflater.inflate(R.layout.item_fee_list, null);
		TextView code = (TextView) headerView.findViewById(R.id.tvCode);
		TextView country = (TextView) headerView.findViewById(R.id.tvCountry);
		TextView rate = (TextView) headerView.findViewById(R.id.tvFee);
		code.setText(R.string.feerate_list_code);
		country.setText(R.string.feerate_list_country);
		rate.setText(R.string.feerate_list_rate);
		return rootView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onViewCreated(View rootView, Bundle savedInstanceState) {
		super.onViewCreated(rootView, savedInstanceState);
		listView = (ListView) rootView.findViewById(android.R.id.list);
		// Added before setAdapter, the order that older ListView versions require for header
		// views.
		listView.addHeaderView(headerView);
		// receive the information
		Bundle args = getArguments();
		// Without an argument bundle no adapter is set and the list stays empty.
		if (args != null) {
			ArrayList fees = (ArrayList) args.getSerializable("fee");
			adapter = new FeeListAdapter(getActivity(), fees);
			listView.setAdapter(adapter);
		}
	}

}
