/*
 * Shows the info screen, where the back button closes the activity and the Facebook and mail
 * buttons show dialog 0 and then start a short thread. That thread only posts a Message tagged
 * "FB" or "mail" to the handler. The handler runs on the thread that created the activity, where
 * it starts the matching activity and removes the dialog.
 */
package com.brisavan.ecommerce.common;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;

import com.brisavan.ecommerce.R;
import com.brisavan.ecommerce.facebook.ShowCaseFaceBook;
import com.brisavan.ecommerce.mail.SendMessageActivity;

public class Info extends BaseActivity implements View.OnClickListener {
	ImageButton back, FB, Mail;
	AlertDialog alert = null;
	/**
	 * Holds only the most recently started thread; each Facebook or mail click replaces it.
	 */
	Thread t;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info_screen);
		back = (ImageButton) findViewById(R.id.info_back);
		back.setOnClickListener(this);
		FB = (ImageButton) findViewById(R.id.info_faceBook);
		FB.setOnClickListener(this);
		Mail = (ImageButton) findViewById(R.id.info_mail);
		Mail.setOnClickListener(this);
	}

	public void onClick(View v) {
		if (v == back) {
			finish();
		} else if (v==FB) {
			showDialog(0);
			t = new Thread() {
				public void run() {
					// obtainMessage ties the message to this handler, so sendMessage queues it on
					// the handler's thread rather than the worker thread.
					Message toMain = handler.obtainMessage();
					toMain.obj = "FB";
					handler.sendMessage(toMain);
				}
			};
			t.start();
		} else if (v==Mail) {
			showDialog(0);
			t = new Thread() {
				public void run() {
					Message toMain = handler.obtainMessage();
					toMain.obj = "mail";
					handler.sendMessage(toMain);
				}
			};
			t.start();
		}

	}

	// Opens the Facebook or mail screen on the main thread, then closes the dialog
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Any tag other than "FB" falls through to the mail branch, so the worker threads must
			// send exactly "FB" or another value.
			if (msg.obj.toString().contentEquals("FB")) {
				Intent i = new Intent(getApplicationContext(),
						ShowCaseFaceBook.class);
				// Both target screens receive "Info" under the "class" extra.
				i.putExtra("class", "Info");
				startActivity(i);
			} else {
				Intent i = new Intent(getApplicationContext(),
						SendMessageActivity.class);
				i.putExtra("class", "Info");
				startActivity(i);
			}
			removeDialog(0);
		}
	};
}
