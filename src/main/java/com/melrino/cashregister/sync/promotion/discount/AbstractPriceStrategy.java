/*
 * Shared setup for the promotion price strategies, each instance serving one promotion and one
 * goods. The constructor copies the sale line, member flag, member level and member discount out
 * of PromotionParams. It pre-fills the result with the promotion's id, name, type and switch. It
 * also locates the promotion's detail entry for this goods, which subclasses read as goodsDetail
 * when they calculate.
 */
package com.melrino.cashregister.sync.promotion.discount;

import com.alibaba.fastjson.JSON;
import com.melrino.cashregister.cashier.data.MemoBean;
import com.melrino.cashregister.cashier.data.SimpleProGoods;
import com.melrino.cashregister.db.dao.PromotionDao;
import com.melrino.cashregister.sync.promotion.bean.PromGoodsDetail;
import com.melrino.cashregister.sync.promotion.bean.PromotionParams;

import java.util.List;

/**
 * 促销抽象类，减少冗余代码
 */
public abstract class AbstractPriceStrategy implements PriceStrategy {
    /*
    * 输入输出
    * 计算后的促销信息
    * */
    SimpleProGoods result = new SimpleProGoods();
    /*
    * 输入参数集合
    * */
    PromotionParams params;
    //数据库对象
    PromotionDao promotion;
    //商品的 基本销售信息
    public MemoBean memo;
    //基本商品Id
    private String goodsIdText;
    //是否是会员
    boolean member;
    //折扣基数
    public double discount;
    //子类型
    private String subtype;
    //具体详情类
    PromGoodsDetail goodsDetail;
    //会员等级
    int memberLevelType;


    /**
     * The field initializer for result has already run when this body starts. initFields must stay
     * last because it reads memo and promotion assigned above.
     */
    AbstractPriceStrategy(PromotionParams params) {
        this.params = params;
        //当前促销的数据库对象
        this.promotion = params.getEntity();
        //销售的基本信息 商品数量 商品id 商品原价
        this.memo = params.getMemoBean();
        //基本商品id 转换成 String
        this.goodsIdText = String.valueOf(params.getMemoBean().getGoodId());
        //是否是会员
        this.member = params.isMember();
        //折扣基数
        this.discount = params.getDiscount();
        //会员等级
        this.memberLevelType = params.getMemberLevelType();

        //初始化计算结果的基本字段
        initFields();
    }

    /**
     * 查找当前商品对应的促销详情
     *
     * @param prom    促销
     * @param goodsId 商品id
     * @return 匹配的促销详情，没有则为 null
     */
    private PromGoodsDetail findDetail(PromotionDao prom, String goodsId) {
        // For subtype "ALL" every detail is stamped with this goods id and the last one wins. For
        // "GOODS" the last entry whose id equals the goods id wins. Any other subtype, or no
        // match, returns null.
        PromGoodsDetail bean = null;
        //转成 发送单个商品详细信息json数组对象的对象
        List<PromGoodsDetail> detailList = JSON.parseArray(prom.getDetail(), PromGoodsDetail.class);

        for (PromGoodsDetail detail : detailList) {

            switch (this.subtype) {
                //对于整场打折 设置 goodsId 为传入的id
                case "ALL":
                    detail.setGoodsId(Integer.parseInt(goodsId));
                    bean = detail;
                    break;
                case "GOODS":
                    //对于单品 选中的id==goodsId 再计算优惠
                    if (detail.getGoodsId() == Integer.parseInt(goodsId)) {
                        bean = detail;
                    }
                    break;
                default:
                    break;
            }
        }
        return bean;
    }

    /**
     * 初始化字段
     */
    private void initFields() {
        result.setGoodsId(memo.getGoodId());
        result.setMemberExtraDiscountSwitch(promotion.getMemberExtraDiscountSwitch());
        // The id goes through its string form and is parsed as an int, so it must fit in int
        // range.
        result.setProId(Integer.parseInt(String.valueOf(promotion.getId())));
        result.setProName(promotion.getName());
        result.setProType(promotion.getType());
        //促销子类型：整场或单品
        subtype = promotion.getSubtype();

        // subtype has to be set first because findDetail switches on it.
        goodsDetail = findDetail(promotion, goodsIdText);
    }

}
