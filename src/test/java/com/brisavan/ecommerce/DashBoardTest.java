/*
 * Robolectric tests cover the dashboard's product grid and image loading, taps that open a detail,
 * the alternating banners, bottom bar, menu and back key. They also check the banner timers'
 * lifetimes and the answers to an unreachable shop or no network. timerThreads finds timer threads
 * by name, so timerEndsWithScreen can diff the set before and after a screen opens and check that
 * the one new thread ends once the screen is destroyed.
 */
package com.brisavan.ecommerce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.DetailedState;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.brisavan.ecommerce.activities.ContactUs;
import com.brisavan.ecommerce.activities.EnterURL;
import com.brisavan.ecommerce.activities.EnterURLMenu;
import com.brisavan.ecommerce.activities.Splash;
import com.brisavan.ecommerce.common.BaseActivity;
import com.brisavan.ecommerce.common.Info;
import com.brisavan.ecommerce.util.EcommerceConstant;
import com.brisavan.ecommerce.wsoperations.dashboard.NewDashBoard;
import com.brisavan.ecommerce.wsoperations.product.ProductCategory;
import com.brisavan.ecommerce.wsoperations.product.ProductDetail;
import com.brisavan.ecommerce.wsoperations.search.SearchProcess;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

public class DashBoardTest extends ShopTestBase {

	@Test
	public void splashOpensDashboardListingEveryProductWithItsImage() {
		// Passing the splash points the product service at the demo shop before the dashboard
		// opens.
		NewDashBoard dashboard = follow(passSplash(), NewDashBoard.class);
		assertEquals("http://demo-store.example/demo/administrator/components/com_vm_soa/services/VM_ProductService.php",
				EcommerceConstant.SOAP_ADDRESS_PRODUCT);
		GridView grid = dashboard.findViewById(R.id.gridview);
		// All five products of the demo shop are tiles.
		assertEquals(5, grid.getAdapter().getCount());
		View first = grid.getAdapter().getView(0, null, grid);
		assertEquals("Claw Hammer", ((TextView) first.findViewById(R.id.txt_gvi)).getText().toString());
		// Prices show two decimals after "$ ".
		assertEquals("$ 12.35", ((TextView) first.findViewById(R.id.txt1_gvi)).getText().toString());
		ImageView image = first.findViewById(R.id.Img_gvi);
		// the 48 px stub shows until the shop's 40 px thumbnail has loaded
		waitUntil(() -> image.getDrawable().getIntrinsicWidth() == 40);
	}

	@Test
	public void productTapOpensItsDetail() {
		NewDashBoard dashboard = follow(passSplash(), NewDashBoard.class);
		GridView grid = dashboard.findViewById(R.id.gridview);
		// Tile 2 is the third product, whose id 3 is stored before the detail opens with classname
		// DashBoard.
		grid.getAdapter().getView(2, null, grid).performClick();
		Intent detail = nextStarted();
		assertEquals(ProductDetail.class.getName(), detail.getComponent().getClassName());
		assertEquals("DashBoard", detail.getStringExtra("classname"));
		assertEquals("3", BaseActivity.prod_id);
	}

	@Test
	public void bannersAlternateAndBannerInfoMenuBarAndBackLeadOn() {
		NewDashBoard dashboard = follow(passSplash(), NewDashBoard.class);
		// The banners swap on a timer, so the test waits until banner1 is shown and banner hidden.
		waitUntil(() -> dashboard.findViewById(R.id.banner1).isShown() && !dashboard.findViewById(R.id.banner).isShown());
		// The dashboard stays open, so each control below is tapped on it in turn.
		dashboard.findViewById(R.id.banner1).performClick();
		follow(nextStarted(), ContactUs.class);
		dashboard.findViewById(R.id.info).performClick();
		follow(nextStarted(), Info.class);
		dashboard.findViewById(R.id.Search).performClick();
		follow(nextStarted(), SearchProcess.class);
		dashboard.findViewById(R.id.DashBoard).performClick();
		follow(nextStarted(), NewDashBoard.class);
		dashboard.findViewById(R.id.Categories).performClick();
		follow(nextStarted(), ProductCategory.class);
		// Menu item 0 opens the screen for a new shop address.
		shadowOf(dashboard).clickMenuItem(0);
		follow(nextStarted(), EnterURLMenu.class);

		// Back on the dashboard asks before leaving instead of finishing.
		dashboard.onKeyDown(KeyEvent.KEYCODE_BACK, EntryScreensTest.BACK);
		assertEquals("Do you want to Exit from Application?",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	static Set<Thread> timerThreads() {
		Set<Thread> timers = new HashSet<>();
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			// java.util.Timer names its threads "Timer-" plus a number by default.
			if (thread.getName().startsWith("Timer-")) {
				timers.add(thread);
			}
		}
		return timers;
	}

	/** Opens screen, which starts one banner timer, and checks that its thread ends once the screen is destroyed. */
	static void timerEndsWithScreen(Class<? extends Activity> screen, Intent intent) throws InterruptedException {
		Set<Thread> before = timerThreads();
		// setup runs create, start and resume.
		ActivityController<?> controller = Robolectric.buildActivity(screen, intent).setup();
		Set<Thread> started = timerThreads();
		// Only threads new since the snapshot count, so timers from other tests are ignored.
		started.removeAll(before);
		assertEquals(1, started.size());
		controller.pause().stop().destroy();
		for (Thread timer : started) {
			// A timer cancelled on destroy may need a moment to end, so the join waits up to five
			// seconds.
			timer.join(5000);
			assertFalse(timer.isAlive());
		}
	}

	@Test
	public void closedDashboardAndDetailStopTheirBannerTimers() throws InterruptedException {
		timerEndsWithScreen(NewDashBoard.class, passSplash());
		// ProductDetail reads the chosen product as it starts, so it is set first.
		BaseActivity.prod_id = "1";
		timerEndsWithScreen(ProductDetail.class,
				new Intent(RuntimeEnvironment.getApplication(), ProductDetail.class).putExtra("classname", "DashBoard"));
	}

	@Test
	public void unreachableShopGivesNoticeWhoseOkOpensSplash() {
		// Nothing listens on port 1 of the local host, so every service call fails.
		EnterURL enter = launch(EnterURL.class);
		((EditText) enter.findViewById(R.id.url)).setText("http://127.0.0.1:1/");
		enter.findViewById(R.id.done).performClick();
		// The dashboard still opens, then reports the failure both as a toast and as a notice.
		follow(nextStarted(), NewDashBoard.class);
		assertEquals("Services Not Available", ShadowToast.getTextOfLatestToast());
		AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Services Not Available", shadowOf(notice).getMessage().toString());
		// OK on the notice starts the splash again.
		notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals(Splash.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void noNetworkAsksToRetryOrCancel() {
		// Mobile is reported disconnected, so launching the dashboard finds no network.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
				.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(DetailedState.DISCONNECTED,
						ConnectivityManager.TYPE_MOBILE, 2, true, NetworkInfo.State.DISCONNECTED));
		launch(NewDashBoard.class);
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("No Network", shadowOf(alert).getTitle().toString());
		assertEquals("Retry", alert.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		assertEquals("Cancel", alert.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
	}
}
