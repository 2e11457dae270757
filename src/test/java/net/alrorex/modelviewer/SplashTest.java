/*
 * Runs the Splash activity under Robolectric, where a background thread copies sample models and
 * textures to external storage. After two seconds of main-looper time, Menu is started and Splash
 * finishes. With storage mounted the files appear and no toast shows; otherwise an error toast
 * appears and Menu still opens.
 */
package net.alrorex.modelviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

	@Test
	public void copiesTheSamplesAndOpensTheMenuAfterTwoSeconds() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		((Thread) splash.theFileCopyThread).join();
		// The copy thread was joined above, so the files are complete before these checks.
		File sdCard = Environment.getExternalStorageDirectory();
		assertTrue(new File(sdCard, "3DModelViewer/models/cube.obj").isFile());
		assertTrue(new File(sdCard, "3DModelViewer/textures/green.png").isFile());

		// Nothing is started before the delay passes.
		assertEquals(null, shadowOf(splash).getNextStartedActivity());
		// This advances the main looper's clock so the delayed start runs.
		shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
		assertEquals(Menu.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
		assertEquals(null, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void toastsTheErrorWhenStorageIsMissing() throws Exception {
		// Storage is left in Robolectric's default state here, which the copy treats as missing.
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		((Thread) splash.theFileCopyThread).join();
		shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
		assertEquals("Error copying default content.\nView the \"Help\" screen for details.", ShadowToast.getTextOfLatestToast());
		assertEquals(Menu.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}
}
