/*
 * Handles the two buttons of a feedback dialog, and both of them dismiss it. Commit then reads the
 * EditText and, only when the text is non-empty, stores it in the given EnvironmentInfo's
 * userRemark and shows a thank-you toast. Empty input is dropped, leaving userRemark as it was.
 */
package com.nd.ktalk.activity;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.nd.ktalk.R;
import com.nd.ktalk.pojo.EnvironmentInfo;

class FeedbackDialogListener implements View.OnClickListener {

    final MainActivity activity;
    private final Dialog dialog;
    private final EditText input;
    private final EnvironmentInfo feedback;

    FeedbackDialogListener(MainActivity activity, Dialog dialog, EditText input, EnvironmentInfo feedback) {
        this.activity = activity;
        this.dialog = dialog;
        this.input = input;
        this.feedback = feedback;
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        
            case R.id.commit:
                dialog.dismiss();
                final String feedbackText = input.getText().toString();
                
                // TextUtils.isEmpty rejects only zero-length text, so input made only of spaces is
                // still stored as feedback.
                if (!TextUtils.isEmpty(feedbackText)) {
                    feedback.userRemark = feedbackText;
                    Toast.makeText(activity, "谢谢你的反馈", Toast.LENGTH_SHORT).show();
                }
                break;
            
            case R.id.cancel:
                dialog.dismiss();
                break;
        }
    }
}
