/*
 * Robolectric tests walk the demo shop's catalogue from categories to subcategories, product lists
 * and a detail, then cover an empty shop and the search screen. Rows are built straight from each
 * list's adapter and tapped there, so most checks need no layout pass. Screens pass state through
 * static fields such as ProductList.subcategory_id and BaseActivity.prod_id, which outlive one
 * test, so the setup clears what would otherwise carry over.
 */
package com.brisavan.ecommerce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.Adapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.brisavan.ecommerce.common.BaseActivity;
import com.brisavan.ecommerce.util.EcommerceConstant;
import com.brisavan.ecommerce.wsoperations.dashboard.NewDashBoard;
import com.brisavan.ecommerce.wsoperations.product.ProductCategory;
import com.brisavan.ecommerce.wsoperations.product.ProductDetail;
import com.brisavan.ecommerce.wsoperations.product.ProductList;
import com.brisavan.ecommerce.wsoperations.product.ProductSubCategory;
import com.brisavan.ecommerce.wsoperations.search.SearchProcess;
import com.google.ads.AdView;
import com.sun.net.httpserver.HttpServer;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import shop.ShopServer;

public class CatalogueScreensTest extends ShopTestBase {

	@Before
	public void demoStore() {
		passSplash();
		// A subcategory left from an earlier test would otherwise stay set for this test's
		// screens.
		ProductList.subcategory_id = null;
	}

	static String title(Activity screen) {
		return ((TextView) screen.findViewById(R.id.title_list)).getText().toString();
	}

	static ListView list(Activity screen) {
		return screen.findViewById(R.id.list);
	}

	/** The text of each row's view with id text. */
	static String rows(Activity screen, int text) {
		ListView list = list(screen);
		StringBuilder rows = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// A null convertView inflates a fresh row for each position, and each text ends in
			// ';', so three rows read "Tools;Garden;Books;".
			rows.append(((TextView) list.getAdapter().getView(i, null, list).findViewById(text)).getText()).append(';');
		}
		return rows.toString();
	}

	static void tapRow(Activity screen, int position) {
		ListView list = list(screen);
		// A click on a freshly built row runs the listener that getView set, as a tap on the shown
		// row would.
		list.getAdapter().getView(position, null, list).performClick();
	}

	@Test
	public void categoriesLeadToSubcategoriesThenProductsThenDetail() {
		ProductCategory categories = launch(ProductCategory.class);
		assertEquals("Tools;Garden;Books;", rows(categories, R.id.new_list_text1));
		LinearLayout addon = categories.findViewById(R.id.lyaddon);
		// The ad view is the first child of the lyaddon layout.
		assertTrue(addon.getChildAt(0) instanceof AdView);
		// Running the main looper's pending work lays the list out, so it holds child views.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue("the laid-out list shows its rows", list(categories).getChildCount() > 0);

		tapRow(categories, 0);
		ProductSubCategory tools = follow(nextStarted(), ProductSubCategory.class);
		assertEquals("Tools", title(tools));
		assertEquals("Hand Tools;Power Tools;", rows(tools, R.id.new_list_text1));

		tapRow(tools, 0);
		Intent listIntent = nextStarted();
		// The classname extra tells ProductList which screen opened it.
		assertEquals("ProductCategory", listIntent.getStringExtra("classname"));
		ProductList handTools = follow(listIntent, ProductList.class);
		assertEquals("Hand Tools", title(handTools));
		assertEquals("Claw Hammer;Hand Saw;", rows(handTools, R.id.prod_name));
		// Row 1's price comes through the adapter's "$ " prefix.
		assertEquals("$ 19.99", ((TextView) list(handTools).getAdapter().getView(1, null, list(handTools))
				.findViewById(R.id.prod_price)).getText().toString());
		assertTrue(((LinearLayout) handTools.findViewById(R.id.lyaddon)).getChildAt(0) instanceof AdView);

		tapRow(handTools, 1);
		Intent detailIntent = nextStarted();
		assertEquals("ProductList", detailIntent.getStringExtra("classname"));
		// The tapped row's id is in the static field before the detail opens.
		assertEquals("2", BaseActivity.prod_id);
		// The list stays open beneath the detail.
		assertFalse(handTools.isFinishing());
		ProductDetail detail = follow(detailIntent, ProductDetail.class);
		// Back on a detail opened from a list only finishes it, and no other screen starts, unlike
		// a detail opened from the dashboard.
		detail.onKeyDown(KeyEvent.KEYCODE_BACK, EntryScreensTest.BACK);
		waitUntil(detail::isFinishing);
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void categoryWithoutChildrenListsItsProductsAndBackOpensDashboard() {
		ProductCategory categories = launch(ProductCategory.class);
		// Row 2 has no subcategories, so the tap goes straight to its product list.
		tapRow(categories, 2);
		assertEquals("Field Guide;", rows(follow(nextStarted(), ProductList.class), R.id.prod_name));

		// Back on the categories screen starts the dashboard.
		categories.onKeyDown(KeyEvent.KEYCODE_BACK, EntryScreensTest.BACK);
		follow(nextStarted(), NewDashBoard.class);
	}

	@Test
	public void emptyShopHasNoCategories() throws Exception {
		// The server reads its catalogue from an empty file.
		Path empty = Files.createTempFile("catalogue", ".txt");
		// Port 0 lets the system pick a free port, read back through getAddress().
		HttpServer emptyShop = ShopServer.start(empty, 0);
		try {
			EcommerceConstant.SOAP_ADDRESS_CATEGORIES = "http://127.0.0.1:"
					+ emptyShop.getAddress().getPort() + "/demo/VM_CategoriesService.php";
			ProductCategory categories = launch(ProductCategory.class);
			// With no categories the screen toasts and finishes itself.
			assertEquals("Data Not found", ShadowToast.getTextOfLatestToast());
			assertTrue(categories.isFinishing());
		} finally {
			// Stopping the server and deleting the file run even when an assertion fails.
			emptyShop.stop(0);
			Files.delete(empty);
		}
	}

	@Test
	public void searchNeedsCriteria() {
		SearchProcess search = launch(SearchProcess.class);
		Adapter categories = ((Spinner) search.findViewById(R.id.cat_spin)).getAdapter();
		assertEquals(6, categories.getCount());
		assertEquals("\t--Categories--", categories.getItem(0).toString());
		// With neither field filled nor a category chosen, the tap only toasts and starts nothing.
		search.findViewById(R.id.btn_search).performClick();
		assertEquals("Select Search Criteria First", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void searchByNameOrCategoryListsMatches() {
		SearchProcess search = launch(SearchProcess.class);
		// Name search ignores case: "SAW" finds "Hand Saw".
		EntryScreensTest.type(search, R.id.search_prod, "SAW");
		search.findViewById(R.id.btn_search).performClick();
		ProductList found = follow(nextStarted(), ProductList.class);
		assertEquals("Search Result", title(found));
		assertEquals("Hand Saw;", rows(found, R.id.prod_name));

		search = launch(SearchProcess.class);
		Spinner categories = search.findViewById(R.id.cat_spin);
		// The selection reaches ser_cat_id through the spinner's listener later, so the test waits
		// for it before searching.
		categories.setSelection(4);
		waitUntil(() -> "4".equals(SearchProcess.ser_cat_id));
		search.findViewById(R.id.btn_search).performClick();
		assertEquals("Flower Pot;", rows(follow(nextStarted(), ProductList.class), R.id.prod_name));
	}

	@Test
	public void searchWithoutMatchesSaysSoAndGoesBack() {
		SearchProcess search = launch(SearchProcess.class);
		// A word no product matches, typed in the product-info field.
		EntryScreensTest.type(search, R.id.search_prodInfo, "unicorn");
		search.findViewById(R.id.btn_search).performClick();
		follow(nextStarted(), ProductList.class);
		// An empty result toasts, and ProductList starts the search screen again.
		assertEquals("Data Not Found", ShadowToast.getTextOfLatestToast());
		follow(nextStarted(), SearchProcess.class);
	}
}
