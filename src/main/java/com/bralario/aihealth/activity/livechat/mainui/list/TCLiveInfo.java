/*
 * Carries one broadcast's fields between screens as a Parcelable. The parcel constructor reads in
 * exactly the order writeToParcel writes: six strings, three ints, a long, then the four host
 * strings. Adding or moving a field means changing both methods at the same position. The host
 * object is flattened into the parcel rather than written as a parcelable of its own.
 */
package com.bralario.aihealth.activity.livechat.mainui.list;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One live broadcast or recorded video of the live lists, as the server sends it. type 0 is a live
 * broadcast; type 1 plays from hls_play_url, others from playurl.
 */
public class TCLiveInfo implements Parcelable {
    public String userid;
    public String groupid;
    public String fileid;
    public String title;
    public String playurl;
    public String hls_play_url;
    public int type;
    public int likecount;
    public int viewercount;
    public long timestamp;
    /**
     * Created with the instance, so the parcel constructor can fill its fields directly and a new
     * instance starts with a host object.
     */
    public TCLiveUserInfo userinfo = new TCLiveUserInfo();

    /**
     * The host: name, avatar, cover picture and place.
     */
    public static class TCLiveUserInfo {
        public String nickname;
        public String headpic;
        public String frontcover;
        public String location;
    }

    /**
     * Leaves every field at its default, with an empty host object.
     */
    public TCLiveInfo() {
    }

    protected TCLiveInfo(Parcel in) {
        userid = in.readString();
        groupid = in.readString();
        fileid = in.readString();
        title = in.readString();
        playurl = in.readString();
        hls_play_url = in.readString();
        type = in.readInt();
        likecount = in.readInt();
        viewercount = in.readInt();
        timestamp = in.readLong();
        userinfo.nickname = in.readString();
        userinfo.headpic = in.readString();
        userinfo.frontcover = in.readString();
        userinfo.location = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userid);
        dest.writeString(groupid);
        dest.writeString(fileid);
        dest.writeString(title);
        dest.writeString(playurl);
        dest.writeString(hls_play_url);
        dest.writeInt(type);
        dest.writeInt(likecount);
        dest.writeInt(viewercount);
        dest.writeLong(timestamp);
        dest.writeString(userinfo.nickname);
        dest.writeString(userinfo.headpic);
        dest.writeString(userinfo.frontcover);
        dest.writeString(userinfo.location);
    }

    @Override
    public int describeContents() {
        // 0, because no file descriptors are written.
        return 0;
    }

    /**
     * Android looks up this static field by name to rebuild instances from a parcel.
     */
    public static final Creator<TCLiveInfo> CREATOR = new Creator<TCLiveInfo>() {
        @Override
        public TCLiveInfo createFromParcel(Parcel in) {
            return new TCLiveInfo(in);
        }

        @Override
        public TCLiveInfo[] newArray(int size) {
            // Only allocates the array, so every element starts null.
            return new TCLiveInfo[size];
        }
    };
}
