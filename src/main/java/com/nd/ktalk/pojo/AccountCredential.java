/*
 * Holds a login session id and user id as a pair. Each setter fills one field, isComplete reports
 * whether both are set, and reset clears both so the pair reads as incomplete until both setters
 * run again.
 */
package com.nd.ktalk.pojo;

import android.text.TextUtils;

/**
 * 用户凭证
 */
public class AccountCredential {
    private String session;
    private String uin;

    public AccountCredential() {
    }

    public String getSession() {
        return session;
    }

    public void setSessionId(String session) {
        this.session = session;
    }

    public String getUin() {
        return uin;
    }

    public void setLoginUin(String uin) {
        this.uin = uin;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so a freshly constructed credential is
     * incomplete.
     */
    public boolean isComplete() {
        return !TextUtils.isEmpty(session) && !TextUtils.isEmpty(uin);
    }

    /**
     * After a reset, isComplete returns false.
     */
    public void reset() {
        session = null;
        uin = null;
    }

}
