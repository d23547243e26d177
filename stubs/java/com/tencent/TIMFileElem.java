// Stand-in for the Tencent IM SDK's file element: holds the local file's path.
package com.tencent;

public class TIMFileElem extends TIMElem {
    private String path = "";
    private String fileName = "";

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileName() {
        return fileName;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.File;
    }
}
