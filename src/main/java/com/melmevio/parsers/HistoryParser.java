/*
 * loadHistory fetches the history feed for an alias through FeedReader; startElement copies the
 * club element's attributes into the four public fields and turns each history element into a
 * History appended to history.
 */
package com.melmevio.parsers;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that reads the club facts from the club element and one History per history
 * element, from their attributes.
 */
public class HistoryParser extends DefaultHandler {
	public String name;
	public String nickname;
	public String formed;
	public String stadium;
	/**
	 * Never cleared, so a repeated load appends to the earlier entries.
	 */
	public ArrayList<History> history = new ArrayList<History>();

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {

		// If the feed has more than one club element, the last one's values win; a missing
		// attribute sets its field to null.
		if (localName.equalsIgnoreCase("club")) {
			name = attributes.getValue("name");
			nickname = attributes.getValue("nickname");
			formed = attributes.getValue("formed");
			stadium = attributes.getValue("stadium");
		} else if (localName.equalsIgnoreCase("history")) {
			History h = new History();

			h.title = attributes.getValue("title");
			h.text = attributes.getValue("text");

			history.add(h);
		}
	}

	public synchronized void loadHistory(String alias)
			throws Exception {
		FeedReader.parse(this,
				"http://www.content-host.example/content/teams/master.php?action=history&alias="
						+ alias);
	}

}
