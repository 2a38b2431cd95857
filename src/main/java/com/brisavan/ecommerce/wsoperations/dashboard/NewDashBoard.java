/*
 * Home screen that fetches all products over SOAP, shows them in a grid through DashBoardAdapter
 * and rotates two banner buttons on a timer. Taps lead to the info, contact, category, search or
 * server URL screens. onCreate wires the bottom buttons and hands over to NetworkRechability,
 * while StartActivity sets up the banners, the timer, the product arrays and the adapter. Timer
 * ticks, info taps and banner taps all become messages to one handler, which does the screen work
 * on the main thread. Back asks before ending the process.
 */
package com.brisavan.ecommerce.wsoperations.dashboard;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.Toast;

import com.brisavan.ecommerce.R;
import com.brisavan.ecommerce.activities.ContactUs;
import com.brisavan.ecommerce.activities.EnterURLMenu;
import com.brisavan.ecommerce.activities.Splash;
import com.brisavan.ecommerce.common.ImageLoader;
import com.brisavan.ecommerce.common.Info;
import com.brisavan.ecommerce.common.OperationActivity;
import com.brisavan.ecommerce.util.EcommerceConstant;
import com.brisavan.ecommerce.util.SoapParser;
import com.brisavan.ecommerce.wsoperations.adapter.DashBoardAdapter;
import com.brisavan.ecommerce.wsoperations.product.ProductCategory;
import com.brisavan.ecommerce.wsoperations.search.SearchProcess;

import java.util.Timer;
import java.util.TimerTask;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class NewDashBoard extends OperationActivity implements View.OnClickListener {

	ImageButton next;
	ImageButton info;
	ImageButton prev;
	private GridView gridview;
	int productCount;
	/**
	 * Parallel arrays filled in StartActivity, one entry per product, and passed to the adapter in
	 * the order Id, name, price, img.
	 */
	public String[] img;
	public String[] name;
	public String[] price;
	public String[] Id;
	public ImageLoader imageLoader;
	ImageButton mBanner;
	ImageButton mBanner1;
	AlertDialog alert = null;
	Animation mAnimation;
	Animation mAnimation1;

	public static String AdMob_id = "YOUR_ADMOB_ID"; // your AdMob id

	int pageSize;
	Thread t;
	Boolean Flag = false;
	/**
	 * Created in StartActivity and cancelled in onDestroy; it stays null if StartActivity never
	 * runs.
	 */
	Timer timer;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gridview);

	
		mAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.anim6);
		mAnimation1 = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.anim6_1);
		// These three listeners are set before any network work, so navigation works even when the
		// product load fails.
		findViewById(R.id.DashBoard).setOnClickListener(this);
		findViewById(R.id.Categories).setOnClickListener(this);
		findViewById(R.id.Search).setOnClickListener(this);
		NetworkRechability();

	}

	/**
	 * Created while the activity is constructed, so it runs on the main looper; the timer thread
	 * and worker threads only post to it.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			if (msg.obj.toString().contentEquals("info")) {
				Intent intent = new Intent(getApplicationContext(), Info.class);
				startActivity(intent);
			} else if (msg.obj.toString().contentEquals("banner")) {
				// isShown is false when the view or an ancestor is hidden or detached, so if
				// neither banner is shown the tick swaps nothing.
				if (mBanner.isShown()) {
					mBanner.setVisibility(View.GONE);
					mBanner1.setVisibility(View.VISIBLE);
					mBanner1.startAnimation(mAnimation1);
				} else if (mBanner1.isShown()) {
					
					mBanner.setVisibility(View.VISIBLE);
					mBanner.startAnimation(mAnimation);
					mBanner1.setVisibility(View.GONE);
				}
			} else if (msg.obj.toString().contentEquals("bannermsg")) {
				Intent intent = new Intent(getApplicationContext(),
						ContactUs.class);
				startActivity(intent);
			} else {
				Intent intent = new Intent(getApplicationContext(),
						NewDashBoard.class);
				startActivity(intent);
				finish();
			}
			// Runs for every message, each banner tick included, whether or not dialog 0 was
			// shown.
			removeDialog(0);
		}
	};

	public void onClick(View v) {
		// info, mBanner and mBanner1 are compared by reference and stay null until StartActivity
		// assigns them; a null field never matches the tapped view.
		if (v == info) {
			
			showDialog(0);
			t = new Thread() {
				public void run() {
					Message toMain = handler.obtainMessage();
					toMain.obj = "info";
					handler.sendMessage(toMain);
				}
			};
			t.start();
		} else  if (v == mBanner) {
			// Banner taps skip the dialog and thread and post straight from the main thread;
			// ContactUs then opens on top without finishing this screen.
			Message toMain = handler.obtainMessage();
			toMain.obj = "bannermsg";
			handler.sendMessage(toMain);
		} else  if (v == mBanner1) {
			Message toMain = handler.obtainMessage();
			toMain.obj = "bannermsg";
			handler.sendMessage(toMain);
		} else if (v.getId() == R.id.DashBoard) {
			// Starts a fresh dashboard instance, whose onCreate runs again, and finishes this one.
			startActivity(new Intent(getApplicationContext(), NewDashBoard.class));
			finish();
		} else if (v.getId() == R.id.Categories) {
			// The category list's back opens a new dashboard, so this one closes.
			startActivity(new Intent(getApplicationContext(), ProductCategory.class));
			finish();
		} else if (v.getId() == R.id.Search) {
			// The search screen's back only closes it, returning here.
			startActivity(new Intent(getApplicationContext(), SearchProcess.class));
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add("Server URL");
		return true;
	}

	/** The only item opens EnterURLMenu, whose submit and back each open a new dashboard. */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		startActivity(new Intent(getApplicationContext(), EnterURLMenu.class));
		finish();
		return true;
	}


	/** Stops the banner timer, which StartActivity starts only when the network is there. */
	@Override
	protected void onDestroy() {
		if (timer != null)
			timer.cancel();
		super.onDestroy();
	}

	/**
	 * Runs on the Timer's own thread, so it only posts "banner" and leaves the view changes to the
	 * handler.
	 */
	class UpdateTimeTask extends TimerTask {
		public void run() {
			Message toMain = handler.obtainMessage();
			toMain.obj = "banner";
			handler.sendMessage(toMain);
		}
	}

	@Override
	public void StartActivity() {
		pageSize = 2;

		mBanner = (ImageButton) findViewById(R.id.banner);
		mBanner1 = (ImageButton) findViewById(R.id.banner1);
		mBanner.setOnClickListener(this);
		mBanner1.setOnClickListener(this);
		timer = new Timer();
		// First tick after 1 ms, then one every 10000 ms; at a fixed rate, late ticks are caught
		// up.
		timer.scheduleAtFixedRate(new UpdateTimeTask(), 1L, 10000L);

		try {
			SoapObject request = login_info(
					"http://www.virtuemart.net/VM_Product/",
					"GetAllProductsRequest");
			SoapSerializationEnvelope envelope = SoapParser
					.GetEnvelope(request);
			// If MakeCall throws, the toast shows and ks stays null, so reading its count below
			// throws and control reaches the outer catch and its notice dialog.
			KvmSerializable ks = null;
			try {
				ks = SoapParser.MakeCall(
						EcommerceConstant.SOAP_ADDRESS_PRODUCT, envelope,
						"http://www.virtuemart.net/VM_Product/",
						"GetAllProductsRequest");
			} catch (Exception e) {
				Toast.makeText(getApplicationContext(), "Services Not Available",
						Toast.LENGTH_LONG).show();
			}

			// Each top-level property of the response is cast to one product SoapObject; a
			// property of another type throws ClassCastException into the same catch.
			SoapObject[] soap = new SoapObject[ks.getPropertyCount()];
			for (int i = 0; i < ks.getPropertyCount(); i++) {
				soap[i] = (SoapObject) ks.getProperty(i);
			}

			productCount = soap.length;
			img = new String[productCount];
			name = new String[productCount];
			price = new String[productCount];
			Id = new String[productCount];
			for (int j = 0; j < productCount; j++) {
				// Id, name and price are read by index 0, 1 and 4, and the image by the property
				// name "image".
				Id[j] = soap[j].getProperty(0).toString();
				name[j] = soap[j].getProperty(1).toString();
				// Rounds to two decimals before formatting: "19.999" gives 1999.9, Math.round
				// makes 2000, and dividing by 100.0F gives 20.0. A non-numeric value throws
				// NumberFormatException into the outer catch.
				price[j] = EcommerceConstant.df.format(Math
						.round(Float.parseFloat(soap[j].getProperty(4)
								.toString()) * 100) / 100.0F);
				img[j] = EcommerceConstant.IMAGE_CONSTANT_URL
						+ soap[j].getProperty("image").toString();

			}

			next = (ImageButton) findViewById(R.id.next_gallary);
			next.setVisibility(View.VISIBLE);
			prev = (ImageButton) findViewById(R.id.previous_gallary);
			prev.setVisibility(View.VISIBLE);
			info = (ImageButton) findViewById(R.id.info);
			// info gets its listener only after a successful load, so a failed load leaves it
			// without one.
			info.setOnClickListener(this);

			gridview = (GridView) findViewById(R.id.gridview);
			DashBoardAdapter adapter = new DashBoardAdapter(this, Id, name,
					price, img);
			gridview.setAdapter(adapter);

		} catch (Exception e) {

			// Any failure while loading ends in this dialog, and OK opens Splash and finishes the
			// dashboard; the banner timer is already running by then.
			AlertDialog alertDialog = new AlertDialog.Builder(this).create();
			alertDialog.setTitle("Notice");
			alertDialog
					.setMessage("Services Not Available");
			alertDialog.setButton("OK",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							Intent i = new Intent(getApplicationContext(),
									Splash.class);
							startActivity(i);
							finish();
						}
					});
			alertDialog.show();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 means holding Back asks only once. Returning true consumes the key.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			AlertDialog.Builder alertbox = new AlertDialog.Builder(this);

			alertbox.setTitle("Warning");
			alertbox.setMessage("Do you want to Exit from Application?");
			alertbox.setPositiveButton("Yes",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							finish();
							// Yes finishes and then kills the app's own process, which ends any
							// other activity in it too; No only dismisses the box.
							int pid = android.os.Process.myPid();
							android.os.Process.killProcess(pid);
						}
					});
			alertbox.setNegativeButton("No", null);
			alertbox.show();
			return true;
		}

		// Other keys and repeated Back events get the default handling.
		return super.onKeyDown(keyCode, event);
	}
}
