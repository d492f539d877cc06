/*
 * Tests the squad screen and the player pager against one served players feed. Players are sorted
 * into per-position containers that open like an accordion, and a tapped row starts the player
 * screen. The pager then opens at the player's index in the feed and shows that player's details.
 */
package com.taldevo.united.fan.club;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SquadTest extends Served {

	/**
	 * There is one player per position, and only Cy has birth, height and weight data, so the
	 * detail assertions can only come from his entry.
	 */
	void servePlayers() throws Exception {
		serve(MASTER + "players&alias=united", "<players>"
				+ "<player name=\"Ann Keeper\" number=\"1\" position=\"Goalkeeper\" image=\"http://i1.goal.com/1.png\"/>"
				+ "<player name=\"Bo Back\" number=\"2\" position=\"Defender\" image=\"http://i1.goal.com/2.png\"/>"
				+ "<player name=\"Cy Middle\" number=\"8\" position=\"Midfielder\" image=\"http://i1.goal.com/8.png\""
				+ " dateOfBirth=\"1.1.1990\" placeOfBirth=\"Leeds\" height=\"180\" weight=\"75\"/>"
				+ "<player name=\"Di Forward\" number=\"9\" position=\"Striker\" image=\"http://i1.goal.com/9.png\"/>"
				+ "</players>");
	}

	@Test
	public void playersLandInTheirPositionsAndHeadersWorkAsAnAccordion() throws Exception {
		servePlayers();
		final KlubActivity squad = Robolectric.buildActivity(KlubActivity.class,
				withAction(KlubActivity.class, 0)).setup().get();
		// conErrorT is created once the load has been handled, so it serves as the signal that
		// loading is done.
		waitUntil(() -> squad.conErrorT != null);

		assertEquals("1. ANN KEEPER", only(squad.goalkeepersContainer));
		assertEquals("2. BO BACK", only(squad.defendersContainer));
		assertEquals("8. CY MIDDLE", only(squad.midfieldersContainer));
		assertEquals("9. DI FORWARD", only(squad.strikersContainer));
		assertEquals(View.VISIBLE, squad.goalkeepersContainer.getVisibility());
		assertEquals(View.GONE, squad.defendersContainer.getVisibility());

		// Tapping a header opens its own container and closes every other one, even the one that
		// was open first.
		squad.midfieldersL.performClick();
		assertEquals(View.VISIBLE, squad.midfieldersContainer.getVisibility());
		assertEquals(View.GONE, squad.goalkeepersContainer.getVisibility());
		assertEquals(View.GONE, squad.defendersContainer.getVisibility());
		assertEquals(View.GONE, squad.strikersContainer.getVisibility());

		squad.midfieldersContainer.getChildAt(0).performClick();
		Intent opened = shadowOf(squad).getNextStartedActivity();
		assertEquals(SinglePlayerActivity.class.getName(), opened.getComponent().getClassName());
		// The id is Cy's zero-based position in the feed (Ann 0, Bo 1, Cy 2). The action is 1
		// because the screen received 0.
		assertEquals(2, opened.getIntExtra("id", -1));
		assertEquals(1, opened.getIntExtra("action", -1));
	}

	/**
	 * Fails unless the container holds exactly one row, then returns that row's first text.
	 */
	static String only(ViewGroup container) {
		assertEquals(1, container.getChildCount());
		return texts(container.getChildAt(0)).get(0);
	}

	@Test
	public void aPlayerPageOpensAtItsIdWithThatPlayersData() throws Exception {
		servePlayers();
		Intent intent = withAction(SinglePlayerActivity.class, 1).putExtra("id", 2);
		final SinglePlayerActivity player = Robolectric.buildActivity(SinglePlayerActivity.class,
				intent).setup().get();
		final ViewPager pager = (ViewPager) player.findViewById(R.id.pager);
		waitUntil(() -> pager.getAdapter() != null);

		// There is one page per player, and the current page equals the id extra, 2.
		assertEquals(4, pager.getAdapter().getCount());
		assertEquals(2, pager.getCurrentItem());
		View page = null;
		// The pager keeps only some pages as children, and not in item order, so the page is found
		// by its header text rather than by child index.
		for (int i = 0; i < pager.getChildCount(); i++)
			if (texts(pager.getChildAt(i)).contains("8. Middle"))
				page = pager.getChildAt(i);
		// The header carries the number and last name only; further texts follow, so just the
		// first twelve are compared.
		assertEquals(Arrays.asList("8. Middle", "Name:", "Cy Middle", "Born:", "1.1.1990", "Leeds",
				"Position:", "Midfielder", "Height:", "180", "Weight:", "75"),
				texts(page).subList(0, 12));
	}
}
