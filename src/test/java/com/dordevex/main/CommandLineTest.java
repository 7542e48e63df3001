/*
 * Tests how DordeVex.applyCommandLine turns "key*value" arguments and bare flags into this run's
 * settings, read back through ApplicationPreferences. Values override stored settings only while
 * they are present, numbers are clamped, and values that are not numbers are ignored. Every test
 * ends by applying an empty command line and clearing the preferences node named by the
 * dordevex.preferences property, so settings do not carry from one test into the next.
 */
package com.dordevex.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.prefs.Preferences;

import org.junit.After;
import org.junit.Test;

import com.dordevex.preference.ApplicationPreferences;

/**
 * The command line read into the settings of this run.
 */
public class CommandLineTest {

	@After
	public void tearDown() throws Exception {
		// The empty argument list drops this run's overrides first; clearing the node then removes
		// what the tests stored.
		DordeVex.applyCommandLine(new String[0]);
		Preferences.userRoot().node(System.getProperty("dordevex.preferences")).clear();
	}

	@Test
	public void valuesAndFlagsOverrideTheStoredSettings() {
		ApplicationPreferences.setMaxUsers(10);
		// The test expects the key "PORT" to be read like "port", and the comma-separated
		// blacklist to come back one entry per line.
		DordeVex.applyCommandLine(new String[] { "name*Den", "PORT*47001", "password*pw", "maxusers*3", "blacklist*1.2.3.4, 5.6.7.8",
				"welcomemessagetype*html", "encrypt", "disablepublicchat", "autostarthosting", "welcomemessageenabled" });

		assertEquals("Den", ApplicationPreferences.getCommandLineName());
		assertEquals(Integer.valueOf(47001), ApplicationPreferences.getCommandLinePort());
		assertEquals("pw", ApplicationPreferences.getCommandLinePassword());
		assertEquals(Boolean.TRUE, ApplicationPreferences.getCommandLineEncrypt());
		assertEquals(Boolean.TRUE, ApplicationPreferences.getCommandLineAutoStartHosting());
		// A flag that was not given reads as null, not as false.
		assertEquals(null, ApplicationPreferences.getCommandLineBroadcast());
		assertEquals(3, ApplicationPreferences.getMaxUsers());
		assertEquals("1.2.3.4\n5.6.7.8", ApplicationPreferences.getBlacklist());
		assertTrue(ApplicationPreferences.isDisablePublicChat());
		assertFalse(ApplicationPreferences.isDisablePrivateChat());
		assertTrue(ApplicationPreferences.isServerWelcomeMessageEnabled());
		assertTrue(ApplicationPreferences.isServerWelcomeMessageTypeHtml());

		// the stored setting comes back on a run without the argument
		DordeVex.applyCommandLine(new String[0]);
		assertEquals(10, ApplicationPreferences.getMaxUsers());
	}

	@Test
	public void maxUsersAndWelcomeSizesAreClamped() {
		DordeVex.applyCommandLine(new String[] { "maxusers*1", "welcomemessagewidth*100", "welcomemessageheight*100" });
		// Values that are too small are raised to the minimums the test expects: 2 users, and 350
		// by 260 for the welcome message; 99 users is cut to 60.
		assertEquals(2, ApplicationPreferences.getMaxUsers());
		assertEquals(350, ApplicationPreferences.getServerWelcomeMessageWidth());
		assertEquals(260, ApplicationPreferences.getServerWelcomeMessageHeight());

		DordeVex.applyCommandLine(new String[] { "maxusers*99" });
		assertEquals(60, ApplicationPreferences.getMaxUsers());
	}

	@Test
	public void valuesThatAreNoNumbersLeaveTheStoredSettings() {
		ApplicationPreferences.setMaxUsers(10);
		DordeVex.applyCommandLine(new String[] { "maxusers*ten", "welcomemessagewidth*wide", "welcomemessageheight*tall", "name*Den" });
		assertEquals(10, ApplicationPreferences.getMaxUsers());
		assertEquals(350, ApplicationPreferences.getServerWelcomeMessageWidth());
		assertEquals(260, ApplicationPreferences.getServerWelcomeMessageHeight());
		assertEquals("Den", ApplicationPreferences.getCommandLineName());
	}
}
