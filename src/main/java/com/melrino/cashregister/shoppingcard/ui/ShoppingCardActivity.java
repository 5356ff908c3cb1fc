/*
 * Shows a shopping-card lookup screen: a card number is typed into the search field with the
 * on-screen key pad or key input from the base activity, and the search button asks a
 * CardQueryPresenter for that card. The presenter answers through showShoppingCard or showError.
 * Key presses edit a StringBuilder copy of the field, which handleKey first resyncs from the
 * field. The header's extra button opens the card-creation screen.
 */
package com.melrino.cashregister.shoppingcard.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melrino.cashregister.R;
import com.melrino.cashregister.common.BaseBackActivity;
import com.melrino.cashregister.common.ToastUtils;
import com.melrino.cashregister.shoppingcard.presenter.CardQueryPresenter;
import com.melrino.cashregister.shoppingcard.data.ShoppingCardBean;
import com.melrino.cashregister.shoppingcard.data.ShoppingCardDetail;
import com.melrino.cashregister.shoppingcard.format.ShopCardTextUtils;
import com.melrino.cashregister.shoppingcard.view.ShopCardKeyBoardView;
import com.melrino.cashregister.util.DateUtils;
import com.melrino.cashregister.util.Money;

import org.apache.commons.lang3.StringUtils;

public class ShoppingCardActivity extends BaseBackActivity implements ShoppingCardCallback {
    @BindView(R.id.tv_shopping_cardNo)
    TextView tvCardNo;
    @BindView(R.id.tv_shopping_card_activateDate)
    TextView tvDate;
    @BindView(R.id.tv_shopping_card_amount)
    TextView tvAmount;
    @BindView(R.id.tv_shopping_card_balance)
    TextView tvBalance;
    @BindView(R.id.tv_shopping_card_remark)
    TextView tvRemark;
    @BindView(R.id.head_bar_title)
    TextView tvTitle;
    @BindView(R.id.head_bar_more)
    TextView tvBarMore;
    @BindView(R.id.edit_shopping_card_search)
    EditText editCardSearch;
    @BindView(R.id.keyBaord)
    ShopCardKeyBoardView keyBoardView;

    /**
     * Copy of the search field text that key edits are applied to. The field can also change by
     * other means, so handleKey overwrites this copy before each edit.
     */
    private StringBuilder inputBuffer = new StringBuilder();

    private CardQueryPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_card);
        ButterKnife.bind(this);
        // Must run after ButterKnife.bind, because it uses the bound views.
        clearMember();
    }

    private void clearMember() {
        tvTitle.setText("购物卡");
        tvBarMore.setText("开卡");
        Drawable plus = ContextCompat.getDrawable(this, R.drawable.icon_plus);
        // setCompoundDrawables draws using the drawable's own bounds, so the bounds are set to its
        // minimum size first or the icon would have no size.
        plus.setBounds(0, 0, plus.getMinimumWidth(), plus.getMinimumHeight());
        tvBarMore.setCompoundDrawables(plus, null, null, null);

        ShopCardTextUtils.focusToEnd(this, editCardSearch);

        // This activity is passed both as the context and as the callback that receives query
        // results.
        presenter = new CardQueryPresenter(this, this);

        keyBoardView.setOnKeyBoardListener(new ShopCardKeyBoardView.OnKeyBoardListener() {
            @Override
            public void onKey(String keyVal) {
                handleKey(keyVal);
            }
        });
    }

    /**
     * Called before each query, so details of an earlier card are not left on screen while the new
     * result or an error is pending.
     */
    private void clearDetail() {
        tvCardNo.setText("");
        tvDate.setText("");
        tvAmount.setText("");
        tvBalance.setText("");
        tvRemark.setText("");
    }

    private void handleKey(String keyVal) {

        String inputText = editCardSearch.getText().toString();
        if (!StringUtils.equals(inputText, inputBuffer.toString())) {
            //外部改变了inputText的值
            inputBuffer.delete(0, inputBuffer.length());
            inputBuffer.append(inputText);
        }

        // Keys go in at the caret rather than at the end: with "1234" and the caret at 2, key "9"
        // gives "12934" and the caret moves to 3.
        int insertIndex = editCardSearch.getSelectionStart();
        switch (keyVal) {
            case "CLEAR":
                inputBuffer.delete(0, inputBuffer.length());
                editCardSearch.setText(inputBuffer.toString());
                editCardSearch.setSelection(editCardSearch.getText().length());
                break;
            case "DEL":
                // Removes the character before the caret: with "1234" and the caret at 2 this
                // gives "134" with the caret at 1. Nothing happens at caret 0.
                if (inputBuffer != null && inputBuffer.length() > 0 && insertIndex != 0) {
                    inputBuffer.deleteCharAt(insertIndex - 1);
                    editCardSearch.setText(inputBuffer.toString());
                    editCardSearch.setSelection(insertIndex - 1);
                }
                break;
            default:
                inputBuffer.insert(insertIndex, keyVal);
                editCardSearch.setText(inputBuffer.toString());
                editCardSearch.setSelection(insertIndex + keyVal.length());
                break;
        }
    }

    @Override
    public void showShoppingCard(ShoppingCardBean shoppingCardBean) {
        ShoppingCardDetail shopcardDetail = shoppingCardBean.getShopcardDetail();
        // With no detail the fields stay as clearDetail left them before the query.
        if (shopcardDetail != null) {
            tvCardNo.setText(shopcardDetail.getCardNo());
            tvDate.setText(DateUtils.formatDate(shopcardDetail.getCreateTime()));
            tvAmount.setText(Money.formatAmount(shopcardDetail.getInitAmount()) + "元");
            tvBalance.setText(Money.formatAmount(shopcardDetail.getBalance()) + "元");
            String memo = shopcardDetail.getMemo();
            if (StringUtils.isNotEmpty(memo)) {
                // Line breaks in the remark become spaces so it shows on one line.
                memo = memo.replaceAll("\n", " ");
            }
            tvRemark.setText(memo);
        }
    }

    @Override
    public void showError(String message) {
        ToastUtils.showToast(message, this);
    }

    @OnClick(R.id.head_bar_more)
    void activateCard() {
        Intent i = new Intent(this, ShoppingCardCreateActivity.class);
        startActivity(i);
    }

    @OnClick(R.id.btn_search)
    void search() {
        String cardNo = editCardSearch.getText().toString();
        // An empty field gives a prompt toast and sends no query.
        if (StringUtils.isNotEmpty(cardNo)) {
            clearDetail();
            presenter.queryCard(cardNo);
        } else {
            ToastUtils.showToast("请输入购物卡号", this);
        }
    }

    @Override
    public void onKeyInput(String key) {
        super.onKeyInput(key);
        // Key input from the base activity goes through the same editing path as the on-screen key
        // pad.
        handleKey(key);
    }
}
