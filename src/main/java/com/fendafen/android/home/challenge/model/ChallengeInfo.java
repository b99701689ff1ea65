/*
 * Holds one month's no-driving challenge record as the challenge requests return it: level, date
 * span, days achieved, target days, reward, and whether a challenge was set. The two screens
 * compare fromDate values to decide which record is current. They compare challengeDays with
 * layoffDays to decide whether the target is met, and read isSettingChallenge to decide whether a
 * challenge exists at all.
 */
package com.fendafen.android.home.challenge.model;

import com.fendafen.android.base.model.Protection;

/**
 * 戒驾挑战实体类
 */
public class ChallengeInfo implements Protection {
    private int challengeLevel;           //挑战等级
    /**
     * The screens parse this with the pattern yyyy-MM-dd and show its two-digit month; a value in
     * any other form makes that parse throw.
     */
    private String fromDate;              //本任务开始时间
    private String endDate;               //本任务结束时间
    private int layoffDays;               //已戒驾的天数
    private int challengeDays;            //挑战目标的天数
    private Double challengeAmount;       //奖励的金额
    /**
     * Callers test only for the exact string "Y"; null or any other value counts as no challenge
     * set.
     */
    private String isSettingChallenge;    //标记是否已设置挑战（Y/N）

    public int getChallengeLevel() {
        return challengeLevel;
    }

    public void setChallengeLevel(int challengeLevel) {
        this.challengeLevel = challengeLevel;
    }

    public String getIsSettingChallenge() {
        return isSettingChallenge;
    }

    public void setIsSettingChallenge(String isSettingChallenge) {
        this.isSettingChallenge = isSettingChallenge;
    }

    public int getChallengeDays() {
        return challengeDays;
    }

    public void setChallengeDays(int challengeDays) {
        this.challengeDays = challengeDays;
    }

    public int getLayoffDays() {
        return layoffDays;
    }

    public void setLayoffDays(int layoffDays) {
        this.layoffDays = layoffDays;
    }

    public String getFromDate() {
        return fromDate;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public Double getChallengeAmount() {
        return challengeAmount;
    }

    public void setChallengeAmount(Double challengeAmount) {
        this.challengeAmount = challengeAmount;
    }
}
