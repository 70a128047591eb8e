/*
 * Describes one phone number of a contact: an id, the owning contact id, a type code and the
 * number text. Equality treats two numbers as the same when either text contains the other, and
 * hashCode is kept coarse enough to match.
 */
package com.nd.ktalk.pojo;

import java.io.Serializable;

/**
 * 
 * TODO 手机号码
 *
 */
@SuppressWarnings("serial")
public class PhoneNumber implements Serializable {
    /**
     * 号码Id
     */
    @SuppressWarnings("unused")
    private int id;
    
    /**
     * 联系人Id
     */
    private int contactId;

    /**
     * 号码类型
     */
    private int type;

    /**
     * 号码
     */
    private String number;

    public PhoneNumber(int id, int contactId, int type, String number) {
        super();
        this.id = id;
        this.contactId = contactId;
        this.type = type;
        this.number = number;
    }

    public int getContactId() {
        return contactId;
    }

    public int getType() {
        return type;
    }

    public String getNumber() {
        return number;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        PhoneNumber other = (PhoneNumber) obj;
        // The reference check lets the same instance, or two nulls, go straight to true. Otherwise
        // the containment test decides: "13800" and "800" are equal because one contains the
        // other, while "123" and "456" are not. Equal texts always contain each other. Id,
        // contactId and type are never compared.
        if (number != other.number) {
            // 号码互不包含时视为不同
            if (number == null || other.number == null
                    || (number.indexOf(other.number) < 0 && other.number
                            .indexOf(number) < 0))
                return false;
        }
        return true;
    }

    /**
     * equals ignores contactId and takes "123" for "0123", so only whether there is a number can
     * feed the hash.
     */
    @Override
    public int hashCode() {
        return (number == null) ? 0 : 1;
    }

    @Override
    public String toString() {
        return "PhoneNumber [contactId=" + contactId + ", type=" + type
                + ", number=" + number + "]";
    }

}
