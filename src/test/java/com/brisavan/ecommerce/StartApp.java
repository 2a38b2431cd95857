/*
 * Steps from Splash to the dashboard and prints each grid item's two texts; beyond follow's check
 * that Splash opened NewDashBoard, it asserts nothing.
 */
package com.brisavan.ecommerce;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.brisavan.ecommerce.wsoperations.dashboard.NewDashBoard;

import org.junit.Test;

/**
 * The start (mvn -q test -Dtest=StartApp; the plain test run leaves it out): the launcher screen
 * Splash against the stand-in shop, then what the dashboard it opens shows.
 */
public class StartApp extends ShopTestBase {

	@Test
	public void start() {
		System.out.println("Splash, with the demo store's address sent to the stand-in shop at " + typedAddress());
		GridView grid = follow(passSplash(), NewDashBoard.class).findViewById(R.id.gridview);
		System.out.println("Dashboard:");
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			// Passing null asks the adapter for a fresh view rather than recycling one.
			View item = grid.getAdapter().getView(i, null, grid);
			System.out.println("  " + ((TextView) item.findViewById(R.id.txt_gvi)).getText() + "  "
					+ ((TextView) item.findViewById(R.id.txt1_gvi)).getText());
		}
	}
}
