/*
 * Its u parameter receives the status text that ShareActivity encodes and appends.
 */
package com.brisavan.ecommerce.facebook;

import com.brisavan.ecommerce.common.ShareActivity;

/** Shares on Facebook. */
public class ShowCaseFaceBook extends ShareActivity {

	@Override
	protected String shareAddress() {
		return "https://www.facebook.com/sharer/sharer.php?u=";
	}
}
