/*
 * Asks for a server base address and turns it into the image folder and five SOAP service
 * addresses kept in static fields of EcommerceConstant, then opens NewDashBoard. Nothing is saved,
 * so the address lasts only while the process lives. The back key ends the whole process instead
 * of returning anywhere.
 */
package com.brisavan.ecommerce.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;

import com.brisavan.ecommerce.R;
import com.brisavan.ecommerce.util.EcommerceConstant;
import com.brisavan.ecommerce.wsoperations.dashboard.NewDashBoard;

public class EnterURL extends Activity{
	
	private EditText url;
	private Button btn;

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.enterurl);
	
	setTitle("Server URL");
	url = (EditText)findViewById(R.id.url);
	btn = (Button)findViewById(R.id.done);
	btn.setOnClickListener(new OnClickListener() {
		@Override
		public void onClick(View v) {
			
			// Only a completely empty field is rejected; spaces or any other text is accepted as
			// an address.
			if(url.getText().toString().equals("")) {
				url.setError("Please Enter URL");
			} else {
				EcommerceConstant.URL = url.getText().toString();
				EcommerceConstant.IMAGE_CONSTANT_URL = EcommerceConstant.URL + "demo/components/com_virtuemart/shop_image/product/";
				EcommerceConstant.SOAP_ADDRESS_CATEGORIES = EcommerceConstant.URL + "demo/administrator/components/com_vm_soa/services/VM_CategoriesService.php";
				EcommerceConstant.SOAP_ADDRESS_PRODUCT = EcommerceConstant.URL + "demo/administrator/components/com_vm_soa/services/VM_ProductService.php";
				EcommerceConstant.SOAP_ADDRESS_ORDERS = EcommerceConstant.URL + "demo/administrator/components/com_vm_soa/services/VM_OrdersService.php"; 
				EcommerceConstant.SOAP_ADDRESS_CUSTOMERS = EcommerceConstant.URL + "demo/administrator/components/com_vm_soa/services/VM_UsersService.php";
				EcommerceConstant.SOAP_ADDRESS_SQL = EcommerceConstant.URL + "demo/administrator/components/com_vm_soa/services/VM_SQLQueriesService.php";
				
				// All six static addresses are assigned before the dashboard starts, and finish
				// removes this screen so back from the dashboard does not return here.
				Intent it = new Intent(getApplicationContext(), NewDashBoard.class);
				startActivity(it);
				finish();		
	
			}
		}
	});
	}
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// A repeat count of zero limits this to the first press, so holding the key does not
		// repeat it.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

			int pid = android.os.Process.myPid();
			android.os.Process.killProcess(pid);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
