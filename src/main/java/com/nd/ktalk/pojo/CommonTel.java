/*
 * Describes one common telephone entry: an id, a category, a title and a number. Entries order by
 * their category's order value through compareTo. A separate sort key is derived from the id, and
 * callers can read it.
 */
package com.nd.ktalk.pojo;

import java.io.Serializable;

/**
 * TODO 常用电话号码 实体
 * 
 */
@SuppressWarnings("serial")
public class CommonTel implements Serializable, Comparable {
    /**
     * 常用电话Id
     */
    private int id;
    /**
     * 排序值
     */
    private int sortKey;
    /**
     * 类别
     */
    private TelCategory category;
    /**
     * 名称
     */
    private String title;
    /**
     * 号码
     */
    private String number;

    public CommonTel(int id, TelCategory category, String title, String number) {
        super();
        this.id = id;
        // The key is the id scaled and negated, so a larger id gives a smaller key: id 3 gives
        // -30000 and id 4 gives -40000. Ids beyond about 214748 overflow int.
        this.sortKey = -10000 * id;
        this.category = category;
        this.title = title;
        this.number = number;
    }

    public int getSortKey() {
        return sortKey;
    }

    /**
     * 按类型比较
     */
    public int compareByCategory(CommonTel other) {
        // Returns the difference of the two category orders. Orders 2 and 5 give -3, so this entry
        // sorts first. The title and sort key play no part, so entries in the same category tie. A
        // null category on either side throws.
        return category.getOrder() - other.getCategory().getOrder();
    }

    public TelCategory getCategory() {
        return category;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int compareTo(Object another) {
        return compareByCategory((CommonTel) another);
    }

    public String getNumber() {
        return number;
    }

    @Override
    public String toString() {
        return "CommonTel [id=" + id + ", category=" + category + ", title="
                + title + ", number=" + number + "]";
    }

}
