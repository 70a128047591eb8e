/*
 * Orders ContactItem objects by delegating to ContactItem.compareByName; compare casts both raw
 * Object arguments to ContactItem.
 */
package com.nd.ktalk.util;

import com.nd.ktalk.pojo.ContactItem;

import java.util.Comparator;

class ContactComparator implements Comparator {
	public int compareContacts(ContactItem a, ContactItem b){
		return a.compareByName(b);		
	}

	@Override
	public int compare(Object a, Object b) {
		return compareContacts((ContactItem)a, (ContactItem)b);
	}
	
}
