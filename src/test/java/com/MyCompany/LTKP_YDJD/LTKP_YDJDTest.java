/*
 * Robolectric tests that start the game activity, drive it through JniTestHelper's calls or its
 * own public methods, run the main looper, and then check the toasts, dialogs, log lines and
 * static fields that result. The stub billing SDK's pay result, system properties, the security
 * manager and the activity's static fields all outlive a single test. Each test that changes one
 * of the first three restores it in a finally block.
 */
package com.MyCompany.LTKP_YDJD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.view.WindowManager;

import cn.cmgame.billing.api.GameInterface;

import java.security.Permission;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import talravo.smsPack.JniTestHelper;
import zlj.QueryPingbiServer;

@RunWith(RobolectricTestRunner.class)
public class LTKP_YDJDTest {

	/**
	 * setup() takes the activity through create, start and resume, so onCreate's content view,
	 * window flag and province-check thread are in place when this returns.
	 */
	private static LTKP_YDJD start() {
		return Robolectric.buildActivity(LTKP_YDJD.class).setup().get();
	}

	/** Runs what the native side's calls have posted to the activity's handler. */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void startsTheGame() {
		LTKP_YDJD activity = start();
		assertTrue(RuntimeEnvironment.getApplication() instanceof CmgameApplication);
		ViewGroup content = activity.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		assertEquals("com.MyCompany.LTKP_YDJD", LTKP_YDJD.packageNames);
		// FLAG_KEEP_SCREEN_ON must be among the window's flags; masking leaves zero when it is
		// absent.
		assertNotEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	@Test
	public void buyingAnItemAnswersEachBillingResult() {
		start();
		try {
			// The stub's pay result starts at 2, unpaid, so this first purchase must toast a
			// failure.
			JniTestHelper.setSMS(2);
			idle();
			assertEquals("支付失败", ShadowToast.getTextOfLatestToast());

			GameInterface.setPayResult(3);
			JniTestHelper.setSMS(2);
			idle();
			assertEquals("支付取消", ShadowToast.getTextOfLatestToast());

			GameInterface.setPayResult(1);
			JniTestHelper.setSMS(2);
			idle();
			assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
			List<ShadowLog.LogItem> analytics = ShadowLog.getLogsForTag("UMGameAgent");
			// Only the newest line under this tag is checked, since other lines may come before
			// it; it must record one unit of item 2.
			assertEquals("pay money=0.01 item=2 number=1 price=0.0 source=5", analytics.get(analytics.size() - 1).msg);
		} finally {
			// Puts back the stub's unpaid default so that later tests start from it.
			GameInterface.setPayResult(2);
		}
	}

	@Test
	public void quittingAsksFirst() {
		LTKP_YDJD activity = start();
		JniTestHelper.andiordDaTing();
		idle();
		// The stub exit dialog's negative button calls onCancelExit, which must toast 取消 and leave
		// the activity running.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals("取消", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());

		JniTestHelper.QuitGame();
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Every permission is granted except exit, which throws with the status, so System.exit(0)
		// surfaces here as an exception instead of stopping the test JVM.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission permission) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			idle();
			// fail throws an AssertionError, which the catch below does not take, so a click that
			// never reaches System.exit fails the test.
			fail("the game did not exit");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			// Removing the manager lets later tests exit normally again.
			System.setSecurityManager(null);
		}
		// finish must have been called before the exit call threw.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void moreGamesShowsTheDailyLoginNotice() {
		start();
		JniTestHelper.MoreGames();
		idle();
		assertEquals("每日登录奖励领取成功", ShadowToast.getTextOfLatestToast());
	}

	/** Starts the activity and waits for the province check thread that its onCreate starts. */
	private static void startAndAwaitProvinceCheck() throws InterruptedException {
		start();
		// Picks the threads whose classes are declared inside LTKP_YDJD and waits up to ten
		// seconds for each to end, before the asserts read what it set.
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread.getClass().getEnclosingClass() == LTKP_YDJD.class) {
				thread.join(10000);
			}
		}
	}

	@Test
	public void provinceCheckBlocksOnlyTheProvincesTheServerNames() throws Exception {
		// Only province 12 is blocked: the server answers 1 for it and 0 for 13.
		QueryPingbiServer server = new QueryPingbiServer("12");
		String given = System.getProperty("zlj.server");
		// Points the activity's check at the local server; the old value is kept for the finally
		// block.
		System.setProperty("zlj.server", server.url());
		TelephonyManager tm = RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class);
		try {
			// In each serial, the expected province is the two characters after the first eight,
			// so 8986000012345678 gives 12.
			shadowOf(tm).setSimSerialNumber("8986000012345678");
			JniTestHelper.sendXX(0);
			startAndAwaitProvinceCheck();
			assertEquals("12", LTKP_YDJD.shengfen);
			// Province 12, answered 1, must leave isXXB false; 13, answered 0, must set it true
			// below.
			assertFalse(LTKP_YDJD.isXXB);

			shadowOf(tm).setSimSerialNumber("8986000013345678");
			JniTestHelper.sendXX(0);
			startAndAwaitProvinceCheck();
			assertEquals("13", LTKP_YDJD.shengfen);
			assertTrue(LTKP_YDJD.isXXB);

			// isXXB is still true from the case above, so false here shows that a 1 followed by a
			// newline is still read as 1.
			server.lineEnd = "\n";
			shadowOf(tm).setSimSerialNumber("8986000012345678");
			startAndAwaitProvinceCheck();
			assertFalse(LTKP_YDJD.isXXB);

			// With no serial, the province falls back to 99.
			shadowOf(tm).setSimSerialNumber(null);
			startAndAwaitProvinceCheck();
			assertEquals("99", LTKP_YDJD.shengfen);
		} finally {
			server.stop();
			System.setProperty("zlj.server", given);
		}
	}

	@Test
	public void simCheckNeedsAReadySimOutOfAirplaneMode() {
		LTKP_YDJD activity = start();
		TelephonyManager tm = activity.getSystemService(TelephonyManager.class);
		assertTrue(activity.readSIMCard());

		// Clears earlier toasts so showedToast sees only this case's.
		ShadowToast.reset();
		ShadowSettings.setAirplaneMode(true);
		assertFalse(activity.readSIMCard());
		assertTrue(ShadowToast.showedToast("支付失败"));
		assertTrue(ShadowToast.showedToast("请关闭飞行模式"));

		ShadowToast.reset();
		ShadowSettings.setAirplaneMode(false);
		// Airplane mode is off again, so only the absent SIM can make this check fail.
		shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_ABSENT);
		assertFalse(activity.readSIMCard());
		assertTrue(ShadowToast.showedToast("支付失败"));
		assertTrue(ShadowToast.showedToast("无SIM卡"));
	}

	@Test
	public void macAddressIsTheWifiOneOrNull() {
		LTKP_YDJD activity = start();
		WifiManager wifi = activity.getSystemService(WifiManager.class);
		// The static lookup reads the MAC from the Wi-Fi connection info that this shadow
		// supplies.
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setMacAddress("02:11:22:33:44:55");
		shadowOf(wifi).setConnectionInfo(info);
		assertEquals("02:11:22:33:44:55", LTKP_YDJD.getLocalMacAddress());

		shadowOf(info).setMacAddress(null);
		// A missing MAC comes back as the four-letter string null, not as a null reference.
		assertEquals("null", LTKP_YDJD.getLocalMacAddress());
	}
}
