/*
 * Turns a raw SDK message into the matching ImMessage subclass, based on the type of its first
 * element. Custom elements are parsed as JSON: a msgType of visitCreate, a missing msgType or
 * unparsable data all give CustomImMessage, and any other msgType gives MyCustomImMessage. Face
 * elements reuse TextImMessage, and element types not listed in the switch yield null, which
 * callers must handle.
 */
package com.bralario.aihealth.model.imchat;

import com.tencent.TIMCustomElem;
import com.tencent.TIMMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息工厂类，用于创建Message
 */
public class MessageFactory {

    /**
     * Private so the class is used only through its static method.
     */
    private MessageFactory() {}

    /**
     * 获取消息
     * @param data 底层消息数据
     * @return Message 返回对应的Message对象
     */
    public static ImMessage getMessage(TIMMessage data){
        // Only element 0 decides the type; any further elements are ignored here.
        switch (data.getElement(0).getType()){
            case Custom:
                TIMCustomElem customElem =             (TIMCustomElem) data.getElement(0);
                JSONObject jsonObj = null;
                try {
                    jsonObj = new JSONObject(new String(customElem.getData()));
                    if(jsonObj.has("msgType")){

                        if(jsonObj.getString("msgType").equals("visitCreate"))
                            return new CustomImMessage(data);
                        else
                            return new MyCustomImMessage(data);
                    }
                    else{
                        CustomImMessage customImMessage = new CustomImMessage(data);
                        return customImMessage;
                    }
                } catch (JSONException e) {
                    // The parse error is only printed; control then falls through to the
                    // CustomImMessage default below.
                    e.printStackTrace();
                }

                CustomImMessage customImMessage = new CustomImMessage(data);
                return customImMessage;

            case GroupTips:
                return new GroupTipImMessage(data);
            case Image:
                return new ImageImMessage(data);
            case Text:
                return new TextImMessage(data);
            case Face:
                return new TextImMessage(data);
            case Sound:
                return new VoiceImMessage(data);
            case File:
                    return new FileImMessage(data);
            case Video:
                return new VideoImMessage(data);
        }
        return null;
    }


}
