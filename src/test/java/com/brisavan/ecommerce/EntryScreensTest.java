/*
 * Robolectric tests cover the screens around the shop's address and the info pages: the splash
 * back key, typing an address into EnterURL or EnterURLMenu, the contact form and Info's sharing.
 * productsOn counts the dashboard's grid tiles, which is how these tests confirm that a typed
 * address reached the demo shop's five products.
 */
package com.brisavan.ecommerce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Process;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.GridView;

import com.brisavan.ecommerce.activities.ContactUs;
import com.brisavan.ecommerce.activities.EnterURL;
import com.brisavan.ecommerce.activities.EnterURLMenu;
import com.brisavan.ecommerce.activities.Splash;
import com.brisavan.ecommerce.common.Info;
import com.brisavan.ecommerce.facebook.ShowCaseFaceBook;
import com.brisavan.ecommerce.mail.SendMessageActivity;
import com.brisavan.ecommerce.util.EcommerceConstant;
import com.brisavan.ecommerce.wsoperations.dashboard.NewDashBoard;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

public class EntryScreensTest extends ShopTestBase {
	/**
	 * One key-down event reused by every test that presses back.
	 */
	static final KeyEvent BACK = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

	static void type(Activity screen, int field, String text) {
		((EditText) screen.findViewById(field)).setText(text);
	}

	static int productsOn(NewDashBoard dashboard) {
		return ((GridView) dashboard.findViewById(R.id.gridview)).getAdapter().getCount();
	}

	@Test
	public void splashBackEndsTheProcess() {
		Splash splash = launch(Splash.class);
		// Back is consumed and finishes the splash. It also ends the process, which ShadowProcess
		// records instead of a real kill.
		assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, BACK));
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		assertTrue(splash.isFinishing());
	}

	@Test
	public void enterUrlTakesTypedShopOrAsksForOne() {
		EnterURL enter = launch(EnterURL.class);
		// An empty address sets an error on the field, keeps the screen open and starts nothing.
		enter.findViewById(R.id.done).performClick();
		assertEquals("Please Enter URL", ((EditText) enter.findViewById(R.id.url)).getError().toString());
		assertFalse(enter.isFinishing());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

		// A trailing slash is accepted; the menu test below types the address without one.
		type(enter, R.id.url, typedAddress() + "/");
		enter.findViewById(R.id.done).performClick();
		assertEquals(5, productsOn(follow(nextStarted(), NewDashBoard.class)));
	}

	@Test
	public void enterUrlMenuReachesJoomlaPathsAndRemembersTheAddress() {
		EnterURLMenu menu = launch(EnterURLMenu.class);
		type(menu, R.id.url, typedAddress());
		menu.findViewById(R.id.done).performClick();
		assertEquals(5, productsOn(follow(nextStarted(), NewDashBoard.class)));

		// A new menu screen shows the address typed last time.
		menu = launch(EnterURLMenu.class);
		assertEquals(typedAddress(), ((EditText) menu.findViewById(R.id.url)).getText().toString());
		// Back is consumed and opens the dashboard.
		assertTrue(menu.onKeyDown(KeyEvent.KEYCODE_BACK, BACK));
		follow(nextStarted(), NewDashBoard.class);

		// Passing the splash again uses the remembered address, whose product service sits on a
		// fixed path below it.
		assertEquals(5, productsOn(follow(passSplash(), NewDashBoard.class)));
		assertEquals(typedAddress() + "/joomla/administrator/components/com_vm_soa/services/VM_ProductService.php",
				EcommerceConstant.SOAP_ADDRESS_PRODUCT);
	}

	@Test
	public void contactUsMailsTheFourFieldsOrCancels() {
		ContactUs contact = launch(ContactUs.class);
		type(contact, R.id.name, "Ann");
		type(contact, R.id.emailid, "ann@example.org");
		type(contact, R.id.storeurl, "http://ann.example.org");
		type(contact, R.id.detail, "A red theme");
		contact.findViewById(R.id.done).performClick();
		// The started intent is a chooser; the mail is inside it as EXTRA_INTENT.
		Intent mail = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		// The text labels the four fields and puts a blank line between them.
		assertEquals("\n Client Name : Ann\n\n Email : ann@example.org\n\n Store : http://ann.example.org\n\n Detail : A red theme",
				mail.getStringExtra(Intent.EXTRA_TEXT));
		assertTrue(contact.isFinishing());

		contact = launch(ContactUs.class);
		// Cancel closes the form too.
		contact.findViewById(R.id.Cancel).performClick();
		assertTrue(contact.isFinishing());
	}

	@Test
	public void infoSharesTheAppAndCloses() {
		Info info = launch(Info.class);
		info.findViewById(R.id.info_faceBook).performClick();
		// From Info, the share text names the app; Shop is its app_name here.
		ShowCaseFaceBook facebook = follow(nextStarted(), ShowCaseFaceBook.class);
		assertEquals("Have a look at the Shop app.",
				((EditText) facebook.findViewById(R.id.statustext)).getText().toString());
		info.findViewById(R.id.info_mail).performClick();
		SendMessageActivity mail = follow(nextStarted(), SendMessageActivity.class);
		type(mail, R.id.FrdId, "bob@example.org");
		mail.findViewById(R.id.send).performClick();
		Intent sent = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Have a look at the Shop app.", sent.getStringExtra(Intent.EXTRA_TEXT));
		// The friend's typed address is the first recipient.
		assertEquals("bob@example.org", sent.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

		info.findViewById(R.id.info_back).performClick();
		assertTrue(info.isFinishing());
	}
}
