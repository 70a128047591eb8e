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

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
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
     * After clearing, isComplete returns false.
     */
    public void clear() {
        account = null;
        password = null;
    }

}
