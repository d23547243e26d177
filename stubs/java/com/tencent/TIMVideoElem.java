// Stand-in for the Tencent IM SDK's video element: holds the local file's path.
package com.tencent;

public class TIMVideoElem extends TIMElem {
    private String path = "";

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.Video;
    }
}
