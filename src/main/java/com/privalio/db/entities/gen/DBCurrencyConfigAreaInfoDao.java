/*
 * Maps CurrencyConfigAreaInfo objects to rows of a four-column SQLite table through greenDAO's
 * AbstractDao, keyed by a Long id. Writes go through bindValues, which binds id, host and two
 * converted values at SQL positions 1 to 4. Reads go through readKey and the two readEntity
 * overloads, which take the same columns at cursor positions offset to offset+3. The SyncConfig
 * field and the List<ReportPayload> field pass through infoConverter and methodsConverter, so each
 * is stored as TEXT. After an insert, updateKeyAfterInsert copies the database row id back into
 * the entity, and attachEntity gives the entity the shared DaoSession.
 */
package com.privalio.db.entities.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.remote.model.ReportPayload;
import app.remote.model.SyncConfig;
import app.favorites.data.db.converter.MethodsConverter;
import app.favorites.data.db.converter.ToonInfoConverter;
import app.favorites.data.db.session.DaoSession;
import app.favorites.data.db.currency.CurrencyConfigAreaInfo;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "com.telribex.wowbox.tooncurrency_config_area_info".
*/
public class DBCurrencyConfigAreaInfoDao extends AbstractDao<CurrencyConfigAreaInfo, Long> {

    /**
     * The same quoted name is spelled out again in createTable and dropTable, so all three strings
     * must stay identical.
     */
    public static final String TABLENAME = "com.telribex.wowbox.tooncurrency_config_area_info";

    /**
     * Properties of entity CurrencyConfigAreaInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal; it equals the cursor offset used in readEntity
         * and is one less than the bind index used in bindValues. Only this property is flagged as
         * the primary key.
         */
        public final static Property Toonid = new Property(0, Long.class, "toonid", true, "com.telribex.wowbox.toon_id");
        public final static Property Toonhost = new Property(1, String.class, "toonhost", false, "com.telribex.wowbox.toonhost");
        /**
         * Declared as String.class because the column holds the converter's text, not the entity's
         * SyncConfig.
         */
        public final static Property ToonmGoogleMethod = new Property(2, String.class, "toonmGoogleMethod", false, "com.telribex.wowbox.toongoogle_methods");
        public final static Property ToonmPaymentMethodAreaInfoList = new Property(3, String.class, "toonmPaymentMethodAreaInfoList", false, "com.telribex.wowbox.toonother_methods");
    }

    /**
     * The same converter instance serves both directions, so whatever convertToDatabaseValue
     * writes must be readable by convertToEntityProperty.
     */
    public final ToonInfoConverter infoConverter = new ToonInfoConverter();
    public final MethodsConverter methodsConverter = new MethodsConverter();

    /**
     * Handed to each entity in attachEntity.
     */
    public DaoSession daoSession;


    public DBCurrencyConfigAreaInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, calling this on an existing table does nothing instead of failing
        // with an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here must follow the Property ordinals. Because the id is INTEGER
        // PRIMARY KEY AUTOINCREMENT, inserting a NULL id lets SQLite assign the key.
        db.execSQL("CREATE TABLE " + constraint + "\"com.telribex.wowbox.tooncurrency_config_area_info\" (" +
                "\"com.telribex.wowbox.toon_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: toonid
                "\"com.telribex.wowbox.toonhost\" TEXT," + // 1: toonhost
                "\"com.telribex.wowbox.toongoogle_methods\" TEXT," + // 2: toonmGoogleMethod
                "\"com.telribex.wowbox.toonother_methods\" TEXT);"); // 3: toonmPaymentMethodAreaInfoList
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, the DROP fails when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"com.telribex.wowbox.tooncurrency_config_area_info\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, CurrencyConfigAreaInfo entity) {
        // Resets every parameter to NULL first, so a null field below, which binds nothing, is
        // stored as NULL rather than keeping the value from the statement's previous use.
        stmt.clearBindings();
 
        Long toonid = entity.getId();
        if (toonid != null) {
            // Bind positions are 1-based: ordinal 0 goes to position 1. A null id stays unbound,
            // so an insert gets an auto-assigned key.
            stmt.bindLong(1, toonid);
        }
 
        String toonhost = entity.getHost();
        if (toonhost != null) {
            stmt.bindString(2, toonhost);
        }
 
        SyncConfig toonmGoogleMethod = entity.getGoogleMethod();
        if (toonmGoogleMethod != null) {
            // The converter runs only for non-null values; a null SyncConfig stays NULL, and
            // readEntity turns NULL back into null without calling the converter.
            stmt.bindString(3, infoConverter.convertToDatabaseValue(toonmGoogleMethod));
        }
 
        List<ReportPayload> toonmPaymentMethodAreaInfoList = entity.getOtherMethods();
        if (toonmPaymentMethodAreaInfoList != null) {
            stmt.bindString(4, methodsConverter.convertToDatabaseValue(toonmPaymentMethodAreaInfoList));
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, for Android's SQLiteStatement. Both
     * overloads must stay in step with each other and with the column order.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, CurrencyConfigAreaInfo entity) {
        stmt.clearBindings();
 
        Long toonid = entity.getId();
        if (toonid != null) {
            stmt.bindLong(1, toonid);
        }
 
        String toonhost = entity.getHost();
        if (toonhost != null) {
            stmt.bindString(2, toonhost);
        }
 
        SyncConfig toonmGoogleMethod = entity.getGoogleMethod();
        if (toonmGoogleMethod != null) {
            stmt.bindString(3, infoConverter.convertToDatabaseValue(toonmGoogleMethod));
        }
 
        List<ReportPayload> toonmPaymentMethodAreaInfoList = entity.getOtherMethods();
        if (toonmPaymentMethodAreaInfoList != null) {
            stmt.bindString(4, methodsConverter.convertToDatabaseValue(toonmPaymentMethodAreaInfoList));
        }
    }

    @Override
    public final void attachEntity(CurrencyConfigAreaInfo entity) {
        super.attachEntity(entity);
        // Runs after the base class hook, giving every attached entity a reference to this DAO's
        // session.
        entity.setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column; a NULL there gives null instead of a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public CurrencyConfigAreaInfo readEntity(Cursor cursor, int offset) {
        // Values are passed in constructor order, matching ordinals 0 to 3. The offset lets the
        // same code read an entity whose columns start later in a wider row; for example, with
        // offset 4 the host comes from cursor column 5.
        CurrencyConfigAreaInfo entity = new CurrencyConfigAreaInfo(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // toonid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // toonhost
            cursor.isNull(offset + 2) ? null : infoConverter.convertToEntityProperty(cursor.getString(offset + 2)), // toonmGoogleMethod
            cursor.isNull(offset + 3) ? null : methodsConverter.convertToEntityProperty(cursor.getString(offset + 3)) // toonmPaymentMethodAreaInfoList
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CurrencyConfigAreaInfo entity, int offset) {
        // Fills an existing instance instead of building a new one, with the same NULL-to-null
        // rules as the other overload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setHost(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGoogleMethod(cursor.isNull(offset + 2) ? null : infoConverter.convertToEntityProperty(cursor.getString(offset + 2)));
        entity.setOtherMethods(cursor.isNull(offset + 3) ? null : methodsConverter.convertToEntityProperty(cursor.getString(offset + 3)));
     }
    
    @Override
    public final Long updateKeyAfterInsert(CurrencyConfigAreaInfo entity, long rowId) {
        // For an INTEGER PRIMARY KEY table the SQLite row id is the id column itself, so rowId is
        // stored and returned as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(CurrencyConfigAreaInfo entity) {
        // Accepts a null entity and returns null for it.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CurrencyConfigAreaInfo entity) {
        // Unlike getKey, this needs a non-null entity. It returns false for an entity that has not
        // yet been inserted and whose id is still null.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Returning true allows update calls for this entity type.
        return true;
    }
    
}
