/*
 * loadNews fetches the news feed through FeedReader; startElement opens a News for each item,
 * characters gathers text into a buffer, and endElement completes the item and appends it to news.
 */
package com.melmevio.parsers;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that builds one News per item element of the club feed: title, date and image
 * from its attributes, the article text from its content.
 */
public class NewsParser extends DefaultHandler {
	/**
	 * Shared between the start and the end of an item.
	 */
	News currentNews;
	StringBuffer currentValue = null;
	public ArrayList<News> news = new ArrayList<News>();

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		// Reset at every element start, so an item's text is only what follows the last element
		// opened inside it.
		currentValue = new StringBuffer();

		if (localName.equalsIgnoreCase("item")) {
			currentNews = new News();
			currentNews.title = attributes.getValue("title");
			currentNews.date = attributes.getValue("date");
			currentNews.image = attributes.getValue("image");
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		if (localName.equalsIgnoreCase("item")) {
			currentNews.text = currentValue.toString();
			// Runs after the text is set and before the item is added to the list.
			currentNews.convertDate();
			news.add(currentNews);
		}
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {

		currentValue.append(ch, start, length);

	}

	public synchronized void loadNews(String alias)
			throws Exception {
		FeedReader.parse(this,
				"http://www.content-host.example/content/teams/master.php?action=news&alias="
						+ alias);
	}

}
