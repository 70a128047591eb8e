/*
 * Reads a product info object from a Parcel for Android's Parcelable mechanism. It reads the
 * product id string and then the pay description string, in that order, which the writing side
 * must match. createFromParcel only hands off to readProductInfo.
 */
package com.nd.commplatform.dialog;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.commplatform.entry.NdBaseProductInfo;

public class ProductInfoCreator
  implements Parcelable.Creator
{
  public NdBaseProductInfo readProductInfo(Parcel p)
  {
    NdBaseProductInfo productInfo = new NdBaseProductInfo();
    productInfo.productId = p.readString();
    productInfo.payDesc = p.readString();
    return productInfo;
  }

  public NdBaseProductInfo[] newProductInfoArray(int size) { return null; }

  public Object createFromParcel(Parcel parcel)
  {
    return readProductInfo(parcel);
  }

  public Object[] newArray(int size)
  {
    return newProductInfoArray(size);
  }
}
