/*
 * Maps PutOrderDao entities to the PUT_ORDER_DAO table and back. Properties fixes seven field
 * positions that createTable, both bindValues overloads (shifted by one) and both readEntity
 * methods (as cursor offsets) all rely on, so they must change together. Every text field may be
 * null and goes through a null check, while time is a NOT NULL integer that is always bound and
 * read directly. A null id lets SQLite assign the key, which updateKeyAfterInsert writes back.
 */
package com.melrino.cashregister.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PUT_ORDER_DAO".
*/
public class PutOrderDaoDao extends AbstractDao<PutOrderDao, Long> {

    public static final String TABLENAME = "PUT_ORDER_DAO";

    /**
     * Properties of entity PutOrderDao.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Only Id is the primary key, on the _id column. Ordinals 1 to 6 are the cursor offsets
         * that readEntity adds to its base offset.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property JsonMember = new Property(1, String.class, "jsonMember", false, "JSON_MEMBER");
        public final static Property JsonGoodsMap = new Property(2, String.class, "jsonGoodsMap", false, "JSON_GOODS_MAP");
        public final static Property SumPrice = new Property(3, String.class, "sumPrice", false, "SUM_PRICE");
        public final static Property SumOriginalPrice = new Property(4, String.class, "sumOriginalPrice", false, "SUM_ORIGINAL_PRICE");
        /**
         * time is the only primitive field, hence the only column declared NOT NULL.
         */
        public final static Property Time = new Property(5, long.class, "time", false, "TIME");
        public final static Property OrderDiscountDetail = new Property(6, String.class, "orderDiscountDetail", false, "ORDER_DISCOUNT_DETAIL");
    };

    public PutOrderDaoDao(DaoConfig config) {
        super(config);
    }
    
    public PutOrderDaoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Pass true to skip creation when the table already exists; DaoMaster.OpenHelper passes
        // false.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"PUT_ORDER_DAO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"JSON_MEMBER\" TEXT," + // 1: jsonMember
                "\"JSON_GOODS_MAP\" TEXT," + // 2: jsonGoodsMap
                "\"SUM_PRICE\" TEXT," + // 3: sumPrice
                "\"SUM_ORIGINAL_PRICE\" TEXT," + // 4: sumOriginalPrice
                "\"TIME\" INTEGER NOT NULL ," + // 5: time
                "\"ORDER_DISCOUNT_DETAIL\" TEXT);"); // 6: orderDiscountDetail
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true a missing table is not an error, which DevOpenHelper relies on when
        // upgrading.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PUT_ORDER_DAO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PutOrderDao entity) {
        // Clearing matters for reuse: a null field below skips its bind and must leave NULL, not
        // the prior entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Parameter index is ordinal plus one; for example, time at ordinal 5 binds at 6, and
            // orderDiscountDetail at ordinal 6 binds at 7.
            stmt.bindLong(1, id);
        }
 
        String jsonMember = entity.getJsonMember();
        if (jsonMember != null) {
            stmt.bindString(2, jsonMember);
        }
 
        String jsonGoodsMap = entity.getJsonGoodsMap();
        if (jsonGoodsMap != null) {
            stmt.bindString(3, jsonGoodsMap);
        }
 
        String sumPrice = entity.getSumPrice();
        if (sumPrice != null) {
            stmt.bindString(4, sumPrice);
        }
 
        String sumOriginalPrice = entity.getSumOriginalPrice();
        if (sumOriginalPrice != null) {
            stmt.bindString(5, sumOriginalPrice);
        }
        // Always bound, so a zero time is stored as 0 rather than NULL.
        stmt.bindLong(6, entity.getTime());
 
        String orderDiscountDetail = entity.getOrderDiscountDetail();
        if (orderDiscountDetail != null) {
            stmt.bindString(7, orderDiscountDetail);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PutOrderDao entity) {
        // Mirror of the overload above for Android's SQLiteStatement; both must change together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String jsonMember = entity.getJsonMember();
        if (jsonMember != null) {
            stmt.bindString(2, jsonMember);
        }
 
        String jsonGoodsMap = entity.getJsonGoodsMap();
        if (jsonGoodsMap != null) {
            stmt.bindString(3, jsonGoodsMap);
        }
 
        String sumPrice = entity.getSumPrice();
        if (sumPrice != null) {
            stmt.bindString(4, sumPrice);
        }
 
        String sumOriginalPrice = entity.getSumOriginalPrice();
        if (sumOriginalPrice != null) {
            stmt.bindString(5, sumOriginalPrice);
        }
        stmt.bindLong(6, entity.getTime());
 
        String orderDiscountDetail = entity.getOrderDiscountDetail();
        if (orderDiscountDetail != null) {
            stmt.bindString(7, orderDiscountDetail);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first column of the block, and a NULL there stays null instead of
        // becoming 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public PutOrderDao readEntity(Cursor cursor, int offset) {
        // Constructor order equals ordinal order. With offset 0 time is read from column 5, and
        // with offset 4 from column 9.
        PutOrderDao entity = new PutOrderDao( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // jsonMember
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // jsonGoodsMap
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // sumPrice
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // sumOriginalPrice
            cursor.getLong(offset + 5), // time
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // orderDiscountDetail
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PutOrderDao entity, int offset) {
        // Fills an existing instance in place, using the same offsets, null checks and order as
        // the creating overload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setJsonMember(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setJsonGoodsMap(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSumPrice(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSumOriginalPrice(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTime(cursor.getLong(offset + 5));
        entity.setOrderDiscountDetail(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(PutOrderDao entity, long rowId) {
        // Because _id is INTEGER PRIMARY KEY, rowId equals the stored key, so the entity can be
        // updated or deleted by id afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(PutOrderDao entity) {
        // Returns null for a null entity and for one not yet inserted.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PutOrderDao entity) {
        // Unlike getKey, this requires a non-null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Declares instances writable by the base class, which updateKeyAfterInsert and the
        // in-place readEntity both rely on.
        return true;
    }
    
}
