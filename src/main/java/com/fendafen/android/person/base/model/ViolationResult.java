/*
 * Read-only record of one traffic violation: when and where it happened, the offence, the
 * collecting and handling departments, the handling and payment status, the fine and the points.
 * Every value, including money and score, is a String with no setter. The class is Serializable so
 * that a list of these records can travel inside ViolationResults.
 */
package com.fendafen.android.person.base.model;

import com.fendafen.android.base.model.Protection;

import java.io.Serializable;

/**
 * 一条违章记录
 */
public class ViolationResult implements Serializable, Protection {
    private static final long serialVersionUID = 1L;

    private String time;
    private String location;
    private String item;
    private String collectDept;
    private String dealDept;
    /**
     * "Y"为已处理
     */
    private String dealStatus;
    private String payStatus;
    private String money;
    private String score;

    public String getTime() {
        return time;
    }

    public String getLocation() {
        return location;
    }

    public String getItem() {
        return item;
    }

    public String getCollectDept() {
        return collectDept;
    }

    public String getDealDept() {
        return dealDept;
    }

    public String getDealStatus() {
        return dealStatus;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public String getMoney() {
        return money;
    }

    public String getScore() {
        return score;
    }
}
