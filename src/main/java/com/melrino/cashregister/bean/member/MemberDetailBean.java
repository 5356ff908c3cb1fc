/*
 * Pairs one MemberBean with a single LevelBean on top of ResultBaseEntity's fields. Unlike
 * MPersonList, it holds one level rather than a list.
 */
package com.melrino.cashregister.bean.member;

import com.melrino.cashregister.bean.ResultBaseEntity;

public class MemberDetailBean extends ResultBaseEntity {
	
	private LevelBean levelDict;
	private MemberBean member;
	public LevelBean getLevelDict() {
		return levelDict;
	}
	public MemberBean getMember() {
		return member;
	}
	public void setLevelDict(LevelBean levelDict) {
		this.levelDict = levelDict;
	}
	public void setMember(MemberBean member) {
		this.member = member;
	}
}
