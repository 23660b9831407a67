/*
 * Holds one video's Uri, duration, name, file id, size, record text, int id and select state. It
 * can be written to a Parcel and rebuilt from one, or shallow-copied with clone. The Parcel
 * constructor reads the fields in exactly the order writeToParcel writes them. Any new field must
 * therefore sit at the same position in both.
 */
package com.quaritor.create.bean;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class VideoBean implements Parcelable, Cloneable {
    private Uri uri;
    private long duration;
    private String name;
    private long fileId;
    private long size;
    private int id;

    /**
     * The three select states are 0, 1 and 2. In CreateAdapter only select_false and select_true
     * show a select icon; normal shows the more button.
     */
    public static final int normal = 0;
    public static final int select_false = normal + 1;
    public static final int select_true = select_false + 1;

    private int select = normal;

    private String record;

    /**
     * Reads uri, duration, name, fileId, size, select, record, id, matching writeToParcel one to
     * one. A mismatch would shift every later value into the wrong field.
     */
    protected VideoBean(Parcel in) {
        uri = in.readParcelable(Uri.class.getClassLoader());
        duration = in.readLong();
        name = in.readString();
        fileId = in.readLong();
        size = in.readLong();
        select = in.readInt();
        record = in.readString();
        id = in.readInt();
    }

    /**
     * Android uses this to rebuild instances from a Parcel and to allocate typed arrays of them.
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

    public VideoBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(uri, flags);
        dest.writeLong(duration);
        dest.writeString(name);
        dest.writeLong(fileId);
        dest.writeLong(size);
        dest.writeInt(select);
        dest.writeString(record);
        dest.writeInt(id);
    }

    @Override
    public VideoBean clone() throws CloneNotSupportedException {
        return (VideoBean) super.clone();
    }

    public long getFileId() {
        return fileId;
    }

    public void setFileId(long fileId) {
        this.fileId = fileId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getName() {
        return name;
    }

    public long getSize() {
        return size;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getSelect() {
        return select;
    }

    public void setSelect(int select) {
        this.select = select;
    }

    public String getRecord() {
        return record;
    }

    public void setRecord(String record) {
        this.record = record;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
