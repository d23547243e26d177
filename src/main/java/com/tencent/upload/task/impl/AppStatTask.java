/*
 * Command task that asks for stat data for a bucket and passes the reply to an IListener.
 * getNetworkRequest supplies the request object. onResponse casts the reply payload to AppStatRsp
 * and keeps it for getResponse. It then calls onSuccess when the result code is 0, or onFailure
 * with the code and message otherwise, before handing the reply to the superclass. A null payload
 * produces neither callback.
 */
package com.tencent.upload.task.impl;

import FileCloud.AppKeyPair;
import FileCloud.AppStatRsp;

import com.tencent.upload.Const;
import com.tencent.upload.c.a.a;
import com.tencent.upload.c.a_2;
import com.tencent.upload.c.c;
import com.tencent.upload.task.CommandTask;
import com.tencent.upload.task.ICmdListener;
import com.tencent.upload.task.ITaskRsp;

import java.util.ArrayList;

/**
 * 查询命令任务，请求带有ctime、mtime和keys
 */
public class AppStatTask extends CommandTask
{
    private final Const.FileType mFileType;
    private ArrayList<AppKeyPair> mKeys;
    private long mCtime;
    private long mMtime;

    public AppStatTask(Const.FileType fileType, String bucket, long ctime, long mtime, ArrayList<AppKeyPair> keys,
                       IListener listener)
    {
        super(listener);
        mFileType = fileType;
        setBucket(bucket);
        mCtime = ctime;
        mMtime = mtime;
        mKeys = keys;
        // Field initializers, including mListener = null, run after super(listener) returns, so
        // this assignment is what gives the private field its value.
        mListener = listener;
    }

    @Override
    public Const.FileType getFileType()
    {
        return mFileType;
    }

    @Override
    protected a_2 getNetworkRequest()
    {
        return new a();
    }

    @Override
    public String getTag()
    {
        return "AppStatTask";
    }

    // 请求的应答结果
    private AppStatRsp mActionResponse = null;

    /**
     * Returns null until onResponse has run; after that it holds the most recent reply.
     */
    public AppStatRsp getResponse()
    {
        return mActionResponse;
    }

    @Override
    public void onResponse(a_2 request, c response)
    {
        // super.onResponse runs last on every path, including a null payload, so the superclass
        // handles the reply only after the listener has been called.
        mActionResponse = (AppStatRsp)response.a();
        if (mActionResponse != null) {
            if (mActionResponse.result.ret == 0) {
                mListener.onSuccess(new CmdTaskRsp(mActionResponse));
            }
            else {
                mListener.onFailure(mActionResponse.result.ret, mActionResponse.result.msg);
            }
        }
        super.onResponse(request, response);
    }

    public interface IListener extends ICmdListener<CmdTaskRsp>
    {
    }

    private IListener mListener = null;

    /**
     * 任务应答结果
     */
    public static final class CmdTaskRsp extends ITaskRsp
    {
        public long ctime;
        public long mtime;
        public ArrayList<AppKeyPair> keys;

        /**
         * ret and msg come from the reply's result, the same values that decided success, so a
         * CmdTaskRsp sent to onSuccess always has ret equal to 0.
         */
        public CmdTaskRsp(AppStatRsp rsp)
        {
            ret = rsp.result.ret;
            msg = rsp.result.msg;
            ctime = rsp.ctime;
            mtime = rsp.mtime;
            keys = rsp.keys;
        }
    }
}
