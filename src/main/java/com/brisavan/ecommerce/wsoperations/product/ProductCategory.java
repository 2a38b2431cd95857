/*
 * Shows the top-level product categories returned by a SOAP service in a list, with a banner ad
 * above it. onCreate builds the layout, adds the ad and calls NetworkRechability. StartActivity
 * makes the SOAP call, reads each returned entry into a ProductCategory instance used only as a
 * record, and builds the parallel arrays the adapter needs. The back key, the back button and the
 * info button each show dialog 0 and post a message from a short-lived thread. The handler then
 * changes screens and removes that dialog.
 */
package com.brisavan.ecommerce.wsoperations.product;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.brisavan.ecommerce.R;
import com.brisavan.ecommerce.activities.Splash;
import com.brisavan.ecommerce.common.Info;
import com.brisavan.ecommerce.common.OperationActivity;
import com.brisavan.ecommerce.util.EcommerceConstant;
import com.brisavan.ecommerce.util.SoapParser;
import com.brisavan.ecommerce.wsoperations.adapter.ProductCatAdapter;
import com.brisavan.ecommerce.wsoperations.dashboard.NewDashBoard;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class ProductCategory extends OperationActivity {

	ListView listview;
	Thread t;
	public static int cat_f = 0;
	int p_len;
	String prodcat_Id;
	String prodcat_name;
	String prodcat_parent;
	ProductCatAdapter adapter;
	String[] mText1;
	String[] mText2;
	String[] mText3;
	String[] mText1_demo;
	/**
	 * Filled in StartActivity, one entry per returned category. These instances are plain holders
	 * for id, name and parent id and are never started as activities.
	 */
	ProductCategory[] products;
	AlertDialog alert = null;

	/**
	 * Built on the thread that creates the activity, so messages posted from the worker threads
	 * are handled on the UI thread. "back" opens NewDashBoard and finishes this screen, and any
	 * other text opens Info. Both cases remove dialog 0.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.obj.toString().contentEquals("back")) {
				Intent intent = new Intent(getApplicationContext(),
						NewDashBoard.class);
				startActivity(intent);
				ProductCategory.this.finish();
			} else {
				Intent intent = new Intent(getApplicationContext(), Info.class);
				startActivity(intent);
			}
			removeDialog(0);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.productview);

		AdView adView = new AdView(this, AdSize.BANNER, NewDashBoard.AdMob_id);
		LinearLayout lyaddon = (LinearLayout) findViewById(R.id.lyaddon);
		lyaddon.addView(adView);
		adView.loadAd(new AdRequest());

		NetworkRechability();
		try {
			((TextView) findViewById(R.id.title_list)).setText("Category");
		} catch (Exception e) {
		}

		/**
		 * Back Button for going to home
		 **/
		ImageButton back = (ImageButton) findViewById(R.id.prod_back);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showDialog(0);
				// The thread only posts a message. All screen changes happen later in the handler.
				t = new Thread() {
					@Override
					public void run() {
						Message toMain = handler.obtainMessage();
						toMain.obj = "back";
						handler.sendMessage(toMain);
					}
				};
				t.start();

			}
		});

		ImageButton info = (ImageButton) findViewById(R.id.info);
		info.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showDialog(0);
				t = new Thread() {
					@Override
					public void run() {
						Message toMain = handler.obtainMessage();
						toMain.obj = "info";
						handler.sendMessage(toMain);
					}
				};
				t.start();
			}
		});

	}

	@Override
	public void StartActivity() {
		try {
			/**
			 * Invoking Service
			 **/
			SoapObject request = login_info(
					"http://www.virtuemart.net/VM_Categories/",
					"GetAllCategoriesRequest");
			SoapSerializationEnvelope envelope = SoapParser
					.GetEnvelope(request);
			KvmSerializable ks = SoapParser.MakeCall(
					EcommerceConstant.SOAP_ADDRESS_CATEGORIES, envelope,
					"http://www.virtuemart.net/VM_Categories/",
					"GetAllCategoriesRequest");
			// Each response property is cast to SoapObject. A property of another type throws
			// ClassCastException, which lands in the catch below.
			SoapObject[] soap = new SoapObject[ks.getPropertyCount()];
			for (int i = 0; i < ks.getPropertyCount(); i++) {
				soap[i] = (SoapObject) ks.getProperty(i);
			}
			products = new ProductCategory[soap.length];

			p_len = soap.length;
			// With zero results the toast shows and finish is requested, but the method goes on.
			// The loops below run zero times and the adapter gets empty arrays.
			if (p_len == 0) {
				Toast.makeText(getApplicationContext(), "Data Not found",
						Toast.LENGTH_LONG).show();
				finish();
			}
			for (int i = 0; i < soap.length; i++) {
				ProductCategory product = new ProductCategory();
				product.prodcat_Id = soap[i].getProperty(0).toString();
				product.prodcat_name = soap[i].getProperty(1).toString();
				product.prodcat_parent = soap[i].getProperty(3).toString();// category_parent_id
				products[i] = product;
			}
			// Identifying Parent Category
			mText1_demo = new String[products.length];
			mText2 = new String[products.length];
			mText3 = new String[products.length];
			int r = 0;
			for (int i = 0; i < products.length; i++) {
				if (products[i].prodcat_parent.equalsIgnoreCase("0")) {
					mText2[r] = products[i].prodcat_Id;
					mText1_demo[r] = products[i].prodcat_name;
					r++;
				}
				mText3[i] = products[i].prodcat_parent;
			}

			// Trims the names to exactly r entries, so mText1's length equals the number of
			// top-level categories while mText2 and mText3 keep the full length.
			mText1 = new String[r];
			for (int i = 0; i < r; i++) {
				mText1[i] = mText1_demo[i];
			}
			listview = (ListView) findViewById(R.id.list);
			adapter = new ProductCatAdapter(this, mText1, mText2, mText3);
			listview.setAdapter(adapter);
		} catch (Exception e) {
			// Any failure in the call, cast or parsing ends here. OK opens Splash without
			// finishing this activity.
			AlertDialog alertDialog = new AlertDialog.Builder(this).create();
			alertDialog.setTitle("Notice");
			alertDialog.setMessage("Services Not Available");
			alertDialog.setButton("OK",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							Intent intent = new Intent(getApplicationContext(),
									Splash.class);
							startActivity(intent);
						}
					});
			alertDialog.show();
		}
	}

	/**
	 * Only the first back press (repeat count 0) is consumed and routed through the handler.
	 * Held-key repeats and other keys go to the default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {
			showDialog(0);
			t = new Thread() {
				@Override
				public void run() {
					Message toMain = handler.obtainMessage();
					toMain.obj = "back";
					handler.sendMessage(toMain);
				}
			};
			t.start();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

}
