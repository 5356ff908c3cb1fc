/*
 * Fetches card levels, a filtered member list and one member's detail for a MemberInfoView, each
 * as one request through a MemberApi proxy built once from the shared Retrofit instance. Every
 * call applies RxSchedulers.applySchedulers, then subscribes with an ApiCallSubscriber whose
 * ResultCallback sorts the reply. Each method has its own view method for bad news: card loading
 * uses showErrorMessage, member detail uses showTip and the member list uses showHint, for both
 * server-reported and transport failures.
 */
package com.melrino.cashregister.member.info.presenter;

import android.content.Context;

import com.melrino.cashregister.bean.ResultSetEntity;
import com.melrino.cashregister.bean.member.CardBean;
import com.melrino.cashregister.bean.member.MPersonList;
import com.melrino.cashregister.bean.member.MemberDetailBean;
import com.melrino.cashregister.login.api.LoginSession;
import com.melrino.cashregister.member.info.api.MemberApi;
import com.melrino.cashregister.member.info.ui.view.MemberInfoView;
import com.melrino.cashregister.net.ApiCallSubscriber;
import com.melrino.cashregister.net.RetrofitSingleton;
import com.melrino.cashregister.net.RxSchedulers;
import com.melrino.cashregister.net.callback.ResultCallback;

import java.util.Map;

/**
 * 获取会员卡等级，会员列表，详情
 */
public class MemberInfoPresenter {
    private Context context;
    private MemberInfoView view;
    private MemberApi api;
    
    public MemberInfoPresenter(Context context, MemberInfoView view) {
        this.context = context;
        this.view = view;
        api = RetrofitSingleton.INSTANCE.getRetrofit().create(MemberApi.class);
    }

    /**
     * 获取卡等级列表
     */
    public void loadCards(String hasCount) {
        // hasCount is passed through unchanged as the hasCount form field; only the rows of a
        // successful reply reach showCards, and the loading text given to the subscriber is fixed
        // rather than taken from the caller.
        api.getCardLevels(hasCount)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ApiCallSubscriber(context, "获取数据中",
                        new ResultCallback<ResultSetEntity<CardBean>>() {
                            @Override
                            public void onSuccess(ResultSetEntity<CardBean> entity) {
                                if (entity.isSuccess()) {
                                    view.showCards(entity.getRows());
                                } else {
                                    view.showErrorMessage(entity.getMsg());
                                }
                            }

                            @Override
                            public void onFailure(String message) {
                                view.showErrorMessage(message);
                            }
                        }));
    }

    /**
     * The token is read from LoginSession.atoken at call time. The id is sent as a decimal
     * string, for example 42 becomes "42".
     */
    public void loadMemberDetail(String msg, int memberId) {
        api.getMemberDetail(LoginSession.atoken, String.valueOf(memberId))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ApiCallSubscriber(context, msg, new ResultCallback<MemberDetailBean>() {
                    @Override
                    public void onSuccess(MemberDetailBean detailBean) {
                        // Three outcomes: a successful reply with a member goes to
                        // showMemberDetail, while a successful reply with no member and an
                        // unsuccessful reply both show the reply's message as a tip.
                        if (detailBean.isSuccess()) {
                            if (detailBean.getMember() == null) { //请求成功但没有会员信息时也弹出提示
                                view.showTip(detailBean.getMsg());
                            } else {
                                view.showMemberDetail(detailBean);
                            }
                        } else {
                            view.showTip(detailBean.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        view.showTip(message);
                    }
                }));
    }

    /**
     * 获取会员列表
     */
    public void loadMembers(String msg, final Map<String, String> options) {
        // Each entry of options becomes one form field of the member list request.
        api.getMemberList(options).compose(RxSchedulers.applySchedulers())
                .subscribe(new ApiCallSubscriber(context, msg, new ResultCallback<MPersonList>() {
                    @Override
                    public void onSuccess(MPersonList result) {
                        if (result.isSuccess()) {
                          // The whole MPersonList, not just its rows, is handed over, so the view
                          // also gets the reply's status and message.
                          view.showMemberList(result);
                        } else {
                            view.showHint(result.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        // A transport failure goes to the same showHint as a server-side refusal,
                        // so the view cannot tell them apart by which method is called.
                        view.showHint(message);
                    }
                }));
    }
}
