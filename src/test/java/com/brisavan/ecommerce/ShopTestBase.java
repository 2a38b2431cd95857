/*
 * Gives the app's Robolectric tests one shop server per JVM and helpers that drive screens against
 * it. startShop must run before typedAddress, which reads the shared server; passSplash and follow
 * step from a screen to the intent it started, and waitUntil polls the main looper so that
 * messages posted by worker threads run before a test reads results.
 */
package com.brisavan.ecommerce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.brisavan.ecommerce.activities.Splash;
import com.sun.net.httpserver.HttpServer;

import java.nio.file.Path;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import shop.ShopServer;

/**
 * Runs the app against the stand-in shop on its default catalogue. The JVM's http proxy points at
 * the shop, so Splash's demo-store address reaches it; a typed 127.0.0.1 address goes there directly.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTestBase {
	static HttpServer shop;

	@BeforeClass
	public static void startShop() throws Exception {
		// @BeforeClass runs for each subclass, but the null check starts the server only once per
		// JVM; later classes reuse its port and proxy settings.
		if (shop == null) {
			// Port 0 takes any free port, and the relative catalogue path resolves against the
			// working directory.
			shop = ShopServer.start(Path.of("stubs/server/shop/catalogue.txt"), 0);
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", String.valueOf(shop.getAddress().getPort()));
		}
	}

	/**
	 * Before startShop has run, shop is null and this throws a NullPointerException.
	 */
	static String typedAddress() {
		return "http://127.0.0.1:" + shop.getAddress().getPort();
	}

	static <T extends Activity> T launch(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	static <T extends Activity> T launch(Class<T> screen) {
		return launch(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
	}

	/** Splash after its 3 seconds: the demo-store addresses are set and it asks for the next screen. */
	static Intent passSplash() {
		launch(Splash.class);
		// Advances the paused main looper's clock, so messages posted with up to 3 seconds' delay
		// run without any real waiting.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		return nextStarted();
	}

	/** Opens the screen that intent names, checking that it names screen. */
	static <T extends Activity> T follow(Intent intent, Class<T> screen) {
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return launch(screen, intent);
	}

	/** Runs the main looper until condition holds, letting worker threads post to it. */
	static void waitUntil(BooleanSupplier condition) {
		// 500 rounds with 10 ms sleeps give roughly 5 seconds before the test fails.
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		fail("timed out");
	}

	/** The next screen the app asked for, once a worker thread's message has been handled. */
	static Intent nextStarted() {
		Intent[] next = new Intent[1];
		// The array lets the lambda keep what it read, and getNextStartedActivity removes the
		// intent it returns, so each call yields a later one.
		waitUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		return next[0];
	}
}
