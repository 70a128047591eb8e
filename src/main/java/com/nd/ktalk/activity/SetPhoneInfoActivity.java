/*
 * Lets a logged-in user edit a phone number and area code and submit them. onCreate inflates the
 * layout, looks up the views, wires both buttons and fills the fields from the application's user
 * info, or finishes at once if nobody is logged in. Commit checks the number, builds a
 * ContactRecord and hands it to a SubmitTask that reports to a PhoneInfoCallback. A running task
 * is cancelled before a new one starts and again on destroy.
 */
package com.nd.ktalk.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.nd.ktalk.Happy91CallApplication;
import com.nd.ktalk.R;
import com.nd.ktalk.callback.SubmitTask;
import com.nd.ktalk.pojo.ContactRecord;
import com.nd.ktalk.pojo.ResultUserInfo;
import com.nd.ktalk.util.ServiceNumberDirectory;

public class SetPhoneInfoActivity extends BaseActivity implements OnClickListener {

	private View backButton;
	Button commitButton;
	private EditText phoneNumEdit;
	private EditText localCodeEdit;
	private SubmitTask uploadTask;
	private ContactRecord phoneInfo;
	 
	/**
	 * Returns false with a toast when the number is empty or ServiceNumberDirectory has a service
	 * name for it; the empty check comes first, so an empty string never reaches the lookup.
	 */
	private boolean isValidPhone(String phoneNum) {
		boolean flag = true;
		if (TextUtils.isEmpty(phoneNum)) {
			Toast.makeText(this, "不能设置为空!", Toast.LENGTH_SHORT)
					.show();
			flag = false;
		} else if (ServiceNumberDirectory.getServiceName(phoneNum) != null) {
			// emergency and special service numbers are not allowed
			Toast.makeText(this, "不能设置为紧急特服号码!", Toast.LENGTH_SHORT)
					.show();
			flag = false;
		}

		return flag;
	}
	
	
	
	private void findViews() {
					
		backButton = findViewById(R.id.btnLeft);
		commitButton = (Button) findViewById(R.id.btnCommit);
		phoneNumEdit = (EditText) findViewById(R.id.etPhoneNum);
		localCodeEdit = (EditText) findViewById(R.id.etLocalCode);

	}

	
	private void bindClickListeners() {
		commitButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}
	

	private void fillPhoneFields() {
		Happy91CallApplication happy91Call = (Happy91CallApplication) getApplication();
		if (happy91Call.isLoggedIn()) {
			ResultUserInfo resultUserInfo = happy91Call.getUserInfo();
	
			String telphoneNum = String.valueOf(resultUserInfo.getPhone());
			phoneNumEdit.setText(telphoneNum);
			phoneNumEdit.requestFocus();
			// Puts the cursor after the last digit so editing continues from the end.
			phoneNumEdit.setSelection(telphoneNum.length());

			String localCode = String.valueOf(resultUserInfo.getAreaCode());
			localCodeEdit.setText(localCode);
		} else {
			Toast.makeText(this, "请重新登录",
					Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	protected void loadData() {
		if (phoneInfo != null) {
			// Only a RUNNING task is cancelled; a pending or finished one is just replaced.
			if (uploadTask != null && AsyncTask.Status.RUNNING.equals(uploadTask.getStatus())) {
				uploadTask.cancel(true);
			}
			uploadTask = new SubmitTask(phoneInfo, new PhoneInfoCallback(this));
			uploadTask.execute();
		}
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnLeft:
			finish();
			break;
		case R.id.btnCommit:
			String phoneNum = phoneNumEdit.getText().toString();
			String localCode = localCodeEdit.getText().toString();
			if (isValidPhone(phoneNum)) {
				// Disabling the button before submitting keeps further taps from building and
				// sending another record.
				commitButton.setEnabled(false);
				phoneInfo = new ContactRecord();
				phoneInfo.setPhoneNum(phoneNum);
				phoneInfo.setLocalCode(localCode);
				loadData();
			}
			break;
		}
	}
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		
		setContentView(R.layout.activity_setphoneinfo);
		
		findViews();	
		bindClickListeners();
		fillPhoneFields();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops an in-flight submit so it does not keep running after the activity is gone.
		if (uploadTask != null && AsyncTask.Status.RUNNING.equals(uploadTask.getStatus())) {
			uploadTask.cancel(true);
		}
	}
	

}
