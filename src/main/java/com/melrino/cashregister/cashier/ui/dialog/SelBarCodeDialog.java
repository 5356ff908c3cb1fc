/*
 * Lets the cashier find one on-sale, non-weighed goods by barcode, typed on an on-screen keypad or
 * received through onKeyInput, and pick a quantity before confirming. searchBarcode builds
 * currentMemo either as a copy of the matching cart line or as a fresh zero-quantity line. It then
 * applies the member discount and shows the name, image and quantity. add, sub and the image tap
 * change only currentMemo and the labels. Confirming with a nonzero quantity hands the line to
 * finishWithGoods, which dismisses the dialog.
 */
package com.melrino.cashregister.cashier.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melrino.cashregister.R;
import com.melrino.cashregister.cashier.data.MemoBean;
import com.melrino.cashregister.cashier.order.MemberDiscount;
import com.melrino.cashregister.common.BaseDialog;
import com.melrino.cashregister.common.ToastUtils;
import com.melrino.cashregister.core.RegisterApplication;
import com.melrino.cashregister.db.dao.DaoSession;
import com.melrino.cashregister.db.dao.GoodsDao;
import com.melrino.cashregister.db.repository.GoodsCategoryRepository;
import com.melrino.cashregister.db.repository.GoodsRepository;
import com.melrino.cashregister.util.BarcodeUtils;
import com.melrino.cashregister.util.DecimalUtils;
import com.melrino.cashregister.util.Money;

import java.math.BigDecimal;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class SelBarCodeDialog extends BaseDialog {

	private Activity activity;
	
	@BindView(R.id.tv_goods_sel_quantity)
	TextView tv_goods_sel_quantity;
	
	
	@BindView(R.id.tv_img)
	TextView tv_img;

	/**
	 * Cart lines keyed by goods id string, read to seed currentMemo with the cart's existing
	 * quantity and prices.
	 */
	private Map<String, MemoBean> cartMemos;

	/**
	 * Holds the barcode as displayed, spaces included; stripSpaces removes them before searching.
	 */
	private StringBuilder inputBuffer = new StringBuilder();

	private MemberDiscount discountHelper;
	
	private void updateSelQuantity(BigDecimal quantity) {
		// The quantity badge shows only for positive quantities and is hidden at zero.
		if (quantity.compareTo(BigDecimal.ZERO) > 0) {
			tv_goods_sel_quantity.setVisibility(View.VISIBLE);
			tv_goods_sel_quantity.setText("x" + quantity);
		} else {
			tv_goods_sel_quantity.setVisibility(View.GONE);
			tv_goods_sel_quantity.setText("");
		}
	}

	/**
	 * The line found by the last successful search. It stays null until then, so add, sub and
	 * confirm do nothing before a search.
	 */
	private MemoBean currentMemo;

	protected SelBarCodeDialog(Context context, Map<String, MemoBean> cartMemos, MemberDiscount discountHelper) {
		super(context, R.style.BasicDialogStyle);
		// The context must be an Activity, or this cast fails.
		this.activity = (Activity) context;
		this.cartMemos = cartMemos;
		this.discountHelper = discountHelper;
	}
	
	private String stripSpaces(String b) {
		return b.replace(" ", "");
	}

	private void appendDigit(String b) {
		if (inputBuffer == null) {
			inputBuffer = new StringBuilder();
		}
		String old = inputBuffer.toString();

		// Spaces group the digits as 1, 6 and 6. The first digit gets a trailing space, and so do
		// the digits added at buffer lengths 7 and 14, so 13 digits show as d dddddd dddddd
		// followed by a space.
		if (StringUtils.isEmpty(old)) {
			b = b + " ";
		}
		// Length 1 occurs only after del has removed the space after the first digit. The space is
		// then put back before the new digit, so "6" plus 9 gives "6 9".
		if (old.length() == 1) {
			b = " " + b;
		}
		if (old.length() == 7) {
			b = b + " ";
		}
		if (old.length() == 14) {
			b = b + " ";
		}
		inputBuffer.append(b);
		dia_sel_input_barcode.setText(inputBuffer.toString());
	}
	
	@BindView(R.id.et_manually_barcode)
	TextView dia_sel_input_barcode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_input_barcode);
		ButterKnife.bind(this);
	}

	@Override
	public void onKeyInput(String code) {
		super.onKeyInput(code);
		// Input from onKeyInput replaces the buffer rather than appending to it, skips the spacing
		// appendDigit adds, and runs the search at once.
		inputBuffer.setLength(0);
		inputBuffer.append(code);
		dia_sel_input_barcode.setText(inputBuffer.toString());
		searchBarcode();
	}

	/** 商品信息显示布局 **/
	@BindView(R.id.ll_goods_info)
	LinearLayout ll_goods_info;

	/** 商品名称 id  **/
	@BindView(R.id.tv_goods_name)
	TextView tv_goods_name;

	/** 商品数量 id  **/
	@BindView(R.id.tv_goods_quantity)
	TextView tv_goods_quantity;

	/** 商品图片 **/
	@BindView(R.id.sdv_goods_img)
	SimpleDraweeView sdv_goods_img;

    @OnClick(R.id.btn_del)
    void del() {
        // Removes one character, which may be an inserted space rather than a digit.
        if (inputBuffer != null && inputBuffer.length() > 0) {
            inputBuffer.deleteCharAt(inputBuffer.length() - 1);
            dia_sel_input_barcode.setText(inputBuffer.toString());
        }
        
    }

    @OnClick(R.id.btn_clear)
    void clear() {
        if (inputBuffer != null && inputBuffer.length() > 0) {
            inputBuffer.delete(0, inputBuffer.length());
            dia_sel_input_barcode.setText(inputBuffer.toString());
        }
        
    }

    @OnClick(R.id.btn_num_0)
    void zero() {
        appendDigit("0");
    }

    @OnClick(R.id.btn_num_1)
    void one() {
        appendDigit("1");
    }

    @OnClick(R.id.btn_num_2)
    void two() {
        appendDigit("2");
    }

    @OnClick(R.id.btn_num_3)
    void three() {
        appendDigit("3");
    }

    @OnClick(R.id.btn_num_4)
    void four() {
        appendDigit("4");
    }

    @OnClick(R.id.btn_num_5)
    void five() {
        appendDigit("5");
    }

    @OnClick(R.id.btn_num_6)
    void six() {
        appendDigit("6");
    }

    @OnClick(R.id.btn_num_7)
    void seven() {
        appendDigit("7");
    }

    @OnClick(R.id.btn_num_8)
    void eight() {
        appendDigit("8");
    }

    @OnClick(R.id.btn_num_9)
    void nine() {
        appendDigit("9");
    }

	@OnClick(R.id.btn_barcode_close)
	void close() {
		dismiss();
	}
	@OnClick(R.id.btn_barcode_ok)
	void sureGoods() {
		if (currentMemo != null) {
			// A zero-quantity line cannot be confirmed. A fresh search result starts at zero, so
			// at least one add is needed.
			if (currentMemo.getQty().compareTo(BigDecimal.ZERO) == 0) {
				ToastUtils.showToast("商品数量不能为0", activity);
				return;
			}
			finishWithGoods(currentMemo);
		}

	}
	@OnClick(R.id.btn_search)
	void searchBarcode() {
		String searchCode = stripSpaces(dia_sel_input_barcode.getText().toString());
		// Blank after removing spaces means nothing was typed, so a toast asks for a barcode and
		// no lookup is done.
		if (StringUtils.isBlank(searchCode)) {
			ToastUtils.showToast("请输入标准商品条形码", activity);
		}else{
			// Repositories are built on each search from the application's DaoSession, which
			// requires the application object to be a RegisterApplication.
			DaoSession session = ((RegisterApplication) activity.getApplicationContext()).getDaoSession();
	        GoodsCategoryRepository categoryRepository = new GoodsCategoryRepository(session.getGoodsCategoryDao());
	        GoodsRepository goodsRepository = new GoodsRepository(session.getGoodsDaoDao(), categoryRepository);
	        //获取商品是否上架
			GoodsDao goodsDao = goodsRepository.findByBarcodeAndOnsell(BarcodeUtils.normalize(searchCode), 1);
			// Only goods on sale (flag 1) whose type is not WEIGH are accepted; any other result
			// shows the not-found toast.
			if(goodsDao!=null&&!StringUtils.equals(goodsDao.getGoodsType(), "WEIGH")){
				MemoBean memo = cartMemos.get(String.valueOf(goodsDao.getId()));
				if (memo != null) {
					// A new MemoBean is built from the cart line's values, so quantity changes
					// here leave the cart line itself unchanged.
					currentMemo = new MemoBean(memo.getGoodId(), memo.getBarcode(), memo.getName(), memo.getCategId(), memo.getCategChildId(),
							memo.getOriginalPrice(), memo.getRetail(), memo.getQty(), memo.getRetail(), memo.getDiscount(), memo.getType(), memo.getPromotionId(), memo.getPromotionName(), memo.getImgUrl(), memo.getIsDiscount(), memo.getGoodsType());
				}else{
				 // Goods not yet in the cart start at quantity zero with a zero discount.
				 currentMemo = new MemoBean(goodsDao.getId(), goodsDao.getBarcode(), goodsDao.getName(),
						 goodsDao.getCategId(), goodsDao.getCategChildId(),
						 Money.parseDecimal(goodsDao.getRetail()), Money.parseDecimal(goodsDao.getRetail()),
						 BigDecimal.ZERO, Money.parseDecimal(goodsDao.getRetail()),
						 Money.toDecimal(0), "", 0, "", goodsDao.getUrl(), goodsDao.getIsMemberDiscount(), goodsDao.getGoodsType());
				}
				currentMemo.setWeighKey(String.valueOf(currentMemo.getGoodId()));
				// The member discount is applied from the stored goods retail and overwrites any
				// retail copied from the cart; for example, 10.00 at rate 0.9 gives 9.00.
				if (goodsDao.getIsMemberDiscount() == 1 && discountHelper.isDiscountOn()) {
					BigDecimal retail = DecimalUtils.multiply(new BigDecimal(goodsDao.getRetail()), discountHelper.getDiscountRate());
					currentMemo.setRetail(retail);
					currentMemo.setDiscount(discountHelper.getDiscountRate());
				}
				updateSelQuantity(currentMemo.getQty());
				ll_goods_info.setVisibility(View.VISIBLE);
				// With an image URL the picture is loaded and the text placeholder hidden;
				// otherwise the goods name stands in for the image.
				if(StringUtils.isNotEmpty(currentMemo.getImgUrl())){
					sdv_goods_img.setImageURI(Uri.parse(currentMemo.getImgUrl()));
					tv_img.setVisibility(View.GONE);
				}else{
					tv_img.setVisibility(View.VISIBLE);
					tv_img.setText(currentMemo.getName());
				}
				tv_goods_name.setText(goodsDao.getName());
				tv_goods_quantity.setText(String.valueOf(currentMemo.getQty()));
			}else{
				ToastUtils.showToast("没有找到该商品", activity);
			}
		}
	}
	/**
	 * 增加
	 */
    @OnClick(R.id.btn_add)
    void add() {
		if (currentMemo != null) {
			// Adding stops once the quantity is at or above Money.MAX_QUANTITY.
			if (currentMemo.getQty().compareTo(Money.MAX_QUANTITY) != -1) {
				ToastUtils.showToast("购物车内单种商品最大数量不可大于1万", activity);
				return;
			}
			currentMemo.setQty(DecimalUtils.add(currentMemo.getQty(), BigDecimal.ONE));
			tv_goods_quantity.setText(String.valueOf(currentMemo.getQty()));
			updateSelQuantity(currentMemo.getQty());
		}
        
    }

    @OnClick(R.id.sdv_goods_img)
    void imgClickAdd() {
        // Tapping the goods image adds one, the same as the add button.
        add();
    }

	/**
	 * 减少
	 */
    @OnClick(R.id.btn_sub)
    void sub() {
		if (currentMemo != null) {
			// The quantity never goes below zero; at zero, sub only refreshes the badge.
			if (currentMemo.getQty().compareTo(BigDecimal.ZERO) != 0) {
				currentMemo.setQty(DecimalUtils.subtract(currentMemo.getQty(), BigDecimal.ONE));
				tv_goods_quantity.setText(String.valueOf(currentMemo.getQty()));
			}
			updateSelQuantity(currentMemo.getQty());
		}
    }
    
    /**
     * sureGoods calls this with a line whose quantity is nonzero, and it closes the dialog.
     */
    public void finishWithGoods(MemoBean memo) {
		dismiss();
	}

	

}
