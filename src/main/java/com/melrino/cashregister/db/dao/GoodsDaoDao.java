/*
 * Maps GoodsDao objects to rows of the t_goods SQLite table through greenDAO's AbstractDao, keyed
 * by the nullable Long _id column. Column position ties everything together: each Properties
 * ordinal, the column order in createTable, the bind position (ordinal plus one) and the cursor
 * offset must agree. A column that is added or moved therefore has to change in all of those
 * places at once. Only 18 of GoodsDao's fields are columns; the rest are neither bound nor read
 * here. bindValues turns an entity into statement parameters, the readEntity methods turn a cursor
 * row back into an entity, and updateKeyAfterInsert writes the generated key back.
 */
package com.melrino.cashregister.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class GoodsDaoDao extends AbstractDao<GoodsDao, Long> {

    /**
     * Table name for greenDAO. createTable and dropTable also spell the name out in their own SQL,
     * so a rename must touch all three.
     */
    public static final String TABLENAME = "t_goods";

    /**
     * Properties of entity GoodsDao.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, entity field name, primary-key flag and column name.
         * Only _id is flagged as the primary key.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property Id = new Property(1, int.class, "id", false, "ID");
        public final static Property CategId = new Property(2, int.class, "categId", false, "CATEG_ID");
        public final static Property CategChildId = new Property(3, int.class, "categChildId", false, "CATEG_CHILD_ID");
        public final static Property Barcode = new Property(4, long.class, "barcode", false, "BARCODE");
        public final static Property Brand = new Property(5, String.class, "brand", false, "BRAND");
        public final static Property Name = new Property(6, String.class, "name", false, "NAME");
        public final static Property Url = new Property(7, String.class, "url", false, "URL");
        public final static Property IsMemberDiscount = new Property(8, int.class, "isMemberDiscount", false, "IS_MEMBER_DISCOUNT");
        public final static Property Descr = new Property(9, String.class, "descr", false, "DESCR");
        public final static Property IsChecked = new Property(10, boolean.class, "isChecked", false, "IS_CHECKED");
        public final static Property CategName = new Property(11, String.class, "categName", false, "CATEG_NAME");
        public final static Property Retail = new Property(12, String.class, "retail", false, "RETAIL");
        public final static Property Cost = new Property(13, String.class, "cost", false, "COST");
        public final static Property Onsell = new Property(14, int.class, "onsell", false, "ONSELL");
        public final static Property GoodsType = new Property(15, String.class, "goodsType", false, "GOODS_TYPE");
        public final static Property StockSwitch = new Property(16, int.class, "stockSwitch", false, "STOCK_SWITCH");
        public final static Property IsValid = new Property(17, int.class, "isValid", false, "IS_VALID");
    }


    /**
     * The one-argument form uses only the config; the second constructor also links the DAO to a
     * DaoSession.
     */
    public GoodsDaoDao(DaoConfig config) {
        super(config);
    }
    
    public GoodsDaoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // a database that already has t_goods does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INTEGER PRIMARY KEY makes _id the SQLite row id, so a row inserted with _id unbound gets
        // the next id from SQLite. Every primitive-typed field is NOT NULL, while the text columns
        // accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"t_goods\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: _id
                "\"ID\" INTEGER NOT NULL UNIQUE ," + // 1: id
                "\"CATEG_ID\" INTEGER NOT NULL ," + // 2: categId
                "\"CATEG_CHILD_ID\" INTEGER NOT NULL ," + // 3: categChildId
                "\"BARCODE\" INTEGER NOT NULL ," + // 4: barcode
                "\"BRAND\" TEXT," + // 5: brand
                "\"NAME\" TEXT," + // 6: name
                "\"URL\" TEXT," + // 7: url
                "\"IS_MEMBER_DISCOUNT\" INTEGER NOT NULL ," + // 8: isMemberDiscount
                "\"DESCR\" TEXT," + // 9: descr
                "\"IS_CHECKED\" INTEGER NOT NULL ," + // 10: isChecked
                "\"CATEG_NAME\" TEXT," + // 11: categName
                "\"RETAIL\" TEXT," + // 12: retail
                "\"COST\" TEXT," + // 13: cost
                "\"ONSELL\" INTEGER NOT NULL ," + // 14: onsell
                "\"GOODS_TYPE\" TEXT," + // 15: goodsType
                "\"STOCK_SWITCH\" INTEGER NOT NULL ," + // 16: stockSwitch
                "\"IS_VALID\" INTEGER NOT NULL );"); // 17: isValid
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, dropping a table that is not there raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"t_goods\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, GoodsDao entity) {
        // The statement object may be reused between rows, so earlier bindings are cleared first.
        // Any index still unbound afterwards is bound as NULL.
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        // A null key is left unbound so SQLite generates the row id; a set key targets that exact
        // row.
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
        // A duplicate value here violates the UNIQUE constraint on ID, and the statement fails.
        stmt.bindLong(2, entity.getId());
        stmt.bindLong(3, entity.getCategId());
        stmt.bindLong(4, entity.getCategChildId());
        stmt.bindLong(5, entity.getBarcode());
 
        String brand = entity.getBrand();
        if (brand != null) {
            stmt.bindString(6, brand);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(7, name);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(8, url);
        }
        stmt.bindLong(9, entity.getIsMemberDiscount());
 
        String descr = entity.getDescr();
        if (descr != null) {
            stmt.bindString(10, descr);
        }
        // The boolean is stored as 1 or 0; readEntity turns any nonzero value back into true.
        stmt.bindLong(11, entity.getIsChecked() ? 1L: 0L);
 
        // A null string is skipped and leaves NULL in the column, which readEntity maps back to
        // null. The categName initializer is lost in that case.
        String categName = entity.getCategName();
        if (categName != null) {
            stmt.bindString(12, categName);
        }
 
        String retail = entity.getRetail();
        if (retail != null) {
            stmt.bindString(13, retail);
        }
 
        String cost = entity.getCost();
        if (cost != null) {
            stmt.bindString(14, cost);
        }
        stmt.bindLong(15, entity.getOnsell());
 
        String goodsType = entity.getGoodsType();
        if (goodsType != null) {
            stmt.bindString(16, goodsType);
        }
        stmt.bindLong(17, entity.getStockSwitch());
        stmt.bindLong(18, entity.getIsValid());
    }

    /**
     * Binds exactly as the DatabaseStatement overload does, but for the platform SQLiteStatement;
     * the two bodies must stay identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, GoodsDao entity) {
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
        stmt.bindLong(2, entity.getId());
        stmt.bindLong(3, entity.getCategId());
        stmt.bindLong(4, entity.getCategChildId());
        stmt.bindLong(5, entity.getBarcode());
 
        String brand = entity.getBrand();
        if (brand != null) {
            stmt.bindString(6, brand);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(7, name);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(8, url);
        }
        stmt.bindLong(9, entity.getIsMemberDiscount());
 
        String descr = entity.getDescr();
        if (descr != null) {
            stmt.bindString(10, descr);
        }
        stmt.bindLong(11, entity.getIsChecked() ? 1L: 0L);
 
        String categName = entity.getCategName();
        if (categName != null) {
            stmt.bindString(12, categName);
        }
 
        String retail = entity.getRetail();
        if (retail != null) {
            stmt.bindString(13, retail);
        }
 
        String cost = entity.getCost();
        if (cost != null) {
            stmt.bindString(14, cost);
        }
        stmt.bindLong(15, entity.getOnsell());
 
        String goodsType = entity.getGoodsType();
        if (goodsType != null) {
            stmt.bindString(16, goodsType);
        }
        stmt.bindLong(17, entity.getStockSwitch());
        stmt.bindLong(18, entity.getIsValid());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset is where this entity's columns start in the cursor, which is 0 for a plain
        // query; the key sits at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public GoodsDao readEntity(Cursor cursor, int offset) {
        // Builds a fresh entity through the 18-argument constructor. _id and the text columns are
        // checked with isNull so that SQL NULL becomes Java null, and the NOT NULL integer columns
        // are read directly. For example, with offset 0, BRAND is read from column 5 and IS_VALID
        // from column 17.
        GoodsDao entity = new GoodsDao( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.getInt(offset + 1), // id
            cursor.getInt(offset + 2), // categId
            cursor.getInt(offset + 3), // categChildId
            cursor.getLong(offset + 4), // barcode
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // brand
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // name
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // url
            cursor.getInt(offset + 8), // isMemberDiscount
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // descr
            cursor.getShort(offset + 10) != 0, // isChecked
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // categName
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // retail
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // cost
            cursor.getInt(offset + 14), // onsell
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // goodsType
            cursor.getInt(offset + 16), // stockSwitch
            cursor.getInt(offset + 17) // isValid
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, GoodsDao entity, int offset) {
        // Refills an existing entity in place, using the same column mapping as the other
        // readEntity. Fields that are not columns keep whatever values the entity already held.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.getInt(offset + 1));
        entity.setCategId(cursor.getInt(offset + 2));
        entity.setCategChildId(cursor.getInt(offset + 3));
        entity.setBarcode(cursor.getLong(offset + 4));
        entity.setBrand(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUrl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setIsMemberDiscount(cursor.getInt(offset + 8));
        entity.setDescr(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setIsChecked(cursor.getShort(offset + 10) != 0);
        entity.setCategName(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setRetail(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setCost(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setOnsell(cursor.getInt(offset + 14));
        entity.setGoodsType(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setStockSwitch(cursor.getInt(offset + 16));
        entity.setIsValid(cursor.getInt(offset + 17));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(GoodsDao entity, long rowId) {
        // Copies SQLite's new row id into the entity, so later updates and deletes address the
        // same row.
        entity.set_id(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(GoodsDao entity) {
        // Returns null both for a null entity and for an entity whose _id is still unset.
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(GoodsDao entity) {
        // Decides from _id alone whether the entity already carries a key.
        return entity.get_id() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run updates on these entities.
        return true;
    }
    
}
