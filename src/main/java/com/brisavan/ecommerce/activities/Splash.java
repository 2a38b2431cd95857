/*
 * Shows the splash layout for three seconds, then chooses the server address and fills the image
 * and SOAP address fields of EcommerceConstant before opening NewDashBoard. A stored "url"
 * preference, written by EnterURLMenu, replaces the built-in demo address and switches the path
 * prefix to "/joomla/". The preference is read once in onCreate, and the address work happens only
 * when the delayed task runs. Pressing back during the wait ends the process.
 */
package com.brisavan.ecommerce.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;

import com.brisavan.ecommerce.R;
import com.brisavan.ecommerce.util.EcommerceConstant;
import com.brisavan.ecommerce.wsoperations.dashboard.NewDashBoard;

public class Splash extends Activity {

	/**
	 * Delay in milliseconds before the dashboard opens.
	 */
	private final int SPLASH_TIMER = 3000;
	private String url;
	/**
	 * Public so EnterURLMenu opens the same preferences file.
	 */
	public static final String PREFS_NAME = "MyPrefsFile";
	/**
	 * Must match the literal "url" key that EnterURLMenu reads and writes.
	 */
	private static final  String PREF_URL = "url";
	private SharedPreferences pref;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.splash);
		pref = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		// Null when no address has ever been saved, which selects the demo address below.
		url = pref.getString(PREF_URL, null);
		
		// The Handler is created on the main thread, so run() executes there after the delay and
		// may start activities.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				//Server link for Demo Store 
				  EcommerceConstant.URL = "http://demo-store.example/";  
				  // The demo address ends with "/", so its paths carry none, e.g. URL + "demo/components/...".
				  String path = "demo/";
				  // An address that EnterURLMenu stored is used instead, with that screen's "/joomla/" paths.
				  if (url != null) {
					  EcommerceConstant.URL = url;
					  path = "/joomla/";
				  }
				  EcommerceConstant.IMAGE_CONSTANT_URL =EcommerceConstant.URL + path + "components/com_virtuemart/shop_image/product/";
				  EcommerceConstant.SOAP_ADDRESS_CATEGORIES = EcommerceConstant.URL + path + "administrator/components/com_vm_soa/services/VM_CategoriesService.php";
				  EcommerceConstant.SOAP_ADDRESS_PRODUCT = EcommerceConstant.URL + path + "administrator/components/com_vm_soa/services/VM_ProductService.php";
				  EcommerceConstant.SOAP_ADDRESS_ORDERS = EcommerceConstant.URL + path + "administrator/components/com_vm_soa/services/VM_OrdersService.php"; 
				  EcommerceConstant.SOAP_ADDRESS_CUSTOMERS = EcommerceConstant.URL + path + "administrator/components/com_vm_soa/services/VM_UsersService.php";
				  EcommerceConstant.SOAP_ADDRESS_SQL = EcommerceConstant.URL + path + "administrator/components/com_vm_soa/services/VM_SQLQueriesService.php";
				
 
				Intent i = new Intent(Splash.this, NewDashBoard.class);
				startActivity(i);
				// Finishing the splash keeps back from the dashboard from returning to it.
				finish();
			}
			}, SPLASH_TIMER);	 
	}
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Ending the process here also stops the pending delayed task, so the dashboard never
		// opens.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			int pid = android.os.Process.myPid();
			android.os.Process.killProcess(pid);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
