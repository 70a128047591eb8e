package com.nd.ktalk.activity;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.nd.ktalk.R;

class HelpGroupClickListener implements ExpandableListView.OnGroupClickListener
{
    final HelpActivity activity;

    HelpGroupClickListener(HelpActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id)
    {
        v.setFocusable(false);
        ImageView pic = (ImageView) v.findViewById(R.id.iv_help_content_is_show);

        // arrowDown is one flag shared by all groups, so the arrow image alternates on each click
        // whichever group is clicked.
        if (!activity.arrowDown)
        {
            pic.setBackgroundResource(R.drawable.ic_help_content_down);
            activity.arrowDown = true;
        }
        else
        {
            pic.setBackgroundResource(R.drawable.ic_help_content_up);
            activity.arrowDown = false;
        }

        // Returning false keeps the list's default expand and collapse.
        return false;
    }
}
