/*
 * Lets the user build up a set of goods for one supplier and submit it. Goods enter goodsDaoMap
 * either from barcode input in onKeyInput or from lists that the presenter passes to showGoods.
 * The adapter is created lazily over that same map. Cost edits and removals arrive from the
 * adapter as positions that index the map. save validates the map and hands it to the presenter,
 * and clearMember returns it to the caller as the activity result. A SoundPool, created in
 * initView and released in onDestroy, plays a sound when a scanned barcode matches no goods.
 */
package com.melrino.cashregister.supplier.ui;

import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.SparseArray;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melrino.cashregister.R;
import com.melrino.cashregister.common.BaseBackActivity;
import com.melrino.cashregister.common.ToastUtils;
import com.melrino.cashregister.db.dao.GoodsDao;
import com.melrino.cashregister.supplier.adapter.SupplierGoodsCreateAdapter;
import com.melrino.cashregister.supplier.presenter.SupplierGoodsSelectPresenter;
import com.melrino.cashregister.supply.dialog.DialogIntoPrice;
import com.melrino.cashregister.util.CollectionUtils;
import com.melrino.cashregister.util.DialogUtils;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class SupplierGoodsCreateActivity extends BaseBackActivity implements SupplierGoodsCreateAdapter.GoodsCreateListener,
    GoodsListView {

  @BindView(R.id.head_bar_title)
  TextView headBarTitle;
  @BindView(R.id.goods_info_list)
  ListView lvGoods;

  @BindString(R.string.supplier_goods_create)
  String title;

  private SupplierGoodsSelectPresenter supplierPresenter;
  private SupplierGoodsCreateAdapter adapter;
  /**
   * Keyed by goods id. SparseArray keeps its keys in ascending order, so index positions follow
   * the ids: for example, ids 7 and 3 sit at indexes 1 and 0.
   */
  private SparseArray<GoodsDao> goodsDaoMap = new SparseArray<>();
  private int supplierId;
  public SoundPool soundPool;
  public int notGoodsSoundId;
  public boolean soundPending = false;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_supplier_goods_create);
    ButterKnife.bind(this);
    initView();
  }

  @Override
  protected void onDestroy() {
    if (soundPool != null) {
      soundPool.release();
      soundPool = null;
    }
    super.onDestroy();
  }

  private void initView(){
    headBarTitle.setText(title);
    // Falls back to 0 when the caller passes no supplierId extra.
    supplierId = getIntent().getIntExtra("supplierId", 0);
    supplierPresenter = new SupplierGoodsSelectPresenter(this, this);
    // At most one stream plays at a time; load returns the sample id at once while decoding
    // continues in the background.
    soundPool = new SoundPool(1, AudioManager.STREAM_VOICE_CALL, 5);
    notGoodsSoundId = soundPool.load(this, R.raw.notgoods, 1);
  }

  @OnClick(R.id.btn_complete)
  void save(){
    // The checks run in order, and an empty map stops before the adapter is touched. This matters
    // because the adapter exists only once loadGoods or addGoods has put something in the map.
    if (goodsDaoMap.size() == 0){
      ToastUtils.showToast(getString(R.string.supplier_goods_empty), this);
    } else if (!adapter.isAllCostValid()) {
      DialogUtils.showAlertWithButton(this, "提示", getString(R.string.supplier_goods_create_tip), null, "返回修改");
    } else {
      //提交
      supplierPresenter.submitGoods(supplierId, goodsDaoMap);
    }
  }

  @OnClick(R.id.btn_self_complete)
  void add(){
    supplierPresenter.showManualGoodsDialog();
  }

  @Override
  public void clearMember() {
    Intent intent = new Intent();
    Bundle bundle = new Bundle();
    // The whole map is returned under goodsDaoList, together with RESULT_OK, before the activity
    // closes.
    bundle.putSparseParcelableArray("goodsDaoList", goodsDaoMap);
    intent.putExtras(bundle);
    setResult(RESULT_OK, intent);
    finish();
  }

  private void loadGoods(List<GoodsDao> goodsList) {
    if (adapter == null){
      adapter = new SupplierGoodsCreateAdapter(this, goodsDaoMap,
          supplierPresenter.getCategoryMap(), this);
      lvGoods.setAdapter(adapter);
    }
    if (!CollectionUtils.isEmpty(goodsList)){
      int cnt = goodsList.size();
      for (int i = 0; i < cnt; i++){
        // Removing before putting leaves exactly one entry per id, so goods already in the map are
        // replaced by the newer copy from the list.
        goodsDaoMap.delete(goodsList.get(i).getId());
        goodsDaoMap.put(goodsList.get(i).getId(), goodsList.get(i));
      }
      adapter.notifyDataSetChanged();
    }
  }

  private void addGoods(GoodsDao dao){
    if (adapter == null){
      adapter = new SupplierGoodsCreateAdapter(this, goodsDaoMap,
          supplierPresenter.getCategoryMap(), this);
      lvGoods.setAdapter(adapter);
    }
    goodsDaoMap.put(dao.getId(), dao);
    adapter.notifyDataSetChanged();
  }

  @Override
  public void onKeyInput(String keyString) {
    super.onKeyInput(keyString);
    if(!StringUtils.isEmpty(keyString)){
      GoodsDao goodsDao = supplierPresenter.getGoodsRepo().findByBarcode(keyString);
      if (goodsDao != null){
        // indexOfKey is negative when the id is absent, so scanning the same goods twice does not
        // add them twice.
        if (goodsDaoMap.indexOfKey(goodsDao.getId()) >= 0){
          ToastUtils.showToast("该商品已添加", this);
        } else {
          addGoods(goodsDao.clone());
        }
      } else {
        ToastUtils.showToast("没有找到该商品", this);
        // Playback is skipped once onDestroy has released the pool and set it to null.
        if(soundPool != null) {
          if (soundPending) {
            soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
              @Override
              public void onLoadComplete(SoundPool pool, int sampleId, int status) {
                soundPool.play(notGoodsSoundId, 5, 5, 1, 0, 1);
                soundPending = false;
              }
            });
          } else
            soundPool.play(notGoodsSoundId, 5, 5, 1, 0, 1);
        }
      }
    }
  }

  @Override
  public void showError(String message) {
    ToastUtils.showToast(message, this);
  }

  @Override
  public void showGoods(List<GoodsDao> goodsDaoList) {
    loadGoods(goodsDaoList);
  }

  @Override
  public void onCostClick(final int position) {
    new DialogIntoPrice(this){
      @Override
      public void onInputConfirmed(String cost) {
        super.onInputConfirmed(cost);
        // position is used as an index into the map, not as a goods id, so it follows the map's
        // ascending-id order.
        goodsDaoMap.valueAt(position).setCost(cost);
        adapter.setGoods(goodsDaoMap);
      }
    }.show();
  }

  @Override
  public void onGoodsRemove(int position) {
    // removeAt takes an index, matching how onCostClick reads position.
    goodsDaoMap.removeAt(position);
    adapter.setGoods(goodsDaoMap);
  }
}
