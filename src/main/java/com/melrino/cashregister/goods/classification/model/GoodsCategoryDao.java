/*
 * Maps GoodsCategory objects to the t_category SQLite table through greenDAO, keyed by the
 * nullable local _id. The Properties ordinals, the column order in createTable, the bind indexes
 * (ordinal + 1) and the cursor offsets all follow one seven-column order. Adding or moving a
 * column therefore means changing all four together. Fields outside these seven are neither
 * written nor read.
 */
package com.melrino.cashregister.goods.classification.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.melrino.cashregister.db.dao.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class GoodsCategoryDao extends AbstractDao<GoodsCategory, Long> {

    public static final String TABLENAME = "t_category";

    /**
     * Properties of entity GoodsCategory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 carries the primary-key flag; ordinals must match the cursor offsets used in
         * readEntity.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property Id = new Property(1, int.class, "id", false, "ID");
        public final static Property ChildCount = new Property(2, int.class, "childCount", false, "CHILD_COUNT");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property GoodsQuantity = new Property(4, int.class, "goodsQuantity", false, "GOODS_QUANTITY");
        public final static Property ParentId = new Property(5, int.class, "parentId", false, "PARENT_ID");
        public final static Property Priority = new Property(6, int.class, "priority", false, "PRIORITY");
    }

    public GoodsCategoryDao(DaoConfig config) {
        super(config);
    }

    public GoodsCategoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Besides the key, only ID is UNIQUE, so inserting a second row with an existing server id
        // fails with a constraint error. NAME is the only nullable data column.
        db.execSQL("CREATE TABLE " + constraint + "\"t_category\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: _id
                "\"ID\" INTEGER NOT NULL UNIQUE ," + // 1: id
                "\"CHILD_COUNT\" INTEGER NOT NULL ," + // 2: childCount
                "\"NAME\" TEXT," + // 3: name
                "\"GOODS_QUANTITY\" INTEGER NOT NULL ," + // 4: goodsQuantity
                "\"PARENT_ID\" INTEGER NOT NULL ," + // 5: parentId
                "\"PRIORITY\" INTEGER NOT NULL );"); // 6: priority
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"t_category\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GoodsCategory entity) {
        // Clearing first means a null _id or name is bound as SQL NULL instead of keeping a value
        // from the entity bound before.
        stmt.clearBindings();

        Long _id = entity.get_id();
        // With no _id bound, SQLite assigns a new INTEGER PRIMARY KEY value on insert.
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
        stmt.bindLong(2, entity.getId());
        stmt.bindLong(3, entity.getChildCount());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
        stmt.bindLong(5, entity.getGoodsQuantity());
        stmt.bindLong(6, entity.getParentId());
        stmt.bindLong(7, entity.getPriority());
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GoodsCategory entity) {
        // Same binding as the SQLiteStatement version, for greenDAO's own DatabaseStatement
        // wrapper.
        stmt.clearBindings();

        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
        stmt.bindLong(2, entity.getId());
        stmt.bindLong(3, entity.getChildCount());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
        stmt.bindLong(5, entity.getGoodsQuantity());
        stmt.bindLong(6, entity.getParentId());
        stmt.bindLong(7, entity.getPriority());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset points at this entity's first column in the cursor row, so a NULL key column
        // yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**@inheritdoc */
    @Override
    public GoodsCategory readEntity(Cursor cursor, int offset) {
        // Argument order follows the seven-argument GoodsCategory constructor, which takes name
        // before goodsQuantity. discount, isValid and editable keep their defaults.
        GoodsCategory entity = new GoodsCategory( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
                cursor.getInt(offset + 1), // id
                cursor.getInt(offset + 2), // childCount
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
                cursor.getInt(offset + 4), // goodsQuantity
                cursor.getInt(offset + 5), // parentId
                cursor.getInt(offset + 6) // priority
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, GoodsCategory entity, int offset) {
        // Fills an existing instance instead of creating one; fields that are not in the table are
        // left as they were.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.getInt(offset + 1));
        entity.setChildCount(cursor.getInt(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setGoodsQuantity(cursor.getInt(offset + 4));
        entity.setParentId(cursor.getInt(offset + 5));
        entity.setPriority(cursor.getInt(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(GoodsCategory entity, long rowId) {
        // Writes the new row id back, so later updates and deletes of the same object find its
        // row.
        entity.set_id(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(GoodsCategory entity) {
        if (entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(GoodsCategory entity) {
        // Unlike getKey, this does not check for null, so entity must not be null.
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets greenDAO update existing rows of this entity, not only insert and delete them.
        return true;
    }

}
