/*
 * Carries one purchase across a Parcel: serial, product id, name, current and original price,
 * count and description. Setters fill the fields, and writeToParcel flattens them in a fixed order
 * that BuyInfoCreator reads back.
 */
package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.commplatform.dialog.BuyInfoCreator;

/**
 * 购买信息。写入Parcel的顺序与BuyInfoCreator读出的顺序相同。
 */
public class NdBuyInfo implements Parcelable {
	/**
	 * Android looks up this static CREATOR by name when unparcelling, and it must read the fields
	 * in exactly the order writeToParcel writes them.
	 */
	public static final Parcelable.Creator CREATOR = new BuyInfoCreator();

	private String serial;
	private String productId;
	private String productName;
	private double productPrice;
	private double productOrginalPrice;
	private int count;
	private String desription;

	public String getSerial() {
		return serial;
	}

	public void setSerial(String serial) {
		this.serial = serial;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public double getProductPrice() {
		return productPrice;
	}

	public void setProductPrice(double productPrice) {
		this.productPrice = productPrice;
	}

	public double getProductOrginalPrice() {
		return productOrginalPrice;
	}

	public void setProductOrginalPrice(double productOrginalPrice) {
		this.productOrginalPrice = productOrginalPrice;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setDesription(String desription) {
		this.desription = desription;
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so no content flags are set.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Seven values are written in this order; adding, removing or reordering a write without
		// matching BuyInfoCreator shifts every later read.
		dest.writeString(serial);
		dest.writeString(productId);
		dest.writeString(productName);
		dest.writeDouble(productPrice);
		dest.writeDouble(productOrginalPrice);
		dest.writeInt(count);
		dest.writeString(desription);
	}
}
