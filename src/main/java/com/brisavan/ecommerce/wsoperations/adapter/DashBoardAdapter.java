/*
 * Feeds a grid of products from four parallel string arrays, one cell per entry, and turns a tap
 * on a cell into navigation to the product detail screen. getView binds name, price and image for
 * a position and attaches a click listener. The click stores the product id in a static field and
 * shows dialog 0, then a worker thread posts a message whose handler starts ProductDetail,
 * finishes the current activity and removes the dialog.
 */
package com.brisavan.ecommerce.wsoperations.adapter;

import android.app.Activity;
import android.app.AlertDialog;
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
import android.widget.Toast;

import com.brisavan.ecommerce.R;
import com.brisavan.ecommerce.common.BaseActivity;
import com.brisavan.ecommerce.common.ImageLoader;
import com.brisavan.ecommerce.wsoperations.dashboard.NewDashBoard;
import com.brisavan.ecommerce.wsoperations.product.ProductDetail;

public class DashBoardAdapter extends BaseAdapter {

	private Activity activity;
	/**
	 * All four arrays are indexed by the same position, and img's length sets the cell count, so
	 * id, name and price must be at least as long as img.
	 */
	private String[] name;
	private String[] img;
	private String[] price;
	private String[] id;

	/**
	 * Static, so every adapter instance shares one inflater, and each constructor replaces it with
	 * one from its own activity.
	 */
	private static LayoutInflater inflater = null;
	public ImageLoader imageLoader;
	Thread t;
	AlertDialog alert = null;

	/**
	 * Built with the no-argument constructor, so messages run on the looper of the thread that
	 * creates the adapter; the activity switch and removeDialog happen there, not on the worker
	 * thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			if (msg.obj.toString().contentEquals("next")) {
				Intent intent = new Intent(activity,
						ProductDetail.class);
				// The intent carries only this caller tag; the chosen product's id is left in
				// BaseActivity.prod_id by the click listener.
				intent.putExtra("classname", "DashBoard");
				activity.startActivity(intent);
				activity.finish();
			} else {
				Intent intent = new Intent(activity,
						NewDashBoard.class);
				activity.startActivity(intent);
				activity.finish();
			}
			activity.removeDialog(0);
		}
	};

	public DashBoardAdapter(Activity activity, String id[], String[] name,
			String[] price, String[] image) {
		this.activity = activity;
		this.id = id;
		this.name = name;
		this.price = price;
		this.img = image;
		inflater = (LayoutInflater) this.activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = new ImageLoader(this.activity.getApplicationContext());
	}

	public int getCount() {
		return img.length;
	}

	public Object getItem(int position) {
		// Returns the position itself, not the product data; getItemId does the same.
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		try {
			ViewHolder holder;
			// A recycled cell already keeps its ViewHolder in its tag, so the findViewById lookups
			// run only when a new cell is inflated.
			if (convertView == null) {
				vi = inflater.inflate(R.layout.gridviewicon, null);
				holder = new ViewHolder();
				holder.prod_name = (TextView) vi.findViewById(R.id.txt_gvi);
				holder.prod_price = (TextView) vi.findViewById(R.id.txt1_gvi);
				holder.prod_img = (ImageView) vi.findViewById(R.id.Img_gvi);
				vi.setTag(holder);
			} else {
				holder = (ViewHolder) vi.getTag();
			}
			holder.prod_name.setText(name[position]);
			// Commas become dots before the dollar prefix, so a price of "12,50" shows as "$
			// 12.50".
			holder.prod_price.setText("$ " + price[position].replace(",", "."));
			holder.prod_img.setTag(img[position]);
			imageLoader.DisplayImage(img[position], activity, holder.prod_img);

			// A new listener is set on every bind, replacing the one a recycled cell had, so a tap
			// uses the position the cell now shows.
			vi.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					BaseActivity.prod_id = id[position];
					activity.showDialog(0);
					t = new Thread() {
						public void run() {
							Message toMain = handler.obtainMessage();
							toMain.obj = "next";
							handler.sendMessage(toMain);
						}
					};
					t.start();
				}
			});

		} catch (Exception e) {
			// Any failure while binding is shown as a toast, and the view is still returned.
			Toast.makeText(activity, e.toString(), Toast.LENGTH_LONG).show();
		}

		return vi;
	}

	public static class ViewHolder {
		public TextView prod_name;
		public TextView prod_price;
		public ImageView prod_img;
	}

}
