/*
 * Every request goes through loadData, which posts a JSON parameter object to a path under
 * UrlConfig.AIServiceUrl and reduces the reply to an error code and a text. loadLiveList adds a
 * second stage that turns the text into TCLiveInfo entries. The three list entry points differ
 * only in page number and page size. The single shared instance holds no state, so callers can
 * issue requests side by side.
 */
package com.bralario.aihealth.activity.livechat.mainui.list;

import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.network.OkHttpNetTask;
import com.google.gson.Gson;

import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the live lists from the server: pages of broadcasts and videos of a type and a tag
 * ("0" for all), the tags themselves, and one video's details. Listeners get errCode 0 on success.
 */
public class TCLiveListMgr {
    /**
     * reloadLiveList and loadmoreLiveList use this page size; FirstPageLiveList passes its own.
     */
    private static final int PAGE_SIZE = 20;
    private static final TCLiveListMgr instance = new TCLiveListMgr();

    /**
     * result holds one page; parsed is true when the reply was read.
     */
    public interface Listener {
        void onLiveList(int errCode, ArrayList<TCLiveInfo> result, boolean parsed);
    }

    /**
     * result is the reply's data as JSON text, or the failure message.
     */
    public interface FlagListener {
        void onFlagList(int errCode, String result);
    }

    public static TCLiveListMgr getInstance() {
        return instance;
    }

    /**
     * The home page's teaser: the first pageSize items.
     */
    public void FirstPageLiveList(int type, int pageSize, Listener listener, String tagId) {
        // Always asks for page 1, with the size the caller gives.
        loadLiveList(type, 1, pageSize, tagId, listener);
    }

    public void reloadLiveList(int type, Listener listener, String tagId) {
        loadLiveList(type, 1, PAGE_SIZE, tagId, listener);
    }

    public void loadmoreLiveList(int type, int page, Listener listener, String tagId) {
        // Pages count from 1, matching the reload call.
        loadLiveList(type, page, PAGE_SIZE, tagId, listener);
    }

    public void reloadLiveFlag(FlagListener listener) {
        // The tag list takes no parameters, so an empty JSON object is posted.
        loadData(UrlConfig.AIServiceUrl + "live/tag/list", new JSONObject(), listener);
    }

    public void videoinfoDetail(String fileid, String userid, FlagListener listener) {
        JSONObject params = new JSONObject();
        try {
            params.put("fileId", fileid);
            params.put("userId", userid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        loadData(UrlConfig.AIServiceUrl + "live/video/detail", params, listener);
    }

    private void loadLiveList(int type, int page, int pageSize, String tagId, final Listener listener) {
        JSONObject params = new JSONObject();
        try {
            params.put("type", type);
            params.put("tagId", tagId);
            params.put("currentPage", page);
            params.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        loadData(UrlConfig.AIServiceUrl + "live/list", params, new FlagListener() {
            @Override
            public void onFlagList(int errCode, String result) {
                // The list is created before the error check, so listeners get a non-null list on
                // every path, empty on failure.
                ArrayList<TCLiveInfo> list = new ArrayList<>();
                if (errCode != 0) {
                    listener.onLiveList(errCode, list, false);
                    return;
                }
                try {
                    // result is the JSON text of the reply's data object, as passed on by
                    // loadData; a missing "list" array throws and is reported as -1.
                    JSONArray array = new JSONObject(result).getJSONArray("list");
                    for (int i = 0; i < array.length(); i++) {
                        // Each element is turned back into text and parsed by Gson, so the field
                        // names of TCLiveInfo must match the server's keys.
                        list.add(new Gson().fromJson(array.getJSONObject(i).toString(), TCLiveInfo.class));
                    }
                    listener.onLiveList(0, list, true);
                } catch (JSONException e) {
                    // Entries parsed before the failure stay in the list that is handed over with
                    // -1.
                    listener.onLiveList(-1, list, false);
                }
            }
        });
    }

    private void loadData(String url, JSONObject params, final FlagListener listener) {
        OkHttpNetTask.post(true, url, params, new OkHttpNetTask.ResultCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    // Only code 100000 counts as success, and it is mapped to 0 for listeners.
                    if (json.getInt("code") == 100000) {
                        // A missing or non-object "data" throws inside the try and ends in the -1
                        // branch below.
                        listener.onFlagList(0, json.getJSONObject("data").toString());
                    } else {
                        // Other server codes pass through unchanged with the reply's message, or
                        // "" when there is none.
                        listener.onFlagList(json.getInt("code"), json.optString("message"));
                    }
                } catch (JSONException e) {
                    // Unparseable text, or a reply without "code", becomes -1 with a fixed
                    // data-error message.
                    listener.onFlagList(-1, "数据异常");
                }
            }

            // Only string replies are handled; the stream and byte callbacks do nothing.
            @Override
            public void onSuccess(InputStream in) {
            }

            @Override
            public void onSuccess(byte[] result) {
            }

            @Override
            public void onFailure(Exception e) {
                // A network failure becomes -1 with a fixed busy message; the exception itself is
                // not passed on.
                listener.onFlagList(-1, "网络忙请稍后再试");
            }
        });
    }
}
