/*
 * Stand-in for linkedin-j's LinkedInOAuthService: a sign-in service is not rebuilt. Each request
 * token is fresh, and its authorization address lies on this machine (127.0.0.1), carrying the
 * token and the callback; nothing there answers.
 */
package com.google.code.linkedinapi.client.oauth;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class LinkedInOAuthService {
	private static final String AUTHORIZE_ADDRESS = "http://127.0.0.1/uas/oauth/authorize";

	/**
	 * The token is made locally; linkedin-j fetches the request token from LinkedIn.
	 */
	public LinkedInRequestToken getOAuthRequestToken(String callbackUrl) {
		return new LinkedInRequestToken(AUTHORIZE_ADDRESS + "?oauth_token=" + UUID.randomUUID()
				+ "&oauth_callback=" + URLEncoder.encode(callbackUrl, StandardCharsets.UTF_8));
	}
}
