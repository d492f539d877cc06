/*
 * Checks that the league table screen builds one row per team from the served table feed, in the
 * order number, points, played, won, drawn, lost, goals for and goals against. It also checks that
 * the row can scroll sideways far enough to show the last column whole.
 */
package com.taldevo.united.fan.club;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.Robolectric;

public class TableTest extends Served {

	@Test
	public void showsARowPerTeamWithItsPoints() throws Exception {
		serve(MASTER + "table&alias=united", "<table>"
				+ "<team position=\"1\" name=\"United\" points=\"30\" gp=\"12\" won=\"10\" drawn=\"0\" lost=\"2\" gs=\"25\" ga=\"9\"/>"
				+ "<team position=\"2\" name=\"City\" points=\"28\" gp=\"12\" won=\"9\" drawn=\"1\" lost=\"2\" gs=\"30\" ga=\"10\"/>"
				+ "</table>");
		final TableActivity table = Robolectric.buildActivity(TableActivity.class,
				withAction(TableActivity.class, 0)).setup().get();
		waitUntil(() -> table.conErrorT != null);

		assertEquals(2, table.tableContainerL.getChildCount());
		assertEquals(Arrays.asList("1. United", "30", "12", "10", "0", "2", "25", "9"),
				texts(table.tableContainerL.getChildAt(0)));
		assertEquals("2. City", texts(table.tableContainerL.getChildAt(1)).get(0));
		assertEquals("28", texts(table.tableContainerL.getChildAt(1)).get(1));

		// on the 320 dp screen the row scrolls sideways until goals against shows whole
		((View) table.tableContainerL.getParent()).scrollTo(table.tableContainerL.getWidth(), 0);
		ViewGroup lastColumn = (ViewGroup) ((ViewGroup) table.tableContainerL.getChildAt(0)).getChildAt(5);
		Rect shown = new Rect();
		assertTrue(lastColumn.getChildAt(1).getGlobalVisibleRect(shown));
		// A visible rect as wide as the view means no part of it is clipped at the right edge.
		assertEquals(lastColumn.getChildAt(1).getWidth(), shown.width());
	}
}
