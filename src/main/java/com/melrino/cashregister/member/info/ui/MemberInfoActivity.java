/*
 * Lists members page by page in a grid, filtered by a level chosen from a card-type list or by a
 * number typed or keyed into the search box. Each filter change resets page to 1, records the mode
 * in currentType, clears memberList and asks the presenter for the first page. The load-more
 * handler reads currentType, levelId and page to request the next page with the same filter.
 * showMemberList appends each returned page and advances page. Tapping a member loads its detail,
 * which opens in a MemberDetailDialog anchored to the end edge.
 */
package com.melrino.cashregister.member.info.ui;

import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.melrino.cashregister.R;
import com.melrino.cashregister.bean.member.CardBean;
import com.melrino.cashregister.bean.member.MPersonList;
import com.melrino.cashregister.bean.member.MemberBean;
import com.melrino.cashregister.bean.member.MemberDetailBean;
import com.melrino.cashregister.common.BaseBackActivity;
import com.melrino.cashregister.common.ToastUtils;
import com.melrino.cashregister.loadmore.GridViewWithHeaderAndFooter;
import com.melrino.cashregister.loadmore.LoadMoreEvent;
import com.melrino.cashregister.loadmore.LoadMoreGridViewContainer;
import com.melrino.cashregister.loadmore.LoadMoreHandler;
import com.melrino.cashregister.member.info.adapter.CardAdapter;
import com.melrino.cashregister.member.info.adapter.MemberAdapter;
import com.melrino.cashregister.member.info.presenter.MemberInfoPresenter;
import com.melrino.cashregister.member.info.ui.view.MemberInfoView;
import com.melrino.cashregister.service.ServiceLauncher;
import com.melrino.cashregister.util.ClickFilter;
import com.melrino.cashregister.util.CollectionUtils;
import com.melrino.cashregister.util.DialogUtils;
import com.melrino.cashregister.widget.ViewEmptyView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class MemberInfoActivity extends BaseBackActivity implements MemberInfoView {

    @BindView(R.id.member_type_list)
    GridViewWithHeaderAndFooter member_type_list;
    @BindView(R.id.member_type_grid_container)
    LoadMoreGridViewContainer member_type_grid_container;
    @BindView(R.id.lv_card)
    ListView lv_card;
    @BindView(R.id.et_title_search)
    EditText et_title_search;
    @BindView(R.id.head_bar_title)
    TextView head_bar_title;
    @BindView(R.id.head_bar_more)
    TextView head_bar_more;
    @BindView(R.id.toolbar_title_search)
    RelativeLayout toolbar_title_search;
    @BindView(R.id.toolbar_title_search_bt)
    Button toolbar_title_search_bt;
    @BindView(R.id.vev_member_info)
    ViewEmptyView vev_member_info;

    @BindString(R.string.createMemberTitle)
    String createMemberTitle;
    @BindString(R.string.createMemberHint)
    String createMemberHint;

    private MemberAdapter memberAdapter;
    private CardAdapter cardAdapter;
    private MemberInfoPresenter presenter;
    private List<MemberBean> memberList = new ArrayList<>();
    /**
     * Filter modes kept in currentType: search sends "q", all sends no filter, and every other
     * value, including the initial 0, sends "level".
     */
    public static int TYPE_SEARCH = 1;
    public static int TYPE_ALL = 2;
    public static int TYPE_LEVEL = 3;
    /**
     * Next page to request: reset to 1 on each new filter, then set to the returned page plus one
     * after every non-empty result.
     */
    private int page = 1;
    private int currentType = 0;
    private int levelId = 0;


    /**
     * Configures the screen once after binding: header texts, auto load-more, the empty-state
     * view, and a numeric-only search box.
     */
    private void clearMember() {
        head_bar_title.setText("会员信息");
        head_bar_more.setText("新建会员");

        member_type_grid_container.setAutoLoadMore(true);
        member_type_grid_container.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreEvent event) {
                // Rebuilds the same filter as loadMembers but from currentType, so it stays in
                // step only because each caller sets currentType before loading.
                Map<String, String> params = new HashMap<>();
                if (currentType == TYPE_SEARCH) {
                    params.put("q", et_title_search.getText().toString().trim());
                } else if (currentType != TYPE_ALL) {
                    params.put("level", String.valueOf(levelId));
                }
                params.put("page", String.valueOf(page));
                params.put("pnum", "10");
                presenter.loadMembers("获取数据中", params);
            }
        });
        vev_member_info.setHintTxt(getResources().getString(R.string.clickDetail));
        member_type_list.setEmptyView(vev_member_info);
        et_title_search.setHint("卡号,手机号或手机号后四位");
        et_title_search.setInputType(InputType.TYPE_CLASS_NUMBER);
        et_title_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (event != null && event.getAction() == KeyEvent.ACTION_DOWN) {
                    et_title_search.setFocusable(true);
                }
                // Returning false lets the editor's default action handling continue after the
                // focus change.
                return false;
            }
        });
    }


    /**
     * The levelId argument is stored for later load-more calls; search and all pass 0.
     */
    private void loadMembers(int type, int levelId) {
        vev_member_info.setHintTxt("未找到相关会员信息");
        this.levelId = levelId;
        Map<String, String> params = new HashMap<>();
        // Clearing the list and notifying the adapter before the request removes the previous
        // filter's rows at once instead of mixing them with the new result.
        memberList.clear();
        if (memberAdapter != null) {
            memberAdapter.notifyDataSetChanged();
        }
        member_type_list.clearChoices();
        if (type == TYPE_SEARCH) {
            params.put("q", et_title_search.getText().toString().trim());
        } else if (type != TYPE_ALL) {
            params.put("level", String.valueOf(levelId));
        }
        params.put("page", String.valueOf(page));
        params.put("pnum", "10");
        presenter.loadMembers("获取数据中", params);
    }

    /**
     * Prepends an "all members" entry whose count is the sum of the others, so counts of 3 and 5
     * give a first row of 8; it changes the caller's list, and position 0 in the list view then
     * means all.
     */
    private void setCardAdapter(List<CardBean> cards) {
        int all = 0;
        for (CardBean card : cards) {
            all += card.getCount();
        }
        CardBean allCard = new CardBean();
        allCard.setName("全部会员");
        allCard.setCount(all);
        cards.add(0, allCard);
        cardAdapter = new CardAdapter(this, cards);
        lv_card.setAdapter(cardAdapter);
    }

    @Override
    public void showMemberList(MPersonList memberList) {
        // An empty page ends loading; the "no more" toast appears only if earlier pages already
        // filled the list, not for a first search with no hits.
        if (CollectionUtils.isEmpty(memberList.getRows())) {
            if (CollectionUtils.isNotEmpty(this.memberList)) {
                ToastUtils.showToast("没有更多", this);
            }
            member_type_grid_container.loadComplete(true, false);
        } else {
            this.page = memberList.getPage() + 1;
            this.memberList.addAll(memberList.getRows());
            // Loading is complete when the accumulated size equals the server total: with total 25
            // and 10 per page, sizes 10 and 20 continue and size 25 stops.
            boolean isComplete = memberList.getTotal() == this.memberList.size();
            member_type_grid_container.loadComplete(isComplete, !isComplete);
        }
        // The adapter is created on the first result and only refreshed afterwards, so the grid
        // keeps one adapter over the list.
        if (memberAdapter == null) {
            memberAdapter = new MemberAdapter(this, this.memberList);
            member_type_list.setAdapter(memberAdapter);
        } else {
            memberAdapter.setMembers(this.memberList);
        }
    }

    @Override
    public void showMemberDetail(MemberDetailBean memberDetail) {
        // Only the gravity changes: the attributes are read and written back so the dialog sits
        // against the end edge.
        MemberDetailDialog dialog = new MemberDetailDialog(this, memberDetail) {
        };
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.END);
        dialogWindow.setAttributes(lp);
        dialog.show();
    }

    @Override
    public void showCards(List<CardBean> cards) {
        // With no card types, the search bar stays hidden and the card list keeps no adapter.
        if (CollectionUtils.isEmpty(cards)) {
            ToastUtils.showToast("没有会员类型", this);
        } else {
            toolbar_title_search.setVisibility(View.VISIBLE);
            toolbar_title_search_bt.setVisibility(View.VISIBLE);
            setCardAdapter(cards);
        }
    }

    @Override
    public void showErrorMessage(String msg) {
        ToastUtils.showToast(msg, this);
    }

    @OnClick(R.id.head_bar_more)
    void createMember() {
        if (!ClickFilter.isRepeatClick()) {
            ServiceLauncher.startWholeService(this, "ACTION_DISPLAY_SHOW_MEMBER_QCODE");
            DialogUtils.showAlertWithButton(this, createMemberTitle, createMemberHint, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ServiceLauncher.startWholeService(MemberInfoActivity.this, "ACTION_DISPLAY_CLOSE_MEMBER_QCODE");
                }
            }, "关闭");
        }
    }

    @Override
    public void showHint(String hint) {
        member_type_grid_container.loadError(0, hint);
        ToastUtils.showToast(hint, this);
        if (memberAdapter != null) {
            memberAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onKeyInput(String input) {
        super.onKeyInput(input);
        if (StringUtils.isNotEmpty(input)) {
            et_title_search.setText(input);
            et_title_search.setSelection(input.length());
        }
        searchMember();
    }

    @Override
    public void showTip(String content) {
        ToastUtils.showToast(content, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_info);
        ButterKnife.bind(this);
        clearMember();
        presenter = new MemberInfoPresenter(this, this);
        presenter.loadCards("1");
    }

    @OnItemClick(R.id.member_type_list)
    void onItemDetail(int position) {
        if (position != memberList.size() && position <= memberList.size()) {
            if (!ClickFilter.isRepeatClick()) {
                int id = memberList.get(position).getId();
                presenter.loadMemberDetail("获取详情中", id);
            }
        }

    }

    @OnItemClick(R.id.lv_card)
    void onItemType(int position) {
        CardBean card = cardAdapter.getCard(position);
        page = 1;
        if (position == 0) {
            currentType = TYPE_ALL;
            loadMembers(TYPE_ALL, 0);
        } else {
            currentType = TYPE_LEVEL;
            loadMembers(TYPE_LEVEL, card.getId());
        }
    }

    @OnClick(R.id.toolbar_title_search_bt)
    void searchMember() {
        if (StringUtils.isEmpty(et_title_search.getText().toString().trim())) {
            ToastUtils.showToast("请输入搜索内容", this);
        } else {
            page = 1;
            lv_card.clearChoices();
            currentType = TYPE_SEARCH;
            loadMembers(TYPE_SEARCH, 0);
        }
    }

}
