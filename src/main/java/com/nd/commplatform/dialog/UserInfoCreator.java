/*
 * Reads a user info object from a Parcel for Android's Parcelable mechanism. It reads the uin,
 * nickname and checksum strings in that order, which the writing side must match. createFromParcel
 * only hands off to readUserInfo.
 */
package com.nd.commplatform.dialog;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.commplatform.entry.NdBaseUserInfo;

public class UserInfoCreator
  implements Parcelable.Creator
{
  public NdBaseUserInfo readUserInfo(Parcel p)
  {
    NdBaseUserInfo userInfo = new NdBaseUserInfo();
    userInfo.uin = p.readString();
    userInfo.nickName = p.readString();
    userInfo.checkSum = p.readString();
    return userInfo;
  }

  public NdBaseUserInfo[] newUserInfoArray(int size) { return null; }

  public Object createFromParcel(Parcel parcel)
  {
    return readUserInfo(parcel);
  }

  public Object[] newArray(int size)
  {
    return newUserInfoArray(size);
  }
}
