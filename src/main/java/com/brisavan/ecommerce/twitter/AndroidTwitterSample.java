/*
 * Its text parameter receives the status text that ShareActivity encodes and appends.
 */
package com.brisavan.ecommerce.twitter;

import com.brisavan.ecommerce.common.ShareActivity;

/** Shares on Twitter. */
public class AndroidTwitterSample extends ShareActivity {

	@Override
	protected String shareAddress() {
		return "https://twitter.com/intent/tweet?text=";
	}
}
