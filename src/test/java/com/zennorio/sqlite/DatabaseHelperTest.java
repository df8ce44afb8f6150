/*
 * Robolectric tests that drive DatabaseHelper through a real set-up Activity, checking that module
 * aliases are keyed by address and that the pin code starts at INIT_PINCODE and refuses a
 * five-digit value.
 */
package com.zennorio.sqlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.zennorio.smartswitch.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

	/**
	 * JUnit builds a new test instance per test method, so each test gets its own Activity and
	 * helper.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final DatabaseHelper helper = new DatabaseHelper(activity);

	@Test
	public void moduleAlias() {
		helper.insertModuleAlias(activity, "AA:01", "Lamp");
		helper.insertModuleAlias(activity, "AA:02", "Fan");
		// Reusing "AA:01" is expected to replace "Lamp", not add a second alias.
		helper.insertModuleAlias(activity, "AA:01", "Heater");
		assertEquals("Heater", helper.getModuleAlias(activity, "AA:01"));
		assertEquals("Fan", helper.getModuleAlias(activity, "AA:02"));
		assertNull(helper.getModuleAlias(activity, "AA:03"));
	}

	@Test
	public void pinCode() {
		assertEquals(DatabaseHelper.INIT_PINCODE, helper.getPinCode(activity));
		helper.updatePinCode(activity, "1234");
		assertEquals("1234", helper.getPinCode(activity));
		helper.updatePinCode(activity, "12345");
		// After the five-digit code is refused, the test expects null rather than the earlier
		// "1234".
		assertNull(helper.getPinCode(activity));
		// The refusal is expected to surface as a toast with the invalid_pincode text.
		assertEquals(activity.getString(R.string.invalid_pincode), ShadowToast.getTextOfLatestToast());
	}
}
