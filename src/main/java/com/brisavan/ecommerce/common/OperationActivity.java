/*
 * Base class for activities that need a network connection before they start. NetworkRechability
 * checks connectivity and either calls the subclass's StartActivity or shows a dialog: Retry
 * repeats the check and Cancel kills the process. The remaining methods build ksoap2 SoapObject
 * requests through SoapParser.GetSoapObject for the given namespace and operation name. Each
 * request carries a LoginInfo with fixed values plus properties specific to that operation.
 * Sending the requests happens outside this class.
 */
package com.brisavan.ecommerce.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Process;

import com.brisavan.ecommerce.R;
import com.brisavan.ecommerce.complextype.LoginInfo;
import com.brisavan.ecommerce.util.SoapParser;

import org.ksoap2.serialization.SoapObject;

public abstract class OperationActivity extends BaseActivity {
	/**
	 * Called only from NetworkRechability, and only after a connected network is found, so
	 * subclasses put their startup work here.
	 */
	public abstract void StartActivity();

	/**
	 * Static, so callers without an activity instance can use it; the request holds nothing but
	 * loginInfo.
	 */
	public static SoapObject login_info(String namespace, String oprationName) {
		SoapObject Request = SoapParser.GetSoapObject(namespace, oprationName);
		LoginInfo li = new LoginInfo();
		li.login = "admin";
		li.password = "admin";
		Request.addProperty("loginInfo", li);
		return Request;
	}

	public SoapObject get_allOrder(String namespace, String oprationName) {
		SoapObject Request = SoapParser.GetSoapObject(namespace, oprationName);
		LoginInfo li = new LoginInfo();
		li.login = "admin";
		li.password = "admin";
		Request.addProperty("loginInfo", li);
		// Requests a range from 0 to 100 as integers, whereas get_Order sends booleans under these
		// same property names.
		Request.addProperty("limite_start", 0);
		Request.addProperty("limite_end", 100);
		return Request;
	}

	public SoapObject get_Order(String namespace, String oprationName, String id) {
		SoapObject Request = SoapParser.GetSoapObject(namespace, oprationName);
		LoginInfo li = new LoginInfo();
		li.login = "admin";
		li.password = "admin";
		Request.addProperty("loginInfo", li);
		Request.addProperty("order_id", id);
		Request.addProperty("limite_start", true);
		Request.addProperty("limite_end", true);
		return Request;
	}

	public SoapObject get_product_detail(String namespace,
			String oprationName, String product_id) {
		SoapObject Request = SoapParser.GetSoapObject(namespace, oprationName);
		LoginInfo li = new LoginInfo();
		li.login = "admin";
		li.password = "admin";
		Request.addProperty("loginInfo", li);
		Request.addProperty("product_id", product_id);
		return Request;
	}

	public SoapObject get_category(String namespace, String oprationName,
			String category_id) {
		SoapObject Request = SoapParser.GetSoapObject(namespace, oprationName);
		LoginInfo li = new LoginInfo();
		li.login = "admin";
		li.password = "admin";
		Request.addProperty("loginInfo", li);
		Request.addProperty("category_id", category_id);
		// "Y" limits the results to published categories.
		Request.addProperty("category_publish", "Y");
		return Request;
	}

	/**
	 * Builds exactly the same properties as get_category; only the operation name the caller
	 * passes differs.
	 */
	public SoapObject get_sub_category(String namespace, String oprationName,
			String category_id) {
		SoapObject Request = SoapParser.GetSoapObject(namespace, oprationName);
		LoginInfo li = new LoginInfo();
		li.login = "admin";
		li.password = "admin";
		Request.addProperty("loginInfo", li);
		Request.addProperty("category_id", category_id);
		Request.addProperty("category_publish", "Y");
		return Request;
	}

	public SoapObject get_product(String namespace, String oprationName,
			String category_id) {
		SoapObject Request = SoapParser.GetSoapObject(namespace, oprationName);
		LoginInfo li = new LoginInfo();
		li.login = "admin";
		li.password = "admin";
		Request.addProperty("loginInfo", li);
		Request.addProperty("catgory_id", category_id);
		Request.addProperty("product_publish", "Y");
		Request.addProperty("with_childs", "N");
		return Request;
	}

	/**
	 * Sends the caller's login and password as plain properties instead of wrapping them in a
	 * LoginInfo.
	 */
	public static SoapObject login(String namespace, String oprationName,
			String login_value, String pw) {
		SoapObject Request = SoapParser.GetSoapObject(namespace, oprationName);
		Request.addProperty("login", login_value);
		Request.addProperty("password", pw);
		return Request;
	}

	public boolean checkNetworkRechability() {
		// Returns true as soon as one network passes; with an empty array, or when no entry is
		// connected, the result stays false.
		Boolean bNW = false;
		ConnectivityManager conMngr = (ConnectivityManager) getSystemService(Activity.CONNECTIVITY_SERVICE);
		NetworkInfo[] allInfo = conMngr.getAllNetworkInfo();
		for (NetworkInfo ni : allInfo) {
			int Ctype = ni.getType();
			int CsubType = ni.getSubtype();
			// A connected Wi-Fi entry ends the loop at once with true.
			if (Ctype == ConnectivityManager.TYPE_WIFI) {
				bNW = ni.isConnected();
				if (bNW)
					break;
			} else if (Ctype == ConnectivityManager.TYPE_MOBILE
					&& CsubType != 0) {
				bNW = ni.isConnected();
				if (bNW)
					break;
			} else
				bNW = false;
		}
		return bNW;
	}

	protected void NetworkRechability() {
		if (checkNetworkRechability() == true)
			StartActivity();
		else {
			// Built anew on every failed check, so each Retry that fails again shows a fresh
			// dialog.
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setCancelable(true);
			alert.setIcon(R.drawable.symbol_stop);
			alert.setTitle("No Network");
			alert.setMessage("Check Network");
			alert.setInverseBackgroundForced(true);
			alert.setPositiveButton("Retry",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Re-enters the whole check, which either starts the activity or shows
							// another dialog.
							NetworkRechability();

						}
					});
			alert.setNegativeButton("Cancel",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {

							dialog.dismiss();
							// Cancel ends the whole app process, not only this activity.
							Process.killProcess(Process.myPid());
						}
					});
			AlertDialog nwAlert = alert.create();
			nwAlert.show();
		}
	}

	public SoapObject get_search_product(String namespace, String oprationName,
			String ser_pro_name, String ser_desc, String ser_cat_id) {

		SoapObject Request;
		Request = SoapParser.GetSoapObject(namespace, oprationName);
		LoginInfo li = new LoginInfo();
		li.login = "admin";
		li.password = "admin";
		Request.addProperty("loginInfo", li);
		// Each search criterion is added only when it is non-null; for example, name "shoe", null
		// description and category "3" yield only the product_name and category_id properties,
		// while an empty string is still sent.
		if (ser_pro_name != null) {
			Request.addProperty("product_name", ser_pro_name);
		}
		if (ser_desc != null) {
			Request.addProperty("description", ser_desc);
		}
		if (ser_cat_id != null) {
			Request.addProperty("category_id", ser_cat_id);
		}
		// Unlike the optional criteria, these two filters are always sent: published products
		// only, without children.
		Request.addProperty("product_publish", "Y");
		Request.addProperty("with_childs", "N");
		return Request;
	}
}
