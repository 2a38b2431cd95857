/*
 * Lists category names from a string array and sends a tap either to a subcategory screen or to a
 * product list. The chosen id and name go into static fields of the target class, and dialog 0 is
 * shown. A worker thread then posts "next" or "next1" to the handler, which starts the matching
 * activity, finishes this one and removes the dialog.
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
import android.widget.TextView;

import com.brisavan.ecommerce.R;
import com.brisavan.ecommerce.wsoperations.product.ProductList;
import com.brisavan.ecommerce.wsoperations.product.ProductSubCategory;

public class ProductCatAdapter extends BaseAdapter {

	private Activity activity;
	private String[] data;
	private String[] id;
	/**
	 * Parent ids of all entries, searched only by value, so its length need not match data or id.
	 */
	private String[] parent_id;

	private static LayoutInflater inflater = null;
	Thread t;
	AlertDialog alert = null;
	/**
	 * The listener sends only "next" or "next1"; anything other than "next" reaches the
	 * ProductList branch, which also tags the caller as ProductCategory.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			if (msg.obj.toString().contentEquals("next")) {
				Intent intent = new Intent(activity,
						ProductSubCategory.class);
				activity.startActivity(intent);
				activity.finish();
			} else {
				Intent intent = new Intent(activity,
						ProductList.class);
				intent.putExtra("classname", "ProductCategory");
				activity.startActivity(intent);
				activity.finish();
			}
			activity.removeDialog(0);
		}
	};

	public ProductCatAdapter(Activity activity, String[] data, String[] id,
			String[] parent_id) {
		this.activity = activity;
		this.data = data;
		this.id = id;
		inflater = (LayoutInflater) this.activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.parent_id = parent_id;
	}

	public int getCount() {
		// data sets the row count; id must be at least as long, because getView and the click
		// index it by the same position.
		return data.length;
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		ViewHolder holder;
		if (convertView == null) {
			vi = inflater.inflate(R.layout.listviewitem, null);
			holder = new ViewHolder();
			holder.text1 = (TextView) vi.findViewById(R.id.new_list_text1);
			vi.setTag(holder);
		} else {
			holder = (ViewHolder) vi.getTag();
		}

		holder.text1.setText(data[position]);
		// Set again on every bind, so a recycled row's listener uses its current position.
		vi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// a category that is some other entry's parent opens its subcategories
				int f=0;
				// The loop does not stop at the first match, so duplicates change nothing, and an
				// empty parent_id leaves f at 0. Example: id "5" with parent_id {"0", "5"} gives
				// f=1 and opens subcategories.
				for(int i=0;i<parent_id.length;i++){
					if(id[position].equals(parent_id[i])){
						f=1;
					}
				}
				if(f==1){		
					ProductSubCategory.category_id = id[position];
					ProductSubCategory.category_name = data[position];					
					activity.showDialog(0);
					t = new Thread() {
						public void run() {
							Message toMain = handler.obtainMessage();
							toMain.obj = "next";
							handler.sendMessage(toMain);
						}
					};
					t.start();
				}else{
					ProductList.subcategory_id = id[position];
					ProductList.subcategory_name = data[position];	
					activity.showDialog(0);
					t = new Thread() {
						public void run() {
							Message toMain = handler.obtainMessage();
							toMain.obj = "next1";
							handler.sendMessage(toMain);
						}
					};
					t.start();				
				}					
				
			}
		});
		return vi;
	}

	public static class ViewHolder {
		public TextView text1;
	}

}
