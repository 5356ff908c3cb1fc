/*
 * Maps SpecialEntity objects to the SPECIAL_ENTITY table through greenDAO's AbstractDao, keyed by
 * a Long id in the _id column. The static createTable and dropTable methods run the schema SQL
 * directly. AbstractDao calls the other hooks: bindValues fills insert and update statements, the
 * readEntity and readKey methods rebuild objects from cursor columns at an offset, and
 * updateKeyAfterInsert writes the new row id back. Column order is fixed as id then detail, and it
 * is the same in Properties, the bind positions 1 and 2, and cursor offsets 0 and 1.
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
 * DAO for table "SPECIAL_ENTITY".
*/
public class SpecialEntityDao extends AbstractDao<SpecialEntity, Long> {

    public static final String TABLENAME = "SPECIAL_ENTITY";

    /**
     * Properties of entity SpecialEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag marks the key column, and the ordinal matches the
         * cursor offset readEntity uses for it.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Detail = new Property(1, String.class, "detail", false, "DETAIL");
    };

    public SpecialEntityDao(DaoConfig config) {
        super(config);
    }
    
    public SpecialEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Declaring _id as INTEGER PRIMARY KEY lets SQLite assign the row id when no id is bound,
        // and updateKeyAfterInsert then copies that id into the entity.
        db.execSQL("CREATE TABLE " + constraint + "\"SPECIAL_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"DETAIL\" TEXT);"); // 1: detail
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SPECIAL_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SpecialEntity entity) {
        // The statement is reused and a null field skips its bind, so clearing first makes that
        // position NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    	   
        String detail = entity.getDetail();
        if (detail != null) {
            stmt.bindString(2, detail);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SpecialEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    	   
        String detail = entity.getDetail();
        if (detail != null) {
            stmt.bindString(2, detail);
        }
    }
    
    @Override
    protected final Long updateKeyAfterInsert(SpecialEntity entity, long rowId) {
        // Example: inserting an entity whose id is null gets rowId 5 from SQLite, so the entity's
        // id becomes 5 and 5 is returned as its key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SpecialEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SpecialEntity entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    public SpecialEntity readEntity(Cursor cursor, int offset) {
        // A NULL column becomes a null field rather than 0, so an absent id stays distinct from id
        // 0.
        SpecialEntity entity = new SpecialEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // detail
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SpecialEntity entity, int offset) {
        // Overwrites both fields of an existing instance instead of allocating a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDetail(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

}
