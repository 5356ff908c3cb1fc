/*
 * Maps OrderDiscountdao to the ORDER_DISCOUNTDAO table for greenDAO, with two columns: the _id key
 * and DISCOUNT. The two bindValues overloads write fields at positions 1 and 2, and the readers
 * take them back at cursor offsets 0 and 1, so both sides must keep the same column order. A null
 * id is left unbound so the database assigns the row id, which updateKeyAfterInsert then copies
 * into the entity.
 */
package com.melrino.cashregister.sync.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.melrino.cashregister.db.dao.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ORDER_DISCOUNTDAO".
*/
public class OrderDiscountdaoDao extends AbstractDao<OrderDiscountdao, Long> {

    public static final String TABLENAME = "ORDER_DISCOUNTDAO";

    /**
     * Properties of entity OrderDiscountdao.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 matches bind position 1 and cursor offset 0; ordinal 1 matches position 2 and
         * offset 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Discount = new Property(1, String.class, "discount", false, "DISCOUNT");
    };

    public OrderDiscountdaoDao(DaoConfig config) {
        super(config);
    }
    
    public OrderDiscountdaoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists, creating the table again leaves an existing table and its rows
        // untouched.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ORDER_DISCOUNTDAO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"DISCOUNT\" TEXT);"); // 1: discount
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ORDER_DISCOUNTDAO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OrderDiscountdao entity) {
        // Clearing first means a null field stays NULL instead of keeping the previous entity's
        // bound value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // An unbound id inserts as NULL into the INTEGER PRIMARY KEY, so SQLite assigns a new
            // row id.
            stmt.bindLong(1, id);
        }
 
        String discount = entity.getDiscount();
        if (discount != null) {
            stmt.bindString(2, discount);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OrderDiscountdao entity) {
        // Same mapping for the Android SQLiteStatement overload.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String discount = entity.getDiscount();
        if (discount != null) {
            stmt.bindString(2, discount);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Offset lets the key be read when these columns do not start at cursor index 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public OrderDiscountdao readEntity(Cursor cursor, int offset) {
        OrderDiscountdao entity = new OrderDiscountdao( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // discount
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, OrderDiscountdao entity, int offset) {
        // Fills an existing entity instead of allocating a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDiscount(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(OrderDiscountdao entity, long rowId) {
        // After an insert with a null id, the new row id becomes the entity's key, so later
        // updates and deletes can find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(OrderDiscountdao entity) {
        // A null entity gives a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(OrderDiscountdao entity) {
        // True once the entity has an id, for example after it has been inserted.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets greenDAO update existing rows in place by key.
        return true;
    }
    
}
