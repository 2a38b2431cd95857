/*
 * Stand-in for ksoap2-android's SoapEnvelope, which no registry here serves: written from this
 * app's calls, it holds the outgoing and incoming bodies of one call.
 */
package org.ksoap2;

/**
 * The constructor drops version, which ksoap2 keeps in the envelope's version field.
 */
public class SoapEnvelope {
	/** SOAP 1.1, the only version HttpTransportSE speaks. */
	public static final int VER11 = 110;

	/** The request handed to the transport. */
	public Object bodyOut;
	/** The body's first element of the answer, set by the transport. */
	public Object bodyIn;

	/** version is VER11 for this app's calls; HttpTransportSE speaks no other. */
	public SoapEnvelope(int version) {
	}
}
