/*
 * Collects a new goods category's name and optional parent and hands it to a presenter to create.
 * A toggle shows or hides the parent row. The parent is picked in a DialogClassifySelect, which
 * reports back through onCategoryPicked and sets the parent id on the category being edited. When
 * the presenter reports the created category through showCategoryDetail, it is inserted into the
 * local repository and the screen finishes with RESULT_OK.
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
import com.melrino.cashregister.common.BaseBackActivity;
import com.melrino.cashregister.common.ToastUtils;
import com.melrino.cashregister.core.RegisterApplication;
import com.melrino.cashregister.db.dao.DaoSession;
import com.melrino.cashregister.db.repository.GoodsCategoryRepository;
import com.melrino.cashregister.goods.classification.presenter.CategoryCreatePresenter;
import com.melrino.cashregister.goods.classification.presenter.CategoryCreatePresenterImpl;
import com.melrino.cashregister.goods.classification.model.GoodsCategory;
import com.melrino.cashregister.goods.classification.ui.view.CategoryEditView;
import com.melrino.cashregister.goods.info.DialogClassifySelect;
import com.melrino.cashregister.widget.IconWithTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建分类
 */
public class CreateClassificationActivity extends BaseBackActivity implements CategoryEditView {
    @BindView(R.id.head_bar_title)
    TextView head_bar_title;
    @BindView(R.id.create_classify_save)
    Button create_classify_save;
    @BindView(R.id.create_classify_et_name)
    EditText create_classify_et_name;
    @BindView(R.id.create_classify_togg_one)
    ToggleButton create_classify_togg_one;
    @BindView(R.id.create_classify_one_name)
    IconWithTextView create_classify_one_name;
    @BindView(R.id.create_classify_one)
    RelativeLayout create_classify_one;


    private CategoryCreatePresenter presenter;
    /**
     * The category being built; the picker or the toggle sets its parent id, and create() sets its
     * name just before it goes to the presenter.
     */
    private GoodsCategory editingCategory = new GoodsCategory();
    private GoodsCategoryRepository repository;
    /**
     * Cache of root categories, loaded when found empty; here it only decides whether the picker
     * can open.
     */
    private List<GoodsCategory> selectableCategories = new ArrayList<>();


    /**
     * Must run after ButterKnife.bind, since it uses the bound views.
     */
    private void clearMember(){
        head_bar_title.setText(getResources().getText(R.string.crateGoodsClassify));
        // 添加选中该一级分类监听
        create_classify_togg_one.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // The toggle shows or hides the parent row; turning it off drops a parent picked
                // before, so the category is created as a root.
                if (isChecked) {
                    create_classify_one.setVisibility(View.VISIBLE);
                } else {
                    create_classify_one.setVisibility(View.GONE);
                    editingCategory.setParentId(0);
                }
            }
        });
    }

    @Override
    public void showCategoryDetail(GoodsCategory result) {
        // The local store receives the presenter's result only after creation succeeds; RESULT_OK
        // makes the caller reload its lists.
        repository.insert(result);
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onCategoryPicked(GoodsCategory selected, GoodsCategory parent) {
        // 选中一级分类
        if (selected != null) {
            // A null pick leaves the name shown and the parent id unchanged.
            create_classify_one_name.setText(selected.getName());
            // editingCategory:当前编辑对象
            editingCategory.setParentId(selected.getId());// 设置新的父级ID
        }
    }

    @Override
    public void showWarning(String warning) {
        ToastUtils.showToast(warning,this);
    }

    @OnClick(R.id.create_classify_save)
    void create(){
        // Checks only for zero length; the text is used as typed, without trimming.
        if (TextUtils.isEmpty(create_classify_et_name.getText())){
            ToastUtils.showToast("分类名称不能为空",this);
        }else {
            editingCategory.setName(create_classify_et_name.getText().toString());
            presenter.createCategory(editingCategory);
        }
    }

    @OnClick(R.id.create_classify_one_name)
    void selOneClassify(){
        if (selectableCategories.isEmpty()) {
            // While the cache is empty, the repository is queried again on each tap.
            selectableCategories = repository.findRootCategories();
        }
        if (selectableCategories.isEmpty()) {
            ToastUtils.showToast("暂无一级分类",this);
        } else {
            // This activity is passed as the pick listener, so the choice comes back through
            // onCategoryPicked.
            new DialogClassifySelect(this, R.style.BasicDialogStyle, this,
                    false, repository).show();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_classification);
        ButterKnife.bind(this);

        // The view setup does not use the repository or presenter, so it can run before they are
        // created.
        clearMember();

        DaoSession daoSession = ((RegisterApplication) getApplication()).getDaoSession();
        repository = new GoodsCategoryRepository(daoSession.getGoodsCategoryDao());
        presenter = new CategoryCreatePresenterImpl(this, this);

    }
}
