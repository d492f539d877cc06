/*
 * Builds one Game from a game feed using SAX start events only. Each recognised element's
 * attributes are copied into the current Game, or into a new Player added to one of its four
 * lists. Element names are matched ignoring case. The game element must come first, since it
 * creates g and every other branch writes into it.
 */
package com.melmevio.parsers;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SingleGameParser extends DefaultHandler {
	/**
	 * Replaced by a fresh Game on each game element, so only the last one survives a parse.
	 */
	public Game g;

	StringBuffer currentValue = null;

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		currentValue = new StringBuffer();

		if (localName.equalsIgnoreCase("game")) {
			g = new Game();
			g.homeTeamName = attributes.getValue("homeTeamName");
			g.awayTeamName = attributes.getValue("awayTeamName");
			g.homeTeamImage = attributes.getValue("homeTeamLogo");
			g.awayTeamImage = attributes.getValue("awayTeamLogo");
			// getValue returns null when the attribute is absent, so a missing attribute replaces
			// the "-" default with null.
			g.results = attributes.getValue("results");
			g.status = attributes.getValue("status");

		} else if (localName.equalsIgnoreCase("homeTeamScorers")) {
			// The scorer line is stored as given, one entry per element.
			g.homeTeamStrikers.add(attributes.getValue("text"));
		} else if (localName.equalsIgnoreCase("awayTeamScorers")) {
			g.awayTeamStrikers.add(attributes.getValue("text"));
		} else if (localName.equalsIgnoreCase("homeTeamLineup")) {

			// Only name, number and rating are set; the other Player fields keep their "/"
			// default.
			Player s = new Player();

			s.name = attributes.getValue("name");
			s.number = attributes.getValue("number");
			s.rateing = attributes.getValue("rating");

			g.homeTeamLineup.add(s);
		} else if (localName.equalsIgnoreCase("awayTeamLineup")) {

			Player s = new Player();

			s.name = attributes.getValue("name");
			s.number = attributes.getValue("number");
			s.rateing = attributes.getValue("rating");

			g.awayTeamLineup.add(s);
		} else if (localName.equalsIgnoreCase("homeTeamSubstitutes")) {

			Player s = new Player();

			s.name = attributes.getValue("name");
			s.number = attributes.getValue("number");
			s.rateing = attributes.getValue("rating");

			g.homeTeamSubstitutes.add(s);
		} else if (localName.equalsIgnoreCase("awayTeamSubstitutes")) {

			Player s = new Player();

			s.name = attributes.getValue("name");
			s.number = attributes.getValue("number");
			s.rateing = attributes.getValue("rating");

			g.awayTeamSubstitutes.add(s);
		} else if (localName.equalsIgnoreCase("homeTeamCoach")) {
			g.homeManager = attributes.getValue("name");
		} else if (localName.equalsIgnoreCase("awayTeamCoach")) {
			g.awayManager = attributes.getValue("name");
		}

	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {

	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {

		currentValue.append(ch, start, length);

	}

	/**
	 * Callers read g after this returns; synchronized stops two loads from running on the same
	 * handler at once.
	 */
	public synchronized void loadGames(String gameAlias)
			throws Exception {

		FeedReader.parse(this,
				"http://www.content-host.example/content/teams/master.php?action=game&gameAlias="
						+ gameAlias);

	}

}
