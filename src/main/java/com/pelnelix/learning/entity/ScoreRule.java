/*
 * Describes how one score type is weighted: type, name, description and a weight, all set through
 * setters and read by Score.getScore through ScoreRuleCache.
 */
package com.pelnelix.learning.entity;

import java.io.Serializable;

/**
 * 课程成绩规则
 */
public final class ScoreRule implements Serializable {
    // 类型值
    private int type;
    // 规则名称
    private String name;
    // 规则说明
    private String description;
    // 权重
    private double weight;

    public ScoreRule() {}

    //////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // Get and Set
    //////////////////////////////////////////////////////////////////////////////////////////////////////////////
    public int getType() {
        return this.type;
    }
    public void setWeight(double weight) {
        this.weight = weight;
    }
    public void setType(int type) {
        this.type = type;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getName() {
        return this.name;
    }
    public void setDescription(String desc) {
        this.description = desc;
    }
    public String getDescription() {
        return this.description;
    }
    public double getWeight() {
        // A stored weight of exactly 100 is rewritten to 0.1 on the first read and stays 0.1
        // afterwards, so a count of 30 then scores 3.0.
        if (this.weight == 100) {
            this.weight = 0.1;
        }
        return this.weight;
    }
}
