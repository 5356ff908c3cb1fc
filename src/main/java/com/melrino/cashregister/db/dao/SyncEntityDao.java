/*
 * Maps SyncEntity objects to the t_sync table through greenDAO's AbstractDao, using the module
 * name as a String primary key instead of a row id. createTable and dropTable issue the schema SQL
 * directly, and AbstractDao calls the binding, reading and key hooks. The column order is module,
 * version, priority. Properties, the CREATE statement, bind positions 1 to 3 and cursor offsets 0
 * to 2 all follow that order. Only these three fields are stored.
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
 * DAO for table "t_sync".
*/
public class SyncEntityDao extends AbstractDao<SyncEntity, String> {

    public static final String TABLENAME = "t_sync";

    /**
     * Properties of entity SyncEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Module = new Property(0, String.class, "module", true, "MODULE");
        public final static Property Version = new Property(1, long.class, "version", false, "VERSION");
        public final static Property Priority = new Property(2, int.class, "priority", false, "PRIORITY");
    };

    public SyncEntityDao(DaoConfig config) {
        super(config);
    }
    
    public SyncEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // MODULE is TEXT PRIMARY KEY NOT NULL, so each stored row needs a non-null module, and
        // each module name can appear only once.
        db.execSQL("CREATE TABLE " + constraint + "\"t_sync\" (" + //
                "\"MODULE\" TEXT PRIMARY KEY NOT NULL ," + // 0: module
                "\"VERSION\" INTEGER NOT NULL ," + // 1: version
                "\"PRIORITY\" INTEGER NOT NULL );"); // 2: priority
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"t_sync\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SyncEntity entity) {
        stmt.clearBindings();
 
        String module = entity.getModule();
        if (module != null) {
            stmt.bindString(1, module);
        }
        // version and priority are primitives and are always bound, so a fresh entity stores 0 for
        // each.
        stmt.bindLong(2, entity.getVersion());
        stmt.bindLong(3, entity.getPriority());
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SyncEntity entity) {
        stmt.clearBindings();
 
        String module = entity.getModule();
        if (module != null) {
            stmt.bindString(1, module);
        }
        stmt.bindLong(2, entity.getVersion());
        stmt.bindLong(3, entity.getPriority());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public SyncEntity readEntity(Cursor cursor, int offset) {
        SyncEntity entity = new SyncEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // module
            cursor.getLong(offset + 1), // version
            cursor.getInt(offset + 2) // priority
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SyncEntity entity, int offset) {
        entity.setModule(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setVersion(cursor.getLong(offset + 1));
        entity.setPriority(cursor.getInt(offset + 2));
     }
    
    @Override
    protected final String updateKeyAfterInsert(SyncEntity entity, long rowId) {
        // The key is the module name, not the row id
        return entity.getModule();
    }
    
    @Override
    public String getKey(SyncEntity entity) {
        if(entity != null) {
            return entity.getModule();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SyncEntity entity) {
        // True as soon as a module is set, even before the row exists, because the caller supplies
        // the key rather than the database.
        return entity.getModule() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
