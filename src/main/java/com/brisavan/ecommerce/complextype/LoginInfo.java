/*
 * ksoap2 serializes the two properties by index through getPropertyCount, getPropertyName and
 * getProperty, in order: login, then password.
 */
package com.brisavan.ecommerce.complextype;

import org.ksoap2.serialization.KvmSerializable;

/**
 * The shop's login, sent with each request as a loginInfo element with login and password children.
 */
public class LoginInfo implements KvmSerializable {
	public String login;
	public String password;

	public Object getProperty(int index) {
		// Any index but 0 answers password.
		return index == 0 ? login : password;
	}

	public int getPropertyCount() {
		return 2;
	}

	public String getPropertyName(int index) {
		return index == 0 ? "login" : "password";
	}
}
