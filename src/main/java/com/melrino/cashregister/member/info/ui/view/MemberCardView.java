/*
 * Callbacks a card-list screen implements to receive the loaded cards, warning and error text, and
 * the end of loading.
 */
package com.melrino.cashregister.member.info.ui.view;

import com.melrino.cashregister.bean.member.CardBean;

import java.util.List;

public interface MemberCardView {
    void showCardList(List<CardBean> cardList);

    void showWarning(String warning);

    void showError(String error);

    void hideLoading();
}
