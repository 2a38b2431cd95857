/*
 * Collects a name, email, store address and free-text detail in a form and hands them to an email
 * app through the system chooser. onCreate sets the layout and calls NetworkRechability() from
 * OperationActivity. StartActivity, an override of that base class, binds the fields and wires the
 * submit and cancel buttons.
 */
package com.brisavan.ecommerce.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.brisavan.ecommerce.R;
import com.brisavan.ecommerce.common.OperationActivity;

public class ContactUs  extends OperationActivity
{
	EditText  mName,mEmail,mURL,mDetail; 
	Button mSubmit,cancel;
	@Override
	public void onCreate(Bundle mBundle)
	{
		super.onCreate(mBundle);  
		// A window feature has to be requested before setContentView adds content, or Android
		// throws, so this line must stay above the next.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.contactus);
		NetworkRechability();
	   
	}
	
	@Override
	public void StartActivity(){
		
		mName =(EditText)findViewById(R.id.name);
		mEmail=(EditText)findViewById(R.id.emailid);
		mURL=(EditText)findViewById(R.id.storeurl);
		mDetail =(EditText)findViewById(R.id.detail);
		
		mSubmit = (Button)findViewById(R.id.done);
		mSubmit.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{	
				try {
					Intent emailIntent = new Intent(Intent.ACTION_SEND);
					emailIntent.setType("text/plain");   
					// EXTRA_EMAIL takes an array of recipients, not a single string.
					emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"sales@vendor.example"});   
					emailIntent.putExtra(Intent.EXTRA_SUBJECT, "VirtueMart ShowCase Customization Inquiry ");  
					emailIntent.putExtra(Intent.EXTRA_TEXT, "\n Client Name : " + mName.getText().toString() + "\n\n Email : " + mEmail.getText().toString() + "\n\n Store : " + mURL.getText().toString() + "\n\n Detail : " + mDetail.getText().toString());  

					startActivity(Intent.createChooser(emailIntent, "Send mail..."));
				} catch (Exception e) {
					
					Toast.makeText(getApplicationContext(),"Please login in device with your Email Id ",Toast.LENGTH_LONG).show();
					finish();
				}
				// The screen closes whether the chooser opened or the exception path ran.
				finish();
			}
		});
		
		cancel = (Button)findViewById(R.id.Cancel);
		cancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
		
		
	}

}
