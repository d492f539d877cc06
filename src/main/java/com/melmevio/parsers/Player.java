/*
 * Plain holder of player details. The constructor fills every field with "/" except rateing, which
 * stays null until a parser sets it.
 */
package com.melmevio.parsers;

public class Player {

	public String rateing;
	public String link;
	public String image;
	public String name;
	public String number;
	public String position;
	public String dateOfBirth;
	public String placeOfBirth;
	public String nationality;
	public String height;
	public String weight;

	public Player() {
		this.link = "/";
		this.image = "/";
		this.name = "/";
		this.number = "/";
		this.position = "/";
		this.dateOfBirth = "/";
		this.placeOfBirth = "/";
		this.nationality = "/";
		this.height = "/";
		this.weight = "/";
	}

}
