/*
 * Stand-in for ksoap2-android's HttpTransportSE, which no registry here serves: written from this
 * app's calls. It writes the envelope's SoapObject as a SOAP 1.1 request (nested KvmSerializable
 * values as nested elements), POSTs it, and parses the answer's first body element into SoapObject
 * and SoapPrimitive values. A SOAP Fault or a failed connection throws.
 */
package org.ksoap2.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class HttpTransportSE {
	private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	private final String url;

	public HttpTransportSE(String url) {
		this.url = url;
	}

	public void call(String soapAction, SoapEnvelope envelope) throws IOException {
		SoapObject request = (SoapObject) envelope.bodyOut;
		// Only the envelope prefix is declared, where ksoap2 also declares the xsi, xsd and
		// SOAP-encoding prefixes on the Envelope.
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><v:Envelope xmlns:v=\"")
				.append(ENV).append("\"><v:Body><n0:").append(request.getName()).append(" xmlns:n0=\"")
				.append(escape(request.getNamespace())).append("\">");
		writeProperties(xml, request);
		xml.append("</n0:").append(request.getName()).append("></v:Body></v:Envelope>");

		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
			connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
			OutputStream out = connection.getOutputStream();
			out.write(xml.toString().getBytes("UTF-8"));
			out.close();
			int status = connection.getResponseCode();
			InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
			if (in == null) {
				throw new IOException("HTTP " + status + " from " + url);
			}
			Element answer = readAnswer(in);
			if ("Fault".equals(answer.getLocalName())) {
				throw new IOException("SOAP Fault: " + answer.getTextContent().trim());
			}
			envelope.bodyIn = toSoapObject(answer);
		} finally {
			connection.disconnect();
		}
	}

	/** The body's first element: the answer, or a Fault. */
	private static Element readAnswer(InputStream in) throws IOException {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			Element body = (Element) factory.newDocumentBuilder().parse(in).getElementsByTagNameNS(ENV, "Body").item(0);
			Node answer = body == null ? null : body.getElementsByTagNameNS("*", "*").item(0);
			if (answer == null) {
				throw new IOException("no SOAP answer");
			}
			return (Element) answer;
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			throw new IOException("unreadable SOAP answer: " + e, e);
		} finally {
			in.close();
		}
	}

	private static void writeProperties(StringBuilder xml, KvmSerializable object) {
		for (int i = 0; i < object.getPropertyCount(); i++) {
			String name = object.getPropertyName(i);
			Object value = object.getProperty(i);
			xml.append('<').append(name).append('>');
			if (value instanceof KvmSerializable) {
				writeProperties(xml, (KvmSerializable) value);
			} else {
				// A null value is written as the text "null"; ksoap2 instead marks the element
				// with an xsi null attribute.
				xml.append(escape(String.valueOf(value)));
			}
			xml.append("</").append(name).append('>');
		}
	}

	private static SoapObject toSoapObject(Element element) {
		SoapObject object = new SoapObject(element.getNamespaceURI(), element.getLocalName());
		NodeList children = element.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			if (children.item(i) instanceof Element child) {
				object.addProperty(child.getLocalName(), child.getElementsByTagNameNS("*", "*").getLength() > 0
						? toSoapObject(child) : new SoapPrimitive(child.getTextContent()));
			}
		}
		return object;
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
