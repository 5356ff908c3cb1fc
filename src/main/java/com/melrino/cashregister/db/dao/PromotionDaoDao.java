/*
 * Maps PromotionDao entities to rows of the PROMOTION_DAO table and back. Properties fixes the
 * order of the fifteen fields. createTable uses that order for columns, both bindValues overloads
 * use it shifted by one for statement parameters, and both readEntity methods use it as cursor
 * offsets, so all four must change together. Nullable object fields go through null checks, while
 * the int and long fields are NOT NULL columns that are always bound and read without a check.
 * Inserting with a null id lets SQLite pick the key, which updateKeyAfterInsert copies back into
 * the entity.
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
 * DAO for table "PROMOTION_DAO".
*/
public class PromotionDaoDao extends AbstractDao<PromotionDao, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable.
     */
    public static final String TABLENAME = "PROMOTION_DAO";

    /**
     * Properties of entity PromotionDao.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, field name, primary-key flag and column name. The
         * ordinal is the cursor offset used in readEntity, and only Id is the primary key, mapped
         * to the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Type = new Property(2, String.class, "type", false, "TYPE");
        public final static Property Subtype = new Property(3, String.class, "subtype", false, "SUBTYPE");
        public final static Property TypeStr = new Property(4, String.class, "typeStr", false, "TYPE_STR");
        /**
         * Primitive int and long types here match the NOT NULL columns. Switching one to a boxed
         * type would also need null handling in binding and reading.
         */
        public final static Property MemberExtraDiscountSwitch = new Property(5, int.class, "memberExtraDiscountSwitch", false, "MEMBER_EXTRA_DISCOUNT_SWITCH");
        public final static Property EffectiveDate = new Property(6, String.class, "effectiveDate", false, "EFFECTIVE_DATE");
        public final static Property MemberLevel = new Property(7, String.class, "memberLevel", false, "MEMBER_LEVEL");
        public final static Property MemberPrivilegesSwitch = new Property(8, int.class, "memberPrivilegesSwitch", false, "MEMBER_PRIVILEGES_SWITCH");
        public final static Property StartTime = new Property(9, long.class, "startTime", false, "START_TIME");
        public final static Property EndTime = new Property(10, long.class, "endTime", false, "END_TIME");
        public final static Property PromotionStatusName = new Property(11, String.class, "promotionStatusName", false, "PROMOTION_STATUS_NAME");
        public final static Property PromotionStatus = new Property(12, int.class, "promotionStatus", false, "PROMOTION_STATUS");
        public final static Property Detail = new Property(13, String.class, "detail", false, "DETAIL");
        public final static Property IsValid = new Property(14, int.class, "isValid", false, "IS_VALID");
    };

    /**
     * Builds a DAO with no owning session; DaoSession uses the two-argument form below.
     */
    public PromotionDaoDao(DaoConfig config) {
        super(config);
    }
    
    public PromotionDaoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With true, creating a table that already exists is skipped instead of raising an SQL
        // error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"PROMOTION_DAO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"TYPE\" TEXT," + // 2: type
                "\"SUBTYPE\" TEXT," + // 3: subtype
                "\"TYPE_STR\" TEXT," + // 4: typeStr
                "\"MEMBER_EXTRA_DISCOUNT_SWITCH\" INTEGER NOT NULL ," + // 5: memberExtraDiscountSwitch
                "\"EFFECTIVE_DATE\" TEXT," + // 6: effectiveDate
                "\"MEMBER_LEVEL\" TEXT," + // 7: memberLevel
                "\"MEMBER_PRIVILEGES_SWITCH\" INTEGER NOT NULL ," + // 8: memberPrivilegesSwitch
                "\"START_TIME\" INTEGER NOT NULL ," + // 9: startTime
                "\"END_TIME\" INTEGER NOT NULL ," + // 10: endTime
                "\"PROMOTION_STATUS_NAME\" TEXT," + // 11: promotionStatusName
                "\"PROMOTION_STATUS\" INTEGER NOT NULL ," + // 12: promotionStatus
                "\"DETAIL\" TEXT," + // 13: detail
                "\"IS_VALID\" INTEGER NOT NULL );"); // 14: isValid
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true a missing table is not an error, which DevOpenHelper relies on during
        // upgrades.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PROMOTION_DAO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PromotionDao entity) {
        // Clearing first matters if the statement is reused. A parameter skipped below for a null
        // field then stays NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Parameter indexes are one-based, so property ordinal n binds at n + 1; for example,
            // memberExtraDiscountSwitch at ordinal 5 binds at 6. A null id leaves the parameter
            // NULL, and SQLite then assigns the row id itself.
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(3, type);
        }
 
        String subtype = entity.getSubtype();
        if (subtype != null) {
            stmt.bindString(4, subtype);
        }
 
        String typeStr = entity.getTypeStr();
        if (typeStr != null) {
            stmt.bindString(5, typeStr);
        }
        // Always bound, since an int can't be null, which keeps the NOT NULL column satisfied.
        stmt.bindLong(6, entity.getMemberExtraDiscountSwitch());
 
        String effectiveDate = entity.getEffectiveDate();
        if (effectiveDate != null) {
            stmt.bindString(7, effectiveDate);
        }
 
        String memberLevel = entity.getMemberLevel();
        if (memberLevel != null) {
            stmt.bindString(8, memberLevel);
        }
        stmt.bindLong(9, entity.getMemberPrivilegesSwitch());
        // Start and end times are stored as plain integers with no conversion.
        stmt.bindLong(10, entity.getStartTime());
        stmt.bindLong(11, entity.getEndTime());
 
        String promotionStatusName = entity.getPromotionStatusName();
        if (promotionStatusName != null) {
            stmt.bindString(12, promotionStatusName);
        }
        stmt.bindLong(13, entity.getPromotionStatus());
 
        String detail = entity.getDetail();
        if (detail != null) {
            stmt.bindString(14, detail);
        }
        stmt.bindLong(15, entity.getIsValid());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PromotionDao entity) {
        // Same index mapping as the DatabaseStatement overload, written against Android's
        // SQLiteStatement. Any change to one must be copied to the other.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(3, type);
        }
 
        String subtype = entity.getSubtype();
        if (subtype != null) {
            stmt.bindString(4, subtype);
        }
 
        String typeStr = entity.getTypeStr();
        if (typeStr != null) {
            stmt.bindString(5, typeStr);
        }
        stmt.bindLong(6, entity.getMemberExtraDiscountSwitch());
 
        String effectiveDate = entity.getEffectiveDate();
        if (effectiveDate != null) {
            stmt.bindString(7, effectiveDate);
        }
 
        String memberLevel = entity.getMemberLevel();
        if (memberLevel != null) {
            stmt.bindString(8, memberLevel);
        }
        stmt.bindLong(9, entity.getMemberPrivilegesSwitch());
        stmt.bindLong(10, entity.getStartTime());
        stmt.bindLong(11, entity.getEndTime());
 
        String promotionStatusName = entity.getPromotionStatusName();
        if (promotionStatusName != null) {
            stmt.bindString(12, promotionStatusName);
        }
        stmt.bindLong(13, entity.getPromotionStatus());
 
        String detail = entity.getDetail();
        if (detail != null) {
            stmt.bindString(14, detail);
        }
        stmt.bindLong(15, entity.getIsValid());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's block, so offset 0 reads column 0 and offset
        // 3 reads column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public PromotionDao readEntity(Cursor cursor, int offset) {
        // Arguments follow constructor order, which must match the ordinals. With offset 2, name
        // comes from column 3 and isValid from column 16.
        PromotionDao entity = new PromotionDao( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // type
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // subtype
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // typeStr
            cursor.getInt(offset + 5), // memberExtraDiscountSwitch
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // effectiveDate
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // memberLevel
            cursor.getInt(offset + 8), // memberPrivilegesSwitch
            cursor.getLong(offset + 9), // startTime
            cursor.getLong(offset + 10), // endTime
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // promotionStatusName
            cursor.getInt(offset + 12), // promotionStatus
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // detail
            cursor.getInt(offset + 14) // isValid
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PromotionDao entity, int offset) {
        // Fills an existing instance in place, using the same columns, offsets and null checks as
        // the creating overload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSubtype(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTypeStr(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMemberExtraDiscountSwitch(cursor.getInt(offset + 5));
        entity.setEffectiveDate(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setMemberLevel(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setMemberPrivilegesSwitch(cursor.getInt(offset + 8));
        entity.setStartTime(cursor.getLong(offset + 9));
        entity.setEndTime(cursor.getLong(offset + 10));
        entity.setPromotionStatusName(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setPromotionStatus(cursor.getInt(offset + 12));
        entity.setDetail(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setIsValid(cursor.getInt(offset + 14));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(PromotionDao entity, long rowId) {
        // Because _id is INTEGER PRIMARY KEY, the rowId of the insert is the stored key, so the
        // entity now carries the id that later updates and deletes use.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(PromotionDao entity) {
        // Returns null both for a null entity and for one not yet inserted.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PromotionDao entity) {
        // Unlike getKey, this requires a non-null entity; false means the entity has no id yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Declares PromotionDao instances writable by the base class. The in-place readEntity
        // overload and updateKeyAfterInsert both write into existing instances.
        return true;
    }
    
}
