/*
 * Stand-in for linkedin-j's LinkedInApiClientFactory: a sign-in service is not rebuilt, and the
 * served library asks LinkedIn's servers that these machines can't reach.
 */
package com.google.code.linkedinapi.client;

public class LinkedInApiClientFactory {

	/**
	 * Both keys are ignored; linkedin-j signs its calls with them.
	 */
	public static LinkedInApiClientFactory newInstance(String consumerKey, String consumerSecret) {
		return new LinkedInApiClientFactory();
	}
}
