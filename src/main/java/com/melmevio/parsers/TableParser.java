/*
 * loadTable fetches the table feed for an alias through FeedReader; the attributes of each team
 * element become a Team appended to teams, so list order follows feed order.
 */
package com.melmevio.parsers;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that builds one Team per team element, from its attributes, in feed order.
 */
public class TableParser extends DefaultHandler {
	/**
	 * Never cleared; a second loadTable appends another copy of the table.
	 */
	public ArrayList<Team> teams = new ArrayList<Team>();

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {

		if (localName.equalsIgnoreCase("team")) {
			Team t = new Team();

			// Each value is kept as the raw attribute string, or null when the attribute is
			// absent.
			t.position = attributes.getValue("position");
			t.image = attributes.getValue("image");
			t.name = attributes.getValue("name");
			t.points = attributes.getValue("points");
			t.gp = attributes.getValue("gp");
			t.won = attributes.getValue("won");
			t.drawn = attributes.getValue("drawn");
			t.lost = attributes.getValue("lost");
			t.gs = attributes.getValue("gs");
			t.ga = attributes.getValue("ga");

			teams.add(t);
		}
	}

	public synchronized void loadTable(String alias)
			throws Exception {
		FeedReader.parse(this,
				"http://www.content-host.example/content/teams/master.php?action=table&alias="
						+ alias);
	}

}
