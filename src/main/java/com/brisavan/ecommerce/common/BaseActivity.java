/*
 * Screens share prod_id and ImageOperations statically, without an instance. onCreateDialog is the
 * hook the framework calls the first time showDialog(0) runs on a screen. removeDialog(0) discards
 * that dialog again.
 */
package com.brisavan.ecommerce.common;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.drawable.Drawable;

import java.io.InputStream;
import java.net.URL;

/**
 * Base of the app's screens: the chosen product, image loading and the progress dialog (id 0) that
 * the screens and adapters show before each posted navigation.
 */
public class BaseActivity extends Activity {

	/** The chosen product: the adapters set it before opening ProductDetail, which reads it. */
	public static String prod_id;

	/** The image at url, or null when it can't be loaded. */
	public static Drawable ImageOperations(String url) {
		// The fetch blocks on the network, so callers run it off the main thread. Any failure,
		// from a malformed url to a broken connection, ends in null.
		try {
			InputStream is = new URL(url).openStream();
			try {
				return Drawable.createFromStream(is, "src");
			} finally {
				is.close();
			}
		} catch (Exception e) {
			return null;
		}
	}

	/** Dialog 0 is the cancelable "Please Wait" progress dialog. */
	@Override
	protected Dialog onCreateDialog(int id) {
		if (id != 0) {
			return super.onCreateDialog(id);
		}
		ProgressDialog dialog = new ProgressDialog(this);
		dialog.setMessage("Please Wait . . . . .");
		dialog.setIndeterminate(true);
		dialog.setCancelable(true);
		return dialog;
	}
}
