/*
 * Rebuilds a Message from a Parcel for Android's Parcelable machinery.
 */
package com.pelnelix.learning.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class MessageCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel src) {
        // Parcel values are read by position, so these reads must keep the order in which the
        // fields were written: id, course ID, content, create time, then a serialized User.
        Message message = new Message();
        message.setId(src.readLong());
        message.setCourseId(src.readLong());
        message.setContent(src.readString());
        message.setCreateTime(src.readLong());
        message.setUser((User) src.readSerializable());
        return message;
    }

    @Override
    public final Object[] newArray(int size) {
        return new Message[size];
    }
}
