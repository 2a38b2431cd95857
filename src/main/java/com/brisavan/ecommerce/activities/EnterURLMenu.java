/*
 * Edits the server address with the field prefilled from the value Splash reads at startup. On
 * submit it rebuilds the same static addresses in EcommerceConstant using "/joomla/" paths, saves
 * the address under "url" so the next launch uses it, and opens NewDashBoard. Unlike EnterURL, the
 * back key returns to a fresh dashboard instead of ending the process.
 */
package com.brisavan.ecommerce.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;

import com.brisavan.ecommerce.R;
import com.brisavan.ecommerce.util.EcommerceConstant;
import com.brisavan.ecommerce.wsoperations.dashboard.NewDashBoard;

public class EnterURLMenu extends Activity {

	private EditText url;
	private Button btn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.enterurlmenu);

		// Splash's preferences file and "url" key. When no value is stored, the field starts empty.
		SharedPreferences pref = getSharedPreferences(Splash.PREFS_NAME, MODE_PRIVATE);
		
		url = (EditText) findViewById(R.id.url);
		btn = (Button) findViewById(R.id.done);

		url.setText(pref.getString("url", null));

		btn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				// Only an empty field is rejected; whitespace passes as an address.
				if (url.getText().toString().equals("")) {
					url.setError("Please Enter URL");
				} else {
					EcommerceConstant.URL = url.getText().toString();
					
					EcommerceConstant.IMAGE_CONSTANT_URL = EcommerceConstant.URL + "/joomla/components/com_virtuemart/shop_image/product/";
					EcommerceConstant.SOAP_ADDRESS_CATEGORIES = EcommerceConstant.URL + "/joomla/administrator/components/com_vm_soa/services/VM_CategoriesService.php";
					EcommerceConstant.SOAP_ADDRESS_PRODUCT = EcommerceConstant.URL + "/joomla/administrator/components/com_vm_soa/services/VM_ProductService.php";
					EcommerceConstant.SOAP_ADDRESS_ORDERS = EcommerceConstant.URL + "/joomla/administrator/components/com_vm_soa/services/VM_OrdersService.php";
					EcommerceConstant.SOAP_ADDRESS_CUSTOMERS = EcommerceConstant.URL + "/joomla/administrator/components/com_vm_soa/services/VM_UsersService.php";
					EcommerceConstant.SOAP_ADDRESS_SQL = EcommerceConstant.URL + "/joomla/administrator/components/com_vm_soa/services/VM_SQLQueriesService.php";
					// commit writes synchronously before the screen changes; Splash reads this
					// same key and, when it is set, rebuilds these addresses with the same
					// "/joomla/" prefix.
					pref.edit().putString("url", EcommerceConstant.URL).commit();
					
					Intent it = new Intent(getApplicationContext(),NewDashBoard.class);
					startActivity(it);
					finish();

				}
			}
		});
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back opens a new dashboard and finishes this screen, so leaving without submitting keeps
		// whatever addresses were set before.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			Intent it = new Intent(getApplicationContext(),NewDashBoard.class);
			startActivity(it);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
