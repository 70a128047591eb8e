package com.nd.ktalk.activity;

import android.widget.ExpandableListView;

class HelpGroupExpandListener implements ExpandableListView.OnGroupExpandListener
{
      final HelpDataCallback activity;

      HelpGroupExpandListener(HelpDataCallback activity)
      {
          this.activity = activity;
      }
      
      @Override
      public void onGroupExpand(int groupPosition)
      {
          // At most one group stays open: every group except the one just expanded is collapsed.
          for (int i = 0; i < activity.activity.helpAdapter.getGroupCount(); i++)
          {
              if (groupPosition != i)
              {
                  activity.activity.helpList.collapseGroup(i);
              }
          }
      }
}
