/*
 * loadGames fetches the games feed for an alias through FeedReader, which calls startElement for
 * each element; each matching element becomes a Game that is appended to games.
 */
package com.melmevio.parsers;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that builds one Game per game element, from its attributes, in feed order.
 */
public class GamesParser extends DefaultHandler {
	/**
	 * Kept in feed order and never cleared, so each loadGames call appends to the results of
	 * earlier calls.
	 */
	public ArrayList<Game> games = new ArrayList<Game>();

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {

		// Matches the local name without regard to case; all other elements are ignored.
		if (localName.equalsIgnoreCase("game")) {
			Game g = new Game();

			g.gameAlias = attributes.getValue("gameAlias");
			g.date = attributes.getValue("date");
			g.competition = attributes.getValue("competition");
			g.status = attributes.getValue("status");
			g.homeTeamName = attributes.getValue("homeTeamName");
			g.awayTeamName = attributes.getValue("awayTeamName");
			// The logo attributes go into the image fields; a missing attribute leaves its field
			// null.
			g.homeTeamImage = attributes.getValue("homeTeamLogo");
			g.awayTeamImage = attributes.getValue("awayTeamLogo");
			g.results = attributes.getValue("results");

			games.add(g);
		}
	}

	public synchronized void loadGames(String alias)
			throws Exception {
		FeedReader.parse(this,
				"http://www.content-host.example/content/teams/master.php?action=games&alias="
						+ alias);
	}

}
