package com.melmevio.parsers;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class News {
	public String title = "";
	public String text = "";
	public String image = "";
	public String link = "";
	public String date = "";
	public Date d;
	public boolean goalCom = false;
	
	/**
	 * "yyy" is read as a full year by SimpleDateFormat. The feeds' month names are English,
	 * whatever the device's locale.
	 */
	DateFormat formatter = new SimpleDateFormat("dd MMM yyy", Locale.ENGLISH);
	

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
