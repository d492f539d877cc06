/*
 * Holds one match's data in public fields that SingleGameParser fills from feed attributes. The
 * fields are scorer texts, lineups and substitutes as Player lists, and header strings that start
 * as "-" or a default crest address until overwritten.
 */
package com.melmevio.parsers;

import java.util.ArrayList;

public class Game {

	/**
	 * One raw text string per scorer element, stored without further parsing.
	 */
	public ArrayList<String> homeTeamStrikers = new ArrayList<String>();
	public ArrayList<String> awayTeamStrikers = new ArrayList<String>();
	public ArrayList<Player> homeTeamLineup = new ArrayList<Player>();
	public ArrayList<Player> awayTeamLineup = new ArrayList<Player>();
	public ArrayList<Player> homeTeamSubstitutes = new ArrayList<Player>();
	public ArrayList<Player> awayTeamSubstitutes = new ArrayList<Player>();

	public String gameAlias = "-";
	public String date = "-";
	public String competition = "-";
	public String status = "-";
	public String homeTeamName = "-";
	public String homeTeamImage = "http://i1.goal.com/web/goal/2012.05.22-v2/images/default/team/defaultcrest_30x30.png";
	public String results = "-";
	public String awayTeamName = "-";
	public String awayTeamImage = "http://i1.goal.com/web/goal/2012.05.22-v2/images/default/team/defaultcrest_30x30.png";
	public String homeManager = "-";
	public String awayManager = "-";

}
