/*
 * Orders common telephone entries by passing the comparison to CommonTel.compareByCategory when
 * the loaded list is sorted.
 */
package com.nd.ktalk.util;

import com.nd.ktalk.pojo.CommonTel;

import java.util.Comparator;

class TelEntryComparator implements Comparator<CommonTel>{
    public int compareEntries(CommonTel e1, CommonTel e2) {
        return e1.compareByCategory(e2);
    }

    @Override
    public int compare(CommonTel e1, CommonTel e2) {
        return compareEntries(e1, e2);
    }
}
