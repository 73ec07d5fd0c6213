/*
 * Stores CurrencyConfigInfo objects as rows of a three-column SQLite table by extending greenDAO's
 * AbstractDao with a Long key. bindValues writes id, host and the payment method list to SQL
 * positions 1 to 3, turning the List<SyncConfig> into TEXT through paymentConverter. readEntity
 * reverses this from cursor positions offset to offset+2. The row id that SQLite picks on insert
 * is written back by updateKeyAfterInsert, and attachEntity passes the shared DaoSession into each
 * entity.
 */
package com.privalio.db.entities.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.remote.model.SyncConfig;
import app.favorites.data.db.converter.PaymentMethodConverter;
import app.favorites.data.db.session.DaoSession;
import app.favorites.data.db.currency.CurrencyConfigInfo;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "com.telribex.wowbox.tooncurrency_config_info".
*/
public class DBCurrencyConfigInfoDao extends AbstractDao<CurrencyConfigInfo, Long> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "com.telribex.wowbox.tooncurrency_config_info";

    /**
     * Properties of entity CurrencyConfigInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the cursor offset in readEntity; the bind index in bindValues is that
         * ordinal plus one.
         */
        public final static Property Toonid = new Property(0, Long.class, "toonid", true, "com.telribex.wowbox.toon_id");
        public final static Property Toonhost = new Property(1, String.class, "toonhost", false, "com.telribex.wowbox.toonhost");
        /**
         * Typed as String.class because the column holds the converted list text, not the
         * List<SyncConfig> itself.
         */
        public final static Property ToonmPaymentMethodInfoList = new Property(2, String.class, "toonmPaymentMethodInfoList", false, "com.telribex.wowbox.tooncurrency_payment_methods");
    }

    /**
     * Used for writing and for reading, so the two conversions must round-trip.
     */
    public final PaymentMethodConverter paymentConverter = new PaymentMethodConverter();

    public DaoSession daoSession;


    public DBCurrencyConfigInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left as it is instead of causing an SQL
        // error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT on the INTEGER PRIMARY KEY lets an insert with a NULL id receive a new
        // key; the column order must match the Property ordinals.
        db.execSQL("CREATE TABLE " + constraint + "\"com.telribex.wowbox.tooncurrency_config_info\" (" +
                "\"com.telribex.wowbox.toon_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: toonid
                "\"com.telribex.wowbox.toonhost\" TEXT," + // 1: toonhost
                "\"com.telribex.wowbox.tooncurrency_payment_methods\" TEXT);"); // 2: toonmPaymentMethodInfoList
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"com.telribex.wowbox.tooncurrency_config_info\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, CurrencyConfigInfo entity) {
        // Clearing first makes every field skipped below go in as NULL, instead of a value left
        // over from an earlier use of the statement.
        stmt.clearBindings();
 
        Long toonid = entity.getId();
        if (toonid != null) {
            // A null id is left unbound, so the row gets an auto-assigned key.
            stmt.bindLong(1, toonid);
        }
 
        String toonhost = entity.getHost();
        if (toonhost != null) {
            stmt.bindString(2, toonhost);
        }
 
        List<SyncConfig> toonmPaymentMethodInfoList = entity.getPaymentMethods();
        if (toonmPaymentMethodInfoList != null) {
            // A null list is not converted and stays NULL. An empty list is non-null, so it is
            // converted and stored as whatever text the converter gives for it.
            stmt.bindString(3, paymentConverter.convertToDatabaseValue(toonmPaymentMethodInfoList));
        }
    }

    /**
     * Mirrors the DatabaseStatement overload for Android's SQLiteStatement; a change to one must
     * be made to the other.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, CurrencyConfigInfo entity) {
        stmt.clearBindings();
 
        Long toonid = entity.getId();
        if (toonid != null) {
            stmt.bindLong(1, toonid);
        }
 
        String toonhost = entity.getHost();
        if (toonhost != null) {
            stmt.bindString(2, toonhost);
        }
 
        List<SyncConfig> toonmPaymentMethodInfoList = entity.getPaymentMethods();
        if (toonmPaymentMethodInfoList != null) {
            stmt.bindString(3, paymentConverter.convertToDatabaseValue(toonmPaymentMethodInfoList));
        }
    }

    @Override
    public final void attachEntity(CurrencyConfigInfo entity) {
        super.attachEntity(entity);
        entity.setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column; a NULL gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public CurrencyConfigInfo readEntity(Cursor cursor, int offset) {
        // The offset lets the columns start later in a wider cursor row; for example, with offset
        // 3 the list text is read from column 5.
        CurrencyConfigInfo entity = new CurrencyConfigInfo(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // toonid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // toonhost
            cursor.isNull(offset + 2) ? null : paymentConverter.convertToEntityProperty(cursor.getString(offset + 2)) // toonmPaymentMethodInfoList
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CurrencyConfigInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setHost(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // Updates a caller-supplied instance in place with the same NULL-to-null handling.
        entity.setPaymentMethods(cursor.isNull(offset + 2) ? null : paymentConverter.convertToEntityProperty(cursor.getString(offset + 2)));
     }
    
    @Override
    public final Long updateKeyAfterInsert(CurrencyConfigInfo entity, long rowId) {
        // The row id of an INTEGER PRIMARY KEY table is the id value, so it becomes the entity's
        // key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(CurrencyConfigInfo entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CurrencyConfigInfo entity) {
        // Needs a non-null entity, unlike getKey; it is false while the id is null.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
