/*
 * Plain holder of one standings row, every value kept as a string.
 */
package com.melmevio.parsers;

public class Team {
	
	public String position;
	public String image;
	public String name;
	public String points;
	public String gp;
	public String won;
	public String drawn;
	public String lost;
	public String gs;
	public String ga;

}
