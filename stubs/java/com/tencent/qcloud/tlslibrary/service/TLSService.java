// Stand-in for the Tencent TLS account service: any user id counts as signed in; only an empty id
// needs a login.
package com.tencent.qcloud.tlslibrary.service;

public class TLSService {
    private static final TLSService instance = new TLSService();

    private TLSService() {
    }

    public static TLSService getInstance() {
        return instance;
    }

    public boolean needLogin(String identifier) {
        return identifier == null || identifier.isEmpty();
    }
}
