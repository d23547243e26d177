/*
 * Fetches a contract list or one contract's detail by POSTing JSON parameters through
 * OkHttpNetTask, mapping the payload to beans with Gson. A String response is wrapped in a Result
 * by ResultParser, and its code picks the path: 100000 maps the result object, 500002 calls
 * onRelogin, and anything else calls onFailure with the server message and no exception. A
 * JSONException from the envelope or the array lookup ends in onFailure("数据异常"). Byte and stream
 * responses reach empty handlers and never notify the listener.
 */
package com.bralario.aihealth.model.Baodan;

import com.bralario.aihealth.javabean.Contract;
import com.bralario.aihealth.javabean.ContractDetail;
import com.bralario.aihealth.javabean.Result;
import com.bralario.aihealth.network.OkHttpNetTask;
import com.bralario.aihealth.parser.ResultParser;
import com.google.gson.Gson;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContractModelImpl implements ContractModel {

    /**
     * The list listener receives every mapped Contract. onFailure carries a null exception when
     * the server itself reported the error.
     */
    public interface ContractListListener {
        void onSuccess(List<Contract> listResult);

        void onFailure(String message, Exception e);

        void onRelogin(String info);
    }

    public interface ContractDetailListener {
        void onSuccess(ContractDetail contractDetail);

        void onFailure(String message, Exception e);

        void onRelogin(String info);
    }

    @Override
    public void getContractList(String url, JSONObject params, final ContractListListener listener) {
        OkHttpNetTask.post(true, url, params, new OkHttpNetTask.ResultCallback() {
            @Override
            public void onSuccess(byte[] downloadedFile) {

            }

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    Result result = new ResultParser().parse(json);
                    if (Integer.parseInt(result.getCode()) == 100000) {
                        JSONObject jsonResult = result.getResult();
                        // getJSONArray throws JSONException when contractList is missing, so the
                        // caller gets "数据异常" instead of an empty list.
                        JSONArray jsonArray = jsonResult.getJSONArray("contractList");
                        List<Contract> list = new ArrayList<Contract>();
                        // j caches the array length. An empty contractList skips the loop, so
                        // onSuccess receives an empty list rather than a failure.
                        for (int i = 0, j = jsonArray.length(); i < j; i++) {
                            // Each element is read as a JSONObject and turned back into text,
                            // because Gson maps from a JSON string into Contract.
                            JSONObject object = (JSONObject) jsonArray.get(i);
                            // A new Gson is built for each element. Fields follow Gson's name
                            // matching, and keys with no matching field are ignored.
                            Contract contract = new Gson().fromJson(object.toString(), Contract.class);

                            list.add(contract);
                        }
                        // Called once, after all elements are mapped, so the listener never sees a
                        // partial list.
                        listener.onSuccess(list);
                    } else if (Integer.parseInt(result.getCode()) == 500002) {
                        listener.onRelogin(result.getMessage());
                    } else {
                        listener.onFailure(result.getMessage(), null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.onFailure("数据异常", e);
                }
            }

            @Override
            public void onSuccess(InputStream inputStream) {

            }

            // Network failures of the list request are passed to the listener as a failure.
            @Override
            public void onFailure(Exception e) {
                // The same message text is used for the detail request, so a listener cannot tell
                // the two transport failures apart by message alone.
                listener.onFailure("数据返回异常", e);
            }
        });
    }

    @Override
    public void getContractDetail(String url, JSONObject params, final ContractDetailListener listener) {
        OkHttpNetTask.post(true, url, params, new OkHttpNetTask.ResultCallback() {
            @Override
            public void onSuccess(byte[] downloadedFile) {

            }

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    Result result = new ResultParser().parse(json);
                    if (Integer.parseInt(result.getCode()) == 100000) {
                        JSONObject jsonResult = result.getResult();
                        // The whole result object is mapped into a single ContractDetail in one
                        // Gson call; no per-field checks are made here.
                        ContractDetail detail = new Gson().fromJson(jsonResult.toString(), ContractDetail.class);
                        listener.onSuccess(detail);
                    } else if (Integer.parseInt(result.getCode()) == 500002) {
                        listener.onRelogin(result.getMessage());
                    } else {
                        // Any code other than 100000 or 500002 is reported with the server's
                        // message and a null exception.
                        listener.onFailure(result.getMessage(), null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.onFailure("数据异常", e);
                }
            }

            @Override
            public void onSuccess(InputStream inputStream) {

            }

            @Override
            public void onFailure(Exception e) {
                listener.onFailure("数据返回异常", e);
            }
        });
    }
}
