/*
 * Parses the XML document at a URL and passes its SAX events to the given handler, which keeps
 * whatever it collects in its own fields.
 */
package com.melmevio.parsers;

import java.io.InputStream;
import java.net.URL;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;
import org.xml.sax.helpers.ParserAdapter;

/**
 * Reads the XML feed at a URL into a SAX handler.
 */
public class FeedReader {

	public static void parse(DefaultHandler handler, String url)
			throws Exception {

		SAXParserFactory spf = SAXParserFactory.newInstance();
		// External general entities, external parameter entities and external DTDs are not loaded.
		spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
		spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		spf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);

		SAXParser sp = spf.newSAXParser();

		// Wraps the SAX1 parser so that the handler gets SAX2 events.
		ParserAdapter pa = new ParserAdapter(sp.getParser());

		pa.setContentHandler(handler);

		URL sourceUrl = new URL(url);

		InputStream in = sourceUrl.openStream();
		// The stream is closed even when parsing throws.
		try {
			pa.parse(new InputSource(in));
		} finally {
			in.close();
		}

	}

}
