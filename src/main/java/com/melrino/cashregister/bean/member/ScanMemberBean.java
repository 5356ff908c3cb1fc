/*
 * Holds the same member and level pair as MemberDetailBean but extends BaseEntity directly instead
 * of ResultBaseEntity. Its success check is therefore BaseEntity's status test.
 */
package com.melrino.cashregister.bean.member;

import com.melrino.cashregister.bean.BaseEntity;

public class ScanMemberBean extends BaseEntity {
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
