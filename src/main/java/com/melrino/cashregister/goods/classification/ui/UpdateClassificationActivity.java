/*
 * Edits an existing goods category passed in the intent: its name and whether it sits under a
 * parent category. The form is prefilled from the category, and the parent toggle is locked when
 * the category has children. Saving trims the name and sends id, parent id and name to
 * GoodsCategoryService. Only when the server reports success does it write the category to the
 * local repository and finish with RESULT_OK. The parent comes from a DialogClassifySelect that
 * reports back through onCategoryPicked.
 */
package com.melrino.cashregister.goods.classification.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melrino.cashregister.R;
import com.melrino.cashregister.bean.BaseEntity;
import com.melrino.cashregister.common.BaseBackActivity;
import com.melrino.cashregister.common.ToastUtils;
import com.melrino.cashregister.core.RegisterApplication;
import com.melrino.cashregister.db.dao.DaoSession;
import com.melrino.cashregister.db.repository.GoodsCategoryRepository;
import com.melrino.cashregister.goods.classification.GoodsCategoryService;
import com.melrino.cashregister.goods.classification.model.GoodsCategory;
import com.melrino.cashregister.goods.info.DialogClassifySelect;
import com.melrino.cashregister.goods.info.ui.callback.CategoryPickerListener;
import com.melrino.cashregister.net.ApiCallSubscriber;
import com.melrino.cashregister.net.callback.ResultCallback;
import com.melrino.cashregister.widget.IconWithTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 修改分类
 */
public class UpdateClassificationActivity extends BaseBackActivity implements CategoryPickerListener {
    @BindView(R.id.head_bar_title)
    TextView tvTitle;
    @BindView(R.id.update_classify_edit)
    Button update_classify_edit;
    @BindView(R.id.update_classify_et_name)
    EditText update_classify_et_name;
    @BindView(R.id.update_classify_togg_one)
    ToggleButton update_classify_togg_one;
    @BindView(R.id.update_classify_one_name)
    IconWithTextView update_classify_one_name;
    @BindView(R.id.update_classify_one)
    RelativeLayout update_classify_one;
    @BindView(R.id.update_classify_goods_hint)
    TextView update_classify_goods_hint;

    /**
     * Read from the intent extra in onCreate before clearMember, which reads it; name and parent
     * changes are made on this object.
     */
    private GoodsCategory category;
    /**
     * Root categories loaded on the first parent pick, minus the category itself when it is a
     * root.
     */
    private List<GoodsCategory> selectableCategories = new ArrayList<>();
    private GoodsCategoryRepository repository;

    private void clearMember() {
        tvTitle.setText("编辑商品分类");

        // 添加选中该一级分类监听
        update_classify_togg_one.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                update_classify_one.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });

        // 显示
        update_classify_et_name.setText(category.getName());
        // A non-zero parent id marks a child; checking the toggle fires its listener, which shows
        // the parent row.
        if (category.getParentId() != 0) {
            // 这个是二级分类
            update_classify_togg_one.setChecked(true);
            // If the parent is not in the local store, the row keeps its layout text.
            GoodsCategory parent = repository.getById(category.getParentId());
            if (parent != null) {
                update_classify_one_name.setText(parent.getName());
            }
        }

        // A category with children keeps its current placement: the toggle is disabled and a hint
        // is shown.
        if (category.getChildCount() > 0) {
            // 这是一级目录，且有二级目录时，不允许改变隶属关系
            update_classify_goods_hint.setVisibility(View.VISIBLE);
            update_classify_togg_one.setClickable(false);
            update_classify_togg_one.setEnabled(false);
        }
    }

    /**
     * 保存修改
     */
    private void saveAndFinish() {
        // The toggle decides: when off, any parent picked earlier is dropped and the category is
        // saved as a root.
        if (!update_classify_togg_one.isChecked()) {
            // 移除父标示
            category.setParentId(0);
        }
        repository.saveOrUpdate(category);
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * A category cannot be picked as its own parent, e.g. editing id 5 and picking id 5 changes
     * nothing.
     */
    @Override
    public void onCategoryPicked(GoodsCategory selected, GoodsCategory parent) {
        // 选中一级分类
        if (selected != null && selected.getId() != category.getId()) {
            update_classify_one_name.setText(selected.getName());
            category.setParentId(selected.getId());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_classification);
        ButterKnife.bind(this);
        DaoSession daoSession = ((RegisterApplication) getApplication()).getDaoSession();
        repository = new GoodsCategoryRepository(daoSession.getGoodsCategoryDao());
        category = (GoodsCategory) getIntent().getSerializableExtra("extra_key_data");
        clearMember();
    }


    @OnClick(R.id.update_classify_edit)
    void saveEdit() {
        // Trimmed, so a name of only spaces is rejected.
        String name = update_classify_et_name.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToast("分类名称不能为空", this);
        } else {
            category.setName(name);
            // With the toggle off, parent 0 is sent, even though the category's own parent id is
            // reset only later in saveAndFinish.
            GoodsCategoryService.updateCategory(new ApiCallSubscriber(this, new ResultCallback<BaseEntity>() {
                @Override
                public void onSuccess(BaseEntity data) {
                    // The local save and finish happen only when the response reports success;
                    // otherwise its message is shown and the screen stays open.
                    if (data.isSuccess()) {
                        saveAndFinish();
                    } else {
                        ToastUtils.showToast(data.getMsg(), UpdateClassificationActivity.this);
                    }
                }

                @Override
                public void onFailure(String msg) {

                }
            }), category.getId(), update_classify_togg_one.isChecked() ? category.getParentId() : 0, category.getName());
        }
    }


    @OnClick(R.id.update_classify_one_name)
    void selectCateg() {
        if (selectableCategories.isEmpty()) {
            selectableCategories = repository.findRootCategories();
            if (category.getParentId() == 0) {
                // 当前分类是一级分类，从可选的一级分类中移除自身
                for (GoodsCategory c : selectableCategories) {
                    // The loop stops right after the removal, so the for-each iterator is never
                    // advanced over the modified list.
                    if (c.getId() == category.getId()) {
                        selectableCategories.remove(c);
                        break;
                    }
                }
            }
        }
        new DialogClassifySelect(this, R.style.BasicDialogStyle, this, false, repository).show();
    }
}
