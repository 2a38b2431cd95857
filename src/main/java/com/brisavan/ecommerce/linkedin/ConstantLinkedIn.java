/*
 * The fields are static, so the service, factory and request token outlive the activity that
 * started the sign-in.
 */
package com.brisavan.ecommerce.linkedin;

import com.google.code.linkedinapi.client.LinkedInApiClientFactory;
import com.google.code.linkedinapi.client.oauth.LinkedInOAuthService;
import com.google.code.linkedinapi.client.oauth.LinkedInRequestToken;

/**
 * LinkedIn sign-in state that ProductDetail sets before it opens the authorization page.
 */
public class ConstantLinkedIn {
	public static LinkedInOAuthService oauthService;
	public static LinkedInApiClientFactory factory;
	/**
	 * Replaced on every LinkedIn tap; the tests compare its authorization address with the page
	 * opened.
	 */
	public static LinkedInRequestToken requestToken;
}
