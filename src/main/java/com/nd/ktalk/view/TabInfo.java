/*
 * Holds one tab's tag, fragment class and arguments; the fragment field is filled in later by
 * TabManager and then reused.
 */
package com.nd.ktalk.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;

final class TabInfo {
    final String tag;
    final Class tabClass;
    final Bundle args;
    Fragment fragment;
    TabInfo(String tag, Class clss, Bundle args) {
        this.tag = tag;
        this.tabClass = clss;
        this.args = args;
    }
}
