/*
 * A Parcelable bean that lets a video record, including its selection state, pass between
 * components in a Parcel. The private constructor and writeToParcel must name the fields in the
 * same order, so adding or moving a field means changing both at the same position.
 */
package com.quaritor.transfe.bean;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * One MediaStore video in the transfer picker; id is the MediaStore _ID, also sent as FileID.
 */
public class VideoBean implements Parcelable {
    private String name;
    private long id;
    private long size;
    private long duration;
    private Uri uri;
    /**
     * Selection state in the picker, carried through the parcel as well.
     */
    private boolean select;

    public VideoBean() {
    }

    /**
     * Reads fields in the order writeToParcel writes them.
     */
    protected VideoBean(Parcel in) {
        name = in.readString();
        id = in.readLong();
        size = in.readLong();
        duration = in.readLong();
        // Uri's class loader lets the parcel rebuild the Uri. A null uri written as null reads
        // back as null.
        uri = in.readParcelable(Uri.class.getClassLoader());
        // Any int other than 1 reads back as false.
        select = in.readInt() == 1;
    }

    /**
     * The framework uses CREATOR to rebuild instances; newArray supplies typed arrays of the given
     * length.
     */
    public static final Creator<VideoBean> CREATOR = new Creator<VideoBean>() {
        @Override
        public VideoBean createFromParcel(Parcel in) {
            return new VideoBean(in);
        }

        @Override
        public VideoBean[] newArray(int size) {
            return new VideoBean[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeLong(id);
        dest.writeLong(size);
        dest.writeLong(duration);
        // flags are passed on so the Uri is written under the same parcelable-write flags.
        dest.writeParcelable(uri, flags);
        // Written as 1 or 0 to match the constructor's == 1 test.
        dest.writeInt(select ? 1 : 0);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
