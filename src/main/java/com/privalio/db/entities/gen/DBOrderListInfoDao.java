/*
 * Maps OrderListRecord entities to a ten-column SQLite table through greenDAO's AbstractDao, using
 * the same pattern as the order-info DAO but without a converter. The base class calls bindValues
 * to write fields into parameters 1 to 10 and readEntity to read columns offset+0 to offset+9. The
 * column order in createTable, the Property ordinals and those indexes must stay aligned. The
 * session passed to the constructor is given to each attached entity.
 */
package com.privalio.db.entities.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.favorites.data.local.entity.OrderListRecord;
import app.favorites.db.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "com.telribex.wowbox.toonorder_list".
 */

public class DBOrderListInfoDao extends AbstractDao<OrderListRecord, Long> {

    /**
     * Must match the quoted name used in createTable and dropTable, which repeat it as a literal.
     */
    public static final String TABLENAME = "com.telribex.wowbox.toonorder_list";

    /**
     * Kept so that attachEntity can pass it to every entity it attaches.
     */
    public DaoSession daoSession;

    // Properties -----------------------
    public static class Properties {
        /**
         * Ordinals give column positions, with ordinal 0 as the key. The bind index is always the
         * ordinal plus one. For example, the SKU id at ordinal 9 is bound at parameter 10.
         */
        public final static Property Toonid = new Property(0, Long.class, "toonid", true, "com.telribex.wowbox.toon_id");
        public final static Property ToonmOrderId = new Property(1, String.class, "toonmOrderId", false, "com.telribex.wowbox.toonorder_id");
        /**
         * Column names here differ from the order-info table, for example toonpayment_platform and
         * toonpay_state. Queries built with these Property objects only work against this table.
         */
        public final static Property ToonmOrderPaymentPlatform = new Property(2, int.class, "toonmOrderPaymentPlatform", false, "com.telribex.wowbox.toonpayment_platform");
        public final static Property ToonmOrderAmount = new Property(3, double.class, "toonmOrderAmount", false, "com.telribex.wowbox.toonorder_amount");
        public final static Property ToonmOrderCurrency = new Property(4, String.class, "toonmOrderCurrency", false, "com.telribex.wowbox.tooncurrency");
        public final static Property ToonmOrderCreateTime = new Property(5, long.class, "toonmOrderCreateTime", false, "com.telribex.wowbox.toonorder_create_time");
        public final static Property ToonmOrderState = new Property(6, int.class, "toonmOrderState", false, "com.telribex.wowbox.toonorder_state");
        public final static Property ToonmOrderPayState = new Property(7, int.class, "toonmOrderPayState", false, "com.telribex.wowbox.toonpay_state");
        public final static Property ToonmOrderPayTime = new Property(8, long.class, "toonmOrderPayTime", false, "com.telribex.wowbox.toonpay_time");
        /**
         * The SKU id is the last column in this table. In the order-info table it is the second.
         */
        public final static Property ToonmSKUId = new Property(9, String.class, "toonmSKUId", false, "com.telribex.wowbox.toonsku_id");
    }


    public DBOrderListInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS is added only when ifNotExists is true. Otherwise, creating over an
        // existing table fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Defines the positions used by bindValues and readEntity. The order id is UNIQUE, so
        // duplicate non-null ids are rejected on insert, while NULLs are not.
        db.execSQL("CREATE TABLE " + constraint + "\"com.telribex.wowbox.toonorder_list\" (" + //
                "\"com.telribex.wowbox.toon_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: toonid
                "\"com.telribex.wowbox.toonorder_id\" TEXT UNIQUE ," + // 1: toonmOrderId
                "\"com.telribex.wowbox.toonpayment_platform\" INTEGER NOT NULL ," + // 2: toonmOrderPaymentPlatform
                "\"com.telribex.wowbox.toonorder_amount\" REAL NOT NULL ," + // 3: toonmOrderAmount
                "\"com.telribex.wowbox.tooncurrency\" TEXT," + // 4: toonmOrderCurrency
                "\"com.telribex.wowbox.toonorder_create_time\" INTEGER NOT NULL ," + // 5: toonmOrderCreateTime
                "\"com.telribex.wowbox.toonorder_state\" INTEGER NOT NULL ," + // 6: toonmOrderState
                "\"com.telribex.wowbox.toonpay_state\" INTEGER NOT NULL ," + // 7: toonmOrderPayState
                "\"com.telribex.wowbox.toonpay_time\" INTEGER NOT NULL ," + // 8: toonmOrderPayTime
                "\"com.telribex.wowbox.toonsku_id\" TEXT);"); // 9: toonmSKUId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a missing table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"com.telribex.wowbox.toonorder_list\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, OrderListRecord entity) {
        // Clearing is required because nullable fields are skipped when null. Otherwise a reused
        // statement would keep the previous entity's value at that index.
        stmt.clearBindings();
 
        // Leaving the id unbound as NULL lets SQLite assign a rowid on insert.
        Long toonid = entity.getId();
        if (toonid != null) {
            stmt.bindLong(1, toonid);
        }
 
        String toonmOrderId = entity.getOrderId();
        if (toonmOrderId != null) {
            stmt.bindString(2, toonmOrderId);
        }
        // Primitive fields have no null form and are always bound. The int platform and state
        // values are widened to long.
        stmt.bindLong(3, entity.getPaymentPlatform());
        stmt.bindDouble(4, entity.getAmount());
 
        String toonmOrderCurrency = entity.getCurrency();
        if (toonmOrderCurrency != null) {
            stmt.bindString(5, toonmOrderCurrency);
        }
        stmt.bindLong(6, entity.getCreateTime());
        stmt.bindLong(7, entity.getOrderState());
        stmt.bindLong(8, entity.getPayState());
        stmt.bindLong(9, entity.getPayTime());
 
        // A null SKU id leaves parameter 10 NULL, which readEntity reads back as null.
        String toonmSKUId = entity.getSkuId();
        if (toonmSKUId != null) {
            stmt.bindString(10, toonmSKUId);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, OrderListRecord entity) {
        // Mirrors the DatabaseStatement overload for Android's SQLiteStatement. Both overloads
        // must follow the same index layout.
        stmt.clearBindings();
 
        Long toonid = entity.getId();
        if (toonid != null) {
            stmt.bindLong(1, toonid);
        }
 
        String toonmOrderId = entity.getOrderId();
        if (toonmOrderId != null) {
            stmt.bindString(2, toonmOrderId);
        }
        stmt.bindLong(3, entity.getPaymentPlatform());
        stmt.bindDouble(4, entity.getAmount());
 
        String toonmOrderCurrency = entity.getCurrency();
        if (toonmOrderCurrency != null) {
            stmt.bindString(5, toonmOrderCurrency);
        }
        stmt.bindLong(6, entity.getCreateTime());
        stmt.bindLong(7, entity.getOrderState());
        stmt.bindLong(8, entity.getPayState());
        stmt.bindLong(9, entity.getPayTime());
 
        String toonmSKUId = entity.getSkuId();
        if (toonmSKUId != null) {
            stmt.bindString(10, toonmSKUId);
        }
    }

    @Override
    public final void attachEntity(OrderListRecord entity) {
        // The base class registers the entity before it receives the session.
        super.attachEntity(entity);
        entity.setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first column of this entity's block. A NULL key returns null
        // rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public OrderListRecord readEntity(Cursor cursor, int offset) {
        // The argument order must match OrderListRecord's constructor. Only the Long and String
        // columns are null-checked.
        OrderListRecord entity = new OrderListRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // toonid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // toonmOrderId
            cursor.getInt(offset + 2), // toonmOrderPaymentPlatform
            cursor.getDouble(offset + 3), // toonmOrderAmount
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // toonmOrderCurrency
            cursor.getLong(offset + 5), // toonmOrderCreateTime
            cursor.getInt(offset + 6), // toonmOrderState
            cursor.getInt(offset + 7), // toonmOrderPayState
            cursor.getLong(offset + 8), // toonmOrderPayTime
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // toonmSKUId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, OrderListRecord entity, int offset) {
        // Reloads an existing instance from the same offsets as the constructing readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0)); // toonid
        entity.setOrderId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1)); // toonmOrderId
        entity.setPaymentPlatform(cursor.getInt(offset + 2)); // toonmOrderPaymentPlatform
        entity.setAmount(cursor.getDouble(offset + 3)); // toonmOrderAmount
        entity.setCurrency(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4)); // toonmOrderCurrency
        entity.setCreateTime(cursor.getLong(offset + 5)); // toonmOrderCreateTime
        entity.setOrderState(cursor.getInt(offset + 6)); // toonmOrderState
        entity.setPayState(cursor.getInt(offset + 7)); // toonmOrderPayState
        entity.setPayTime(cursor.getLong(offset + 8)); // toonmOrderPayTime
        entity.setSkuId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9)); // toonmSKUId
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(OrderListRecord entity, long rowId) {
        // Copies the inserted rowid into the entity, so a later hasKey returns true and updates
        // target that row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(OrderListRecord entity) {
        // Tolerates a null entity by returning a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(OrderListRecord entity) {
        // Assumes a non-null entity, since getId is called without a check.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Allows the base class's update operations for this entity type.
        return true;
    }
    
}
