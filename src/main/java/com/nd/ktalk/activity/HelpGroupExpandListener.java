/*
 * Keeps at most one help group open: when a group expands, every other group index in the adapter
 * is collapsed, reached through the callback's activity.
 */
package com.nd.ktalk.activity;

import android.widget.ExpandableListView;

class HelpGroupExpandListener implements ExpandableListView.OnGroupExpandListener
{
      final HelpDataCallback callback;

      HelpGroupExpandListener(HelpDataCallback callback)
      {
          this.callback = callback;
      }
      
      @Override
      public void onGroupExpand(int groupPosition)
      {
          for (int i = 0; i < callback.activity.helpAdapter.getGroupCount(); i++)
          {
              if (groupPosition != i)
              {
                  callback.activity.helpList.collapseGroup(i);
              }
          }
      }
}
