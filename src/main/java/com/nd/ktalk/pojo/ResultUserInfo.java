/*
 * Holds a user's account details as returned after login or lookup. The constructor fixes the
 * identity, limits, validity, phone and session values. Balance, frozen and credit are set
 * afterwards through setters and stay 0 until then. getAvailableBalance combines balance and
 * frozen into display text.
 */
package com.nd.ktalk.pojo;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.Date;

/**
 * 
 *TODO 用户详细信息
 */

public class ResultUserInfo implements Serializable {
    private String id;
    private String account;
    private String name;
    private float money;
    private float limitMoney;
    /**
     * 有效期
     */
    private Date validTime;
    private String phone;
    private String areaCode;
    private String area;
    private int status;

    private String phoneId;
    private String sessionId;

    /**
     * 余额
     */
    private float balance;
    /**
     * 冻结金额
     */
    private float frozen;
    /**
     * 授信金额
     */
    private float credit;

    /**
     * money and limitMoney are separate from balance, and nothing here relates them to each other.
     */
    public ResultUserInfo(String id, String account, String name, float money,
                          float limitMoney, Date validTime, String phone,
                          String areaCode, String area, int status,
                          String phoneId, String sessionId) {
        super();
        this.id = id;
        this.account = account;
        this.name = name;
        this.money = money;
        this.limitMoney = limitMoney;
        this.validTime = validTime;
        this.phone = phone;
        this.areaCode = areaCode;
        this.area = area;
        this.status = status;
        this.phoneId = phoneId;
        this.sessionId = sessionId;
    }

    public String getId() {
        return id;
    }

    public void setBalance(float balance) {
        this.balance = balance;
    }

    public String getAccount() {
        return account;
    }

    public void setFrozen(float frozen) {
        this.frozen = frozen;
    }

    public String getName() {
        return name;
    }

    public void setCredit(float credit) {
        this.credit = credit;
    }

    public float getMoney() {
        return money;
    }

    public float getLimitMoney() {
        return limitMoney;
    }

    public Date getValidTime() {
        return validTime;
    }

    public String getPhone() {
        return phone;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public String getArea() {
        return area;
    }

    public int getStatus() {
        return status;
    }

    public String getPhoneId() {
        return phoneId;
    }

    public String getSessionId() {
        return sessionId;
    }

    /**
     * Subtracts frozen from balance and formats with two decimals. For balance 10.5 and frozen
     * 2.25 the result is "8.25", and if frozen exceeds balance the result is negative, such as
     * "-1.00". Credit is not added. DecimalFormat uses the default locale's symbols and half-even
     * rounding, so the separator may differ between devices.
     */
    public String getAvailableBalance() {
        DecimalFormat decimal = new DecimalFormat("0.00");
        return decimal.format(balance - frozen);
    }
    
    public float getBalance() {
        return this.balance;
    }

    public float getFrozen() {
        return frozen;
    }

    public float getCredit() {
        return credit;
    }

    /**
     * Area code, area, balance, frozen and credit are left out of this text.
     */
    @Override
    public String toString() {
        return "ResultUserInfo [id=" + id + ", account=" + account + ", name="
                + name + ", money=" + money + ", limitmoney=" + limitMoney
                + ", validtime=" + validTime + ", phone=" + phone + ", status="
                + status + ", phoneId=" + phoneId + ", sessionId=" + sessionId
                + "]";
    }

}
