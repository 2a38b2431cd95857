/*
 * Shows one product fetched by id from a SOAP service, alternates two banner buttons every ten
 * seconds, and opens share, contact and image screens. onCreate loads the two banner animations,
 * starts a Timer and calls NetworkRechability. StartActivity reads the caller name, wires the
 * buttons, fetches the product and fills the views. Each click shows progress dialog 0 (banner
 * taps skip it) and posts a text message. The handler turns that message into a screen change on
 * the UI thread and then removes the dialog. Several product fields are static, so their values
 * are shared by every instance and outlive this one.
 */
package com.brisavan.ecommerce.wsoperations.product;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.code.linkedinapi.client.LinkedInApiClientFactory;
import com.google.code.linkedinapi.client.oauth.LinkedInOAuthServiceFactory;
import com.brisavan.ecommerce.R;
import com.brisavan.ecommerce.activities.ContactUs;
import com.brisavan.ecommerce.common.Info;
import com.brisavan.ecommerce.common.OperationActivity;
import com.brisavan.ecommerce.facebook.ShowCaseFaceBook;
import com.brisavan.ecommerce.linkedin.ConstantLinkedIn;
import com.brisavan.ecommerce.mail.SendMessageActivity;
import com.brisavan.ecommerce.orkut.OrkutActivity;
import com.brisavan.ecommerce.twitter.AndroidTwitterSample;
import com.brisavan.ecommerce.util.EcommerceConstant;
import com.brisavan.ecommerce.util.SoapParser;
import com.brisavan.ecommerce.wsoperations.dashboard.NewDashBoard;

import java.util.Timer;
import java.util.TimerTask;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class ProductDetail extends OperationActivity implements View.OnClickListener {
	/**
	 * Copied from the inherited prod_id in StartActivity and passed to the Facebook and Twitter
	 * screens.
	 */
	public static String product_id;
	/**
	 * Replaced by the launching intent's "classname" extra. The back branch checks whether it
	 * contains "DashBoard".
	 */
	public static String classname = "DashBoard";
	ImageButton mBanner1;
	AlertDialog alert = null;
	public static String pro_name;
	String pro_price;
	public static String pro_img;

	public static String pro_description;
	String pro_stock;
	String pro_available_date;
	Thread t;
	Timer timer;
	ImageView image;
	ImageButton back;
	ImageButton morePhoto;
	ImageButton FB;
	ImageButton twitter;
	ImageButton orkut;
	ImageButton linkedIn;
	public static String imagePath;
	ImageButton mail;
	ImageButton mBanner;
	Button add_cart;
	Button search;
	Animation mAnimation;
	Animation mAnimation1;
	/**
	 * Dispatches on the message text. Messages come from click threads, the banner timer and
	 * direct banner taps. The handler belongs to the creating thread, so every branch runs on the
	 * UI thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.obj.toString().contentEquals("back")) {
				// A caller whose name contains "DashBoard" gets a fresh NewDashBoard before this
				// screen finishes. Any other caller is reached by simply finishing.
				if (classname.contains("DashBoard")) {
					Intent intent = new Intent(ProductDetail.this,
							NewDashBoard.class);
					startActivity(intent);
					ProductDetail.this.finish();
				}

				else
					ProductDetail.this.finish();
			} else if (msg.obj.toString().contentEquals("banner")) {
				// Swaps which banner is visible and animates the one shown. If neither reports
				// isShown (for example while the window is not attached), nothing changes.
				if (mBanner.isShown()) {
					mBanner.setVisibility(View.GONE);
					mBanner1.setVisibility(View.VISIBLE);
					mBanner1.startAnimation(mAnimation1);
				} else {
					if (mBanner1.isShown()) {
						mBanner.setVisibility(View.VISIBLE);
						mBanner.startAnimation(mAnimation);
						mBanner1.setVisibility(View.GONE);
					}
				}
			}

			else if (msg.obj.toString().contentEquals("bannermsg")) {
				Intent intent = new Intent(ProductDetail.this,
						ContactUs.class);
				startActivity(intent);
			}

			else if (msg.obj.toString().contentEquals("moreimages")) {
				ViewMoreImages dialog = new ViewMoreImages(ProductDetail.this);
				dialog.show();
			} else if (msg.obj.toString().contentEquals("FB")) {
				Intent intent = new Intent(ProductDetail.this,
						ShowCaseFaceBook.class);
				intent.putExtra("product_id", product_id);
				intent.putExtra("class", "ProductDetail");
				startActivity(intent);
			} else if (msg.obj.toString().contentEquals("TT")) {
				Intent intent = new Intent(ProductDetail.this,
						AndroidTwitterSample.class);
				intent.putExtra("product_id", product_id);
				startActivity(intent);
			} else if (msg.obj.toString().contentEquals("mail")) {
				Intent intent = new Intent(ProductDetail.this,
						SendMessageActivity.class);
				intent.putExtra("class", "ProductDetail");
				intent.putExtra("product", pro_name);
				intent.putExtra("image", imagePath);

				startActivity(intent);

			} else if (msg.obj.toString().contentEquals("orkut")) {
				Intent intent = new Intent(ProductDetail.this,
						OrkutActivity.class);
				startActivity(intent);
			}else if (msg.obj.toString().contentEquals("linkedin")) {
				
				// Stores a new OAuth service and API client factory in ConstantLinkedIn's static
				// fields. It then requests a token bound to the custom callback scheme and opens
				// its authorization URL in a viewer.
				ConstantLinkedIn.oauthService = LinkedInOAuthServiceFactory.getInstance()
						.createLinkedInOAuthService("YOUR_LINKEDIN_CONSUMER_KEY", "YOUR_LINKEDIN_CONSUMER_SECRET");
				ConstantLinkedIn.factory = LinkedInApiClientFactory.newInstance("YOUR_LINKEDIN_CONSUMER_KEY", "YOUR_LINKEDIN_CONSUMER_SECRET");
				ConstantLinkedIn.requestToken = ConstantLinkedIn.oauthService.getOAuthRequestToken("x-oauthflow-linkedin://showcase");
				String authUrl = ConstantLinkedIn.requestToken.getAuthorizationUrl();
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(authUrl));
				startActivity(i);				
			}

			else {
				// Reached by "info" and by any unmatched text.
				Intent intent = new Intent(ProductDetail.this, Info.class);
				startActivity(intent);
			}
			// Runs after every branch, including the timer's banner swaps and direct banner taps
			// that never showed a dialog.
			removeDialog(0);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_detail);
		mAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.anim6);
		mAnimation1 = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.anim6_1);

		// First run after 1 ms, then every 10000 ms. The task runs on the Timer's own thread, so
		// it only posts a message and leaves view changes to the handler.
		timer = new Timer();
		timer.scheduleAtFixedRate(new UpdateTimeTask(), 1, 10000);

		NetworkRechability();
	}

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

	@Override
	protected void onDestroy() {
		// Stops the timer so no more banner messages are posted once the activity is destroyed.
		timer.cancel();
		super.onDestroy();
	}

	// Periodically asks the handler to swap the two banners
	class UpdateTimeTask extends TimerTask {
		public void run() {
					Message toMain = handler.obtainMessage();
					toMain.obj = "banner";
					handler.sendMessage(toMain);
		}
	}

	/**
	 * Id 0 is the only dialog built here: an indeterminate, cancelable progress dialog. Any other
	 * id returns null.
	 */
	protected Dialog onCreateDialog(int id) {
		final ProgressDialog dialog;
		switch (id) {
		case 0:
			dialog = new ProgressDialog(this);
			dialog.setMessage("Please Wait . . . . .");
			dialog.setIndeterminate(true);
			dialog.setCancelable(true);
			return dialog;
		}
		return null;
	}

	@Override
	public void onClick(View v) {

		// Identity comparisons against the buttons assigned in StartActivity, so this listener
		// serves all of them.
		if (v == FB) {
			showDialog(0);
			t = new Thread() {
				@Override
				public void run() {
					Message toMain = handler.obtainMessage();
					toMain.obj = "FB";
					handler.sendMessage(toMain);
				}
			};
			t.start();
		}

		else if (v == twitter) {
			showDialog(0);
			t = new Thread() {
				@Override
				public void run() {
					Message toMain = handler.obtainMessage();
					toMain.obj = "TT";
					handler.sendMessage(toMain);
				}
			};
			t.start();
		} else if (v == orkut) {
			showDialog(0);
			t = new Thread() {
				@Override
				public void run() {
					Message toMain = handler.obtainMessage();
					toMain.obj = "orkut";
					handler.sendMessage(toMain);
				}
			};
			t.start();
		} else if (v == mail) {
			showDialog(0);
			t = new Thread() {
				@Override
				public void run() {
					Message toMain = handler.obtainMessage();
					toMain.obj = "mail";
					handler.sendMessage(toMain);
				}
			};
			t.start();
		} else if (v == linkedIn) {
			showDialog(0);
			t = new Thread() {
				@Override
				public void run() {
					Message toMain = handler.obtainMessage();
					toMain.obj = "linkedin";
					handler.sendMessage(toMain);
				}
			};
			t.start();
		}

		else if (v == mBanner) {
			// Banner taps post directly from the UI thread, without a progress dialog or worker
			// thread.
			Message toMain = handler.obtainMessage();
			toMain.obj = "bannermsg";
			handler.sendMessage(toMain);
		}

		else if (v == mBanner1) {
			Message toMain = handler.obtainMessage();
			toMain.obj = "bannermsg";
			handler.sendMessage(toMain);
		}
	}

	@Override
	public void StartActivity() {
		// Expects the launching intent to carry a "classname" extra. This runs outside the try, so
		// a missing extra is not caught here.
		classname = getIntent().getExtras().get("classname").toString();
		product_id = prod_id;
		mBanner = (ImageButton) findViewById(R.id.banner);
		mBanner1 = (ImageButton) findViewById(R.id.banner1);
		mBanner.setOnClickListener(this);
		mBanner1.setOnClickListener(this);

		FB = (ImageButton) findViewById(R.id.faceBook_Integration);
		FB.setOnClickListener(this);

		twitter = (ImageButton) findViewById(R.id.twitter_Integration);
		twitter.setOnClickListener(this);

		orkut = (ImageButton) findViewById(R.id.orkut_Integration);
		orkut.setOnClickListener(this);

		mail = (ImageButton) findViewById(R.id.mail_Integration);
		mail.setOnClickListener(this);
		
		linkedIn = (ImageButton) findViewById(R.id.linkedin_Integration);
		linkedIn.setOnClickListener(this);
		
		try {
			SoapObject request = get_product_detail(
					"http://www.virtuemart.net/VM_Product/",
					"GetProductFromIdRequest", product_id);
			SoapSerializationEnvelope envelope = SoapParser
					.GetEnvelope(request);
			KvmSerializable ks = SoapParser.MakeCall(
					EcommerceConstant.SOAP_ADDRESS_PRODUCT, envelope,
					"http://www.virtuemart.net/VM_Product/",
					"GetProductFromIdRequest");
			SoapObject soap = (SoapObject) ks;

			pro_name = soap.getProperty(1).toString();
			// Rounds the price to two decimals before formatting. For example, "19.999" becomes
			// 1999.9, rounds to 2000, then becomes 20.0 after dividing by 100f.
			pro_price = EcommerceConstant.df
					.format((Math.round(Float.parseFloat(soap
							.getProperty(4).toString()) * 100f)) / 100f);
			pro_img = EcommerceConstant.IMAGE_CONSTANT_URL
					+ soap.getProperty("image").toString();
			pro_description = soap.getProperty(7).toString();
			pro_stock = soap.getProperty("quantity").toString();
			pro_available_date = soap.getProperty("product_available_date")
					.toString();
			imagePath = EcommerceConstant.IMAGE_CONSTANT_URL
					+ soap.getProperty("fullimage").toString();

		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), e.toString(),
					Toast.LENGTH_LONG).show();
			// After a failed fetch these four static fields are cleared. pro_price, pro_stock and
			// pro_available_date keep whatever they held before.
			pro_name = pro_img = pro_description = imagePath = null;
		}
		image = (ImageView) findViewById(R.id.img_prod_detail);
		// If the fetch failed, pro_img is null and no image shows.
		image.setImageDrawable(ImageOperations(pro_img));
		image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (v == image) {
					showDialog(0);
					t = new Thread() {
						@Override
						public void run() {
							Message toMain = handler.obtainMessage();
							toMain.obj = "moreimages";
							handler.sendMessage(toMain);
						}
					};
					t.start();
				}
			}
		});
		
		try {
			// A null pro_name or pro_description, or a non-numeric stock value, throws here.
			// Control then jumps to the catch, so the back, info and more-photos listeners below
			// are never attached.
			SpannableString content = new SpannableString(pro_name.toUpperCase());
			content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
			TextView name_txt = (TextView) findViewById(R.id.prod_name);
			name_txt.setText(content);
			TextView prod_txt = (TextView) findViewById(R.id.prod_description);
			prod_txt.setText(Html.fromHtml(pro_description));
			TextView price_txt = (TextView) findViewById(R.id.prod_price);

			// Replaces commas with dots so a formatter that uses a comma as the decimal separator
			// still shows a dot.
			price_txt.setText("$ " + pro_price.replace(",", "."));
			TextView stock_txt = (TextView) findViewById(R.id.prod_Stock);
			stock_txt.setTextColor(Color.BLACK);
			
			TextView stock_txt1 = (TextView) findViewById(R.id.prod_Stock_note);
			stock_txt1.setTextColor(Color.BLACK);
			// A stock above zero shows "Available". Zero or less shows "Out Of Stock" plus the
			// availability date.
			if (Integer.parseInt(pro_stock) > 0)
				stock_txt.setText("Stock : Available");
			else{
				stock_txt.setText("Out Of Stock");
				stock_txt1.setText("Avalabile on "+pro_available_date);
			}
			// The v == back check is always true here, because this listener is attached only to
			// back.
			back = (ImageButton) findViewById(R.id.prod_back);
			back.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (v == back) {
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
					}

				}
			});

			ImageButton info = (ImageButton) findViewById(R.id.info);
			info.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (v == info) {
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
				}
			});

			// Tapping the product image and tapping this button both post "moreimages", which
			// opens the ViewMoreImages dialog.
			morePhoto = (ImageButton) findViewById(R.id.view_more);
			morePhoto.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (v == morePhoto) {
						showDialog(0);
						t = new Thread() {
							@Override
							public void run() {
								Message toMain = handler.obtainMessage();
								toMain.obj = "moreimages";
								handler.sendMessage(toMain);
							}
						};
						t.start();
					}
				}
			});

		} catch (Exception e) {
			// Covers every failure while filling the views.
			Toast.makeText(getApplicationContext(), "second", Toast.LENGTH_LONG)
					.show();
		}

	}

}
