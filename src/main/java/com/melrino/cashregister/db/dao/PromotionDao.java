/*
 * Carries one promotion's details as a plain bean: name, type, subtype and their display text,
 * member discount and privilege switches, member level, effective date, start and end times,
 * status and validity. It offers a no-arg constructor, a full constructor, and a getter and setter
 * for each field. It is Serializable rather than Parcelable, so it is passed around through
 * standard Java serialization.
 */
package com.melrino.cashregister.db.dao;

import java.io.Serializable;

public class PromotionDao implements Serializable{
	/**
	 * Fixed so that serialized instances stay readable after compatible changes to the class.
	 * Changing the value makes earlier serialized data fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 8780462685645811403L;
	/**
	 * Package-private, unlike the other fields, and boxed, so it can be null when unset.
	 */
	Long id;
	private String name;
	private String type;
	private String subtype;
	private String typeStr;
	private int memberExtraDiscountSwitch;
	private String effectiveDate;
	private String memberLevel;
	private int memberPrivilegesSwitch;
	/**
	 * Held as raw long values. Nothing here converts them or checks that endTime comes after
	 * startTime.
	 */
	private long startTime;
	private long endTime;
	private String promotionStatusName;
	private int promotionStatus;
	private String detail;
	private int isValid;
	public PromotionDao() {
		super();
	}
	/**
	 * Assigns every field straight from its parameter, in the order given, with no validation.
	 */
	public PromotionDao(Long id, String name, String type, String subtype,
			String typeStr, int memberExtraDiscountSwitch,
			String effectiveDate, String memberLevel,
			int memberPrivilegesSwitch, long startTime, long endTime,
			String promotionStatusName, int promotionStatus, String detail,
			int isValid) {
		super();
		this.id = id;
		this.name = name;
		this.type = type;
		this.subtype = subtype;
		this.typeStr = typeStr;
		this.memberExtraDiscountSwitch = memberExtraDiscountSwitch;
		this.effectiveDate = effectiveDate;
		this.memberLevel = memberLevel;
		this.memberPrivilegesSwitch = memberPrivilegesSwitch;
		this.startTime = startTime;
		this.endTime = endTime;
		this.promotionStatusName = promotionStatusName;
		this.promotionStatus = promotionStatus;
		this.detail = detail;
		this.isValid = isValid;
	}
	public String getDetail() {
		return detail;
	}
	public String getEffectiveDate() {
		return effectiveDate;
	}
	public long getEndTime() {
		return endTime;
	}
	public Long getId() {
		return id;
	}
	public int getIsValid() {
		return isValid;
	}
	public int getMemberExtraDiscountSwitch() {
		return memberExtraDiscountSwitch;
	}
	public String getMemberLevel() {
		return memberLevel;
	}
	public int getMemberPrivilegesSwitch() {
		return memberPrivilegesSwitch;
	}
	public String getName() {
		return name;
	}
	public int getPromotionStatus() {
		return promotionStatus;
	}
	public String getPromotionStatusName() {
		return promotionStatusName;
	}
	public long getStartTime() {
		return startTime;
	}
	public String getSubtype() {
		return subtype;
	}
	public String getType() {
		return type;
	}
	public String getTypeStr() {
		return typeStr;
	}
	public void setDetail(String detail) {
		this.detail = detail;
	}
	public void setEffectiveDate(String effectiveDate) {
		this.effectiveDate = effectiveDate;
	}
	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public void setIsValid(int isValid) {
		this.isValid = isValid;
	}
	public void setMemberExtraDiscountSwitch(int memberExtraDiscountSwitch) {
		this.memberExtraDiscountSwitch = memberExtraDiscountSwitch;
	}
	public void setMemberLevel(String memberLevel) {
		this.memberLevel = memberLevel;
	}
	public void setMemberPrivilegesSwitch(int memberPrivilegesSwitch) {
		this.memberPrivilegesSwitch = memberPrivilegesSwitch;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setPromotionStatus(int promotionStatus) {
		this.promotionStatus = promotionStatus;
	}
	public void setPromotionStatusName(String promotionStatusName) {
		this.promotionStatusName = promotionStatusName;
	}
	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}
	public void setSubtype(String subtype) {
		this.subtype = subtype;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setTypeStr(String typeStr) {
		this.typeStr = typeStr;
	}
	
	
	
}
