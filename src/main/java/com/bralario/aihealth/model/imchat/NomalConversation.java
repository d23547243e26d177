/*
 * Adapts one SDK TIMConversation to the app's Conversation model for the conversation list. The
 * constructor copies the SDK conversation's type and peer into the inherited type and identify
 * fields. The getters use those fields to look up names, avatars and role in the FriendshipInfo or
 * GroupInfo singletons. Summary and time come from the message set through setLastImMessage,
 * weighed against any saved draft, so that setter should run before they are read. Without it they
 * fall back to the draft, or to empty text and zero.
 */
package com.bralario.aihealth.model.imchat;

import android.content.Context;

import com.bralario.aihealth.R;
import com.bralario.aihealth.activity.MyApplication;
import com.bralario.aihealth.activity.imchat.ChatActivity;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;

import java.util.Map;

/**
 * 普通会话
 */
public class NomalConversation extends Conversation {

    /**
     * Wrapped SDK conversation; the constructor dereferences it, so a null argument fails at
     * construction.
     */
    private TIMConversation conversation;
    private ImMessage lastImMessage;


    public NomalConversation(TIMConversation conversation){
        this.conversation = conversation;
        type = conversation.getType();
        identify = conversation.getPeer();
    }

    /**
     * 设置最后一条消息对象，用于显示消息摘要以及时间
     * @param lastImMessage
     */
    public void setLastImMessage(ImMessage lastImMessage) {
        this.lastImMessage = lastImMessage;
    }

    /**
     * 获取会话头像
     * @return
     */
    @Override
    public String getAvatar() {
        String avatarUrl = "";
        FriendProfile profile = FriendshipInfo.getInstance().getProfile(identify);
        // Only C2C conversations have a remote avatar; every other type, Group included, returns
        // the empty default.
        switch (type) {
            case C2C:
                if (profile==null){
                    return "";
                }else {
                    return profile.getAvatarUrl();
                }
        }

        return avatarUrl;
    }

    /**
     * 获取会话本地头像
     * @return
     */
    @Override
    public int getLocalAvatar() {
        // C2C and Group share one bundled image; any other type returns 0, which Android treats as
        // no resource.
        switch (type){
            case C2C:
            case Group:
                return R.drawable.man_userhead;
            default:
                return 0;
        }
    }

    /**
     * 获取会话的解答师身份
     * @return
     */
    @Override
    public int getRoleType() {
        String  type="1";
        FriendProfile profile = FriendshipInfo.getInstance().getProfile(identify);
        if(profile != null){
            // Scans the custom profile fields for the role key and keeps the default "1" if it is
            // absent. For example, stored bytes spelling "2" give role 2. The bytes are decoded
            // with the platform charset, and Integer.valueOf throws NumberFormatException on a
            // non-decimal value.
            for(Map.Entry<String, byte[]> item : profile.getSelfParams().entrySet()){
                if(item.getKey().equals("Tag_Profile_Custom_roleType")){
                    byte[] values = item.getValue();
                    type = new String(values);
                }
            }
            return  Integer.valueOf(type);
        }else {
            return  Integer.valueOf("1");
        }

    }

    @Override
    public void navToDetail(Context context) {
        ChatActivity.navToChat(context, identify, type);
    }

    @Override
    public String getLastMessageSummary() {
        String summary= "";
        if (conversation.hasDraft()){
            TextImMessage draftImMessage = new TextImMessage(conversation.getDraft());
            // A last message that is newer than the draft, or equally timed, wins. Example: with
            // the message at 1000 and the draft at 900, the message summary shows. With the draft
            // at 1100, or no last message, the draft prefix plus the draft text shows.
            if (lastImMessage != null && lastImMessage.getMessage().timestamp() >= conversation.getDraft().getTimestamp()){
                summary = lastImMessage.getSummary();
            }else{
                summary = MyApplication.getmContext().getString(R.string.conversation_draft) + draftImMessage.getSummary();
            }
        }else{
            if (lastImMessage == null){
                summary = "";
            }else {
                summary = lastImMessage.getSummary();
            }
        }
        return summary;
    }

    @Override
    public String getName(){
        // A group falls back to its id when GroupInfo gives an empty name. A C2C peer falls back
        // to its id when no friend profile is cached. The result is also kept in the inherited
        // name field.
        if (type == TIMConversationType.Group){
            name = GroupInfo.getInstance().getGroupName(identify);
            if (name.equals("")){
                name = identify;
            }
        }else{
            FriendProfile profile = FriendshipInfo.getInstance().getProfile(identify);
            if (profile==null){
                name = identify;
            }else {
                name=profile.getName();
            }

        }
        return name;
    }



    /**
     * 获取未读消息数
     * @return
     */
    @Override
    public long getUnreadNum() {
        if (conversation ==null){
            return 0;
        }
        return conversation.getUnreadMessageNum();
    }

    @Override
    public void readAllMessage() {
        if (conversation != null){
            conversation.setReadMessage();
        }
    }

    /**
     * 获取最后一条消息的时间，当有草稿时为草稿保存时间
     * @return
     */
    @Override
    public long getLastMessageTime() {
        // Uses the same draft-versus-message choice as getLastMessageSummary, so the time matches
        // the summary shown. It returns 0 when there is neither a draft nor a last message.
        if (conversation.hasDraft()){
            if (lastImMessage != null && lastImMessage.getMessage().timestamp() >= conversation.getDraft().getTimestamp()){
                return lastImMessage.getMessage().timestamp();
            }else{
                return conversation.getDraft().getTimestamp();
            }
        }
        if (lastImMessage == null){
            return 0;
        }
        return lastImMessage.getMessage().timestamp();
    }

    /**
     * Reads the type live from the SDK object, not from the type field copied at construction.
     */
    public TIMConversationType getType(){
        return conversation.getType();
    }

}
