/*
 * Lists phone numbers, one row each with the number and call and SMS buttons. Both buttons in a
 * row share one NumberClickListener that acts on that row's PhoneNumber and reaches the activity
 * back through this adapter.
 */
package com.nd.ktalk.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nd.ktalk.R;
import com.nd.ktalk.activity.BaseActivity;
import com.nd.ktalk.pojo.PhoneNumber;

import java.util.ArrayList;

public class NumberListAdapter extends BaseAdapter {
    private LayoutInflater inflater;

    private ArrayList numbers;

    /**
     * Package-private so NumberClickListener can use the activity's call method and start
     * activities.
     */
    BaseActivity activity;

    public NumberListAdapter(BaseActivity activity, ArrayList numbers) {
        super();
        this.activity = activity;
        // Kept by reference, not copied, so the caller's later changes show on the next refresh.
        this.numbers = numbers;
        this.inflater = activity.getLayoutInflater();
    }

    public PhoneNumber getNumber(int index) {
        return (PhoneNumber) numbers.get(index);
    }

    public int getCount() {
        return numbers.size();
    }

    public Object getItem(int position) {
        return getNumber(position);
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_number_list, null);
        }
        TextView tvNumber = (TextView) convertView.findViewById(R.id.tvNumber);
        View btnCall = convertView.findViewById(R.id.btnCall);
        View btnSms = convertView.findViewById(R.id.btnSms);
        PhoneNumber number = getNumber(position);
        tvNumber.setText(number.getNumber());
        // A fresh listener on every bind keeps a recycled row's buttons pointing at the number it
        // now shows.
        NumberClickListener listener = new NumberClickListener(this, number);
        btnCall.setOnClickListener(listener);
        btnSms.setOnClickListener(listener);

        return convertView;
    }

}
