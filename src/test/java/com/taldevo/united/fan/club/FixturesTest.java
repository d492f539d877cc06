package com.taldevo.united.fan.club;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Robolectric tests of two screens. The fixtures list pages games in as it is scrolled and opens a
 * match on tap. The match screen lays out scorers, lineups, substitutes and coaches side by side,
 * with cells coloured by rating.
 */
public class FixturesTest extends Served {

	@Test
	public void showsGamesTenAtATimeAndOpensOne() throws Exception {
		StringBuilder games = new StringBuilder("<games>");
		// Builds 23 games, numbered 0 to 22; game i has the date 1.(i+1). and the away team Team
		// i.
		for (int i = 0; i < 23; i++)
			games.append("<game gameAlias=\"g").append(i).append("\" date=\"1.").append(i + 1)
					.append(".\" competition=\"League\" status=\"FT\" homeTeamName=\"United\""
							+ " awayTeamName=\"Team ").append(i).append("\" results=\"1 - 0\"/>");
		serve(MASTER + "games&alias=united", games.append("</games>").toString());
		final FixturesActivity fixtures = Robolectric.buildActivity(FixturesActivity.class,
				withAction(FixturesActivity.class, 0)).setup().get();
		// Rows appear once the feed has been parsed and shown.
		waitUntil(() -> fixtures.fixturesContent != null);

		assertEquals(10, fixtures.fixturesContent.getChildCount());
		// A row's texts in order: date, status, competition, home team, away team, result.
		assertEquals(Arrays.asList("1.1.", "FT", "League", "United", "Team 0", "1 - 0"),
				texts(fixtures.fixturesContent.getChildAt(0)));

		// Each scroll to the bottom adds the next ten rows: 10, then 20, then 23, since only 3
		// remain.
		scrollToBottom(fixtures);
		assertEquals(20, fixtures.fixturesContent.getChildCount());
		scrollToBottom(fixtures);
		assertEquals(23, fixtures.fixturesContent.getChildCount());
		assertEquals("Team 22", texts(fixtures.fixturesContent.getChildAt(22)).get(4));

		fixtures.fixturesContent.getChildAt(12).performClick();
		Intent opened = shadowOf(fixtures).getNextStartedActivity();
		assertEquals(SingleFixturesActivity.class.getName(), opened.getComponent().getClassName());
		// Row 12 is game g12, so its alias is passed on.
		assertEquals("g12", opened.getStringExtra("gameAlias"));
	}

	void scrollToBottom(FixturesActivity fixtures) {
		ObservableScrollView scroll = (ObservableScrollView) fixtures.findViewById(R.id.scrollView1);
		// Robolectric does no layout by itself, so the view is measured and laid out at 320 by 400
		// before it can scroll.
		scroll.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
		scroll.layout(0, 0, 320, 400);
		// Content height minus viewport height is the largest offset, which is the very bottom.
		scroll.scrollTo(0, fixtures.fixturesContent.getHeight() - scroll.getHeight());
		// Runs the main-thread work that the scroll queued, such as adding rows.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void showsScorersLineupsWithRatingColoursSubstitutesAndCoaches() throws Exception {
		serve("www.content-host.example/content/teams/master.php?action=game&gameAlias=g1",
				"<game homeTeamName=\"United\" awayTeamName=\"City\" results=\" 2 - 1 \" status=\"FT\">"
				+ "<homeTeamScorers text=\"Smith 10'\"/><homeTeamScorers text=\"Jones 80'\"/>"
				+ "<awayTeamScorers text=\"Brown 50'\"/>"
				+ "<homeTeamLineup name=\"Smith\" number=\"9\" rating=\"6.6\"/>"
				+ "<homeTeamLineup name=\"Jones\" number=\"10\" rating=\"6.5\"/>"
				+ "<homeTeamLineup name=\"Gray\" number=\"5\" rating=\"6,8\"/>"
				+ "<awayTeamLineup name=\"Brown\" number=\"7\" rating=\"7\"/>"
				+ "<awayTeamLineup name=\"Green\" number=\"4\" rating=\"-\"/>"
				+ "<homeTeamSubstitutes name=\"Black\" number=\"12\" rating=\"6\"/>"
				+ "<awayTeamSubstitutes name=\"White\" number=\"14\" rating=\"8\"/>"
				+ "<homeTeamCoach name=\"Coach Home\"/><awayTeamCoach name=\"Coach Away\"/>"
				+ "</game>");
		Intent intent = withAction(SingleFixturesActivity.class, 1).putExtra("gameAlias", "g1");
		final SingleFixturesActivity match = Robolectric.buildActivity(SingleFixturesActivity.class,
				intent).setup().get();
		waitUntil(() -> match.coachContainerL != null);

		// The results attribute is trimmed from " 2 - 1 " to "2 - 1".
		assertEquals(Arrays.asList("United", "City", "2 - 1", "FT"),
				texts(match.findViewById(R.id.resultContainerL)));
		assertEquals(Arrays.asList("Smith 10'", "Jones 80'"), texts(match.findViewById(R.id.homeStrikersL)));
		// The away side has one scorer, so it is padded with an empty cell to match the home
		// side's two.
		assertEquals(Arrays.asList("Brown 50'", ""), texts(match.findViewById(R.id.awayStrikersL)));

		// Each lineup row pairs home player i with away player i, giving name and rating, then
		// rating and name; the third home player has no partner, so the away cells are empty.
		assertEquals(Arrays.asList("Smith", "6.6", "7", "Brown", "Jones", "6.5", "-", "Green",
				"Gray", "6,8", "", ""), texts(match.lineupContainerL));
		// The ratings 6.6 and 7 get the superb backgrounds; 6.5 and 6,8 get the plain ones.
		assertEquals(R.drawable.resultsplayergradeleftsuperb, backgroundOf(match.lineupContainerL, 0, 0));
		assertEquals(R.drawable.resultsplayergraderightsuperb, backgroundOf(match.lineupContainerL, 0, 1));
		assertEquals(R.drawable.resultsplayergradeleft, backgroundOf(match.lineupContainerL, 1, 0));
		assertEquals(R.drawable.resultsplayergraderight, backgroundOf(match.lineupContainerL, 1, 1));
		assertEquals(R.drawable.resultsplayergradeleft, backgroundOf(match.lineupContainerL, 2, 0));

		assertEquals(Arrays.asList("Black", "6", "8", "White"), texts(match.substitutesContainerL));
		assertEquals(R.drawable.resultsplayergraderightsuperb, backgroundOf(match.substitutesContainerL, 0, 1));
		// The coaches fill the outer cells, with dashes in between.
		assertEquals(Arrays.asList("Coach Home", "-", "-", "Coach Away"), texts(match.coachContainerL));
	}

	static int backgroundOf(ViewGroup rows, int row, int side) {
		View cell = ((ViewGroup) rows.getChildAt(row)).getChildAt(side);
		// Reads back which drawable resource the cell's background was created from.
		return shadowOf(cell.getBackground()).getCreatedFromResId();
	}
}
