package com.bralario.aihealth.model.imchat;

import java.util.HashMap;
import java.util.Map;

/**
 * The user's IM friends by identifier, as far as the IM service has told them; signing out clears
 * it. Someone not in it is no friend yet, and the app asks the server to add them before a chat.
 */
public class FriendshipInfo {
    private static final FriendshipInfo instance = new FriendshipInfo();
    private final Map<String, FriendProfile> friends = new HashMap<>();

    public static FriendshipInfo getInstance() {
        return instance;
    }

    public boolean isFriend(String identify) {
        return friends.containsKey(identify);
    }

    /**
     * The friend's profile, or null for someone who is no friend.
     */
    public FriendProfile getProfile(String identify) {
        return friends.get(identify);
    }

    public void clear() {
        friends.clear();
    }
}
