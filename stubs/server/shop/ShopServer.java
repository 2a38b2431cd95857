/*
 * Stand-in for the shop's SOAP services (VM_ProductService.php, VM_CategoriesService.php and the
 * product images), which these machines don't have. It reads its catalogue from a plain text file
 * and answers on 127.0.0.1 in the shape the app reads (see the README). It picks the service by
 * the file name the address ends in, whatever folders come before it, and also serves requests
 * sent to it as an HTTP proxy.
 *
 * By hand: java stubs/server/shop/ShopServer.java [catalogue [port]]
 */
package shop;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ShopServer {
	private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	/** A product's fields, in the order the app reads some of them by position. */
	static final String[] PRODUCT_FIELDS = { "product_id", "product_name", "product_sku", "product_s_desc",
			"product_price", "product_currency", "category_id", "product_desc", "quantity", "image", "fullimage",
			"product_available_date" };
	static final String[] CATEGORY_FIELDS = { "category_id", "category_name", "category_description",
			"category_parent_id" };

	private final List<String[]> categories = new ArrayList<>();
	private final List<String[]> products = new ArrayList<>();
	private final Path images;

	/** Serves catalogue (its images in the folder "images" beside it) on 127.0.0.1; port 0: any free one. */
	public static HttpServer start(Path catalogue, int port) throws IOException {
		ShopServer shop = new ShopServer(catalogue);
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", shop::handle);
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		Path catalogue = Path.of(args.length > 0 ? args[0] : "stubs/server/shop/catalogue.txt");
		HttpServer server = start(catalogue, args.length > 1 ? Integer.parseInt(args[1]) : 8080);
		System.out.println("Shop serving " + catalogue + " on http://127.0.0.1:" + server.getAddress().getPort() + "/");
	}

	ShopServer(Path catalogue) throws IOException {
		images = catalogue.toAbsolutePath().getParent().resolve("images");
		for (String line : Files.readAllLines(catalogue, StandardCharsets.UTF_8)) {
			if (line.isBlank() || line.startsWith("#")) {
				continue;
			}
			String[] record = line.split("\\|", -1);
			String[] fields = Arrays.copyOfRange(record, 1, record.length);
			if (record[0].equals("category") && fields.length == CATEGORY_FIELDS.length) {
				categories.add(fields);
			} else if (record[0].equals("product") && fields.length == PRODUCT_FIELDS.length) {
				products.add(fields);
			} else {
				throw new IOException("bad catalogue line: " + line);
			}
		}
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String file = path.substring(path.lastIndexOf('/') + 1);
		try {
			if (path.contains("/shop_image/product/") && exchange.getRequestMethod().equals("GET")) {
				Path image = images.resolve(file);
				if (file.isEmpty() || !Files.isRegularFile(image)) {
					respond(exchange, 404, "text/plain", "no such image".getBytes(StandardCharsets.UTF_8));
				} else {
					respond(exchange, 200, "image/png", Files.readAllBytes(image));
				}
			} else {
				answer(exchange, file);
			}
		} catch (Exception e) {
			String fault = "<SOAP-ENV:Fault><faultcode>SOAP-ENV:Client</faultcode><faultstring>" + escape(e.getMessage())
					+ "</faultstring></SOAP-ENV:Fault>";
			respond(exchange, 500, "text/xml; charset=utf-8", envelope(fault));
		} finally {
			exchange.close();
		}
	}

	/** Answers the SOAP request of one service; an unknown operation or product throws, a Fault. */
	private void answer(HttpExchange exchange, String service) throws Exception {
		Element request = readRequest(exchange.getRequestBody());
		String operation = request.getLocalName();
		Map<String, String> params = new HashMap<>();
		NodeList children = request.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			if (children.item(i) instanceof Element child) {
				params.put(child.getLocalName(), child.getTextContent());
			}
		}
		StringBuilder body = new StringBuilder();
		switch (service + "/" + operation) {
		case "VM_CategoriesService.php/GetAllCategoriesRequest":
			categories.forEach(c -> append(body, "Category", CATEGORY_FIELDS, c));
			break;
		case "VM_ProductService.php/GetAllProductsRequest":
			appendProducts(body, p -> true);
			break;
		case "VM_ProductService.php/GetProductsFromCategoryRequest":
			appendProducts(body, p -> p[6].equals(params.get("catgory_id")));
			break;
		case "VM_ProductService.php/SearchAllProductsRequest":
			String name = params.get("product_name");
			String text = params.get("description");
			String category = params.get("category_id");
			appendProducts(body, p -> (name == null || contains(p[1], name))
					&& (text == null || contains(p[3] + " " + p[7], text))
					&& (category == null || p[6].equals(category)));
			break;
		case "VM_ProductService.php/GetProductFromIdRequest":
			String[] product = products.stream().filter(p -> p[0].equals(params.get("product_id"))).findFirst()
					.orElseThrow(() -> new IllegalArgumentException("no product " + params.get("product_id")));
			for (int i = 0; i < PRODUCT_FIELDS.length; i++) {
				append(body, PRODUCT_FIELDS[i], product[i]);
			}
			break;
		default:
			throw new IllegalArgumentException("unknown operation " + operation + " of " + service);
		}
		String response = operation.replaceAll("Request$", "") + "Response";
		respond(exchange, 200, "text/xml; charset=utf-8", envelope("<ns1:" + response + " xmlns:ns1=\""
				+ escape(request.getNamespaceURI()) + "\">" + body + "</ns1:" + response + ">"));
	}

	private void appendProducts(StringBuilder body, Predicate<String[]> wanted) {
		products.stream().filter(wanted).forEach(p -> append(body, "Product", PRODUCT_FIELDS, p));
	}

	private static void append(StringBuilder body, String element, String[] names, String[] values) {
		body.append('<').append(element).append('>');
		for (int i = 0; i < names.length; i++) {
			append(body, names[i], values[i]);
		}
		body.append("</").append(element).append('>');
	}

	private static void append(StringBuilder body, String name, String value) {
		body.append('<').append(name).append('>').append(escape(value)).append("</").append(name).append('>');
	}

	private static boolean contains(String text, String part) {
		return text.toLowerCase(Locale.ROOT).contains(part.toLowerCase(Locale.ROOT));
	}

	private static byte[] envelope(String body) {
		return ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><SOAP-ENV:Envelope xmlns:SOAP-ENV=\"" + ENV
				+ "\"><SOAP-ENV:Body>" + body + "</SOAP-ENV:Body></SOAP-ENV:Envelope>").getBytes(StandardCharsets.UTF_8);
	}

	private static void respond(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		exchange.getResponseBody().write(body);
	}

	/** The body's first element: the operation, its parameters as children. */
	private static Element readRequest(InputStream in) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		Element body = (Element) factory.newDocumentBuilder().parse(in).getElementsByTagNameNS(ENV, "Body").item(0);
		Node request = body == null ? null : body.getElementsByTagNameNS("*", "*").item(0);
		if (request == null) {
			throw new IllegalArgumentException("no SOAP request");
		}
		return (Element) request;
	}

	private static String escape(String text) {
		return String.valueOf(text).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
