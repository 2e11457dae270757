/*
 * Starts Splash, waits for its copy thread, and lists what was copied. It then advances two
 * seconds, prints any toast, and builds Menu from the intent Splash started. For each screen it
 * prints the title and the visible content, walking the view tree from the content root.
 */
package net.alrorex.modelviewer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app in Robolectric, its host here, as a user starts it, and prints what the user
 * sees. Not part of the test suite: the README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		show(splash);
		((Thread) splash.theFileCopyThread).join();
		File sdCard = Environment.getExternalStorageDirectory();
		// Lists the files copied into each of the two folders the viewer loads from.
		for (String folder : new String[] {ModelViewerActivity.MODEL_LOAD_DIRECTORY, ModelViewerActivity.TEXTURE_LOAD_DIRECTORY}) {
			for (String name : new File(sdCard, folder).list()) {
				System.out.println("copied: " + folder + name);
			}
		}
		shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
		if (ShadowToast.getTextOfLatestToast() != null) {
			System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		}
		// Building Menu from the intent Splash started gives it the same extras a real start
		// would.
		show(Robolectric.buildActivity(Menu.class, shadowOf(splash).getNextStartedActivity()).setup().get());
	}

	private static void show(Activity activity) {
		System.out.println("== " + activity.getClass().getSimpleName() + ": " + activity.getTitle());
		show(activity.findViewById(android.R.id.content));
	}

	private static void show(View view) {
		// TextView comes first, so buttons and other TextView subclasses print their text.
		if (view instanceof TextView) {
			System.out.println(((TextView) view).getText());
		} else if (view instanceof ImageView) {
			System.out.println("[image]");
		} else if (view instanceof ListView) {
			ListView list = (ListView) view;
			for (int i = 0; i < list.getCount(); i++) {
				// Each item prints through its toString.
				System.out.println("- " + list.getItemAtPosition(i));
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				show(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
