package com.brisavan.ecommerce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.brisavan.ecommerce.activities.ContactUs;
import com.brisavan.ecommerce.common.OperationActivity;
import com.brisavan.ecommerce.complextype.LoginInfo;
import com.brisavan.ecommerce.util.SoapParser;

import java.io.IOException;

import org.junit.Test;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.SoapObject;
import org.robolectric.Robolectric;

/** OperationActivity's request builders, sent through SoapParser to the stand-in shop. */
public class SoapCallsTest extends ShopTestBase {
	static final String PRODUCT = "http://www.virtuemart.net/VM_Product/";
	/**
	 * get() without create() gives an instance whose lifecycle never ran, so the builders are
	 * called on it as plain methods.
	 */
	final OperationActivity screen = Robolectric.buildActivity(ContactUs.class).get();

	static KvmSerializable call(SoapObject request, String service) throws Exception {
		return SoapParser.MakeCall(typedAddress() + "/demo/administrator/components/com_vm_soa/services/" + service,
				SoapParser.GetEnvelope(request), request.getNamespace(), request.getName());
	}

	/**
	 * Joins each answer property's product_name with a trailing ';', so two products give "Claw
	 * Hammer;Hand Saw;"; a property that is not a SoapObject throws ClassCastException.
	 */
	static String names(KvmSerializable answer) {
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < answer.getPropertyCount(); i++) {
			names.append(((SoapObject) answer.getProperty(i)).getProperty("product_name")).append(';');
		}
		return names.toString();
	}

	@Test
	public void requestsCarryTheLoginAndOnlyTheGivenCriteria() throws Exception {
		SoapObject search = screen.get_search_product(PRODUCT, "SearchAllProductsRequest", null, "BIRDS", null);
		LoginInfo login = (LoginInfo) search.getProperty("loginInfo");
		assertEquals("admin", login.login);
		assertEquals("admin", login.password);
		// Four properties pin that the null criteria added nothing to the request.
		assertEquals(4, search.getPropertyCount());
		assertEquals("Field Guide;", names(call(search, "VM_ProductService.php")));

		SoapObject byCategory = screen.get_product(PRODUCT, "GetProductsFromCategoryRequest", "2");
		// The expected order is the catalogue file's order, which the shop keeps.
		assertEquals("Claw Hammer;Hand Saw;", names(call(byCategory, "VM_ProductService.php")));
	}

	@Test
	public void unknownProductAnswersAFaultThatMakesTheCallThrow() {
		IOException fault = assertThrows(IOException.class,
				() -> call(screen.get_product_detail(PRODUCT, "GetProductFromIdRequest", "99"), "VM_ProductService.php"));
		// The shop's faultstring reaches the IOException's message.
		assertTrue(fault.getMessage().contains("no product 99"));
	}
}
