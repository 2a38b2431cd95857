/*
 * Shows the products of one subcategory, or the results of a product search, as a list with a
 * banner ad. StartActivity makes a SOAP call, picks product fields out of each returned object and
 * stores them in parallel arrays. onCreate reads those arrays into a ProductAdapter. The back
 * button, the info button and the hardware back key all post a message to one main-thread Handler.
 * That Handler opens the next screen and removes dialog 0, which each of those paths shows first.
 * The static subcategory_id, subcategory_name and the SearchProcess search fields must be set
 * before this screen starts.
 */
package com.brisavan.ecommerce.wsoperations.product;

import android.app.AlertDialog;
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
import com.brisavan.ecommerce.common.Info;
import com.brisavan.ecommerce.common.OperationActivity;
import com.brisavan.ecommerce.util.EcommerceConstant;
import com.brisavan.ecommerce.util.SoapParser;
import com.brisavan.ecommerce.wsoperations.adapter.ProductAdapter;
import com.brisavan.ecommerce.wsoperations.dashboard.NewDashBoard;
import com.brisavan.ecommerce.wsoperations.search.SearchProcess;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class ProductList extends OperationActivity {

	ListView listview;
	ProductList products[];
	ProductAdapter adapter;

	String prod_list_Id;
	String prod_list_name;
	String prod_list_Img;
	String prod_list_price;

	public static String subcategory_id;
	public static String subcategory_name;

	int p_len;
	AlertDialog alert = null;
	String mImg[]; // Img Url
	String mName[];
	String mPrice[];
	String From;
	String mId[];
	TextView t1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.productview);
				// Sets the standard Java http.keepAlive property to false for the whole process,
				// so HTTP connections, including the SOAP calls, are not reused.
				System.setProperty("http.keepAlive", "false");
				
		// The launching screen must pass a "classname" extra; the back handler compares it with
		// "SearchProcess" to decide which screen to return to.
		From = getIntent().getExtras().get("classname").toString();

		//Ad Mob banner
		AdView adView = new AdView(this, AdSize.BANNER, NewDashBoard.AdMob_id);
		LinearLayout lyaddon = (LinearLayout) findViewById(R.id.lyaddon);
		lyaddon.addView(adView);
		adView.loadAd(new AdRequest());       
		t1 = (TextView) findViewById(R.id.title_list);
		t1.setText(subcategory_name);

		//Get The Category Product Which Is As Per Subcategory Id                
		NetworkRechability();
		ImageButton back = (ImageButton) findViewById(R.id.prod_back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog(0);
				// The thread only posts a "back" message; the screen change itself runs in
				// handleMessage on the main thread.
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
		// mImg is assigned only at the end of a successful parse in StartActivity; if it is still
		// null here, the toast is shown and no adapter is attached.
		if (mImg != null) {
			listview = (ListView) findViewById(R.id.list);
			adapter = new ProductAdapter(this, mImg, mName, mPrice,mId);        
			listview.setAdapter(adapter);
		} else {
			Toast.makeText(getApplicationContext(), "Data Not Found And May Be Exception",Toast.LENGTH_LONG).show();
		}
	}  
	Thread t;
	/**
	 * This Handler is created on the main thread, so handleMessage runs there even when a worker
	 * thread sends the message.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// "back" returns to SearchProcess or ProductCategory and finishes this screen; any
			// other message ("info") opens Info and leaves this screen on the stack.
			if(msg.obj.toString().contentEquals("back")){
				// Take them back to the search or category page when they tap on BACK
				if (From.equals("SearchProcess")) {
					//Starting new intent                       
					Intent intent = new Intent(getApplicationContext(), SearchProcess.class);
					startActivity(intent);
					finish();
				} else {
					Intent intent = new Intent(getApplicationContext(), ProductCategory.class);
					startActivity(intent);
					finish();
				}
			}else{
				Intent intent = new Intent(getApplicationContext(), Info.class);
				startActivity(intent);
			}

			// Removes dialog 0, which every sender shows just before posting its message.
			removeDialog(0);
		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();      
	}

	@Override
	public void StartActivity() {
		try {
			SoapObject[] soap;

			// A non-null subcategory_id selects the category query; otherwise the search branch
			// runs.
			if ( subcategory_id != null ) {
				SoapObject request = get_product("http://www.virtuemart.net/VM_Product/", "GetProductsFromCategoryRequest", subcategory_id);            
				SoapSerializationEnvelope envelope = SoapParser.GetEnvelope(request);
				KvmSerializable ks = SoapParser.MakeCall(EcommerceConstant.SOAP_ADDRESS_PRODUCT, envelope,
						"http://www.virtuemart.net/VM_Product/", "GetProductsFromCategoryRequest");

				soap = new SoapObject[ks.getPropertyCount()];
				for (int i = 0; i < ks.getPropertyCount(); i++) {
					soap[i] = (SoapObject) ks.getProperty(i);
				}
				// The id is cleared once used, so the next StartActivity call takes the search
				// branch unless a caller sets a new id.
				subcategory_id = null;

			} else {
				// Both the static name and the on-screen title are replaced, so the title reads
				// "Search Result" for search listings.
				subcategory_name = "Search Result";
				t1.setText(subcategory_name);

				//Code For The Search Pro Name													
				if (SearchProcess.ser_pro_name != null || SearchProcess.ser_cat_id != null || SearchProcess.ser_desc != null) {

					SoapObject request = get_search_product("http://www.virtuemart.net/VM_Product/", "SearchAllProductsRequest", 
							SearchProcess.ser_pro_name, SearchProcess.ser_desc, SearchProcess.ser_cat_id);
					SoapSerializationEnvelope envelope = SoapParser.GetEnvelope(request);
					KvmSerializable ks = SoapParser.MakeCall(EcommerceConstant.SOAP_ADDRESS_PRODUCT, envelope, 
							"http://www.virtuemart.net/VM_Product/", "SearchAllProductsRequest");
					// A null search response closes the screen and skips parsing.
					if(ks==null)
					{
						finish();
						return;
					}					
					soap = new SoapObject[ks.getPropertyCount()];
					for (int i = 0; i < ks.getPropertyCount(); i++) {
						soap[i] = (SoapObject) ks.getProperty(i);
					}
				}  
				else {					
					// No search criteria: empty result                        
					soap = new SoapObject[0];
				}
			}

			// products has one slot per returned SoapObject; the ProductList instances here only
			// hold the four prod_list_* fields.
			products = new ProductList[soap.length];
			p_len = soap.length;		

			//Show Data Not Found And Go Back When There Is No Data To Show               
			if (p_len == 0) {
				// With no rows, a toast is shown and a "back" message is posted, but the method
				// keeps going and builds zero-length arrays, so mImg ends up non-null and empty.
				Toast.makeText(getApplicationContext(), "Data Not Found", Toast.LENGTH_LONG).show();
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
			// r counts the products stored; each row is stored, so r ends equal to soap.length.
			int r = 0;
			for (int j = 0; j < soap.length; j++) {
				ProductList product = new ProductList();
				product.prod_list_Id = soap[j].getProperty(0).toString();
				product.prod_list_name = soap[j].getProperty(1).toString();
				// Property 4 is parsed as a float and formatted with EcommerceConstant.df; a value
				// that is not a number throws, and the catch below swallows the error before the
				// arrays are built.
				product.prod_list_price = EcommerceConstant.df.format(Float.parseFloat(soap[j].getProperty(4).toString()));
				// Property 9 is appended to the image base URL from EcommerceConstant.
				product.prod_list_Img = EcommerceConstant.IMAGE_CONSTANT_URL + soap[j].getProperty(9).toString();

				products[r] = product;
				r++;
			}

			// These are parallel arrays sized r; for 3 rows, index 0 to 2 of each holds the image,
			// name, price and id of the same product.
			mImg = new String[r];
			mName = new String[r];
			mPrice = new String[r];
			mId = new String[r];

			for (int i = 0; i < r; i++) {

				mImg[i] = products[i].prod_list_Img; mName[i] = products[i].prod_list_name;
				mPrice[i] = products[i].prod_list_price; mId[i] = products[i].prod_list_Id;
			}           
		} catch (Exception e) {}    

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press counts (repeat count 0); it takes the same "back" path as the
		// on-screen button and consumes the key.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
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
		}

		return super.onKeyDown(keyCode, event);     
	}
}
