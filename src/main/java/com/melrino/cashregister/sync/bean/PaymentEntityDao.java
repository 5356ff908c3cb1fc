/*
 * Maps PaymentEntity to the PAYMENT_ENTITY table for greenDAO. createTable and dropTable manage
 * the schema, the two bindValues methods write an entity's fields into an insert or update
 * statement, and the readEntity pair and readKey turn a cursor row back into an entity. All of
 * them share the column positions: Properties ordinals 0 to 4, bind indexes 1 to 5 and cursor
 * offsets offset+0 to offset+4 follow the same order as the CREATE TABLE columns, so a column
 * change must be made in every one.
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
 * DAO for table "PAYMENT_ENTITY".
*/
public class PaymentEntityDao extends AbstractDao<PaymentEntity, Long> {

    public static final String TABLENAME = "PAYMENT_ENTITY";

    /**
     * Properties of entity PaymentEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * These ordinals must match the column order in createTable, because readEntity reads by
         * position and bindValues binds at ordinal plus one.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Channel = new Property(1, String.class, "channel", false, "CHANNEL");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property PaymentSwitch = new Property(3, int.class, "paymentSwitch", false, "PAYMENT_SWITCH");
        public final static Property Url = new Property(4, String.class, "url", false, "URL");
    };

    public PaymentEntityDao(DaoConfig config) {
        super(config);
    }
    
    public PaymentEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, a call on an existing table does nothing instead of failing; _id
        // as INTEGER PRIMARY KEY is SQLite's row id, so a row inserted with no id gets one
        // assigned.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"PAYMENT_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CHANNEL\" TEXT," + // 1: channel
                "\"NAME\" TEXT," + // 2: name
                "\"PAYMENT_SWITCH\" INTEGER NOT NULL ," + // 3: paymentSwitch
                "\"URL\" TEXT);"); // 4: url
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PAYMENT_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PaymentEntity entity) {
        // Clearing first matters because null fields are skipped below: a value bound for the
        // previous entity would otherwise stay at that index, while a cleared index binds as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String channel = entity.getChannel();
        if (channel != null) {
            stmt.bindString(2, channel);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        // Bound with no null check because the field is a primitive int, matching the NOT NULL
        // column.
        stmt.bindLong(4, entity.getPaymentSwitch());
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(5, url);
        }
    }

    /**
     * Same binding as the DatabaseStatement version, for the platform SQLiteStatement, so both
     * must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PaymentEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String channel = entity.getChannel();
        if (channel != null) {
            stmt.bindString(2, channel);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        stmt.bindLong(4, entity.getPaymentSwitch());
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(5, url);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public PaymentEntity readEntity(Cursor cursor, int offset) {
        // offset lets this row's columns start anywhere in the cursor, for example at 5 when
        // another entity's five columns come first; column 3 is read without isNull because it is
        // NOT NULL.
        PaymentEntity entity = new PaymentEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // channel
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.getInt(offset + 3), // paymentSwitch
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // url
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PaymentEntity entity, int offset) {
        // Refills an existing instance in place, using the same positions as the constructor form
        // above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setChannel(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPaymentSwitch(cursor.getInt(offset + 3));
        entity.setUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(PaymentEntity entity, long rowId) {
        // Runs after an insert and copies SQLite's assigned row id into the entity, so later
        // updates and deletes can find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(PaymentEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PaymentEntity entity) {
        // False exactly when the id is null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
