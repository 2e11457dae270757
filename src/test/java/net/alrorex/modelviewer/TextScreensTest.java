/*
 * Opens the Instructions, Help and About screens in Robolectric and checks that each listed text
 * view shows the whole text of its raw resource. Where a row asks for it, each '*' is first turned
 * into a bullet character.
 */
package net.alrorex.modelviewer;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TextScreensTest {

	/**
	 * Each row: the view, the raw text it shows, and whether its '*' become bullets.
	 */
	private void assertShows(Class<? extends Activity> screen, Object[][] rows) throws Exception {
		Activity activity = Robolectric.buildActivity(screen).setup().get();
		for (Object[] row : rows) {
			// The raw bytes are decoded with the platform's default charset.
			String text = new String(activity.getResources().openRawResource((Integer) row[1]).readAllBytes());
			if ((Boolean) row[2]) {
				text = text.replace('*', '\u2022');
			}
			// The comparison covers the full string, so any extra or missing text in the view
			// fails the test.
			assertEquals(text, ((TextView) activity.findViewById((Integer) row[0])).getText().toString());
		}
	}

	@Test
	public void instructionsHelpAndAboutShowTheirTexts() throws Exception {
		assertShows(Instructions.class, new Object[][] {
				{R.id.instructions_header_textview, R.raw.instructions_header, false},
				{R.id.instructions_bullets_textview, R.raw.instructions_bullets, true},
				{R.id.instructions_header2_textview, R.raw.instructions_header2, false},
				{R.id.instructions_directions_textview, R.raw.instructions_directions, false},
				{R.id.instructions_header3_textview, R.raw.instructions_header3, false},
				{R.id.instructions_bullets2_textview, R.raw.instructions_bullets2, true}});
		assertShows(Help.class, new Object[][] {
				{R.id.help_header_textview, R.raw.help_header, false},
				{R.id.help_bullets_textview, R.raw.help_bullets, true},
				{R.id.help_header2_textview, R.raw.help_header2, false}});
		assertShows(About.class, new Object[][] {
				{R.id.about_header_textview, R.raw.about_header, false},
				{R.id.about_text_textview, R.raw.about_text, false},
				{R.id.about_text2_textview, R.raw.about_text2, false},
				{R.id.about_credits_textview, R.raw.about_credits, false}});
	}
}
