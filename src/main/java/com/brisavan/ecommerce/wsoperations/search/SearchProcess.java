/*
 * Collects product search criteria on an Android screen and passes them on to the product list
 * screen through static fields. StartActivity asks a SOAP categories service for every category
 * and stores the reply in two parallel arrays. onCreate builds the category spinner from those
 * arrays and wires the search and info buttons. Each button shows progress dialog 0 and starts a
 * short thread. That thread posts a text message to the handler, which opens the next screen and
 * dismisses the dialog.
 */
package com.brisavan.ecommerce.wsoperations.search;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.brisavan.ecommerce.R;
import com.brisavan.ecommerce.common.Info;
import com.brisavan.ecommerce.common.OperationActivity;
import com.brisavan.ecommerce.util.EcommerceConstant;
import com.brisavan.ecommerce.util.SoapParser;
import com.brisavan.ecommerce.wsoperations.product.ProductList;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class SearchProcess extends OperationActivity {

	/**
	 * The criteria are held in static fields, so their values outlive this activity instance and
	 * are overwritten by each accepted search.
	 */
	public static String ser_pro_name = null;
	public static String ser_desc = null;
	/**
	 * Category id of the current spinner choice. It is null for the placeholder entry and stays
	 * null while nothing has been selected.
	 */
	public static String ser_cat_id = null;
    
    LinearLayout advLayout;
    
    TextView ser_name;
    TextView ser_description;
    
    Spinner cat_spinner;
    Button search;
    
    
    /**
     * Parallel arrays in which index i gives a category's display name in all_category and its id
     * in all_category_id. Both are filled by StartActivity.
     */
    String[] all_category;
    String[] all_category_id;
    
    String searchType;
    
    AlertDialog alert = null;
    
    Thread t;
    /**
     * Runs on the thread that created the activity, so the worker threads below post to it rather
     * than starting screens themselves. The text "next" opens the product list, tagged with this
     * class name, and closes this screen. Any other text opens the info screen and leaves this one
     * open. In both cases dialog 0 is then removed.
     */
    private Handler handler = new Handler()
    {
    	 public void handleMessage(Message msg)
    	    {
    	         super.handleMessage(msg);
    	         if(msg.obj.toString().contentEquals("next")) 
    	         { 
    	        	 Intent i = new Intent(getApplicationContext(),ProductList.class);
    				 i.putExtra("classname", "SearchProcess");
    				 startActivity(i);
    				 finish();
    	         }
    	         else
    	         { 
    	         	Intent i = new Intent(getApplicationContext(),Info.class);
    	        	startActivity(i); 
    	         }
    	         removeDialog(0);
    	    }
    	
      };
    
    
   

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.productsearch);
        NetworkRechability();
        
        ser_name = (TextView)findViewById(R.id.search_prod);
        ser_description = (TextView)findViewById(R.id.search_prodInfo);
        	
        
        try{
        	cat_spinner = (Spinner)findViewById(R.id.cat_spin);
            // The adapter reads all_category as it stands at this point, so the category arrays
            // have to be filled before onCreate reaches here.
            ArrayAdapter<CharSequence> categoryAdapter = new ArrayAdapter<CharSequence>(getApplicationContext(), R.drawable.my_spinner_style, all_category);
            cat_spinner.setAdapter(categoryAdapter);
            
            cat_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

    			@Override
    			public void onItemSelected(AdapterView<?> parent, View view,
    					int position, long id) {
    				// Maps the selected position straight into the id array. For example, with
    				// three categories returned, position 2 yields all_category_id[2], the id of
    				// the second returned category.
    				ser_cat_id =all_category_id[cat_spinner.getSelectedItemPosition()];
    			}

    			@Override
    			public void onNothingSelected(AdapterView<?> parent) {
    			}
    		});
        }catch(Exception e){}
        
        
        search = (Button)findViewById(R.id.btn_search);
        search.setOnClickListener(new View.OnClickListener() 
        {
        	public void onClick(View v)
			{
        		try
				{
						ser_pro_name = ser_name.getText().toString();
				        ser_desc = ser_description.getText().toString();
						// Position 0 is the placeholder entry, and -1 a spinner left without
						// entries, so a search needs some text or a real category.
						if(ser_pro_name.equals("") && ser_desc.equals("") && cat_spinner.getSelectedItemPosition()<=0)
				        {
				        	Toast.makeText(getApplicationContext(), "Select Search Criteria First", Toast.LENGTH_LONG).show();
				        }
						else
						{
							// Blank fields become null, so only the criteria actually typed are
							// carried forward.
							if(ser_pro_name.length()==0)
						        ser_pro_name = null;
					        if(ser_desc.length()==0)
					        	ser_desc = null;	
					        showDialog(0);
							// The thread only posts "next"; the screen change itself happens in
							// the handler.
							t = new Thread()
							{
								public void run()
								{
								    	 Message m = handler.obtainMessage();
								    	 m.obj = "next";
								    	 handler.sendMessage(m);
								}
								
							};
							t.start();
						}
		        }catch(Exception e){}
			}	
		});
        
        
	    ImageButton info_button = (ImageButton)findViewById(R.id.info);
	    info_button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showDialog(0);
				// Same pattern with "info", which sends the handler to the info screen.
				t = new Thread()
				{
				    public void run()
				    {
				    	 Message m = handler.obtainMessage();
				    	 m.obj = "info";
				    	 handler.sendMessage(m);
				    }
				};
				t.start();
					
			}
		});
        
		searchType = search.getText().toString();
    }
    
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {

        // Only the first back event of a key press closes the screen; repeats from a held key get
        // the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0))
        {
            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
    @Override
    public void StartActivity() 
    {
    	try
		{
    		// Builds the request for every category from the categories SOAP service.
    		SoapObject request = login_info("http://www.virtuemart.net/VM_Categories/", "GetAllCategoriesRequest");
    	    SoapSerializationEnvelope envelope = SoapParser.GetEnvelope(request);
    	    KvmSerializable ks = SoapParser.MakeCall(EcommerceConstant.SOAP_ADDRESS_CATEGORIES, envelope, "http://www.virtuemart.net/VM_Categories/", "GetAllCategoriesRequest");
    	    // Every returned property must be a SoapObject, or the cast throws and the catch
    	    // leaves the arrays unset, with a notice.
    	    SoapObject soap[] = new SoapObject[ks.getPropertyCount()];
    	    for(int i=0;i<ks.getPropertyCount();i++)
	        	soap[i] = (SoapObject)ks.getProperty(i);
    	    // Entry 0 is a placeholder meaning no category selected
    	    all_category = new String[soap.length+1];
    	    all_category_id = new String[soap.length+1];
    	    all_category[0] = "\t--Categories--";
    	    all_category_id[0] = null;
    	    for(int j=0;j<soap.length;j++)
    	    {
    	    	// Each category object carries its display name in property 1 and its id in
    	    	// property 0.
    	    	all_category[j+1]=soap[j].getProperty(1).toString();
    	    	all_category_id[j+1]=soap[j].getProperty(0).toString();
    	    }
    	}catch(Exception e){
    		// Failures are shown as a toast and are not thrown. Any arrays already allocated keep
    		// whatever entries were filled before the failure.
    		Toast.makeText(getApplicationContext(), "Services Not Available", Toast.LENGTH_LONG).show();
    	}
	}
}
