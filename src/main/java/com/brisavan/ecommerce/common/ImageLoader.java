/*
 * DisplayImage sets the stub on the calling thread and fetches the image on a new thread through
 * BaseActivity.ImageOperations. It then hands the result back with runOnUiThread, where the view's
 * tag decides whether the view still wants it.
 */
package com.brisavan.ecommerce.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.brisavan.ecommerce.R;

/**
 * Shows the stub image at once and the image at a url once it has loaded off the main thread.
 */
public class ImageLoader {

	/** The loader keeps nothing of the context: each image is set through the activity it is shown in. */
	public ImageLoader(Context context) {
	}

	/**
	 * The caller tags imageView with url first; a view that was reused for another url meanwhile
	 * keeps its new image.
	 */
	public void DisplayImage(final String url, final Activity activity, final ImageView imageView) {
		imageView.setImageResource(R.drawable.stub);
		new Thread() {
			@Override
			public void run() {
				final Drawable image = BaseActivity.ImageOperations(url);
				// A failed load leaves the stub in place.
				if (image == null) {
					return;
				}
				activity.runOnUiThread(new Runnable() {
					public void run() {
						// Example: a recycled row re-tagged from a.png to b.png ignores a.png when
						// it arrives late.
						if (url.equals(imageView.getTag())) {
							imageView.setImageDrawable(image);
						}
					}
				});
			}
		}.start();
	}
}
