package com.melmevio.parsers;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class News {
	public String title = "";
	public String text = "";
	public String image = "";
	public String link = "";
	public String date = "";
	public Date d;
	public boolean goalCom = false;
	
	/**
	 * "yyy" is read as a full year by SimpleDateFormat. Parsing uses the default locale, so month
	 * names must match it.
	 */
	DateFormat formatter = new SimpleDateFormat("dd MMM yyy");
	

	public News() {
	}
	
	public void convertDate() {
		

		try {
			// Takes the text after the first ", "; a date without one throws
			// ArrayIndexOutOfBoundsException, which is not caught.
			d = formatter.parse(date.split(", ")[1]);
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

}
