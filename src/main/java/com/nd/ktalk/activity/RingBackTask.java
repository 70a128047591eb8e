/*
 * Run when the far end starts ringing: shows a waiting message, inserts a call record with id -1,
 * the contact's name, the called number, the current time and type 2 (CallLog.Calls outgoing),
 * then starts the waiting tone.
 */
package com.nd.ktalk.activity;

import com.nd.ktalk.pojo.CallRecord;
import com.nd.ktalk.util.ContactUtil;

import java.util.Date;

class RingBackTask implements Runnable {
    final SipCallListener listener;

    RingBackTask(final SipCallListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.messageText.setText("正在等待对方接听..");
        // 增加通话记录到本地
        ContactUtil.insertCallLog(listener.activity.getContentResolver(),
                new CallRecord(-1, listener.activity.contact.getContactName(),
                        listener.activity.callNumber, new Date(),
                        2));

        // 等待音
        listener.activity.startWaitingTone();

    }
}
