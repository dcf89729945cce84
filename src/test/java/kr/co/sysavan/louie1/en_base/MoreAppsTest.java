/*
 * Tests the home screen's more-apps button and AppLauncher against Robolectric's package manager.
 * With no remote config, the button opens a web layer. With a kidsapp: URL it offers an install
 * dialog until some app handles that scheme, and then it launches that app. installKidsApp
 * registers that app, so both tests call it only after their not-installed checks, because the
 * registration lasts for the rest of the test.
 */
package kr.co.sysavan.louie1.en_base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Process;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowProcess;

import kr.co.sysavan.louie1.en_base.util.AppLauncher;
import kr.co.sysavan.sspatcher.ContentPaths;

public class MoreAppsTest extends HomeTestBase
{
	/** Installs an app whose launcher activity also views kidsapp: links. */
	private void installKidsApp()
	{
		ShadowPackageManager pm = shadowOf(activity.getPackageManager());
		ComponentName kids = new ComponentName("com.example.kids", "com.example.kids.Main");
		pm.addActivityIfNotPresent(kids);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		pm.addIntentFilterForActivity(kids, launcher);
		IntentFilter view = new IntentFilter(Intent.ACTION_VIEW);
		view.addCategory(Intent.CATEGORY_DEFAULT);
		view.addDataScheme("kidsapp");
		pm.addIntentFilterForActivity(kids, view);
	}

	@Test
	public void storeButtonOpensWebAppOrInstallDialog() throws Exception
	{
		start(null);
		// base is the child count before the click, so the layer the click adds sits at index base
		// and its removal shows as the count returning to base.
		int base = container().getChildCount();
		image(row(2), R.drawable.btn_more).performClick();
		WebView web = (WebView) ((ViewGroup) container().getChildAt(base)).getChildAt(0);
		// The web view is child 0 of that layer, and store=3 is the store code the popup appends
		// as its store parameter.
		assertEquals("https://play.google.com/store/search?c=apps&q=Louie1.en&store=3", shadowOf(web).getLastLoadedUrl());
		((ViewGroup) container().getChildAt(base)).getChildAt(1).performClick();
		// Clicking child 1 of the layer, the close button, removed the layer.
		assertEquals(base, container().getChildCount());

		// The remote config now points the button at a kidsapp: URL that no installed app handles
		// yet, so the click shows the install dialog built from the install_* keys.
		start("{\"more_apps_url_store\": \"kidsapp://songs\", \"more_apps_install_url_store\": \"market://details?id=com.example.kids\", \"more_apps_install_message_store\": \"Get it?\", \"more_apps_install_ok_store\": \"Get\", \"more_apps_install_cancel_store\": \"No\"}");
		image(row(2), R.drawable.btn_more).performClick();
		AlertDialog install = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.moreapps_install_dialog_title), shadowOf(install).getTitle());
		assertEquals("Get it?", shadowOf(install).getMessage());
		// The install action is on the negative button, not the positive one.
		assertEquals("Get", install.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
		install.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals(Uri.parse("market://details?id=com.example.kids"), nextStarted().getData());

		// Once an app handles kidsapp:, the same click launches it directly instead of showing the
		// dialog.
		installKidsApp();
		image(row(2), R.drawable.btn_more).performClick();
		assertEquals("com.example.kids", nextStarted().getComponent().getPackageName());
	}

	@Test
	public void appLauncherLaunchesOrOpensStore() throws Exception
	{
		start(null);
		AppLauncher launcher = AppLauncher.getInstance();
		launcher.configure("com.example.kids", "kidsapp://songs", "market");
		assertFalse(launcher.isAppInstalled(activity));
		// The app is not installed, so launchApp falls back to the store.
		launcher.launchApp(activity, false, "kids");
		assertEquals(Uri.parse("market://details?id=com.example.kids"), nextStarted().getData());
		launcher.configure("com.example.kids", null, "https://example.org/kids");
		launcher.openStore(activity, false, "kids");
		assertEquals(Uri.parse("https://example.org/kids"), nextStarted().getData());

		// not the package itself, but the app that handles the web URL
		installKidsApp();
		launcher.configure("com.example.other", "kidsapp://songs", "market");
		assertTrue(launcher.isAppInstalled(activity));
		// With true, the launch also finishes the activity and kills the process, and the intent
		// carries FLAG_ACTIVITY_NEW_TASK, as the checks below require.
		launcher.launchApp(activity, true, "kids");
		Intent launched = nextStarted();
		assertEquals("com.example.kids", launched.getComponent().getPackageName());
		assertTrue((launched.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		assertTrue(activity.isFinishing() && ShadowProcess.wasKilled(Process.myPid()));
		// The store fallbacks log kids_appstore and the launch logs kids_jump to event.log in the
		// content folder, with the "kids" argument as the prefix of both names.
		String log = new String(Files.readAllBytes(Paths.get(ContentPaths.getInstance().resolve("event.log"))));
		assertTrue(log.contains("\"event\":\"kids_appstore\"") && log.contains("\"event\":\"kids_jump\""));
	}
}
