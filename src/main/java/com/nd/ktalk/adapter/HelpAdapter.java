/*
 * Backs the help screen's expandable list of numbered questions and answers. Titles and child
 * texts are fetched from the help activity once, at construction. childItems is read as a list of
 * string lists that runs parallel to groupTitles, so entry i holds the answers shown under title
 * i. Group rows show a 1-based number, the title, and an arrow for the expanded state.
 */
package com.nd.ktalk.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.ktalk.R;
import com.nd.ktalk.activity.HelpActivity;

import java.util.List;

public class HelpAdapter extends BaseExpandableListAdapter {
    private List groupTitles;
    private List childItems;
    private HelpActivity activity;

    public HelpAdapter(HelpActivity activity) {
        this.activity = activity;
        groupTitles = this.activity.getGroupTitles();
        childItems = this.activity.getChildItems();
    }

    @Override
    public int getGroupCount() {
        return groupTitles.size();
    }

	@Override
    public int getChildrenCount(int groupPosition) {
        // childItems must have an entry at every title index, or counting that group's children
        // throws.
        return ((List) childItems.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupTitles.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return ((List) childItems.get(groupPosition)).get(childPosition);
    }

	@Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which is why hasStableIds reports false.
        return groupPosition;
    }

	@Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

	@Override
    public boolean hasStableIds() {
        return false;
    }

	@Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
        // The number text is the position plus one, so group 0 shows "1. ".
        if (view == null) {
            view = activity.getLayoutInflater().inflate(R.layout.item_fragment_help_father, null);
        }
        ((TextView)view.findViewById(R.id.tv_fragment_help_number)).setText((groupPosition + 1 + ". "));
        ((TextView)view.findViewById(R.id.tv_fragment_help_tip)).setText((String) groupTitles.get(groupPosition));
	    // The arrow is set on every bind, so a recycled header shows the current state: up when
	    // expanded, down when collapsed.
	    ImageView arrowView = ((ImageView) view.findViewById(R.id.iv_help_content_is_show));
            if(isExpanded) {
                arrowView.setBackgroundResource(R.drawable.ic_help_content_up);
            } else {
                arrowView.setBackgroundResource(R.drawable.ic_help_content_down);
            }
        return view;
    }

	@Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {
        // Each child row shows one answer string, so the elements must be Strings for the cast to
        // work.
        if (view == null) {
            view = activity.getLayoutInflater().inflate(R.layout.item_fragment_help_child, null);
        }
        ((TextView)view.findViewById(R.id.tv_fragment_help_content)).setText((String)((List) childItems.get(groupPosition)).get(childPosition));
        return view;
    }

	@Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
