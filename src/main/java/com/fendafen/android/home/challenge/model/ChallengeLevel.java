/*
 * Describes one selectable challenge level: its number, target days and reward. The goal window
 * sorts levels by number, gives each level's label the id number plus 100, and maps number times
 * 50 onto seek bar positions.
 */
package com.fendafen.android.home.challenge.model;

import com.fendafen.android.base.model.Protection;

/**
 * 挑战等级信息实体类
 */
public class ChallengeLevel implements Protection {
    private int level;            //挑战等级
    private int challengeDays;    //挑战目标天数
    private  double rewardAmount; //奖励的金额

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getChallengeDays() {
        return challengeDays;
    }

    public void setChallengeDays(int challengeDays) {
        this.challengeDays = challengeDays;
    }

    public double getRewardAmount() {
        return rewardAmount;
    }

    public void setRewardAmount(double rewardAmount) {
        this.rewardAmount = rewardAmount;
    }
}
