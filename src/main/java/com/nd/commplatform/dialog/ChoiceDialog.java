/*
 * Builds a dialog holding a 20-pixel spacer above an inflated layout with three option views and a
 * cancel row, stacked in a vertical container. A click on any of those four views goes to the
 * optional listener, then closes the dialog. The listener is read at click time, so it may be set
 * after construction but before the user clicks.
 */
package com.nd.commplatform.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

class ChoiceDialog extends AlertDialog implements View.OnClickListener
{
    private Context context;
    private LayoutInflater inflater;
    private LinearLayout container;
    /**
     * May be null, in which case a click only closes the dialog.
     */
    private View.OnClickListener listener;

    public ChoiceDialog(Context context)
    {
        super(context);
        this.context = context;
        this.inflater = (LayoutInflater)context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.container = new LinearLayout(this.context);
        this.container.setOrientation(LinearLayout.VERTICAL);
        // empty spacer above the options
        this.container.addView(new LinearLayout(this.context), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 20));
        // Inflated with no parent, so its sizing comes from the layout params added below.
        LinearLayout ll = (LinearLayout)inflater.inflate(PlatformResources.LayoutIds.choiceDialog, null);

        ll.findViewById(PlatformResources.ViewIds.firstOption).setOnClickListener(this);
        ll.findViewById(PlatformResources.ViewIds.secondOption).setOnClickListener(this);
        ll.findViewById(PlatformResources.ViewIds.thirdOption).setOnClickListener(this);
        View cancelRow = ll.findViewById(PlatformResources.ViewIds.cancelRow);
        // Shown regardless of how the layout sets its visibility.
        cancelRow.setVisibility(View.VISIBLE);
        cancelRow.setOnClickListener(this);
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParam.gravity = Gravity.CENTER_HORIZONTAL;
        container.addView(ll, layoutParam);

        setView(this.container);
    }

    public void setListener(View.OnClickListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void onClick(View v)
    {
        if(null != listener)
            listener.onClick(v);
        // Runs after the listener, so the listener sees the dialog still open.
        cancel();
    }
}
