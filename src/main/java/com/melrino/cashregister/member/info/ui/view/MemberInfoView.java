/*
 * Callbacks a member screen implements to display card lists, a page of members, one member's
 * detail, and three kinds of text message: hint, error and tip.
 */
package com.melrino.cashregister.member.info.ui.view;

import com.melrino.cashregister.bean.member.CardBean;
import com.melrino.cashregister.bean.member.MPersonList;
import com.melrino.cashregister.bean.member.MemberDetailBean;

import java.util.List;

public interface MemberInfoView {
    void showCards(List<CardBean> cardList);

    void showMemberList(MPersonList list);

    void showMemberDetail(MemberDetailBean memberDetailBean);

    void showHint(String msg);

    void showErrorMessage(String msg);

    void showTip(String msg);
}
