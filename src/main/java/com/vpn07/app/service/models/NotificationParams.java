/*
 * Carries a notification title and content across the binder, and either one may be null.
 */
package com.vpn07.app.service.models;

import android.os.Parcel;
import android.os.Parcelable;

public final class NotificationParams implements Parcelable {
  public final String title;
  public final String content;

  public NotificationParams(String title, String content) {
    this.title = title;
    this.content = content;
  }

  public static final Creator<NotificationParams> CREATOR = new Creator<NotificationParams>() {
    public NotificationParams createFromParcel(Parcel in) {
      return new NotificationParams(in.readString(), in.readString());
    }

    public NotificationParams[] newArray(int size) {
      return new NotificationParams[size];
    }
  };

  @Override
  public int describeContents() {
    // 0 means the parcel holds no file descriptors.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Title is written before content, and createFromParcel reads them in that same order;
    // changing either order swaps the two.
    dest.writeString(title);
    dest.writeString(content);
  }
}
