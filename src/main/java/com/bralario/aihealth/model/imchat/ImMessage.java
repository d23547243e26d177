/*
 * Wraps an IM SDK message for the chat list and holds the view logic that every message kind
 * shares. Subclasses set the message field, then draw themselves in showMessage into the container
 * that getBubbleView returns. getBubbleView chooses the left, right or center panel from who sent
 * the message and from an isTips flag in a custom element's JSON payload. It also applies the time
 * header and the description line. setHasTime has to run before rendering for the time header to
 * reflect the gap to the previous message, and showStatus switches the sending and error
 * indicators from the SDK send state.
 */
package com.bralario.aihealth.model.imchat;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.bralario.aihealth.adapter.ChatAdapter;
import com.bralario.aihealth.utils.TimeUtil;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElemType;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageStatus;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ImMessage { 
    protected final String TAG = "ImMessage";
    /**
     * Set by subclass constructors. Every method here except remove dereferences it, so it must be
     * non-null before any of them is called.
     */
    TIMMessage message;
    /**
     * Whether to show the time header above this message; it stays false until setHasTime is
     * called.
     */
    private boolean hasTime;
    /**
     * Optional note shown in rightDesc; null or empty hides that view.
     */
    private String desc;

    public ImMessage(){
    }

    public TIMMessage getMessage() {return message;}

    /**
     * 获取消息摘要
     * @return 消息摘要
     */
    public abstract String getSummary();

    public abstract void save();

    /**
     * 显示消息
     * @param viewHolder 界面样式
     * @param context 显示消息的上下文
     */
    public abstract void showMessage(ChatAdapter.ViewHolder viewHolder, Context context, int position);


    /**
     * 获取显示内容的界面
     * @param viewHolder 聊天界面样式
     * @return 显示内容界面的layout
     */
    public RelativeLayout getBubbleView(ChatAdapter.ViewHolder viewHolder){

        // The time text is set even when the header is hidden, so a recycled view holder always
        // carries this message's own time.
        viewHolder.systemMessage.setVisibility(hasTime ? View.VISIBLE : View.GONE);
        viewHolder.systemMessage.setText(TimeUtil.getChatTimeStr(message.timestamp()));

        // Runs before the side is chosen and always uses rightDesc, whichever panel the message
        // ends up in.
        showDesc(viewHolder);
        // Own messages go on the right unless element 0 is a custom payload flagged isTips, which
        // is centered; a payload that fails to parse as JSON falls back to the right bubble.
        if(message.isSelf()){
            if (message.getElement(0).getType() == TIMElemType.Custom) {
                TIMCustomElem msgcustomElem = (TIMCustomElem) message.getElement(0);
                try {
                    JSONObject msgJson = new JSONObject(new String(msgcustomElem.getData()));
                    // isTips must be both present and true; a missing key or a false value gives
                    // the normal side bubble.
                    if(msgJson.has("isTips") && msgJson.getBoolean("isTips")){

                        viewHolder.leftPanel.setVisibility(View.GONE);
                        viewHolder.rightPanel.setVisibility(View.GONE);
                        viewHolder.centerPanel.setVisibility(View.VISIBLE);
                        // For tips the whole center panel is the bubble, while the side cases
                        // return the message view inside their panel.
                        return viewHolder.centerPanel;
                    }
                    else{
                        viewHolder.leftPanel.setVisibility(View.GONE);
                        viewHolder.centerPanel.setVisibility(View.GONE);
                        viewHolder.rightPanel.setVisibility(View.VISIBLE);
                        return viewHolder.rightMessage;
                    }

                } catch (JSONException e) {
                    viewHolder.leftPanel.setVisibility(View.GONE);
                    viewHolder.centerPanel.setVisibility(View.GONE);
                    viewHolder.rightPanel.setVisibility(View.VISIBLE);
                    return viewHolder.rightMessage;
                }
            }
            viewHolder.leftPanel.setVisibility(View.GONE);
            viewHolder.centerPanel.setVisibility(View.GONE);
            viewHolder.rightPanel.setVisibility(View.VISIBLE);
            return viewHolder.rightMessage;
        }
        else {

            // Received messages mirror the self branch, but on the left, and in group
            // conversations they also show a sender label.
            if (message.getElement(0).getType() == TIMElemType.Custom) {
                TIMCustomElem msgcustomElem = (TIMCustomElem) message.getElement(0);
                try {
                    JSONObject msgJson = new JSONObject(new String(msgcustomElem.getData()));
                    if(msgJson.has("isTips") && msgJson.getBoolean("isTips")){
                        viewHolder.leftPanel.setVisibility(View.GONE);
                        viewHolder.rightPanel.setVisibility(View.GONE);
                        viewHolder.centerPanel.setVisibility(View.VISIBLE);
                        return viewHolder.centerPanel;
                    }
                    else{
                        viewHolder.leftPanel.setVisibility(View.VISIBLE);
                        viewHolder.rightPanel.setVisibility(View.GONE);
                        viewHolder.centerPanel.setVisibility(View.GONE);
                        // The sender label falls back in order: group name card, then profile
                        // nickname, then the raw sender id. For example, an empty name card with a
                        // nickname set shows the nickname.
                        if(message.getConversation().getType() == TIMConversationType.Group){
                            viewHolder.sender.setVisibility(View.VISIBLE);
                            String senderStr = "";
                            if(message.getSenderGroupMemberProfile()!=null){
                                senderStr = message.getSenderGroupMemberProfile().getNameCard();
                            }
                            if(senderStr.equals("") && message.getSenderProfile() != null){
                                senderStr = message.getSenderProfile().getNickName();
                            }
                            if(senderStr.equals(""))
                                senderStr = message.getSender();
                            viewHolder.sender.setText(senderStr);
                        }else{
                            // Hidden outside groups so a recycled holder does not keep the sender
                            // of an earlier group message.
                            viewHolder.sender.setVisibility(View.GONE);
                        }
                        return viewHolder.leftMessage;
                    }

                } catch (JSONException e) {
                    viewHolder.leftPanel.setVisibility(View.VISIBLE);
                    viewHolder.rightPanel.setVisibility(View.GONE);
                    viewHolder.centerPanel.setVisibility(View.GONE);
                    if(message.getConversation().getType() == TIMConversationType.Group){
                        viewHolder.sender.setVisibility(View.VISIBLE);
                        String senderStr = "";
                        if(message.getSenderGroupMemberProfile()!=null){
                            senderStr = message.getSenderGroupMemberProfile().getNameCard();
                        }
                        if(senderStr.equals("") && message.getSenderProfile() != null){
                            senderStr = message.getSenderProfile().getNickName();
                        }
                        if(senderStr.equals(""))
                            senderStr = message.getSender();
                        viewHolder.sender.setText(senderStr);
                    }else{
                        viewHolder.sender.setVisibility(View.GONE);
                    }
                    return viewHolder.leftMessage;
                }
            }

            viewHolder.leftPanel.setVisibility(View.VISIBLE);
            viewHolder.rightPanel.setVisibility(View.GONE);
            viewHolder.centerPanel.setVisibility(View.GONE);
            if(message.getConversation().getType() == TIMConversationType.Group){
                viewHolder.sender.setVisibility(View.VISIBLE);
                String senderStr = "";
                if(message.getSenderGroupMemberProfile()!=null){
                    senderStr = message.getSenderGroupMemberProfile().getNameCard();
                }
                if(senderStr.equals("") && message.getSenderProfile() != null){
                    senderStr = message.getSenderProfile().getNickName();
                }
                if(senderStr.equals(""))
                    senderStr = message.getSender();
                viewHolder.sender.setText(senderStr);
            }else{
                viewHolder.sender.setVisibility(View.GONE);
            }
            return viewHolder.leftMessage;
        }
    }

    /**
     * 显示消息状态
     * @param viewHolder 需要显示消息状态的界面
     */
    public void showStatus(ChatAdapter.ViewHolder viewHolder){
        // Only these three states are handled; any other status leaves both indicators as they
        // were.
        switch (message.status()){
            case Sending:
                viewHolder.error.setVisibility(View.GONE);
                viewHolder.sending.setVisibility(View.VISIBLE);
                break;
            case SendSucc:
                viewHolder.error.setVisibility(View.GONE);
                viewHolder.sending.setVisibility(View.GONE);
                break;
            case SendFail:
                viewHolder.error.setVisibility(View.VISIBLE);
                viewHolder.sending.setVisibility(View.GONE);
                viewHolder.leftPanel.setVisibility(View.GONE);
                break;
        }
    }
    public boolean isSelf(){
        return message.isSelf();
    }
    /**
     * Deletes the underlying SDK message; a null message is skipped.
     */
    public void remove(){
        if (message != null)
            message.remove();
    }

    public boolean getHasTime() {return hasTime; }
    /**
     * A null previous message, such as the first one in the list, always shows the time. Otherwise
     * the header appears only when the timestamps differ by more than 300. For example, 1000 vs
     * 600 gives 400 and shows it, while 1000 vs 700 gives exactly 300 and hides it.
     */
    public void setHasTime(TIMMessage lastMessage){
        if (null == lastMessage){
            hasTime = true;
            return;
        }
        hasTime = message.timestamp() - lastMessage.timestamp() > 300 ;
    }

    public boolean isSendFail(){
        return message.status() == TIMMessageStatus.SendFail;
    }

    /**
     * Empties the chosen bubble and drops its click listener so a recycled holder starts blank.
     * Each getBubbleView call here also reapplies panel visibility, the time header and the
     * description.
     */
    protected void clearView(ChatAdapter.ViewHolder viewHolder){
        getBubbleView(viewHolder).removeAllViews();
        getBubbleView(viewHolder).setOnClickListener(null);
    }

    public String getSender(){
        String sender = "";
        // A missing sender profile or a null nickname is mapped to an empty string.
        if(message.getSenderProfile() == null || message.getSenderProfile().getNickName() == null){
            sender = "";
        }
        else{
            sender = message.getSenderProfile().getNickName();
        }
        return sender;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * A null or empty description hides the line; anything else is shown as given.
     */
    private void showDesc(ChatAdapter.ViewHolder viewHolder){
        if(desc == null || desc.equals("")){
            viewHolder.rightDesc.setVisibility(View.GONE);
        }
        else{
            viewHolder.rightDesc.setVisibility(View.VISIBLE);
            viewHolder.rightDesc.setText(desc);
        }
    }

}
