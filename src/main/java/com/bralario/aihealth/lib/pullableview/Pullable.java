package com.bralario.aihealth.lib.pullableview;

/**
 * 这个接口需要实现PullToRefreshView功能的View去实现
 */
public interface Pullable {
    /**
     * 判断View是否可以下拉
     * @return true:可以下拉  false：不可下拉
     */
    boolean  canPullDown();

    /**
     *判断View是否可以上拉
     * @return true:可以上拉   false：不可上拉
     */
    boolean canPullUp();
}
