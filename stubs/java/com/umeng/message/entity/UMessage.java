// Stand-in for the Umeng push SDK's message: the fields the click handler reads.
package com.umeng.message.entity;

import java.util.Map;

public class UMessage {
    public String activity;
    public Map<String, String> extra;
}
