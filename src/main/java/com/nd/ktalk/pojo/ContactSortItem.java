/*
 * Holds a contact's name, its number list and a sort key derived from the name. The key is
 * recomputed whenever the name changes, and compareTo orders items by it case-insensitively. The
 * first number is captured once, when the item is constructed.
 */
package com.nd.ktalk.pojo;

import com.nd.ktalk.util.StringUtil;

import java.io.Serializable;
import java.util.List;

/**
 * TODO 联系人排序
 * 
 */
@SuppressWarnings("serial")
public class ContactSortItem implements Serializable, Comparable {

    /**
     * 联系人的值Id
     */
    private String id = String.valueOf(-1);
    /**
     * 联系人Id
     */
    private String sourceId;
    private String name;
    private String sortKey = "";

    /**
     * Copied from element 0 of the list at construction. Later changes to the list do not update
     * it, but setFirstNumber can.
     */
    private String firstNumber;
    private List numbers;
    private boolean contactStarred;

    public ContactSortItem(String sourceId, String name,
            List numbers, boolean contactStarred) {
        super();
        this.sourceId = sourceId;
        this.name = name;
        this.numbers = numbers;
        this.contactStarred = contactStarred;
        // A null or empty list leaves firstNumber null. Elements must be Strings, or the cast
        // below throws ClassCastException.
        if (this.numbers != null) {
            if (this.numbers.size() > 0) {
                firstNumber = (String) this.numbers.get(0);
            }
        }
        // Must run after name is assigned. Otherwise sortKey would keep its "" default and every
        // item would tie.
        updateSortKey();
    }

    private void updateSortKey() {
        sortKey =  StringUtil.getFirstLetter(name);
    }

    /**
     * 按排序键比较
     */
    public int compareBySortKey(ContactSortItem anotherCsi) {
        // Case-insensitive, so "a" and "A" keys tie. Passing null throws.
        return sortKey.compareToIgnoreCase(anotherCsi.getSortKey());
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
        updateSortKey();
    }

    public String getFirstNumber() {
        return firstNumber;
    }

    public void setFirstNumber(String firstNumber) {
        this.firstNumber = firstNumber;
    }

    public String getSortKey() {
        return sortKey;
    }

    @Override
    public int compareTo(Object another) {
        return compareBySortKey((ContactSortItem) another);
    }
}
