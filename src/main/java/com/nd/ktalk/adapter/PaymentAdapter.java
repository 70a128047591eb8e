/*
 * Lists payment options, one row per item, each with an icon looked up in a bitmap table keyed by
 * the row position as a string. Icons arrive later through putBitmap, which redraws the list. Rows
 * with no icon, or whose bitmap was recycled, show a gallery placeholder. clear recycles every
 * stored bitmap and empties both the items and the table.
 */
package com.nd.ktalk.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nd.ktalk.R;
import com.nd.ktalk.pojo.PaymentGoods;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;

/**
 * 充值方式ListView适配器
 * 
 */
public class PaymentAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private ArrayList items;
    // 包含充值方式的图标；
    private final Hashtable bitmapCache;

    public PaymentAdapter(Activity activity, ArrayList list) {
        bitmapCache = new Hashtable();
        items = list;
        inflater = activity.getLayoutInflater();
    }

    public PaymentGoods getPayment(int position) {
        return (PaymentGoods) items.get(position);
    }

    /**
     * The loop's update step recycles each bitmap after the body fetches it, so every stored icon
     * is recycled before the table is emptied. items is the same list the caller passed in, so the
     * caller's list is emptied too.
     */
    public void clear() {
        Bitmap bitmap;
        for (Iterator iterator = bitmapCache.keySet().iterator(); iterator
                .hasNext(); bitmap.recycle())
            bitmap = (Bitmap) bitmapCache.get(iterator.next());

        items.clear();
        bitmapCache.clear();
    }

    public void putBitmap(int index, Bitmap bitmap) {
        // Keys are decimal strings, so index 3 is stored as "3", which is the same form getView
        // looks up.
        bitmapCache.put((new Integer(index)).toString(), bitmap);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getPayment(position);
    }

    @Override
    public long getItemId(int position) {
        return 0L;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = inflater.inflate(R.layout.item_payment, null);
        ImageView image = (ImageView) convertView.findViewById(R.id.image);
        Bitmap bitmap = (Bitmap) bitmapCache.get((new Integer(position))
                .toString());
        // A recycled bitmap can no longer be drawn, so it falls back to the placeholder as well.
        if (bitmap == null || bitmap.isRecycled())
            image.setImageResource(android.R.drawable.ic_menu_gallery);
        else
            image.setImageBitmap(bitmap);
        return convertView;
    }
}
