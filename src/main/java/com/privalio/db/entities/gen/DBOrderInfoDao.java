/*
 * Maps LocalRecord entities to a fifteen-column SQLite table through greenDAO's AbstractDao, which
 * drives the methods here when it inserts, loads, refreshes and updates rows. createTable and
 * dropTable manage the schema. bindValues copies entity fields into statement parameters 1 to 15,
 * and readEntity reads cursor columns offset+0 to offset+14 back into an entity. The column order
 * in createTable, the Property ordinals, the bind indexes (ordinal + 1) and the cursor offsets
 * must all stay in step. The extra-parameters map is stored as text through the shared
 * PropertyConverter, and the session set at construction is handed to each attached entity.
 */
package com.privalio.db.entities.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.favorites.data.local.converter.PropertyConverter;
import app.favorites.data.local.entity.LocalRecord;
import app.favorites.db.DaoSession;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "com.telribex.wowbox.toonorder_info".
 */

public class DBOrderInfoDao extends AbstractDao<LocalRecord, Long> {

    /**
     * Must equal the quoted table name in createTable and dropTable, because those methods write
     * the name out literally instead of using this constant.
     */
    public static final String TABLENAME = "com.telribex.wowbox.toonorder_info";

    /**
     * Session received in the constructor. attachEntity gives it to every entity this DAO
     * attaches.
     */
    public DaoSession daoSession;

    // Properties -----------------------
    public static class Properties {
        /**
         * The first argument is the column position. Ordinal 0 is the only property flagged as
         * primary key (true), and SQLite binds it at parameter 1.
         */
        public final static Property Toonid = new Property(0, Long.class, "toonid", true, "com.telribex.wowbox.toon_id");
        public final static Property ToonskuId = new Property(1, String.class, "toonskuId", false, "com.telribex.wowbox.toonsku_id");
        public final static Property ToonmUserId = new Property(2, String.class, "toonmUserId", false, "com.telribex.wowbox.toonuser_id");
        public final static Property ToonmUserArea = new Property(3, String.class, "toonmUserArea", false, "com.telribex.wowbox.toonuser_area");
        public final static Property ToonmOrderId = new Property(4, String.class, "toonmOrderId", false, "com.telribex.wowbox.toonorder_id");
        /**
         * Properties with primitive types (int, double, long) map to NOT NULL columns, and
         * bindValues always binds them without a null check.
         */
        public final static Property ToonmOrderPaymentPlatform = new Property(5, int.class, "toonmOrderPaymentPlatform", false, "com.telribex.wowbox.toonplatform");
        public final static Property ToonmOrderAmount = new Property(6, double.class, "toonmOrderAmount", false, "com.telribex.wowbox.toonorder_amount");
        public final static Property ToonmOrderCurrency = new Property(7, String.class, "toonmOrderCurrency", false, "com.telribex.wowbox.tooncurrency");
        public final static Property ToonmOrderCreateTime = new Property(8, long.class, "toonmOrderCreateTime", false, "com.telribex.wowbox.toonorder_create_time");
        public final static Property ToonmOrderExpireTime = new Property(9, long.class, "toonmOrderExpireTime", false, "com.telribex.wowbox.toonorder_exp_time");
        public final static Property ToonmOrderState = new Property(10, int.class, "toonmOrderState", false, "com.telribex.wowbox.toonorder_state");
        public final static Property ToonmOrderPayState = new Property(11, int.class, "toonmOrderPayState", false, "com.telribex.wowbox.toonorder_pay_state");
        public final static Property ToonmOrderPayTime = new Property(12, long.class, "toonmOrderPayTime", false, "com.telribex.wowbox.toonorder_pay_time");
        public final static Property ToonmPayLink = new Property(13, String.class, "toonmPayLink", false, "com.telribex.wowbox.toonpay_link");
        public final static Property ToonmExtraParams = new Property(14, String.class, "toonmExtraParams", false, "com.telribex.wowbox.toonextra_params");
    }

    /**
     * One converter instance serves both bind overloads and both readEntity methods. The map is
     * written out as a string and parsed back from that string on load.
     */
    public final PropertyConverter extraConverter = new PropertyConverter();

    public DBOrderInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order written here fixes the positions used by bindValues and readEntity.
        // Because toonorder_id is UNIQUE, inserting a second row with the same non-null order id
        // breaks the constraint. SQLite still allows several NULLs in that column.
        db.execSQL("CREATE TABLE " + constraint + "\"com.telribex.wowbox.toonorder_info\" (" + //
                "\"com.telribex.wowbox.toon_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: toonid
                "\"com.telribex.wowbox.toonsku_id\" TEXT," + // 1: toonskuId
                "\"com.telribex.wowbox.toonuser_id\" TEXT," + // 2: toonmUserId
                "\"com.telribex.wowbox.toonuser_area\" TEXT," + // 3: toonmUserArea
                "\"com.telribex.wowbox.toonorder_id\" TEXT UNIQUE ," + // 4: toonmOrderId
                "\"com.telribex.wowbox.toonplatform\" INTEGER NOT NULL ," + // 5: toonmOrderPaymentPlatform
                "\"com.telribex.wowbox.toonorder_amount\" REAL NOT NULL ," + // 6: toonmOrderAmount
                "\"com.telribex.wowbox.tooncurrency\" TEXT," + // 7: toonmOrderCurrency
                "\"com.telribex.wowbox.toonorder_create_time\" INTEGER NOT NULL ," + // 8: toonmOrderCreateTime
                "\"com.telribex.wowbox.toonorder_exp_time\" INTEGER NOT NULL ," + // 9: toonmOrderExpireTime
                "\"com.telribex.wowbox.toonorder_state\" INTEGER NOT NULL ," + // 10: toonmOrderState
                "\"com.telribex.wowbox.toonorder_pay_state\" INTEGER NOT NULL ," + // 11: toonmOrderPayState
                "\"com.telribex.wowbox.toonorder_pay_time\" INTEGER NOT NULL ," + // 12: toonmOrderPayTime
                "\"com.telribex.wowbox.toonpay_link\" TEXT," + // 13: toonmPayLink
                "\"com.telribex.wowbox.toonextra_params\" TEXT);"); // 14: toonmExtraParams
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"com.telribex.wowbox.toonorder_info\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, LocalRecord entity) {
        // Statements are reused across entities, and a null field is simply not bound. Without
        // clearing, a value bound for the previous entity would stay in place. After clearing, any
        // parameter left unbound is NULL.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 as NULL. On insert, SQLite then assigns a new AUTOINCREMENT
        // rowid, which updateKeyAfterInsert copies back.
        Long toonid = entity.getId();
        if (toonid != null) {
            stmt.bindLong(1, toonid);
        }
 
        String toonskuId = entity.getSkuId();
        if (toonskuId != null) {
            stmt.bindString(2, toonskuId);
        }
 
        String toonmUserId = entity.getUserId();
        if (toonmUserId != null) {
            stmt.bindString(3, toonmUserId);
        }
 
        String toonmUserArea = entity.getUserArea();
        if (toonmUserArea != null) {
            stmt.bindString(4, toonmUserArea);
        }
 
        String toonmOrderId = entity.getOrderId();
        if (toonmOrderId != null) {
            stmt.bindString(5, toonmOrderId);
        }
        // Primitive fields are bound unconditionally, and int values are widened to long. For
        // example, a payment platform of 2 is bound as 2L at parameter 6.
        stmt.bindLong(6, entity.getPaymentPlatform());
        stmt.bindDouble(7, entity.getAmount());
 
        String toonmOrderCurrency = entity.getCurrency();
        if (toonmOrderCurrency != null) {
            stmt.bindString(8, toonmOrderCurrency);
        }
        stmt.bindLong(9, entity.getCreateTime());
        stmt.bindLong(10, entity.getExpireTime());
        stmt.bindLong(11, entity.getOrderState());
        stmt.bindLong(12, entity.getPayState());
        stmt.bindLong(13, entity.getPayTime());
 
        String toonmPayLink = entity.getPayLink();
        if (toonmPayLink != null) {
            stmt.bindString(14, toonmPayLink);
        }
 
        // A null map leaves column 15 as NULL, which readEntity turns back into null. A non-null
        // map is stored as the converter's string form.
        Map<String, String> toonmExtraParams = entity.getExtraParams();
        if (toonmExtraParams != null) {
            stmt.bindString(15, extraConverter.convertToDatabaseValue(toonmExtraParams));
        }
    }

    /**
     * Same mapping for Android's own SQLiteStatement. Any change to the column layout has to be
     * made in both overloads.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, LocalRecord entity) {
        stmt.clearBindings();
 
        Long toonid = entity.getId();
        if (toonid != null) {
            stmt.bindLong(1, toonid);
        }
 
        String toonskuId = entity.getSkuId();
        if (toonskuId != null) {
            stmt.bindString(2, toonskuId);
        }
 
        String toonmUserId = entity.getUserId();
        if (toonmUserId != null) {
            stmt.bindString(3, toonmUserId);
        }
 
        String toonmUserArea = entity.getUserArea();
        if (toonmUserArea != null) {
            stmt.bindString(4, toonmUserArea);
        }
 
        String toonmOrderId = entity.getOrderId();
        if (toonmOrderId != null) {
            stmt.bindString(5, toonmOrderId);
        }
        stmt.bindLong(6, entity.getPaymentPlatform());
        stmt.bindDouble(7, entity.getAmount());
 
        String toonmOrderCurrency = entity.getCurrency();
        if (toonmOrderCurrency != null) {
            stmt.bindString(8, toonmOrderCurrency);
        }
        stmt.bindLong(9, entity.getCreateTime());
        stmt.bindLong(10, entity.getExpireTime());
        stmt.bindLong(11, entity.getOrderState());
        stmt.bindLong(12, entity.getPayState());
        stmt.bindLong(13, entity.getPayTime());
 
        String toonmPayLink = entity.getPayLink();
        if (toonmPayLink != null) {
            stmt.bindString(14, toonmPayLink);
        }
 
        Map<String, String> toonmExtraParams = entity.getExtraParams();
        if (toonmExtraParams != null) {
            stmt.bindString(15, extraConverter.convertToDatabaseValue(toonmExtraParams));
        }
    }

    @Override
    public final void attachEntity(LocalRecord entity) {
        // The base class registers the entity first, and then the entity gets this DAO's session.
        super.attachEntity(entity);
        entity.setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset is where this entity's columns start in the cursor row. For example, with
        // offset 3 the key is read from column 3. A NULL key becomes a null Long rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public LocalRecord readEntity(Cursor cursor, int offset) {
        // The arguments must follow LocalRecord's constructor order. Nullable columns are checked
        // with isNull first, while primitive columns are read directly. A non-null extra-params
        // string is parsed back into a map by the converter.
        LocalRecord entity = new LocalRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // toonid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // toonskuId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // toonmUserId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // toonmUserArea
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // toonmOrderId
            cursor.getInt(offset + 5), // toonmOrderPaymentPlatform
            cursor.getDouble(offset + 6), // toonmOrderAmount
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // toonmOrderCurrency
            cursor.getLong(offset + 8), // toonmOrderCreateTime
            cursor.getLong(offset + 9), // toonmOrderExpireTime
            cursor.getInt(offset + 10), // toonmOrderState
            cursor.getInt(offset + 11), // toonmOrderPayState
            cursor.getLong(offset + 12), // toonmOrderPayTime
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // toonmPayLink
            cursor.isNull(offset + 14) ? null : extraConverter.convertToEntityProperty(cursor.getString(offset + 14)) // toonmExtraParams
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, LocalRecord entity, int offset) {
        // Fills an existing entity in place from the same column positions as the constructor
        // path, so the two readEntity methods must change together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0)); // toonid
        entity.setSkuId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1)); // toonskuId
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2)); // toonmUserId
        entity.setUserArea(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3)); // toonmUserArea
        entity.setOrderId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4)); // toonmOrderId
        entity.setPaymentPlatform(cursor.getInt(offset + 5)); // toonmOrderPaymentPlatform
        entity.setAmount(cursor.getDouble(offset + 6)); // toonmOrderAmount
        entity.setCurrency(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7)); // toonmOrderCurrency
        entity.setCreateTime(cursor.getLong(offset + 8)); // toonmOrderCreateTime
        entity.setExpireTime(cursor.getLong(offset + 9)); // toonmOrderExpireTime
        entity.setOrderState(cursor.getInt(offset + 10)); // toonmOrderState
        entity.setPayState(cursor.getInt(offset + 11)); // toonmOrderPayState
        entity.setPayTime(cursor.getLong(offset + 12)); // toonmOrderPayTime
        entity.setPayLink(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13)); // toonmPayLink
        // NULL stays null, and any other text is passed through the converter to rebuild the map.
        entity.setExtraParams(cursor.isNull(offset + 14) ? null : extraConverter.convertToEntityProperty(cursor.getString(offset + 14))); // toonmExtraParams
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(LocalRecord entity, long rowId) {
        // Receives the rowid SQLite produced for the insert. For example, after rowId 42 the
        // entity's getId returns 42 and hasKey becomes true.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(LocalRecord entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LocalRecord entity) {
        // The entity must be non-null here. Unlike getKey, this method calls getId without a
        // check.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Returning true lets the base class run update operations on these entities.
        return true;
    }
    
}
