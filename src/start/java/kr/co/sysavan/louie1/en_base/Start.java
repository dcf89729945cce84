/*
 * Robolectric test that boots the real app and dumps the home screen's view tree. installContent
 * copies the sample content and reloads AppState. launch finds and starts the launcher activity
 * through the manifest. describe and print turn each visible view into one line with its place and
 * size. Content must be installed before launching, because the home screen is built from AppState
 * when the activity is created.
 */
package kr.co.sysavan.louie1.en_base;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import kr.co.sysavan.louie1.en_base.data.AppState;
import kr.co.sysavan.sspatcher.ContentPaths;

/**
 * Starts the app as a phone would (mvn -q test -Dtest=Start): the manifest's application, then
 * stubs/content put into the content folder as the patcher would, then the launcher activity on a
 * 1136x640 landscape screen. Prints each shown view of the home screen, one a line.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1136dp-h640dp-land-mdpi")
public class Start
{
	/** Copies stubs/content into the app's content folder and reloads the app state from it. */
	public static void installContent() throws IOException
	{
		Path from = Paths.get("stubs/content");
		Path to = ContentPaths.getInstance().getRoot().toPath();
		List<Path> paths;
		try (Stream<Path> walk = Files.walk(from))
		{
			// Collected before copying so the walk's stream is closed first; the walk lists each
			// directory before its contents, so folders exist before files are copied into them.
			paths = walk.collect(Collectors.toList());
		}
		for (Path path : paths)
		{
			// The start folder itself relativizes to an empty path, so its target is the content
			// root.
			Path target = to.resolve(from.relativize(path).toString());
			if (Files.isDirectory(path))
				Files.createDirectories(target);
			else
				Files.copy(path, target, StandardCopyOption.REPLACE_EXISTING);
		}
		// The app loaded its state when it started, before these files were copied, so it is
		// loaded again from them.
		AppState.getInstance().load(RuntimeEnvironment.getApplication());
	}

	/** Starts the activity the manifest names as the launcher. */
	@SuppressWarnings("unchecked")
	public static ActivityController<? extends Activity> launch() throws ClassNotFoundException
	{
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		// setup runs create, start and resume and makes the activity visible, so views have sizes
		// by the time they are printed.
		return Robolectric.buildActivity(type, intent).setup();
	}

	/** What a view shows: its id, text, or the resource or file its image came from. */
	public static String describe(View view)
	{
		StringBuilder line = new StringBuilder(view.getClass().getSimpleName());
		if (view.getId() != View.NO_ID)
			line.append(" id=").append(view.getResources().getResourceEntryName(view.getId()));
		if (view instanceof TextView)
			line.append(" text=\"").append(((TextView) view).getText()).append('"');
		Drawable image = view instanceof ImageView ? ((ImageView) view).getDrawable() : view.getBackground();
		// A bitmap decoded from a file reports its path, shown relative to the content root; an
		// image from resources reports its resource name instead, and a view with neither gets no
		// image field.
		if (image instanceof BitmapDrawable && Shadows.shadowOf(((BitmapDrawable) image).getBitmap()).getCreatedFromPath() != null)
			line.append(" image=").append(Paths.get(ContentPaths.getInstance().getRoot().getPath()).relativize(Paths.get(Shadows.shadowOf(((BitmapDrawable) image).getBitmap()).getCreatedFromPath())));
		else if (image != null && Shadows.shadowOf(image).getCreatedFromResId() > 0)
			line.append(" image=").append(view.getResources().getResourceEntryName(Shadows.shadowOf(image).getCreatedFromResId()));
		return line.toString();
	}

	private static void print(View view, String indent)
	{
		// Hidden views are skipped together with their whole subtree.
		if (!view.isShown())
			return;
		int[] at = new int[2];
		view.getLocationOnScreen(at);
		// Each level adds two spaces of indent, and the position is in screen pixels.
		System.out.println(indent + describe(view) + " at " + at[0] + "," + at[1] + " size " + view.getWidth() + "x" + view.getHeight());
		if (view instanceof ViewGroup)
		{
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
		}
	}

	@Test
	public void start() throws Exception
	{
		installContent();
		Activity activity = launch().get();
		print(activity.findViewById(android.R.id.content), "");
	}
}
