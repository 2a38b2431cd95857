/*
 * Nothing is read until send is tapped. The click then reads the opening intent's extras and the
 * friend field, builds a plain-text mail and hands it to a chooser, so the app the user picks does
 * the sending.
 */
package com.brisavan.ecommerce.mail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;

import com.brisavan.ecommerce.R;

/**
 * Mails a friend about a product (opened from ProductDetail with its name and image address) or
 * about the shop's app (opened from Info); the screen closes after sending.
 */
public class SendMessageActivity extends Activity {
	EditText friend;
	Button send;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mail);
		friend = (EditText) findViewById(R.id.FrdId);
		send = (Button) findViewById(R.id.send);
		send.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent from = getIntent();
				// Only a class extra equal to "ProductDetail" gives the product text, the name and
				// then the image address after " : ". Any other value, or none, gives the app
				// text.
				String text = "ProductDetail".equals(from.getStringExtra("class"))
						? "Have a look at " + from.getStringExtra("product") + " : " + from.getStringExtra("image")
						: "Have a look at the " + getString(R.string.app_name) + " app.";
				Intent emailIntent = new Intent(Intent.ACTION_SEND);
				emailIntent.setType("text/plain");
				// EXTRA_EMAIL takes an array; the one typed address is the only recipient.
				emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { friend.getText().toString() });
				emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Have a look at this");
				emailIntent.putExtra(Intent.EXTRA_TEXT, text);
				startActivity(Intent.createChooser(emailIntent, "Send mail..."));
				finish();
			}
		});
	}
}
