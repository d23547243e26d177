package com.bralario.aihealth.model.imchat;

import java.util.HashMap;
import java.util.Map;

/**
 * The names of the groups the user is in, by group id; the doctor's sign-out clears it.
 */
public class GroupInfo {
    private static final GroupInfo instance = new GroupInfo();
    private final Map<String, String> groupNames = new HashMap<>();

    public static GroupInfo getInstance() {
        return instance;
    }

    /**
     * The group's name, or "" when the group is not known.
     */
    public String getGroupName(String identify) {
        String name = groupNames.get(identify);
        return name == null ? "" : name;
    }

    public void clear() {
        groupNames.clear();
    }
}
