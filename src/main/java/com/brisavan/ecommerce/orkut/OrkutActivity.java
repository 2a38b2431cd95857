/*
 * Its cn parameter receives the status text that ShareActivity encodes and appends.
 */
package com.brisavan.ecommerce.orkut;

import com.brisavan.ecommerce.common.ShareActivity;

/** Shares on Orkut. */
public class OrkutActivity extends ShareActivity {

	@Override
	protected String shareAddress() {
		return "http://promote.orkut.com/preview?nt=orkut.com&cn=";
	}
}
