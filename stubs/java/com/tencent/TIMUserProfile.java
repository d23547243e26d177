// Stand-in for the Tencent IM SDK's user profile: the identifier, with empty names, no avatar,
// no custom fields and no friend groups.
package com.tencent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TIMUserProfile {
    private final String identifier;

    TIMUserProfile(String identifier) {
        this.identifier = identifier;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getNickName() {
        return "";
    }

    public String getRemark() {
        return "";
    }

    public String getFaceUrl() {
        return "";
    }

    public Map<String, byte[]> getCustomInfo() {
        return new HashMap<>();
    }

    public List<String> getFriendGroups() {
        return new ArrayList<>();
    }
}
