/*
 * Plain holder pairing a title with its text, without logic.
 */
package com.melmevio.parsers;

public class History {

	public String title;
	public String text;

}
