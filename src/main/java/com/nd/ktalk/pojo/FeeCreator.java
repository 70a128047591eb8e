/*
 * Rebuilds Fee objects from a Parcel for Android's Parcelable machinery. The generic
 * createFromParcel and newArray delegate to the typed readFee and newFeeArray.
 */
package com.nd.ktalk.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 
 * TODO Fee 的 Parcelable.Creator
 *
 */
class FeeCreator implements Parcelable.Creator {

    public Fee readFee(Parcel parcel) {
        Fee fee = new Fee();
        // The parcel must hold exactly three strings, in this order: code, country, cost. Reading
        // them in any other order would put the values in the wrong fields.
        fee.code = parcel.readString();
        fee.country = parcel.readString();
        fee.cost = parcel.readString();
        return fee;
    }

    public Fee[] newFeeArray(int size) {
        return new Fee[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readFee(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return newFeeArray(size);
    }
}
