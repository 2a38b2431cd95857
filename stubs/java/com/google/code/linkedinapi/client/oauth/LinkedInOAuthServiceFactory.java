/*
 * Stand-in for linkedin-j's LinkedInOAuthServiceFactory: hands out the stand-in sign-in service.
 */
package com.google.code.linkedinapi.client.oauth;

public class LinkedInOAuthServiceFactory {
	private static final LinkedInOAuthServiceFactory INSTANCE = new LinkedInOAuthServiceFactory();

	public static LinkedInOAuthServiceFactory getInstance() {
		return INSTANCE;
	}

	/**
	 * Both keys are ignored, unlike in linkedin-j.
	 */
	public LinkedInOAuthService createLinkedInOAuthService(String consumerKey, String consumerSecret) {
		return new LinkedInOAuthService();
	}
}
