/*
 * loadPlayers fetches the players feed for an alias through FeedReader, whose startElement
 * callbacks build a Player from each player element's attributes and append it to players.
 */
package com.melmevio.parsers;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that builds one Player per player element, from its attributes.
 */
public class PlayersParser extends DefaultHandler {
	/**
	 * Kept in feed order and never cleared, so a second load appends duplicates.
	 */
	public ArrayList<Player> players = new ArrayList<Player>();

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {

		// Local names are compared without regard to case; any absent attribute leaves its field
		// null.
		if (localName.equalsIgnoreCase("player")) {
			Player p = new Player();

			p.name = attributes.getValue("name");
			p.number = attributes.getValue("number");
			p.position = attributes.getValue("position");
			p.image = attributes.getValue("image");
			p.dateOfBirth = attributes.getValue("dateOfBirth");
			p.placeOfBirth = attributes.getValue("placeOfBirth");
			p.nationality = attributes.getValue("nationality");
			p.height = attributes.getValue("height");
			p.weight = attributes.getValue("weight");
			p.link = attributes.getValue("link");

			players.add(p);
		}
	}

	/**
	 * Synchronized, so two loads on one instance never fill the list at the same time.
	 */
	public synchronized void loadPlayers(String alias)
			throws Exception {
		FeedReader.parse(this,
				"http://www.content-host.example/content/teams/master.php?action=players&alias="
						+ alias);
	}

}
