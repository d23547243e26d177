// Stand-in for the Tencent IM SDK's cached group info (the in-memory service has no groups).
package com.tencent;

public class TIMGroupCacheInfo {
}
