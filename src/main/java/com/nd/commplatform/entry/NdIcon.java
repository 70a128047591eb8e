/*
 * Holds an avatar or icon: its id, dimension, checksum, decoded bitmap and a cached flag, each set
 * and read through plain accessors.
 */
package com.nd.commplatform.entry;

import android.graphics.Bitmap;

/**
 * 头像或图标
 */
public class NdIcon {
	private boolean cached;
	private String checkSum;
	private int dimension;
	private String id;
	/**
	 * Stays null until setImg is called.
	 */
	private Bitmap img;

	public void setCached(boolean cached) {
		this.cached = cached;
	}

	public String getCheckSum() {
		return checkSum;
	}

	public void setCheckSum(String checkSum) {
		this.checkSum = checkSum;
	}

	public int getDimension() {
		return dimension;
	}

	public void setDimension(int dimension) {
		this.dimension = dimension;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Bitmap getImg() {
		return img;
	}

	public void setImg(Bitmap img) {
		this.img = img;
	}
}
