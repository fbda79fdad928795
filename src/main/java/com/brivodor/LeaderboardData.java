/*
 * Mutable holder for one entry, with a getter and setter for each field. Rank and score are kept
 * both as numbers and as display strings.
 */
package com.brivodor;

public class LeaderboardData
{
	private long rank;
	private long score;
	private PlayerData player;
	/**
	 * No setter derives these strings from rank or score, so callers must set both forms to keep
	 * them in step.
	 */
	private String rankFormatted;
	private String scoreFormatted;

	public long getRank() {
		return rank;
	}
	public void setRank(long rank) {
		this.rank = rank;
	}
	public long getScore() {
		return score;
	}
	public void setScore(long score) {
		this.score = score;
	}
	public PlayerData getPlayer() {
		return player;
	}
	public void setPlayer(PlayerData player) {
		this.player = player;
	}
	public String getRankFormatted() {
		return rankFormatted;
	}
	public void setRankFormatted(String rankFormatted) {
		this.rankFormatted = rankFormatted;
	}
	public String getScoreFormatted() {
		return scoreFormatted;
	}
	public void setScoreFormatted(String scoreFormatted) {
		this.scoreFormatted = scoreFormatted;
	}
}
