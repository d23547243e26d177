// Stand-in for the Tencent Cloud core SDK's expiring credentials.
package com.tencent.qcloud.core.auth;

public interface QCloudLifecycleCredentials {
}
