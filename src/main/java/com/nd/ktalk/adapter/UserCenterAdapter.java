/*
 * Shows the user center menu as a fixed list of six rows, each pairing the icon and the title at
 * the same index. The row count comes from the icons array, so both arrays must keep the same
 * length and order. A row's meaning is its position, because getItem returns null and every id is
 * 0.
 */
package com.nd.ktalk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.ktalk.R;

/**
 * 用户中心ListView适配器
 * 
 */
public class UserCenterAdapter extends BaseAdapter {
    private static final int icons[] = { R.drawable.ic_user_center_mine,
            R.drawable.ic_user_center_promotion,
            R.drawable.ic_user_center_charge, R.drawable.ic_user_center_fee,
            R.drawable.ic_user_center_help, R.drawable.ic_user_center_setting };
    /**
     * Entry i here labels icon i above, in the order mine, promotion, charge, fee, help, setting.
     */
    private static final int titles[] = { R.string.user_center_mine,
            R.string.user_center_promotion, R.string.user_center_charge,
            R.string.user_center_fee, R.string.user_center_help,
            R.string.user_center_setting };
    private LayoutInflater inflater;
    private Context context;

    public UserCenterAdapter(Context context) {
        this.context = context;
        // The inflater comes from the context's system service, so any Context works here, not
        // only an Activity.
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return icons.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = inflater.inflate(R.layout.item_user_center, null);
        ImageView imgIcon = (ImageView) convertView.findViewById(R.id.imgIcon);
        TextView tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
        // Each bind sets the icon and title from the position, so a recycled row shows the right
        // pair.
        imgIcon.setImageResource(icons[position]);
        tvTitle.setText(titles[position]);
        return convertView;
    }
}
