/*
 * Shows contacts as rows with name, star toggle, detail button and photo, and keeps an index from
 * each initial letter to the first list position whose name starts with it. The index is built by
 * updatePinyinIndex off the main thread and read through getIndexOfLetter. Each row binds a
 * FavouriteClickListener and a DetailClickListener to the contact it shows, and getCount leaves
 * out as many trailing positions as CommonTelBook has entries.
 */
package com.nd.ktalk.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.ktalk.R;
import com.nd.ktalk.pojo.ContactItem;
import com.nd.ktalk.util.CommonTelBook;
import com.nd.ktalk.util.DefaultPhotoCache;
import com.nd.ktalk.util.StringUtil;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;

public class ContactAdapter extends BaseAdapter { 
 
    private LayoutInflater inflater;

    /**
     * setContacts swaps this list and refreshes the view but does not rebuild letterIndex, so the
     * index reflects the list as of the last updatePinyinIndex call.
     */
    private ArrayList contacts; 

    /**
     * Character keys to Integer positions; Hashtable is synchronized, so the background rebuild
     * and reads from the UI thread do not corrupt the table.
     */
    private final Hashtable letterIndex = new Hashtable();

    Activity activity;

    public ContactAdapter(Activity activity, ArrayList contactList) {
        super();
        this.activity = activity;
        this.contacts = contactList;
        this.inflater = activity.getLayoutInflater();
    }

    /**
     * Returns -1 when no contact's first letter is c, including before the index has been built.
     */
    public int getIndexOfLetter(char c) {
        Integer index = (Integer) letterIndex.get(c);
        return index != null ? index.intValue() : -1;
    }

    public ContactItem getContact(int position) {
        return (ContactItem) contacts.get(position);
    }

    /**
     * Must run off the main thread; it throws when called on the main looper. The index is rebuilt
     * from the current list, and each letter keeps the first position recorded for it.
     */
    public void updatePinyinIndex() {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            throw new RuntimeException("updatePinyinIndex only enable in background thread");
        }
        letterIndex.clear();
        int index = 0;
        ContactItem item;
        String letter;
        char c;
        for (Iterator iter = contacts.iterator(); iter.hasNext();) {
            item = (ContactItem) iter.next();
            letter = StringUtil.getFirstLetter(item.getContactName());

            // Names that yield no first letter are skipped but still counted, so stored positions
            // stay aligned with the list.
            if (!TextUtils.isEmpty(letter)) {
                c = letter.charAt(0);
                // Only the first occurrence is kept: if positions 3 and 4 both yield 'B', 'B' maps
                // to 3.
                if (!letterIndex.containsKey(c)) {
                    letterIndex.put(c, index);
                }
            }
            index++;
        }
    }

    public void setContacts(ArrayList contacts) {
        this.contacts = contacts;
        notifyDataSetChanged();
    }

    /**
     * Example: 12 contacts and 2 entries give 10 rows, so positions 10 and 11 are never bound; 1
     * contact and 2 entries give -1, clamped to 0.
     */
    public int getCount() {
        // common telephone book entries are not counted
        int count = contacts.size() - CommonTelBook.entries.size();
        return count < 0 ? 0 : count;
    }

    public Object getItem(int position) {
        return getContact(position);
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_contact_people, null);
        }
        TextView tvName = (TextView) convertView.findViewById(R.id.tvContactName);
        ImageView imgFav = (ImageView) convertView.findViewById(R.id.imgFavourite);
        ImageView headIv = (ImageView) convertView.findViewById(R.id.imgHead);
        ImageView detailIv = (ImageView) convertView.findViewById(R.id.imgShowDetial);

        ContactItem contact = getContact(position);
        tvName.setText(contact.getContactName());

        // The star image follows the flag on every bind; the listener flips the flag and triggers
        // a refresh that redraws it.
        imgFav.setImageResource(contact.isStarred() ? R.drawable.ic_contact_starred : R.drawable.ic_contact_unstarred);
        imgFav.setOnClickListener(new FavouriteClickListener(this, contact));
        detailIv.setOnClickListener(new DetailClickListener(this, contact)); 

        // Only ids above 0 look up a cached photo; 0 or negative go straight to the default head.
        // A null or recycled cached bitmap also falls back, since a recycled Bitmap cannot be
        // drawn.
        if (contact.getContactId() > 0) {
            Bitmap photo = DefaultPhotoCache.getCachedPhoto(contact);
            if (photo != null && !photo.isRecycled())
                headIv.setImageBitmap(photo);
            else
                headIv.setImageResource(R.drawable.ic_default_head);
        } else {
            headIv.setImageResource(R.drawable.ic_default_head);
        }
        return convertView;
    }

}
