/*
 * getView binds one position's name, price and image into a recycled or new row. It sets a click
 * that records the product id, shows dialog 0 and sends a message from a worker thread. The
 * handler then opens ProductDetail on its own thread and removes the dialog.
 */
package com.brisavan.ecommerce.wsoperations.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brisavan.ecommerce.R;
import com.brisavan.ecommerce.common.BaseActivity;
import com.brisavan.ecommerce.common.ImageLoader;
import com.brisavan.ecommerce.wsoperations.product.ProductDetail;

/**
 * List adapter over four parallel arrays indexed by position. A tap opens the product's detail and
 * leaves the list open, so the detail's back returns to it.
 */
public class ProductAdapter extends BaseAdapter {

	private Activity activity;
	private String[] img;
	private String[] name;
	private String[] price;
	private String[] id;
	private LayoutInflater inflater;
	public ImageLoader imageLoader;

	/**
	 * A no-argument Handler binds to the looper of the thread that creates the adapter, so
	 * handleMessage runs there.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Intent intent = new Intent(activity, ProductDetail.class);
			intent.putExtra("classname", "ProductList");
			activity.startActivity(intent);
			// Removing rather than dismissing discards dialog 0, so the next showDialog(0) builds
			// it anew.
			activity.removeDialog(0);
		}
	};

	public ProductAdapter(Activity activity, String[] image, String[] name, String[] price, String[] id) {
		this.activity = activity;
		this.img = image;
		this.name = name;
		this.price = price;
		this.id = id;
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = new ImageLoader(activity.getApplicationContext());
	}

	public int getCount() {
		// img sets the row count, so the other arrays need at least as many entries.
		return img.length;
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		// A given convertView is reused. The price below turns a comma into a dot, so "19,99"
		// shows as "$ 19.99".
		View vi = convertView != null ? convertView : inflater.inflate(R.layout.productlistitem, null);
		((TextView) vi.findViewById(R.id.prod_name)).setText(name[position]);
		((TextView) vi.findViewById(R.id.prod_price)).setText("$ " + price[position].replace(",", "."));
		ImageView image = (ImageView) vi.findViewById(R.id.list_image);
		// The tag goes on before DisplayImage, whose late result only lands if the tag still
		// matches.
		image.setTag(img[position]);
		imageLoader.DisplayImage(img[position], activity, image);

		// Set again on every bind so a recycled row opens the product at its current position.
		vi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Set before the message is sent, so ProductDetail finds it as it starts.
				BaseActivity.prod_id = id[position];
				activity.showDialog(0);
				new Thread() {
					public void run() {
						handler.sendEmptyMessage(0);
					}
				}.start();
			}
		});
		return vi;
	}
}
