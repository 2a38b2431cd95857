/*
 * Stand-in for the old AdMob SDK's AdView, which no registry here serves; an ad service is not
 * rebuilt. It is an empty View of the banner's size and loadAd asks nothing.
 */
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {

	/**
	 * adUnitId is ignored; the AdMob SDK sends it with each ad request.
	 */
	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
		float density = activity.getResources().getDisplayMetrics().density;
		setMinimumWidth((int) (adSize.width * density));
		setMinimumHeight((int) (adSize.height * density));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec));
	}

	/** The stand-in fetches no ad. */
	public void loadAd(AdRequest request) {
	}
}
