/*
 * On a long press over a call history row, builds a five-option dialog for that entry and hands
 * the choice to CallOptionClickListener, which acts by option index. The third label depends on
 * whether the entry's contact is saved. The adapter and activity are read from the host fragment.
 */
package com.nd.ktalk.fragment;

import android.app.AlertDialog;
import android.content.res.Resources;
import android.view.View;
import android.widget.AdapterView;

import com.nd.ktalk.R;
import com.nd.ktalk.pojo.CallHistoryItem;
import com.nd.ktalk.pojo.ContactItem;

/**
 * 长按拨打电话的选项列表
 * <br><br> 打电话、发短信、查看或保存联系人、编辑号码后再拨、删除通话记录
 */
class CallHistoryLongClickListener implements AdapterView.OnItemLongClickListener {
	
	final CallHistoryFragment host;
	
	CallHistoryLongClickListener(final CallHistoryFragment fragment) {
		this.host = fragment;
	}
	
    private void showOptionsDialog(final CallHistoryItem callItem) {
        //  optionMenus中的数据顺序要与CallOptionClickListener中的分支顺序相对应。
        final Resources res = host.activity.getResources();
        final ContactItem contact = callItem.getContactItem();
        boolean isContact = false;
        // A contact id above zero marks a saved contact; zero or a negative id means the number
        // has no contact, so option 2 offers to add one.
        if (contact.getContactId() > 0) {
            isContact = true;
        } else {
            isContact = false;
        }
        
        final String[] optionMenus = new String[5];
        optionMenus[0] = res.getString(R.string.option_make_call);
        optionMenus[1] = res.getString(R.string.option_sms_to);
        if (isContact) {
            //  若当前item对应通话记录的联系人在系统联系人中已存在，则选项为“查看联系人”
            optionMenus[2] = res.getString(R.string.option_contact_view);
        } else {
            optionMenus[2] = res.getString(R.string.option_contact_add);
        }
        optionMenus[3] = res.getString(R.string.option_edit_before_call);
        optionMenus[4] = res.getString(R.string.option_call_log_delete);

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(host.activity);
        dialogBuilder.setTitle(contact.getContactName());
        // CallOptionClickListener gets the same isContact flag, so its branch for index 2 matches
        // the label chosen here.
        dialogBuilder.setItems(optionMenus, new CallOptionClickListener(this, isContact, contact, callItem));
        AlertDialog optionDialog = dialogBuilder.create();
        optionDialog.show();
    }
    
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
        if (host.historyAdapter != null) {
            // A null group key opens no dialog.
            final CallHistoryItem callItem = host.historyAdapter.getGroupKey(position);
            if (callItem != null) {
                this.showOptionsDialog(callItem);
            }
        }
        // Returning false leaves the long press unconsumed.
        return false;
    }
    
}
