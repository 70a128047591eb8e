/*
 * Builds the help screen from the server's question list. Titles become group rows and contents
 * become child rows. The expandable list then gets its adapter, plain styling and a listener that
 * keeps one group open.
 */
package com.nd.ktalk.activity;

import android.graphics.drawable.ColorDrawable;

import com.nd.ktalk.adapter.HelpAdapter;
import com.nd.ktalk.pojo.HelpQuestion;
import com.nd.ktalk.pojo.ServerMessage;
import com.nd.ktalk.callback.Callback;

import java.util.ArrayList;

class HelpDataCallback implements Callback
{
    final HelpActivity activity;
    
    HelpDataCallback(HelpActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onResult(Object results, ServerMessage msg)
    {
        // Entries are appended to groupList and childSource, so they are filled before
        // buildChildItems runs; each title and its content stay at matching indexes.
        ArrayList<HelpQuestion> questionList = (ArrayList<HelpQuestion>) results;
        for (int i = 0; i < questionList.size(); i++)
        {
            activity.groupList.add(questionList.get(i).getTitle());
            activity.childSource.add(questionList.get(i).getContent());
        }
    
        activity.buildChildItems();
    
        // 实例化ExpandableListAdapter并设置菜单
        activity.helpAdapter = new HelpAdapter(activity.activity);
    
        activity.helpList.setAdapter(activity.helpAdapter);
        activity.helpList.setGroupIndicator(null);
        activity.helpList.setSelector(new ColorDrawable(android.graphics.Color.TRANSPARENT));
    
        activity.helpList.setDivider(null);

        activity.helpList.setOnGroupExpandListener(new HelpGroupExpandListener(this));
    }
}
