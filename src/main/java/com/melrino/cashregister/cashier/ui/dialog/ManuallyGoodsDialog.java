/*
 * Lets a cashier build a cart by tapping goods in a category-filtered grid, then close the dialog
 * on confirm. CartPresenter loads categories and goods and calls back showCategories and
 * showGoods. showCategories selects the all-goods entry, which requests the goods list. Grid taps
 * and cart adapter callbacks both end in the onQuantityChanged methods. These edit the shared
 * cartItems map, keyed by goods id string, and call refreshCart to push the map to both the cart
 * list and the grid. A new line is priced with the member discount first, then any lower promotion
 * price.
 */
package com.melrino.cashregister.cashier.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.melrino.cashregister.R;
import com.melrino.cashregister.cashier.adapter.CashCartAdapter;
import com.melrino.cashregister.cashier.adapter.GoodsGridAdapter;
import com.melrino.cashregister.cashier.data.MemoBean;
import com.melrino.cashregister.cashier.data.SimpleProGoods;
import com.melrino.cashregister.cashier.order.MemberDiscount;
import com.melrino.cashregister.cashier.presenter.CartPresenter;
import com.melrino.cashregister.cashier.view.GoodsView;
import com.melrino.cashregister.common.BaseDialog;
import com.melrino.cashregister.common.ToastUtils;
import com.melrino.cashregister.db.dao.GoodsDao;
import com.melrino.cashregister.db.repository.GoodsCategoryRepository;
import com.melrino.cashregister.db.repository.GoodsRepository;
import com.melrino.cashregister.goods.adapter.GoodsCategoryAdapter;
import com.melrino.cashregister.goods.classification.model.GoodsCategory;
import com.melrino.cashregister.sync.promotion.PromotionService;
import com.melrino.cashregister.util.CollectionUtils;
import com.melrino.cashregister.util.DecimalUtils;
import com.melrino.cashregister.util.Money;
import com.melrino.cashregister.widget.ViewEmptyView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * 手工选取商品数量弹出窗
 */
public class ManuallyGoodsDialog extends BaseDialog implements
		CashCartAdapter.CartChangeListener, GoodsGridAdapter.QuantityListener,GoodsView {

	private Context context;

	private GoodsCategoryAdapter categoryAdapter;

	/**
	 * Supplies the member discount switch, rate and level id used when pricing a new cart line.
	 */
	private MemberDiscount discountProvider;

	private GoodsRepository goodsRepository;

	private GoodsCategoryRepository categoryRepository;

	/**
	 * Looks up a promotion price for a cart line in applySpecialPrice.
	 */
	private PromotionService promotionProcessor;

	private CartPresenter cartPresenter;

	@BindString(R.string.hint_empty_goods)
	String hintEmptyGoods;

	@BindView(R.id.goods_info_all)
	LinearLayout goods_info_all;

	@BindView(R.id.ex_lv_classify)
	ExpandableListView mLvClassify;

	@BindView(R.id.gv_goods)
	GridView mGvGoods;

	@BindView(R.id.vev_manually_goods)
	ViewEmptyView vev_manually_goods;

	@BindView(R.id.rv_cart_goods)
	RecyclerView mLvCartGoods;

	protected ManuallyGoodsDialog(Context context, PromotionService promotionProcessor, GoodsRepository goodsRepository,
								  GoodsCategoryRepository categoryRepository, MemberDiscount discountProvider) {
		super(context, R.style.ManuallyGoodsDialog);
		this.context = context;
		this.promotionProcessor = promotionProcessor;
		this.goodsRepository = goodsRepository;
		this.categoryRepository = categoryRepository;
		this.discountProvider = discountProvider;
	}


	/**
	 * Cart lines keyed by goods id as a string. LinkedHashMap keeps insertion order, so
	 * refreshCart lists items in the order first added and a new item is always last. The same map
	 * is handed to the grid adapter.
	 */
	private Map<String, MemoBean> cartItems = new LinkedHashMap<String, MemoBean>();

	private CashCartAdapter cartAdapter;
	private GoodsGridAdapter goodsAdapter;

	@OnClick(R.id.btn_close_dialog)
    void closeDialog() {
		// Clearing before dismiss means a closed dialog keeps no cart lines, unlike the confirm
		// path.
		cartItems.clear();
		dismiss();
	}
	@OnClick(R.id.goods_info_all)
	void goodsInfoAll() {
		// groupId -1 with childId 0 stands for all goods, matching the default selection in
		// showCategories.
		selectCategory(-1, 0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_manually_goods);
		ButterKnife.bind(this);
		initViews();
	}

	/**
	 * 把GoodsDao转为购物车的MemoBean(包含折扣、数量等购物车信息)
	 * @param goods goods
	 * @return  MemoBean
	 */
	private MemoBean buildMemoBean(GoodsDao goods) {
		// Quantity starts at zero, and the caller's increment brings it to 1. Prices come from the
		// goods' retail string parsed by Money.
		MemoBean memo = new MemoBean(goods.getId(), goods.getBarcode(), goods.getName(), goods.getCategId(), goods.getCategChildId(),
				Money.parseDecimal(goods.getRetail()), Money.parseDecimal(goods.getRetail()), BigDecimal.ZERO,
				Money.parseDecimal(goods.getRetail()), Money.ONE, "", 0, "", goods.getUrl(), goods.getIsMemberDiscount(), goods.getGoodsType());
		// The weigh key is the goods id string, the same key cartItems uses and onItemAddGoodsCart
		// looks up, so a second tap finds this line instead of building another.
		memo.setWeighKey(String.valueOf(memo.getGoodId()));
		// The member discount applies only when the goods are flagged 1 and the discount is on.
		// For example, retail 10.00 at rate 0.9 becomes 9.00, and the rate is stored as the line
		// discount.
		if (goods.getIsMemberDiscount() == 1 && discountProvider.isDiscountOn()) {
			memo.setRetail(DecimalUtils.multiply(new BigDecimal(goods.getRetail()), discountProvider.getDiscountRate()));
			memo.setDiscount(discountProvider.getDiscountRate());
		}

		// Runs after the member discount, so a promotion price must beat the already discounted
		// retail to take effect.
		applySpecialPrice(memo);
		return memo;
	}

	/**
	 * 选取分类后的数据加载
	 * @param groupId 一级分类商品
	 * @param childId 二级分类商品
	 */
	private void selectCategory(int groupId, int childId) {
		// The highlight is updated before the goods are requested, so the selection shows while
		// goods load.
		updateCategoryHighlight(groupId, childId);
		cartPresenter.loadOnSaleGoods(groupId, childId);
	}

	@OnItemClick(R.id.gv_goods)
    void onItemAddGoodsCart(int position) {

		GoodsDao goodsDao = goodsAdapter.getGoods(position);

		MemoBean memoBean = cartItems.get(String.valueOf(goodsDao.getId()));

		if (memoBean ==null) {
			memoBean = buildMemoBean(goodsDao);
			cartItems.put(memoBean.getWeighKey(), memoBean);
		}

	    // Type 1 is an increase, so a new line goes from 0 to 1 and the cart scrolls to it.
	    onQuantityChanged(BigDecimal.ONE, 1, memoBean);
	}

	@OnClick(R.id.btn_sure)
    void sureCart() {
		finishWithCart(cartItems);
	}

	/**
	 * check商品是否有优惠信息,有则设置商品价格折扣相关信息
	 * @param memo
	 */
	private void applySpecialPrice(MemoBean memo) {
		SimpleProGoods special = promotionProcessor.priceOf(memo, discountProvider.getLevelId(), discountProvider.getDiscountRate().doubleValue());
		// The special price replaces retail only when strictly lower. With retail 9.00, a special
		// of 8.50 is taken along with its promotion id, name, type and discount; a special of 9.00
		// or more leaves the line unchanged.
		if (special != null && special.getSpecialPrice().compareTo(memo.getRetail()) < 0) {
			memo.setRetail(special.getSpecialPrice());
			memo.setType(special.getProType());
			memo.setPromotionId(special.getProId());
			memo.setPromotionName(special.getProName());
			memo.setDiscount(Money.toDecimal(special.getDiscount()));
		}
	}

	/**
	 * 购物车显示信息
	 * @param moveTail 是否定位到最后一个商品
	 */
	private void refreshCart(boolean moveTail) {
		List<MemoBean> memos = new ArrayList<MemoBean>(cartItems.values());
		// The first call creates and attaches the cart adapter; later calls only swap in a fresh
		// list built from the map.
		if (cartAdapter == null) {
			cartAdapter = new CashCartAdapter(context, memos, this);
			mLvCartGoods.setAdapter(cartAdapter);
		} else {
			cartAdapter.setItems(memos);
		}
		// The grid gets the same map so its per-goods quantities follow the cart. This needs
		// goodsAdapter, which showGoods creates, to exist already.
		goodsAdapter.updateMemos(cartItems);
		// Scrolling to the last row shows a just-added item, since new keys go to the end of the
		// LinkedHashMap.
		if (moveTail && CollectionUtils.isNotEmpty(memos)) {
			mLvCartGoods.scrollToPosition(memos.size() - 1);
		}

	}
	/**
	 * 选取商品类目判断
	 */
	private void bindClassifyListeners() {
		// 分类切换
		mLvClassify.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				// Group 0 is ignored. Returning true in every case consumes the click, so groups
				// expand and collapse only through the explicit toggle below.
				if (groupPosition != 0) {
					GoodsCategory category = categoryAdapter.getCategoryAt(groupPosition);
					selectCategory(category.getId(), 0);
					if (parent.isGroupExpanded(groupPosition)) {
						parent.collapseGroup(groupPosition);
					} else {
						parent.expandGroup(groupPosition);
					}
				}
				return true;
			}
		});
		mLvClassify.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
				// A child click passes both its parent's id and its own, narrowing the goods list
				// to that sub-category.
				GoodsCategory son = categoryAdapter.getSonAt(groupPosition, childPosition);
				GoodsCategory father = categoryAdapter.getCategoryAt(groupPosition);
				selectCategory(father.getId(), son.getId());
				return true;
			}
		});
	}
	/**
	 * 商品分类设置选中颜色
	 */
	private void updateCategoryHighlight(int groupId, int childId) {
		// Only -1 lights the all-goods row; any real category id dims it.
		if (groupId == -1) {
			goods_info_all.setBackgroundColor(ContextCompat.getColor(
					context, R.color.Color_all_goods_selected));
		}else {
			goods_info_all.setBackgroundColor(ContextCompat.getColor(
					context, R.color.Color_classify_group_unselected));
		}

		// categoryAdapter stays null until showCategories runs, for example if the all-goods row
		// is tapped before categories load.
		if (categoryAdapter != null) {
			categoryAdapter.setSelectedGroupId(groupId);
			categoryAdapter.setSelectedSonId(childId);
			categoryAdapter.notifyDataSetChanged();
		}

	}
	/**
	 * 移除购物车商品
	 */
	private void removeCartItem(String key) {
		Iterator<String> it = cartItems.keySet().iterator();
		while (it.hasNext()) {
			String k = it.next();
			if (StringUtils.equals(k, key)) {
				it.remove();
				cartItems.remove(key);
				break;
			}
		}
	}

	public void initViews() {
		setCanceledOnTouchOutside(false);

		// The presenter must exist before loadCategories below. It receives this dialog as its
		// GoodsView for the showCategories and showGoods callbacks.
		cartPresenter = new CartPresenter(context, this, categoryRepository, goodsRepository);
		vev_manually_goods.setHintTxt(hintEmptyGoods);
		mGvGoods.setEmptyView(vev_manually_goods);
		// 绑定分组监听
		bindClassifyListeners();
		LinearLayoutManager layoutManager = new LinearLayoutManager(context);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		mLvCartGoods.setLayoutManager(layoutManager);

		cartPresenter.loadCategories();
		// Draws the cart from cartItems, which is empty on first show.
		refreshCart(false);
	}

	@Override
	public void onQuantityChanged(BigDecimal quantity, int position, int goodsId) {
		// Looks up the line by goods id, subtracts the given quantity, and drops the line when it
		// reaches exactly zero; for example, quantity 3 minus 3 removes it.
		MemoBean currentMemo = cartItems.get(String.valueOf(goodsId));
		if (currentMemo != null) {
			currentMemo.setQty(DecimalUtils.subtract(currentMemo.getQty(), quantity));

			if (currentMemo.getQty().compareTo(BigDecimal.ZERO) == 0) {
				removeCartItem(String.valueOf(currentMemo.getGoodId()));
			}

			// The amount is recomputed from retail and the new quantity even for a removed line,
			// which no longer appears after refreshCart.
			currentMemo.setAmount(DecimalUtils.divide
					(DecimalUtils.multiply(currentMemo.getRetail(), currentMemo.getQty()), 2));
			refreshCart(false);
		}
	}

	@Override
	public void onQuantityChanged(BigDecimal quantity, int type, MemoBean memo) {
		MemoBean currentMemo = cartItems.get(String.valueOf(memo.getGoodId()));
		if (currentMemo != null) {
			boolean moveTail = false;
			switch (type) {
				case 1: // 增加
					// An increase is refused once the quantity is at or above Money.MAX_QUANTITY;
					// the check runs before adding.
					if (currentMemo.getQty().compareTo(Money.MAX_QUANTITY) != -1) {
						ToastUtils.showToast("购物车内单种商品最大数量不可大于1万", context);
						return;
					}
					currentMemo.setQty(DecimalUtils.add(currentMemo.getQty(), quantity));
					// Reaching exactly 1 means the item was just added, so the cart scrolls to its
					// last row.
					if (currentMemo.getQty().compareTo(BigDecimal.ONE) == 0) {
						moveTail = true;
					}
					break;
				case 2: // 减少
					currentMemo.setQty(DecimalUtils.subtract(currentMemo.getQty(), quantity));
					break;
				case 3: // 删除
					// Delete sets the quantity to zero so the shared zero check below removes the
					// line.
					currentMemo.setQty(BigDecimal.ZERO);
					break;
				default:
					break;
			}
			if (currentMemo.getQty().compareTo(BigDecimal.ZERO) == 0) {
				removeCartItem(String.valueOf(memo.getGoodId()));
			}

			currentMemo.setAmount(DecimalUtils.divide
					(DecimalUtils.multiply(currentMemo.getRetail(), currentMemo.getQty()), 2));
			refreshCart(moveTail);
		}
	}

	@Override
	public void showGoods(List<GoodsDao> list) {
		// The first call creates the grid adapter with the cart map; later calls, such as on each
		// category change, replace the list in place.
		if (goodsAdapter == null) {
			goodsAdapter = new GoodsGridAdapter(context, list, cartItems, this);
			mGvGoods.setAdapter(goodsAdapter);
		} else {
			goodsAdapter.updateData(list, cartItems);
		}
	}

	@Override
	public void showCategories(List<GoodsCategory> categories, Map<Integer, List<GoodsCategory>> childCategories) {
		// A new adapter is made on every call, then all goods are selected by default, which
		// triggers the goods load.
		categoryAdapter = new GoodsCategoryAdapter(context, categories, childCategories);
		mLvClassify.setAdapter(categoryAdapter);
		// 默认选中状态：全部商品
		selectCategory(-1, 0);
	}


	/**
	 * The confirm button calls this with the current cart; it closes the dialog without clearing
	 * cartItems, unlike closeDialog.
	 */
	public void finishWithCart(Map<String, MemoBean> cartItems) {
		dismiss();
	}


}
