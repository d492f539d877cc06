/*
 * Builds a list of News items from a feed with SAX callbacks. Each element start resets a text
 * buffer that characters fills, so endElement sees only the text of the element just closed.
 * Inside an item, closing guid starts a new News with its link, and closing pubDate and title fill
 * it in. An enclosure start then sets its image and adds it to the list, so each item relies on
 * guid coming before enclosure.
 */
package com.melmevio.parsers;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class GoalNewsParser extends DefaultHandler {
	News currentNews;
	StringBuffer currentValue = null;
	public ArrayList<News> news = new ArrayList<News>();

	boolean item = false;

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		currentValue = new StringBuffer();

		if (localName.equalsIgnoreCase("item")) {
			item = true;
		} else if (localName.equalsIgnoreCase("enclosure")) {
			currentNews.image = attributes.getValue("url");
			currentNews.goalCom = true;
			news.add(currentNews);
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		if (localName.equalsIgnoreCase("guid") && item) {
			currentNews = new News();
			currentNews.link = currentValue.toString();

		}

		else if (localName.equalsIgnoreCase("pubDate") && item) {
			// keep only the part before the fourth space (weekday, day, month, year)
			String remove = currentValue.substring(nthOccurrence(
					currentValue.toString(), ' ', 3));
			currentNews.date = currentValue.toString().replace(remove, "");
			currentNews.convertDate();
		}

		else if (localName.equalsIgnoreCase("title") && item) {
			currentNews.title = currentValue.toString();
		}

	}

	// index of the (n + 1)-th occurrence of c in str, or -1 if there is none
	public static int nthOccurrence(String str, char c, int n) {
		// Example: for "a b c d e" and n = 3, pos moves through 1, 3, 5 and 7, and 7, the fourth
		// space, is returned.
		int pos = str.indexOf(c, 0);
		while (n-- > 0 && pos != -1)
			pos = str.indexOf(c, pos + 1);
		return pos;
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {

		currentValue.append(ch, start, length);

	}

	/**
	 * Each call appends to news, which is never cleared here.
	 */
	public synchronized void loadNews(String alias)
			throws Exception {

		FeedReader.parse(this,
				"http://www.content-host.example/content/teams/master.php?action=newsGoal&alias="
						+ alias);

	}

}
