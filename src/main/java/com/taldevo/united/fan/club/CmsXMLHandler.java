package com.taldevo.united.fan.club;

import com.melmevio.parsers.FeedReader;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler for the CMS feed of an ad settings package: each v element's text is one value,
 * kept in order in promenjive (the first is the refresh period in days).
 */
public class CmsXMLHandler extends DefaultHandler {
	StringBuffer currentValue = null;
	public ArrayList<String> promenjive = new ArrayList<String>();

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		// Reset at every start tag, so a v element's value is only the text after its own start
		// tag.
		currentValue = new StringBuffer();
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		// Only v elements add a value, in feed order; an empty v adds an empty string.
		if (localName.equalsIgnoreCase("v")) {
			promenjive.add(currentValue.toString());
		}
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		currentValue.append(ch, start, length);
	}

	public synchronized void procitajXMLSaServera(String paket) throws Exception {
		FeedReader.parse(this, "http://www.content-host.example/content/cms.php?paket=" + paket);
	}
}
