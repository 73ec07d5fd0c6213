/*
 * Stores PurchaseAreaInfo objects in one four-column SQLite table through greenDAO; two of the
 * columns hold text produced by converter objects rather than plain values. When writing, the
 * bindValues overloads turn the google method object and the list of other methods into strings
 * with convertToDatabaseValue. When reading, the readEntity pair turns non-NULL column text back
 * into objects with convertToEntityProperty. Column order, bind slots 1 to 4, cursor offsets 0 to
 * 3 and the Properties ordinals share one sequence, while updateKeyAfterInsert and attachEntity
 * return the row id and the session to each entity.
 */
package com.privalio.db.entities.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.favorites.core.data.converter.GoogleMethodConverter;
import app.favorites.core.data.converter.PaymentMethodAreaInfoListConverter;
import app.favorites.core.data.session.DaoSession;
import app.favorites.core.data.purchase.PurchaseAreaInfo;
import app.remote.model.Attachment;
import app.remote.model.SyncBatch;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class DBPurchaseAreaInfoDao extends AbstractDao<PurchaseAreaInfo, Long> {

    /**
     * Double-quoted in every statement, because SQLite would otherwise read the dotted name as a
     * schema-qualified table.
     */
    public static final String TABLENAME = "com.telribex.wowbox.toonpurchase_area_info";

    public DBPurchaseAreaInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;

    }

    /**
     * No column here is NOT NULL or UNIQUE, so only the id constrains rows. The two method columns
     * are plain TEXT holding converter output.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"" + TABLENAME + "\" (" +
                "\"com.telribex.wowbox.toon_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: toonid
                "\"com.telribex.wowbox.toonhost\" TEXT," + // 1: toonhost
                "\"com.telribex.wowbox.toongoogle_methods\" TEXT," + // 2: toonmGoogleMethod
                "\"com.telribex.wowbox.toonother_methods\" TEXT);"); // 3: toonmPaymentMethodAreaInfoList
    }

    /**
     * With ifExists true, a missing table is ignored rather than raising an error.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + TABLENAME + "\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, PurchaseAreaInfo entity) {
        // Clearing first keeps a slot skipped for a null field NULL, instead of carrying a value
        // bound for an earlier entity.
        stmt.clearBindings();

        Long toonid = entity.getId();
        if (toonid != null) {
            stmt.bindLong(1, toonid);
        }

        String toonhost = entity.getHost();
        if (toonhost != null) {
            stmt.bindString(2, toonhost);
        }
 
        // The converter runs only for a non-null value. A null google method leaves slot 3 NULL,
        // and readEntity maps that NULL back to null without calling the converter, so a null is
        // stored and read back as null.
        Attachment googleMethod = entity.getGoogleMethod();
        if (googleMethod != null) {
            stmt.bindString(3, googleMethodConverter.convertToDatabaseValue(googleMethod));
        }
 
        // The whole list is stored as one string in column 4. An empty list is still non-null, so
        // it goes through the converter, unlike a null list.
        List<SyncBatch> otherMethod = entity.getOtherMethods();
        if (otherMethod != null) {
            stmt.bindString(4, paymentMethodAreaInfoListConverter.convertToDatabaseValue(otherMethod));
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, PurchaseAreaInfo entity) {
        stmt.clearBindings();

        Long toonid = entity.getId();
        if (toonid != null) {
            stmt.bindLong(1, toonid);
        }

        String toonhost = entity.getHost();
        if (toonhost != null) {
            stmt.bindString(2, toonhost);
        }
 
        Attachment googleMethod = entity.getGoogleMethod();
        if (googleMethod != null) {
            stmt.bindString(3, googleMethodConverter.convertToDatabaseValue(googleMethod));
        }
 
        List<SyncBatch> otherMethod = entity.getOtherMethods();
        if (otherMethod != null) {
            stmt.bindString(4, paymentMethodAreaInfoListConverter.convertToDatabaseValue(otherMethod));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns the id at the given offset, or null when that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public PurchaseAreaInfo readEntity(Cursor cursor, int offset) {
        PurchaseAreaInfo entity = new PurchaseAreaInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // toonid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // toonhost
            cursor.isNull(offset + 2) ? null : googleMethodConverter.convertToEntityProperty(cursor.getString(offset + 2)), // toonmGoogleMethod
            cursor.isNull(offset + 3) ? null : paymentMethodAreaInfoListConverter.convertToEntityProperty(cursor.getString(offset + 3)) // toonmPaymentMethodAreaInfoList
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PurchaseAreaInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setHost(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGoogleMethod(cursor.isNull(offset + 2) ? null : googleMethodConverter.convertToEntityProperty(cursor.getString(offset + 2)));
        entity.setOtherMethods(cursor.isNull(offset + 3) ? null : paymentMethodAreaInfoListConverter.convertToEntityProperty(cursor.getString(offset + 3)));
     }
    
    @Override
    public final Long updateKeyAfterInsert(PurchaseAreaInfo entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(PurchaseAreaInfo entity) {
        // A null entity and an entity not yet inserted both yield null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PurchaseAreaInfo entity) {
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // true allows greenDAO's update and refresh calls for this entity type.
        return true;
    }
    
    @Override
    public final void attachEntity(PurchaseAreaInfo entity) {
        // Registers the entity with the superclass, then gives it this DAO's session.
        super.attachEntity(entity);
        entity.setDaoSession(daoSession);
    }

    /** Properties of entity PurchaseAreaInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The two converted properties are declared as String.class because their columns store
         * text, not the entity's object types.
         */
        public final static Property Toonid = new Property(0, Long.class, "toonid", true, "com.telribex.wowbox.toon_id");
        public final static Property Toonhost = new Property(1, String.class, "toonhost", false, "com.telribex.wowbox.toonhost");
        public final static Property ToonmGoogleMethod = new Property(2, String.class, "toonmGoogleMethod", false, "com.telribex.wowbox.toongoogle_methods");
        public final static Property ToonmPaymentMethodAreaInfoList = new Property(3, String.class, "toonmPaymentMethodAreaInfoList", false, "com.telribex.wowbox.toonother_methods");
    }

    /**
     * Each DAO instance creates its own converters, and both bindValues and both readEntity
     * overloads use them. Any change to the encoding must stay readable by convertToEntityProperty
     * for rows already stored.
     */
    public final GoogleMethodConverter googleMethodConverter = new GoogleMethodConverter();
    public final PaymentMethodAreaInfoListConverter paymentMethodAreaInfoListConverter = new PaymentMethodAreaInfoListConverter();

    /**
     * Assigned in the constructor and passed to entities by attachEntity.
     */
    public DaoSession daoSession;

}
