/*
 * Stand-in for linkedin-j's LinkedInRequestToken: a request token and the address where the user
 * authorizes it.
 */
package com.google.code.linkedinapi.client.oauth;

public class LinkedInRequestToken {
	private final String authorizationUrl;

	LinkedInRequestToken(String authorizationUrl) {
		this.authorizationUrl = authorizationUrl;
	}

	public String getAuthorizationUrl() {
		return authorizationUrl;
	}
}
