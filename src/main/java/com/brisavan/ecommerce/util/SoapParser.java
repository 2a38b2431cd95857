/*
 * Callers take the request from GetSoapObject, add its properties, wrap it with GetEnvelope and
 * pass the envelope to MakeCall, which fills bodyIn with the parsed answer.
 */
package com.brisavan.ecommerce.util;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Builds the shop's SOAP 1.1 requests and makes the calls.
 */
public class SoapParser {

	public static SoapObject GetSoapObject(String namespace, String oprationName) {
		return new SoapObject(namespace, oprationName);
	}

	public static SoapSerializationEnvelope GetEnvelope(SoapObject request) {
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		return envelope;
	}

	/**
	 * Posts the envelope to address with the SOAPAction namespace + operation and gives the answer's
	 * body; a failed call or a SOAP Fault throws.
	 */
	public static KvmSerializable MakeCall(String address, SoapSerializationEnvelope envelope,
			String namespace, String oprationName) throws Exception {
		// The SOAPAction is the bare concatenation, so a namespace ending in "/" gives
		// "namespace/Operation".
		new HttpTransportSE(address).call(namespace + oprationName, envelope);
		// The cast fails for any body that isn't KvmSerializable.
		return (KvmSerializable) envelope.bodyIn;
	}
}
