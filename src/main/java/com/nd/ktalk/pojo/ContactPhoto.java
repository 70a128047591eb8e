/*
 * Serializable pair of a photo id and its raw bytes.
 */
package com.nd.ktalk.pojo;

import java.io.Serializable;

public class ContactPhoto implements Serializable {
	public long id;
	public byte[] data;

	public ContactPhoto(long id, byte[] data) {
		super();
		this.id = id;
		this.data = data;
	}	
}
