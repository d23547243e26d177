/*
 * Stores a reply's code, message and payload with plain getters and setters that do no validation.
 */
package com.bralario.aihealth.javabean;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The common reply envelope: code, message, and the data payload as an object or an array.
 */
public class Result {
    /**
     * Code is a string, so success checks compare text rather than numbers.
     */
    private String code;
    private String message;
    /**
     * Object and array payloads live in separate fields; nothing here keeps just one of them set,
     * so callers read whichever matches the reply.
     */
    private JSONObject result;
    private JSONArray array;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public JSONObject getResult() {
        return result;
    }

    public void setResult(JSONObject result) {
        this.result = result;
    }

    public JSONArray getArray() {
        return array;
    }

    public void setArray(JSONArray array) {
        this.array = array;
    }
}
