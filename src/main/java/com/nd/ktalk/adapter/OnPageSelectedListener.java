/*
 * Callback for main pager page changes, given the new index and its fragment.
 */
package com.nd.ktalk.adapter;

import android.support.v4.app.Fragment;

/**
 * 主页面切换选中监听器
 * 
 */
public interface OnPageSelectedListener {
    public void onPageSelected(int index, Fragment fragment);
}
