/*
 * Robolectric tests cover the product detail opened from the demo shop's dashboard: its fields and
 * stock note, the full-image dialog, and the mail, network and LinkedIn sharing it starts. The
 * detail helper passes the splash, stores the product id in BaseActivity.prod_id and launches with
 * classname DashBoard. That order matters because the detail reads both as it starts.
 */
package com.brisavan.ecommerce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brisavan.ecommerce.common.BaseActivity;
import com.brisavan.ecommerce.common.Info;
import com.brisavan.ecommerce.common.ShareActivity;
import com.brisavan.ecommerce.facebook.ShowCaseFaceBook;
import com.brisavan.ecommerce.linkedin.ConstantLinkedIn;
import com.brisavan.ecommerce.mail.SendMessageActivity;
import com.brisavan.ecommerce.orkut.OrkutActivity;
import com.brisavan.ecommerce.twitter.AndroidTwitterSample;
import com.brisavan.ecommerce.wsoperations.dashboard.NewDashBoard;
import com.brisavan.ecommerce.wsoperations.product.ProductDetail;
import com.brisavan.ecommerce.wsoperations.product.ViewMoreImages;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class ProductDetailTest extends ShopTestBase {
	/**
	 * Folder of the demo shop's product images, the prefix of the image addresses in shared texts.
	 */
	static final String IMAGES = "http://demo-store.example/demo/components/com_virtuemart/shop_image/product/";

	/** The detail of product id, opened from the dashboard of the demo store. */
	static ProductDetail detail(String id) {
		passSplash();
		BaseActivity.prod_id = id;
		return launch(ProductDetail.class,
				new Intent(RuntimeEnvironment.getApplication(), ProductDetail.class).putExtra("classname", "DashBoard"));
	}

	static String text(ProductDetail detail, int id) {
		return ((TextView) detail.findViewById(id)).getText().toString();
	}

	@Test
	public void showsProductInStockAndBackOpensDashboard() {
		ProductDetail detail = detail("1");
		// The detail shows the name in capitals, while lists show it as stored.
		assertEquals("CLAW HAMMER", text(detail, R.id.prod_name));
		assertEquals("$ 12.35", text(detail, R.id.prod_price));
		// Trimmed, so whitespace around the description doesn't count.
		assertEquals("A steel claw hammer with a rubber grip.", text(detail, R.id.prod_description).trim());
		assertEquals("Stock : Available", text(detail, R.id.prod_Stock));
		// 40 px is the shop's image, not the 48 px stub.
		assertEquals(40, ((ImageView) detail.findViewById(R.id.img_prod_detail)).getDrawable().getIntrinsicWidth());

		detail.findViewById(R.id.info).performClick();
		follow(nextStarted(), Info.class);
		// Back from a detail opened by the dashboard starts the dashboard and closes the detail.
		detail.onKeyDown(KeyEvent.KEYCODE_BACK, EntryScreensTest.BACK);
		follow(nextStarted(), NewDashBoard.class);
		assertTrue(detail.isFinishing());
	}

	@Test
	public void showsWhenOutOfStockProductIsAvailable() {
		ProductDetail detail = detail("3");
		// Product 3 is out of stock, and the note below gives the day it is available.
		assertEquals("Out Of Stock", text(detail, R.id.prod_Stock));
		assertEquals("Avalabile on 2027-02-01", text(detail, R.id.prod_Stock_note));
	}

	@Test
	public void imageAndViewMoreShowTheFullImageOrTheCart() {
		ProductDetail detail = detail("2");
		// The image itself and the view-more link both open the same dialog.
		for (int opener : new int[] { R.id.img_prod_detail, R.id.view_more }) {
			detail.findViewById(opener).performClick();
			waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ViewMoreImages);
			ImageView full = ShadowDialog.getLatestDialog().findViewById(R.id.imageView);
			// 120 px is the full-size image.
			assertEquals(120, full.getDrawable().getIntrinsicWidth());
			ShadowDialog.getLatestDialog().findViewById(R.id.btnBack).performClick();
			// Reset so the next wait sees a new dialog, not the one just closed.
			ShadowDialog.reset();
		}
		// With no image path, view-more shows a 48 px drawable instead, the cart image.
		ProductDetail.imagePath = null;
		detail.findViewById(R.id.view_more).performClick();
		waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ViewMoreImages);
		ImageView cart = ShadowDialog.getLatestDialog().findViewById(R.id.imageView);
		assertEquals(48, cart.getDrawable().getIntrinsicWidth());
	}

	@Test
	public void mailSendsTheProductToAFriend() {
		ProductDetail detail = detail("1");
		detail.findViewById(R.id.mail_Integration).performClick();
		SendMessageActivity mail = follow(nextStarted(), SendMessageActivity.class);
		EntryScreensTest.type(mail, R.id.FrdId, "bob@example.org");
		mail.findViewById(R.id.send).performClick();
		Intent sent = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
		// The mail carries the full-size image's address, while the networks below share the small
		// one.
		assertEquals("Have a look at Claw Hammer : " + IMAGES + "hammer_full.png", sent.getStringExtra(Intent.EXTRA_TEXT));
		assertTrue(mail.isFinishing());
	}

	@Test
	public void networksShareTheProductThroughTheirAddress() {
		ProductDetail detail = detail("1");
		// Each row holds the button, the screen it opens and the start of its share address.
		Object[][] networks = { { R.id.faceBook_Integration, ShowCaseFaceBook.class, "https://www.facebook.com/sharer/" },
				{ R.id.twitter_Integration, AndroidTwitterSample.class, "https://twitter.com/intent/tweet?text=" },
				{ R.id.orkut_Integration, OrkutActivity.class, "http://promote.orkut.com/preview?" } };
		for (Object[] network : networks) {
			detail.findViewById((Integer) network[0]).performClick();
			@SuppressWarnings("unchecked")
			ShareActivity share = follow(nextStarted(), (Class<ShareActivity>) network[1]);
			String status = ((EditText) share.findViewById(R.id.statustext)).getText().toString();
			// The editable status is the product name, a space and the image address.
			assertEquals("Claw Hammer " + IMAGES + "hammer.png", status);
			share.findViewById(R.id.submitbutton).performClick();
			Intent browser = nextStarted();
			assertEquals(Intent.ACTION_VIEW, browser.getAction());
			assertTrue(browser.getDataString().startsWith((String) network[2]));
			// Uri.encode turns spaces into %20, colons into %3A and slashes into %2F.
			assertTrue(browser.getDataString().endsWith("Claw%20Hammer%20http%3A%2F%2Fdemo-store.example%2Fdemo%2F"
					+ "components%2Fcom_virtuemart%2Fshop_image%2Fproduct%2Fhammer.png"));
			// The share screen closes once the browser is started.
			assertTrue(share.isFinishing());
		}
	}

	@Test
	public void linkedInOpensTheSignInPageForAFreshToken() {
		ProductDetail detail = detail("1");
		detail.findViewById(R.id.linkedin_Integration).performClick();
		Intent browser = nextStarted();
		// The opened page is the authorization address of the token stored in ConstantLinkedIn.
		String first = ConstantLinkedIn.requestToken.getAuthorizationUrl();
		assertEquals(first, browser.getDataString());
		// It points at the local host, with the app's callback address appended encoded.
		assertTrue(first.startsWith("http://127.0.0.1/uas/oauth/authorize?oauth_token="));
		assertTrue(first.endsWith("&oauth_callback=x-oauthflow-linkedin%3A%2F%2Fshowcase"));
		// A second tap fetches a new token, so the page address changes.
		detail.findViewById(R.id.linkedin_Integration).performClick();
		assertTrue(!nextStarted().getDataString().equals(first));
	}
}
