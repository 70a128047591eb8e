/*
 * Pairs a contact with a call date so call records can be sorted and deduplicated. Sorting goes
 * through compareTo into compareByDate, newest first. Equality looks first at the contact id and
 * then at the matched phone number, which is why hashCode is a constant.
 */
package com.nd.ktalk.pojo;

import java.util.Date;

/**
 * 
 * TODO 通话记录实体
 *
 */
public class CallHistoryItem implements Comparable {
    private ContactItem contactItem;
    private Date date;

    public CallHistoryItem(ContactItem contactItem, Date date) {
        super();
        this.contactItem = contactItem;
        this.date = date;
    }

    /**
     * 按日期比较
     */
    public int compareByDate(CallHistoryItem item) {
        if (item != null) {
            // The argument's date is compared to this one, reversing the natural order, so later
            // calls sort first. If this call is earlier than the item's, the result is positive
            // and this call goes after it. A null item counts as a tie, and a null date on either
            // side throws.
            return item.getDate().compareTo(this.date);
        }
        return 0;
    }

    public ContactItem getContactItem() {
        return contactItem;
    }

    public Date getDate() {
        return date;
    }

    @Override
    public int compareTo(Object another) {
        return compareByDate((CallHistoryItem) another);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        CallHistoryItem other = (CallHistoryItem) obj;
        // If either side has no contact, the items are never equal, and that includes two items
        // built with the same null contact.
        if (contactItem == null || other.contactItem == null)
            return false;
        // Two positive ids that match decide equality at once. Different or non-positive ids fall
        // through to the number test.
        if (contactItem.getContactId() > 0
                && other.contactItem.getContactId() > 0
                && contactItem.equals(other.contactItem))
            return true;
        // The numbers are compared through PhoneNumber.equals, so items whose numbers contain one
        // another count as equal. Both must have a match number set, or the result is false.
        return ((contactItem.getMatchNumber() != null && other.contactItem
                .getMatchNumber() != null) ? contactItem.getMatchNumber()
                .equals(other.contactItem.getMatchNumber()) : false);
    }

    /**
     * Items with different contact ids are equal when their numbers contain one another, so
     * neither the contact nor the number can feed the hash: every item hashes alike.
     */
    @Override
    public int hashCode() {
        return 1;
    }

    @Override
    public String toString() {
        return "CallHistoryItem [contactItem=" + contactItem + "]";
    }

}
