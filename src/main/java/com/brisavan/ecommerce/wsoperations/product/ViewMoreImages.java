/*
 * A title-less dialog shows the image at ProductDetail.imagePath, using the cart drawable when
 * that static path is null. Its button only dismisses the dialog.
 */
package com.brisavan.ecommerce.wsoperations.product;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.brisavan.ecommerce.R;
import com.brisavan.ecommerce.common.BaseActivity;

public class ViewMoreImages  extends Dialog{
	ImageView imageView;
	Button back;	
	String classname;

	public ViewMoreImages(Context context) {
		super(context);
		// Called in the constructor so the feature is requested before onCreate sets the content
		// view, which Android requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.viewmoreimages);

		imageView = (ImageView)findViewById(R.id.imageView);

		// The static path is read each time the dialog is created, so it reflects whatever
		// ProductDetail last stored.
		if(ProductDetail.imagePath == null)
			imageView.setImageResource(R.drawable.cart);
		else
			imageView.setImageDrawable(BaseActivity.ImageOperations(ProductDetail.imagePath));

		back = 	(Button)findViewById(R.id.btnBack);
		back.setOnClickListener(new View.OnClickListener() {        
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
