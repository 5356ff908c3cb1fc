/*
 * Lets the user choose which member card types take part in a discount, and keeps a select-all
 * checkbox in step with the per-row checkboxes of a MemberLevelAdapter. Both work on the shared
 * selectedCards set: row changes update it through the adapter, and the all checkbox either fills
 * it with every card or empties it. OK passes the set to a CardsSelectedListener, and Cancel
 * closes without reporting. onCreate binds the views before it attaches the adapter and the
 * listeners.
 */
package com.melrino.cashregister.goods.discount.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melrino.cashregister.R;
import com.melrino.cashregister.bean.member.CardBean;
import com.melrino.cashregister.goods.discount.adapter.MemberLevelAdapter;

import java.util.List;
import java.util.Set;

/**
 * 参与优惠的会员类型
 */

public class DiscountMemberTypeDialog extends Dialog {

    private Context context;

    @BindView(R.id.bt_cancel) Button btCancel;
    @BindView(R.id.bt_ok) Button btOk;
    @BindView(R.id.lv_member_type) ListView lvMemberType;
    @BindView(R.id.cb_all) CheckBox cbAll;

    private List<CardBean> cards;
    private Set<CardBean> selectedCards;

    private MemberLevelAdapter adapter;

    private CardsSelectedListener listener;

    /**
     * This flag is set while a row change updates cbAll, so that cbAll's own listener ignores that
     * change instead of filling or clearing the whole selection.
     */
    boolean suppressCheckEvents;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_discount_member_type);
        ButterKnife.bind(this);

        adapter = new MemberLevelAdapter(context, cards, selectedCards, new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                        suppressCheckEvents = true;

                        // All is checked only when every card is selected, judged by set size. For
                        // example, 3 cards with 3 selected checks it, and 3 cards with 2 selected
                        // unchecks it.
                        cbAll.setChecked(cards.size() == selectedCards.size());

                        suppressCheckEvents = false;
                    }
                });

        lvMemberType.setAdapter(adapter);

        // The initial state is set before the listener is attached, so it leaves selectedCards
        // untouched.
        cbAll.setChecked(cards.size() == selectedCards.size());
        cbAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (!suppressCheckEvents) {

                    if (isChecked) {

                        selectedCards.clear();
                        selectedCards.addAll(cards);
                    } else {

                        selectedCards.clear();
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });

        setupWindow();
    }

    private void setupWindow() {

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width= WindowManager.LayoutParams.WRAP_CONTENT;
        params.height= WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    @OnClick(R.id.bt_ok) void ok() {

        listener.onCardsSelected(selectedCards);
        dismiss();
        cancel();
    }

    @OnClick(R.id.bt_cancel) void cancelDialog() {

        cancel();
    }

    protected DiscountMemberTypeDialog() {
        super(null);
    }

    public interface CardsSelectedListener {

        void onCardsSelected(Set<CardBean> cards);
    }

}
