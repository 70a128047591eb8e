/*
 * Rebuilds purchase-info objects from a Parcel for Android's Parcelable mechanism.
 * createFromParcel hands off to readBuyInfo, which reads serial, product id, name, price, original
 * price, count and description in that fixed order. The side that writes the parcel must use the
 * same order and types.
 */
package com.nd.commplatform.dialog;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.commplatform.entry.NdBuyInfo;

public class BuyInfoCreator
  implements Parcelable.Creator
{
  public NdBuyInfo readBuyInfo(Parcel p)
  {
    NdBuyInfo buyInfo = new NdBuyInfo();
    buyInfo.setSerial(p.readString());
    buyInfo.setProductId(p.readString());
    buyInfo.setProductName(p.readString());
    buyInfo.setProductPrice(p.readDouble());
    buyInfo.setProductOrginalPrice(p.readDouble());
    buyInfo.setCount(p.readInt());
    buyInfo.setDesription(p.readString());
    return buyInfo;
  }

  public NdBuyInfo[] newBuyInfoArray(int size) { return null; }

  public Object createFromParcel(Parcel parcel)
  {
    return readBuyInfo(parcel);
  }

  public Object[] newArray(int size)
  {
    return newBuyInfoArray(size);
  }
}
