/*
 * Parcelable holder for a code, a country and a cost, all stored as strings.
 */
package com.nd.ktalk.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class Fee implements Parcelable{
	String code;
	String country;
	String cost;
	
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}

	public String getCountry() {
		return country;
	}
	public void setCountry(String country) {
		this.country = country;
	}

	public String getCost() {
		return cost;
	}
	public void setCost(String cost) {
		this.cost = cost;
	}

	@Override
	public int describeContents() {
		return 0;
	}
	
	
	@Override
	public String toString() {
		return "Fee [code=" + code + ", country=" + country + ", cost=" + cost + "]";
	}
	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// Parcel data is read by position, so whatever reads a Fee back must read code, country
		// and cost in this order.
		parcel.writeString(code);
		parcel.writeString(country);
		parcel.writeString(cost);
		
	}
 
    /**
     * The platform looks up this raw Parcelable.Creator by the name CREATOR when it unparcels a
     * Fee.
     */
    public static final Parcelable.Creator CREATOR = new FeeCreator();
}
