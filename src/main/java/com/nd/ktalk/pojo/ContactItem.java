/*
 * Models a contact: id, name, photo id, starred flag and an optional matched phone number.
 * Equality and hashing use only the contact id. Natural ordering compares the first letters of the
 * names through StringUtil.getFirstLetter. copy and clone build a fresh item from the four
 * constructor fields.
 */
package com.nd.ktalk.pojo;

import com.nd.ktalk.util.StringUtil;

import java.io.Serializable;

/**
 * 联系人实体
 * 
 */

public class ContactItem implements Serializable, Cloneable, Comparable {

    /**
     * 联系人的值Id
     */
    private int contactId;
    /**
     * 联系人名称
     */
    private String contactName;
    /**
     * 联系人的图片Id
     */
    private int photoId;
    /**
     * 是否已经收藏
     */
    private boolean starred;
    /**
     * 匹配的电话号码
     */
    private PhoneNumber matchNumber;

    public ContactItem(int contactId, String contactName, int photoId,
            boolean starred) {
        super();
        this.contactId = contactId;
        this.contactName = contactName;
        this.photoId = photoId;
        this.starred = starred;
    }

    public int getContactId() {
        return contactId;
    }

    /**
     * 按姓名比较
     */
    public int compareByName(ContactItem contactItem) {
        // Sorts by the first-letter keys that StringUtil.getFirstLetter derives from each name,
        // not by the full names. Names with the same key tie. A null argument is treated as equal.
        if (contactItem != null) {
            String sort1 = StringUtil.getFirstLetter(contactName);
            String sort2 = StringUtil.getFirstLetter(contactItem.contactName);
            return sort1.compareTo(sort2);
        }
        return 0;
    }

    public void setContactId(int contactId) {
        this.contactId = contactId;
    }

    public void setMatchNumber(PhoneNumber matchNumber) {
        this.matchNumber = matchNumber;
    }

    public void setStarred(boolean starred) {
        this.starred = starred;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactName() {
        return contactName;
    }

    public void setPhotoId(int photoId) {
        this.photoId = photoId;
    }

    public int getPhotoId() {
        return photoId;
    }

    public boolean isStarred() {
        return starred;
    }

    public PhoneNumber getMatchNumber() {
        return matchNumber;
    }

    @Override
    public Object clone() {
        // Delegates to copy instead of super.clone, so a clone shares copy's rules, including the
        // dropped matchNumber.
        return copy();
    }

    @Override
    public int compareTo(Object object) {
        return compareByName((ContactItem) object);
    }

    public ContactItem copy() {

        // matchNumber is not passed on, so the copy always starts with a null match number. Set it
        // again if it is needed.
        return new ContactItem(contactId, contactName, photoId, starred);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        ContactItem other = (ContactItem) obj;
        // Name, photo, starred flag and match number are ignored. Two items with the same id are
        // equal even if everything else differs.
        return (contactId == other.contactId);
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // The hash is derived from contactId alone so that it stays consistent with equals. For id
        // 7 it is 31 * 1 + 7 = 38.
        result = prime * result + contactId;
        return result;
    }

    @Override
    public String toString() {
        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append("ContactItem [contactId=").append(contactId)
                .append(", contactName=").append(contactName).append(", photoId=")
                .append(photoId).append(", isStarred=").append(starred)
                .append(matchNumber == null ? "]" : ", matchNumber="
                        + matchNumber.getNumber() + "]");
        return strBuilder.toString();
    }

}
