/*
 * Declares platform calls for sign-in, leaderboard display, score submission, achievement display
 * and unlocking, and sign-in status, plus five achievement ID constants.
 */
package com.rennovel.game;

public interface GPGSActionResolver {

	public abstract void loginGPGS();
	public abstract void getLeaderboardGPGS();
    public abstract void submitScoreGPGS(int score);
    public abstract void getAchievementsGPGS();
    public abstract void unlockAchievementGPGS(String name);
	public boolean getSignedInGPGS();
	
	String ACHIVE_LEVEL_1  = "YOUR_ACHIEVEMENT_ID_1";
	String ACHIVE_LEVEL_2 = "YOUR_ACHIEVEMENT_ID_2";
	String ACHIVE_LEVEL_3 = "YOUR_ACHIEVEMENT_ID_3";
	String ACHIVE_LEVEL_4 = "YOUR_ACHIEVEMENT_ID_4";
	String ACHIVE_LEVEL_5 = "YOUR_ACHIEVEMENT_ID_5";

	
}
