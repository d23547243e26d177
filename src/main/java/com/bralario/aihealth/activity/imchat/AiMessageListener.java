/*
 * Receives Tencent IM messages for the app through one shared listener and turns matching custom
 * messages into dialogs. The IM SDK calls onNewMessages with each batch, and every custom
 * element's payload is parsed as JSON. Payloads whose "msgType" is "visitCreate" are handed to
 * MyApplication.showDialog with the most recently supplied Activity. Call clear() to unregister
 * the listener and drop the singleton and its Activity.
 */
package com.bralario.aihealth.activity.imchat;

import android.app.Activity;

import com.bralario.aihealth.activity.MyApplication;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;
import com.tencent.qcloud.presentation.event.MessageEvent;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AiMessageListener implements TIMMessageListener{
    private Activity mContext;
    private static volatile AiMessageListener instance;
    private AiMessageListener.AIChatListener chatListener;
    private AiMessageListener(Activity context) {
        mContext = context;
        // Registering here means each new instance adds another listener to the IM manager;
        // clear() removes it again before resetting the singleton.
        TIMManager.getInstance().addMessageListener(this);

    }

    public static AiMessageListener getInstance(Activity context) {
        if (instance == null) {
            // Double-checked creation; the volatile field makes the instance built under the lock
            // visible to threads that skip it. Later callers' Activities replace the kept one.
            synchronized (MessageEvent.class) {
                if (instance == null)
                    instance = new AiMessageListener(context);
            }
        }
        // A null context keeps the Activity already stored, so getInstance(null) only fetches the
        // listener; if the very first call passes null, dialogs get a null Activity until a later
        // call supplies one.
        if (context != null) {
            instance.mContext = context;
        }
        return instance;
    }

    public void setChatMessageListener(AiMessageListener.AIChatListener imListener) {
        chatListener = imListener;
    }


    public interface AIChatListener {
        void onNewMessageDialog(JSONObject obj);
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> list) {
        parserIMMessage(list);
        // Returning false lets the Tencent SDK keep passing the same messages to any other
        // registered listeners.
        return false;

    }
    private void parserIMMessage(List<TIMMessage> list) {
        if(list.size()>0){
            for(int i=0; i<list.size(); i++){
                TIMMessage currMsg = list.get(i);
                // Each element of a message is checked separately, so one message can trigger
                // several dialogs; null elements are skipped.
                for(int j = 0; j < currMsg.getElementCount(); j++) {
                    if(currMsg.getElement(j) == null) {
                        continue;
                    }
                    TIMElem elem = currMsg.getElement(j);
                    TIMElemType typ = elem.getType();
                    currMsg.getSender();
                    currMsg.getSenderProfile();
                    if(typ == TIMElemType.Custom) {
                        TIMCustomElem elem1 = (TIMCustomElem) elem;
                        // The payload bytes are decoded with the platform default charset.
                        String jsonStr = new String(((TIMCustomElem) elem).getData());
                        try {
                            // Malformed JSON or a missing "msgType" throws JSONException, caught
                            // below, so only that element is skipped; e.g.
                            // {"msgType":"visitCreate","id":5} shows a dialog with {"id":5}.
                            JSONObject msgObj = new JSONObject(jsonStr);
                            String msgType = msgObj.getString("msgType");
                            // A "visitCreate" message is shown as a dialog without its type field
                            if(msgType.equals("visitCreate")) {
                                msgObj.remove("msgType");
                                MyApplication.showDialog(mContext,msgObj);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

    }

    /**
     * After this, the next getInstance call builds and registers a fresh listener.
     */
    public void clear() {
        TIMManager.getInstance().removeMessageListener(this);
        mContext = null;
        instance = null;
    }

}
