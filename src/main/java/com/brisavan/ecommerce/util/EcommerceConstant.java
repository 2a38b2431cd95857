/*
 * These are plain static fields with no defaults, so each address is null until one of those
 * screens sets it. Each SOAP address is a full service path. df forces both decimals, so 5 shows
 * as "5.00".
 */
package com.brisavan.ecommerce.util;

import java.text.DecimalFormat;

/**
 * Addresses of the shop's services, set by Splash, EnterURL or EnterURLMenu before any screen reads
 * them, and the price format the screens use.
 */
public class EcommerceConstant {
	public static String URL;
	public static String IMAGE_CONSTANT_URL;
	public static String SOAP_ADDRESS_CATEGORIES;
	public static String SOAP_ADDRESS_PRODUCT;
	public static String SOAP_ADDRESS_ORDERS;
	public static String SOAP_ADDRESS_CUSTOMERS;
	public static String SOAP_ADDRESS_SQL;

	/** Two decimals: 12.35 shows as "12.35". */
	public static DecimalFormat df = new DecimalFormat("0.00");
}
