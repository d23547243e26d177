// Stand-in for the Tencent TLS account helper: the stand-in account service keeps no tickets, so
// logout has nothing to clear.
package com.tencent.qcloud.tlslibrary.service;

public class TlsBusiness {

    private TlsBusiness() {
    }

    public static void logout(String identifier) {
    }
}
