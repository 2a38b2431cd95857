/*
 * Lists the child categories of the category whose id is in the static category_id, under the
 * title from category_name. StartActivity fetches every category over SOAP and keeps only those
 * whose parent field equals category_id. It stores their names in mText1 and their ids in mText2,
 * and onCreate binds those arrays to a ProductCatAdapter. If the call or the parsing throws, a
 * "Services Not Available" alert is shown, and its OK button opens Splash.
 */
package com.brisavan.ecommerce.wsoperations.product;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brisavan.ecommerce.R;
import com.brisavan.ecommerce.activities.Splash;
import com.brisavan.ecommerce.common.OperationActivity;
import com.brisavan.ecommerce.util.EcommerceConstant;
import com.brisavan.ecommerce.util.SoapParser;
import com.brisavan.ecommerce.wsoperations.adapter.ProductCatAdapter;
import com.brisavan.ecommerce.wsoperations.dashboard.NewDashBoard;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class ProductSubCategory extends OperationActivity{

	ListView listview;
	ProductSubCategory products[];

	String prodcat_Id;
	String prodcat_name;
	String prodcat_parent;
	ProductCatAdapter adapter;

	public static String category_id;
	public static String category_name;

	int p_len;

	String mText1[];
	/**
	 * mText1_demo is sized for every category; the matching names are later copied into an
	 * exact-length mText1.
	 */
	String mText1_demo[]; // Just To Store The Children Product Category Name.
	String mText2[];
	String mText3[];

	@Override  
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.productview);       
		NetworkRechability();    
		TextView t1 = (TextView) findViewById(R.id.title_list);       
		t1.setText(category_name);
		View back = findViewById(R.id.prod_back);
		// Opens ProductCategory without finishing this screen, unlike the hardware back key.
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Take them back to the category page when they tap on BACK                        
				//Starting new intent                                    
				Intent intent = new Intent(getApplicationContext(), ProductCategory.class);
				startActivity(intent);
			}
		});
		listview = (ListView) findViewById(R.id.list);       
		// The arrays are read as they stand at this point; they are filled only by StartActivity.
		adapter = new ProductCatAdapter(this, mText1, mText2,mText3);
		listview.setAdapter(adapter);
	}

	@Override
	public void StartActivity() {
		try{
			//Call Service For Product Sub Category Details                            
			SoapObject request = get_sub_category("http://www.virtuemart.net/VM_Categories/", "GetAllCategoriesRequest", category_id);
			SoapSerializationEnvelope envelope = SoapParser.GetEnvelope(request);
			KvmSerializable ks = SoapParser.MakeCall(EcommerceConstant.SOAP_ADDRESS_CATEGORIES, envelope,
					"http://www.virtuemart.net/VM_Categories/", "GetAllCategoriesRequest");
			//Parse The Result We Got As Per Category Id                        
			SoapObject soap[] = new SoapObject[ks.getPropertyCount()];            
			for (int i = 0; i < ks.getPropertyCount(); i++) {
				soap[i] = (SoapObject) ks.getProperty(i);
			}         
			products = new ProductSubCategory[soap.length];
			p_len = soap.length;
			for (int j = 0; j < soap.length; j++) {
				ProductSubCategory product = new ProductSubCategory();
				product.prodcat_Id = soap[j].getProperty(0).toString();
				product.prodcat_name = soap[j].getProperty(1).toString();
				// Property 3 is kept as the parent id used for filtering; each returned object
				// must have at least four properties, or the catch block runs.
				product.prodcat_parent = soap[j].getProperty(3).toString();
				products[j] = product;
			}                
			mText1_demo = new String[products.length];
			mText2 = new String[products.length];
			mText3 = new String[products.length];
			// j is the next free slot, so matches are packed to the front in their original order.
			int j = 0;
			for (int i = 0; i < products.length; i++) {
				//Check parent= Category_id Which Are Child To Parent as per category id... 
				if (products[i].prodcat_parent.equals(category_id)) {
					//Bind The Data AS Per Category id into a new array to call service to fetch Category Details..                                   
					mText2[j] = products[i].prodcat_Id;
					mText1_demo[j] = products[i].prodcat_name;

					j++;
				}
			}
			// Example: 5 categories, 2 of them children → j = 2, so mText1 gets 2 names, while
			// mText2 keeps length 5 with only indexes 0 and 1 filled.
			mText1 = new String[j];
			for (int r = 0; r < j; r++) {
				mText1[r] = mText1_demo[r];
			}
		} catch (Exception e) {

			// Any exception in the fetch or parse lands here, including a null response from
			// MakeCall.
			AlertDialog alertDialog = new AlertDialog.Builder(this).create();    
			alertDialog.setTitle("Notice");    
			alertDialog.setMessage("Services Not Available");    
			alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					Intent intent = new Intent(getApplicationContext(), Splash.class);
					startActivity(intent);   
				}    
			});
			alertDialog.show();          
		}                                                                                                 
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first back press goes to NewDashBoard and finishes this screen, skipping
		// ProductCategory.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			//After Back Get to the Main Options                     
			Intent intent = new Intent(ProductSubCategory.this, NewDashBoard.class);
			startActivity(intent);
			finish();
			return true;                     
		}
		return super.onKeyDown(keyCode, event);     
	}
}
