/*
 * Wraps an instant-messaging user profile as a ProfileSummary for friend lists, and adds a
 * selection flag that the profile itself lacks. Display values are read from the wrapped profile
 * on each call. The name prefers the remark, then the nickname, then the identifier. The avatar
 * URL is blanked when absent, and the group is the first friend group or a default string
 * resource.
 */
package com.bralario.aihealth.model.imchat;

import android.content.Context;

import com.bralario.aihealth.R;
import com.bralario.aihealth.activity.MyApplication;
import com.tencent.TIMUserProfile;

import java.util.Map;

public class FriendProfile implements ProfileSummary {
    private TIMUserProfile profile;
    /**
     * Selection state lives only in this wrapper, not in the wrapped profile, and starts as false.
     */
    private boolean isSelected;

    public FriendProfile(TIMUserProfile profile){
        this.profile = profile;
    }

    @Override
    public String getAvatarUrl() {
        // Treats null, an empty string and the literal text "null" the same way, so callers only
        // need to check for "".
        if(profile.getFaceUrl() == null||profile.getFaceUrl().equals("")||profile.getFaceUrl().equals("null"))
            return "";
        else
            return profile.getFaceUrl();
    }

    @Override
    public String getName() {
        if (!profile.getRemark().equals(""))// 优先查看好友备注名
            return profile.getRemark();
        else if (!profile.getNickName().equals(""))// 其次查看昵称
            return profile.getNickName();
        else {// 如果都没取到，那就是用ID了
            profile.getCustomInfo();
            return profile.getIdentifier();
        }
    }

    @Override
    public String getDescription() {
        return null;
    }

    @Override
    public Map<String, byte[]> getSelfParams() {
        return profile.getCustomInfo();
    }

    @Override
    public void onClick(Context context) {

    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    @Override
    public String getIdentify() {
        return profile.getIdentifier();
    }

    public String getRemark(){
        return profile.getRemark();
    }

    public String getGroupName() {
        // With no groups, the name comes from the app's string resources through the application
        // context instead of the profile.
        if (profile.getFriendGroups().size() == 0){
            return MyApplication.getmContext().getString(R.string.default_group_name);
        }

        // Only the first group is reported when the friend belongs to several.
        return profile.getFriendGroups().get(0);
    }

    @Override
    public int getAvatarRes() {
        // Always the same local drawable, whatever the profile holds.
        return R.drawable.man_userhead;
    }
}
