/*
 * Describes one membership card type: its discount and points ratio, its upgrade rules and target,
 * and a count. Every field is a plain value with a getter and a setter. The bean is Serializable
 * so it can be written out and read back whole.
 */
package com.melrino.cashregister.bean.member;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding or removing
 * fields therefore stops older serialized copies from being read back.
 */
public class CardBean implements Serializable{

	private int count;//会员总数
	private String descr;
	/**
	 * Whole number only; no scale or percentage conversion is applied here.
	 */
	private int discount;//折扣
	/**
	 * Stored as an int rather than a boolean, and any value is accepted, as with upgradeSwitch.
	 */
	private int discountSwitch;//折扣使用开关
	private int id;
	private String name;//会员卡名称
	private int nextLevel;//此会员卡所需的下一级会员卡
	private int pointsRatio;//积分倍率
	private int upgradeExp;//升级其他会员卡所需的消费额
	private int upgradeSwitch;//是否升级至此（高级）会员卡的开关
	private int upgradeType;//升级方式
	public int getCount() {
		return count;
	}
	public String getDescr() {
		return descr;
	}
	public int getDiscount() {
		return discount;
	}
	public int getDiscountSwitch() {
		return discountSwitch;
	}
	public int getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public int getNextLevel() {
		return nextLevel;
	}
	public int getPointsRatio() {
		return pointsRatio;
	}
	public int getUpgradeExp() {
		return upgradeExp;
	}
	public int getUpgradeSwitch() {
		return upgradeSwitch;
	}
	public int getUpgradeType() {
		return upgradeType;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public void setDescr(String descr) {
		this.descr = descr;
	}
	public void setDiscount(int discount) {
		this.discount = discount;
	}
	public void setDiscountSwitch(int discountSwitch) {
		this.discountSwitch = discountSwitch;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setNextLevel(int nextLevel) {
		this.nextLevel = nextLevel;
	}
	public void setPointsRatio(int pointsRatio) {
		this.pointsRatio = pointsRatio;
	}
	public void setUpgradeExp(int upgradeExp) {
		this.upgradeExp = upgradeExp;
	}
	public void setUpgradeSwitch(int upgradeSwitch) {
		this.upgradeSwitch = upgradeSwitch;
	}
	public void setUpgradeType(int upgradeType) {
		this.upgradeType = upgradeType;
	}
}
