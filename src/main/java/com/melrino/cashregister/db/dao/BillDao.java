/*
 * Maps Bill objects to rows of the SQLite table BILL for greenDAO, whose AbstractDao base class
 * calls these methods during inserts, updates and queries. Each Property ordinal is at once the
 * column's position in CREATE TABLE, its cursor offset when reading, and one less than its
 * statement index when binding; these four places must change together. bindValues writes an
 * entity into a prepared statement and leaves null fields unbound, while readEntity builds or
 * refreshes an entity from a cursor row. After an insert, updateKeyAfterInsert copies SQLite's row
 * id into the entity. thirdPartyMessage on Bill has no column, so it is neither written nor read
 * here.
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
 * DAO for table "BILL".
 */
public class BillDao extends AbstractDao<Bill, Long> {

    /**
     * Must match the quoted name used in createTable and dropTable.
     */
    public static final String TABLENAME = "BILL";

    /**
     * Properties of entity Bill.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and primary key, stored in the "_id" column; the other entries use the
         * upper-snake column names from createTable.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property StoreId = new Property(1, int.class, "storeId", false, "STORE_ID");
        public final static Property Mc = new Property(2, String.class, "mc", false, "MC");
        public final static Property Payment = new Property(3, String.class, "payment", false, "PAYMENT");
        public final static Property PaymentDetail = new Property(4, String.class, "paymentDetail", false, "PAYMENT_DETAIL");
        public final static Property OrderDiscountDetail = new Property(5, String.class, "orderDiscountDetail", false, "ORDER_DISCOUNT_DETAIL");
        public final static Property TotalOriginalPrice = new Property(6, String.class, "totalOriginalPrice", false, "TOTAL_ORIGINAL_PRICE");
        public final static Property Subtotal = new Property(7, String.class, "subtotal", false, "SUBTOTAL");
        public final static Property TotalDue = new Property(8, String.class, "totalDue", false, "TOTAL_DUE");
        public final static Property TotalQty = new Property(9, String.class, "totalQty", false, "TOTAL_QTY");
        public final static Property IsOfflineOrder = new Property(10, int.class, "isOfflineOrder", false, "IS_OFFLINE_ORDER");
        public final static Property CreateTime = new Property(11, String.class, "createTime", false, "CREATE_TIME");
        public final static Property SeqNum = new Property(12, String.class, "seqNum", false, "SEQ_NUM");
        public final static Property MemberId = new Property(13, int.class, "memberId", false, "MEMBER_ID");
        public final static Property MemberCardNo = new Property(14, String.class, "memberCardNo", false, "MEMBER_CARD_NO");
        public final static Property Salesperson = new Property(15, int.class, "salesperson", false, "SALESPERSON");
        public final static Property OrderNo = new Property(16, String.class, "orderNo", false, "ORDER_NO");
        public final static Property CashierOrderNoBase = new Property(17, int.class, "cashierOrderNoBase", false, "CASHIER_ORDER_NO_BASE");
        public final static Property Memo = new Property(18, String.class, "memo", false, "MEMO");
    }


    public BillDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Variant that also hands the session to the base class.
     */
    public BillDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement begins "CREATE TABLE IF NOT EXISTS "BILL" ("; with
        // false it begins "CREATE TABLE "BILL" (" and fails if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id" INTEGER PRIMARY KEY makes the column SQLite's rowid, so a row inserted with a NULL
        // id gets a new key. The five int fields are NOT NULL because Java primitives always have
        // a value to bind; every String column may hold NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"BILL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"STORE_ID\" INTEGER NOT NULL ," + // 1: storeId
                "\"MC\" TEXT," + // 2: mc
                "\"PAYMENT\" TEXT," + // 3: payment
                "\"PAYMENT_DETAIL\" TEXT," + // 4: paymentDetail
                "\"ORDER_DISCOUNT_DETAIL\" TEXT," + // 5: orderDiscountDetail
                "\"TOTAL_ORIGINAL_PRICE\" TEXT," + // 6: totalOriginalPrice
                "\"SUBTOTAL\" TEXT," + // 7: subtotal
                "\"TOTAL_DUE\" TEXT," + // 8: totalDue
                "\"TOTAL_QTY\" TEXT," + // 9: totalQty
                "\"IS_OFFLINE_ORDER\" INTEGER NOT NULL ," + // 10: isOfflineOrder
                "\"CREATE_TIME\" TEXT," + // 11: createTime
                "\"SEQ_NUM\" TEXT," + // 12: seqNum
                "\"MEMBER_ID\" INTEGER NOT NULL ," + // 13: memberId
                "\"MEMBER_CARD_NO\" TEXT," + // 14: memberCardNo
                "\"SALESPERSON\" INTEGER NOT NULL ," + // 15: salesperson
                "\"ORDER_NO\" TEXT," + // 16: orderNo
                "\"CASHIER_ORDER_NO_BASE\" INTEGER NOT NULL ," + // 17: cashierOrderNoBase
                "\"MEMO\" TEXT);"); // 18: memo
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true this yields DROP TABLE IF EXISTS "BILL"; with false, dropping a table
        // that is not there raises an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BILL\"";
        db.execSQL(sql);
    }

    /**
     * Binds one entity for greenDAO's Database statements; statement index = Property ordinal + 1,
     * because SQLite parameters start at 1 (storeId, ordinal 1, goes to index 2).
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Bill entity) {
        // Statements are reused between entities, so without clearing, a field that is null now
        // would keep the previous entity's value instead of NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, which lets SQLite choose the row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // The five int fields are bound without a null check because primitives cannot be null.
        stmt.bindLong(2, entity.getStoreId());
 
        String mc = entity.getMc();
        if (mc != null) {
            stmt.bindString(3, mc);
        }
 
        String payment = entity.getPayment();
        if (payment != null) {
            stmt.bindString(4, payment);
        }
 
        String paymentDetail = entity.getPaymentDetail();
        if (paymentDetail != null) {
            stmt.bindString(5, paymentDetail);
        }
 
        String orderDiscountDetail = entity.getOrderDiscountDetail();
        if (orderDiscountDetail != null) {
            stmt.bindString(6, orderDiscountDetail);
        }
 
        String totalOriginalPrice = entity.getTotalOriginalPrice();
        if (totalOriginalPrice != null) {
            stmt.bindString(7, totalOriginalPrice);
        }
 
        String subtotal = entity.getSubtotal();
        if (subtotal != null) {
            stmt.bindString(8, subtotal);
        }
 
        String totalDue = entity.getTotalDue();
        if (totalDue != null) {
            stmt.bindString(9, totalDue);
        }
 
        String totalQty = entity.getTotalQty();
        if (totalQty != null) {
            stmt.bindString(10, totalQty);
        }
        stmt.bindLong(11, entity.getIsOfflineOrder());
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(12, createTime);
        }
 
        String seqNum = entity.getSeqNum();
        if (seqNum != null) {
            stmt.bindString(13, seqNum);
        }
        stmt.bindLong(14, entity.getMemberId());
 
        String memberCardNo = entity.getMemberCardNo();
        if (memberCardNo != null) {
            stmt.bindString(15, memberCardNo);
        }
        stmt.bindLong(16, entity.getSalesperson());
 
        String orderNo = entity.getOrderNo();
        if (orderNo != null) {
            stmt.bindString(17, orderNo);
        }
        stmt.bindLong(18, entity.getCashierOrderNoBase());
 
        String memo = entity.getMemo();
        if (memo != null) {
            stmt.bindString(19, memo);
        }
    }

    /**
     * Same binding for a raw Android SQLiteStatement; it must list the same indexes and null
     * checks as the overload above, or the two insert paths would store different rows.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Bill entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getStoreId());
 
        String mc = entity.getMc();
        if (mc != null) {
            stmt.bindString(3, mc);
        }
 
        String payment = entity.getPayment();
        if (payment != null) {
            stmt.bindString(4, payment);
        }
 
        String paymentDetail = entity.getPaymentDetail();
        if (paymentDetail != null) {
            stmt.bindString(5, paymentDetail);
        }
 
        String orderDiscountDetail = entity.getOrderDiscountDetail();
        if (orderDiscountDetail != null) {
            stmt.bindString(6, orderDiscountDetail);
        }
 
        String totalOriginalPrice = entity.getTotalOriginalPrice();
        if (totalOriginalPrice != null) {
            stmt.bindString(7, totalOriginalPrice);
        }
 
        String subtotal = entity.getSubtotal();
        if (subtotal != null) {
            stmt.bindString(8, subtotal);
        }
 
        String totalDue = entity.getTotalDue();
        if (totalDue != null) {
            stmt.bindString(9, totalDue);
        }
 
        String totalQty = entity.getTotalQty();
        if (totalQty != null) {
            stmt.bindString(10, totalQty);
        }
        stmt.bindLong(11, entity.getIsOfflineOrder());
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(12, createTime);
        }
 
        String seqNum = entity.getSeqNum();
        if (seqNum != null) {
            stmt.bindString(13, seqNum);
        }
        stmt.bindLong(14, entity.getMemberId());
 
        String memberCardNo = entity.getMemberCardNo();
        if (memberCardNo != null) {
            stmt.bindString(15, memberCardNo);
        }
        stmt.bindLong(16, entity.getSalesperson());
 
        String orderNo = entity.getOrderNo();
        if (orderNo != null) {
            stmt.bindString(17, orderNo);
        }
        stmt.bindLong(18, entity.getCashierOrderNoBase());
 
        String memo = entity.getMemo();
        if (memo != null) {
            stmt.bindString(19, memo);
        }
    }

    /**
     * Reads only the key column at the start of this entity's columns.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Bill readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, which lets a row carry
        // other columns first; with offset 5, storeId comes from column 6 and memo from column 23.
        // For ints a NULL cell reads as 0, and each String column becomes null when its cell is
        // NULL.
        Bill entity = new Bill( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // storeId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // mc
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // payment
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // paymentDetail
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // orderDiscountDetail
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // totalOriginalPrice
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // subtotal
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // totalDue
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // totalQty
            cursor.getInt(offset + 10), // isOfflineOrder
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // createTime
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // seqNum
            cursor.getInt(offset + 13), // memberId
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // memberCardNo
            cursor.getInt(offset + 15), // salesperson
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // orderNo
            cursor.getInt(offset + 17), // cashierOrderNoBase
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18) // memo
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Bill entity, int offset) {
        // Overwrites all nineteen mapped fields of an existing object in place from the row;
        // thirdPartyMessage keeps whatever it held.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStoreId(cursor.getInt(offset + 1));
        entity.setMc(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPayment(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPaymentDetail(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setOrderDiscountDetail(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTotalOriginalPrice(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSubtotal(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTotalDue(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTotalQty(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setIsOfflineOrder(cursor.getInt(offset + 10));
        entity.setCreateTime(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setSeqNum(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setMemberId(cursor.getInt(offset + 13));
        entity.setMemberCardNo(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setSalesperson(cursor.getInt(offset + 15));
        entity.setOrderNo(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setCashierOrderNoBase(cursor.getInt(offset + 17));
        entity.setMemo(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Bill entity, long rowId) {
        // Copies the id SQLite assigned to the new row into the entity, so it no longer counts as
        // unsaved; autoboxing turns rowId into a Long.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Bill entity) {
        // A null entity gives a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(Bill entity) {
        // True once an id is set, either by the caller or after insert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Lets the base class update and refresh stored Bill rows in place.
        return true;
    }
    
}
