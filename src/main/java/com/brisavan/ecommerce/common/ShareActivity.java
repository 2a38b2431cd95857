/*
 * Subclasses supply only shareAddress. onCreate fills the editable status. The submit button
 * appends the status, as the user left it, to that address and hands it to whichever app handles
 * ACTION_VIEW, then closes.
 */
package com.brisavan.ecommerce.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.brisavan.ecommerce.R;
import com.brisavan.ecommerce.wsoperations.product.ProductDetail;

/**
 * Shares a product, or the shop's app when opened from Info, on a network through the network's web
 * share address, which the browser opens with the text appended.
 */
public abstract class ShareActivity extends Activity {
	EditText status;

	/** The network's web share address, ending where the encoded text goes. */
	protected abstract String shareAddress();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setstatusactivity);
		status = (EditText) findViewById(R.id.statustext);
		// Any class extra other than "Info", including none, takes the product's name and image
		// from ProductDetail's static fields, so those must be set first.
		if ("Info".equals(getIntent().getStringExtra("class"))) {
			status.setText("Have a look at the " + getString(R.string.app_name) + " app.");
		} else {
			status.setText(ProductDetail.pro_name + " " + ProductDetail.pro_img);
		}
		findViewById(R.id.submitbutton).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Uri.encode escapes spaces, colons and slashes, so "a b/c" is appended as
				// a%20b%2Fc.
				startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse(shareAddress() + Uri.encode(status.getText().toString()))));
				finish();
			}
		});
		findViewById(R.id.discardbutton).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}
}
