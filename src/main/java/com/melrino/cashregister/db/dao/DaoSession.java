/*
 * Gives one unit of work its own set of DAOs over a shared database. For each DAO, the constructor
 * clones its configuration from DaoMaster's map, attaches a fresh identity scope of the requested
 * type, and builds the DAO on that config with this session as owner. It then registers the DAO
 * under its entity class so the base session's generic entity methods can route to it. Because the
 * scopes live in the cloned configs, caches belong to each session, and clear empties all of them
 * at once.
 */
package com.melrino.cashregister.db.dao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.melrino.cashregister.goods.classification.model.GoodsCategory;
import com.melrino.cashregister.goods.classification.model.GoodsCategoryDao;
import com.melrino.cashregister.sync.bean.OrderDiscountdao;
import com.melrino.cashregister.sync.bean.OrderDiscountdaoDao;
import com.melrino.cashregister.sync.bean.PaymentEntity;
import com.melrino.cashregister.sync.bean.PaymentEntityDao;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Session-private copies of the master's configs; they hold the identity scopes that clear
     * empties.
     */
    private final DaoConfig billDaoConfig;
    private final DaoConfig goodsDaoDaoConfig;
    private final DaoConfig syncEntityDaoConfig;
    private final DaoConfig specialEntityDaoConfig;
    private final DaoConfig goodsCategoryDaoConfig;
    private final DaoConfig promotionDaoDaoConfig;
    private final DaoConfig blendPayDaoDaoConfig;
    private final DaoConfig putOrderDaoDaoConfig;
    private final DaoConfig paymentEntityDaoConfig;
    private final DaoConfig orderDiscountdaoDaoConfig;

    /**
     * Each DAO is built once in the constructor and returned as-is by its getter, so all callers
     * in this session share one instance.
     */
    private final BillDao billDao;
    private final GoodsDaoDao goodsDaoDao;
    private final SyncEntityDao syncEntityDao;
    private final SpecialEntityDao specialEntityDao;
    private final GoodsCategoryDao goodsCategoryDao;
    private final PromotionDaoDao promotionDaoDao;
    private final BlendPayDaoDao blendPayDaoDao;
    private final PutOrderDaoDao putOrderDaoDao;
    private final PaymentEntityDao paymentEntityDao;
    private final OrderDiscountdaoDao orderDiscountdaoDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps the scope set up here out of the master's shared config, so two sessions
        // never share cached entities. If DaoMaster did not register this DAO class, get returns
        // null and clone throws.
        billDaoConfig = daoConfigMap.get(BillDao.class).clone();
        // With IdentityScopeType.None no cache is created, so each load builds a new object.
        billDaoConfig.initIdentityScope(type);

        goodsDaoDaoConfig = daoConfigMap.get(GoodsDaoDao.class).clone();
        goodsDaoDaoConfig.initIdentityScope(type);

        syncEntityDaoConfig = daoConfigMap.get(SyncEntityDao.class).clone();
        syncEntityDaoConfig.initIdentityScope(type);

        specialEntityDaoConfig = daoConfigMap.get(SpecialEntityDao.class).clone();
        specialEntityDaoConfig.initIdentityScope(type);

        goodsCategoryDaoConfig = daoConfigMap.get(GoodsCategoryDao.class).clone();
        goodsCategoryDaoConfig.initIdentityScope(type);

        promotionDaoDaoConfig = daoConfigMap.get(PromotionDaoDao.class).clone();
        promotionDaoDaoConfig.initIdentityScope(type);

        blendPayDaoDaoConfig = daoConfigMap.get(BlendPayDaoDao.class).clone();
        blendPayDaoDaoConfig.initIdentityScope(type);

        putOrderDaoDaoConfig = daoConfigMap.get(PutOrderDaoDao.class).clone();
        putOrderDaoDaoConfig.initIdentityScope(type);

        paymentEntityDaoConfig = daoConfigMap.get(PaymentEntityDao.class).clone();
        paymentEntityDaoConfig.initIdentityScope(type);

        orderDiscountdaoDaoConfig = daoConfigMap.get(OrderDiscountdaoDao.class).clone();
        orderDiscountdaoDaoConfig.initIdentityScope(type);

        // Each DAO receives its cloned config, scope included, together with this session as its
        // owner.
        billDao = new BillDao(billDaoConfig, this);
        goodsDaoDao = new GoodsDaoDao(goodsDaoDaoConfig, this);
        syncEntityDao = new SyncEntityDao(syncEntityDaoConfig, this);
        specialEntityDao = new SpecialEntityDao(specialEntityDaoConfig, this);
        goodsCategoryDao = new GoodsCategoryDao(goodsCategoryDaoConfig, this);
        promotionDaoDao = new PromotionDaoDao(promotionDaoDaoConfig, this);
        blendPayDaoDao = new BlendPayDaoDao(blendPayDaoDaoConfig, this);
        putOrderDaoDao = new PutOrderDaoDao(putOrderDaoDaoConfig, this);
        paymentEntityDao = new PaymentEntityDao(paymentEntityDaoConfig, this);
        orderDiscountdaoDao = new OrderDiscountdaoDao(orderDiscountdaoDaoConfig, this);

        // Keys are entity classes, not DAO classes. The base session's insert, update, delete and
        // load methods find the DAO by the class of the entity passed in, so an entity class
        // missing here cannot be used through those methods.
        registerDao(Bill.class, billDao);
        registerDao(GoodsDao.class, goodsDaoDao);
        registerDao(SyncEntity.class, syncEntityDao);
        registerDao(SpecialEntity.class, specialEntityDao);
        registerDao(GoodsCategory.class, goodsCategoryDao);
        registerDao(PromotionDao.class, promotionDaoDao);
        registerDao(BlendPayDao.class, blendPayDaoDao);
        registerDao(PutOrderDao.class, putOrderDaoDao);
        registerDao(PaymentEntity.class, paymentEntityDao);
        registerDao(OrderDiscountdao.class, orderDiscountdaoDao);
    }
    
    /**
     * Empties every identity scope, so later loads rebuild entities from the database instead of
     * returning cached objects. Entities already held by callers are left unchanged.
     */
    public void clear() {
        billDaoConfig.clearIdentityScope();
        goodsDaoDaoConfig.clearIdentityScope();
        syncEntityDaoConfig.clearIdentityScope();
        specialEntityDaoConfig.clearIdentityScope();
        goodsCategoryDaoConfig.clearIdentityScope();
        promotionDaoDaoConfig.clearIdentityScope();
        blendPayDaoDaoConfig.clearIdentityScope();
        putOrderDaoDaoConfig.clearIdentityScope();
        paymentEntityDaoConfig.clearIdentityScope();
        orderDiscountdaoDaoConfig.clearIdentityScope();
    }

    public BillDao getBillDao() {
        return billDao;
    }

    public GoodsDaoDao getGoodsDaoDao() {
        return goodsDaoDao;
    }

    public SyncEntityDao getSyncEntityDao() {
        return syncEntityDao;
    }

    public GoodsCategoryDao getGoodsCategoryDao() {
        return goodsCategoryDao;
    }

    public PromotionDaoDao getPromotionDaoDao() {
        return promotionDaoDao;
    }

    public BlendPayDaoDao getBlendPayDaoDao() {
        return blendPayDaoDao;
    }

    public PutOrderDaoDao getPutOrderDaoDao() {
        return putOrderDaoDao;
    }

    public PaymentEntityDao getPaymentEntityDao() {
        return paymentEntityDao;
    }

    public OrderDiscountdaoDao getOrderDiscountdaoDao() {
        return orderDiscountdaoDao;
    }

}
