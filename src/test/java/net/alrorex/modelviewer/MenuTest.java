/*
 * Checks that the Menu screen shows its five rows in order and that clicking each one starts the
 * matching activity, read from the intent the shadow records.
 */
package net.alrorex.modelviewer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	@Test
	public void eachRowOpensItsScreen() {
		Menu menu = Robolectric.buildActivity(Menu.class).setup().get();
		ListView list = (ListView) menu.findViewById(R.id.menu_list_view);
		String[] rows = {"View model", "Settings", "Instructions", "Help", "About"};
		Class<?>[] screens = {GLActivity.class, Settings.class, Instructions.class, Help.class, About.class};
		assertEquals(rows.length, list.getCount());
		for (int i = 0; i < rows.length; i++) {
			assertEquals(rows[i], list.getItemAtPosition(i));
			list.performItemClick(null, i, i);
			// getNextStartedActivity also takes the intent off the shadow's record, so each pass
			// of the loop sees only the row just clicked.
			assertEquals(screens[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		}
	}
}
