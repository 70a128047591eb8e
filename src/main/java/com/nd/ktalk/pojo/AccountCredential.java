package com.nd.ktalk.pojo;

import android.text.TextUtils;

/**
 * 用户凭证
 */
public class AccountCredential {
    private String account;
    private String password;

    public AccountCredential() {
    }

    public String getSession() {
        return account;
    }

    public void setSessionId(String account) {
        this.account = account;
    }

    public String getUin() {
        return password;
    }

    public void setLoginUin(String password) {
        this.password = password;
    }

    /**
     * TextUtils treats null and "" alike, so both fields must hold at least one character;
     * whitespace counts.
     */
    public boolean isComplete() {
        return !TextUtils.isEmpty(account) && !TextUtils.isEmpty(password);
    }

    /**
     * After a reset, isComplete returns false.
     */
    public void reset() {
        account = null;
        password = null;
    }

}
