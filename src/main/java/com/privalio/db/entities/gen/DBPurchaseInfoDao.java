/*
 * Persists PurchaseInfo objects to a five-column SQLite table through greenDAO. The columns hold a
 * numeric subscription type, subtitle and host text, and a list of payment methods stored as one
 * converter-produced string. The bindValues overloads fill slots 1 to 5, and the readEntity pair
 * reads the same fields from cursor offsets 0 to 4, in the order the Properties ordinals give.
 * Because the subscription type column is NOT NULL and UNIQUE, the table holds at most one row per
 * type value. Inserts return the new id through updateKeyAfterInsert, and attachEntity gives each
 * tracked entity the shared session.
 */
package com.privalio.db.entities.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.favorites.core.data.converter.PaymentMethodInfoListConverter;
import app.favorites.core.data.session.DaoSession;
import app.favorites.core.data.purchase.PurchaseInfo;
import app.remote.model.Attachment;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class DBPurchaseInfoDao extends AbstractDao<PurchaseInfo, Long> {

    /**
     * Quoted in every statement because of the dots it contains, which SQLite would otherwise read
     * as a schema qualifier.
     */
    public static final String TABLENAME = "com.telribex.wowbox.toonpurchase_info";

    public DBPurchaseInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;

    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS " : "";
        // purchase_type is UNIQUE, so two entities whose subscription types are both 2 cannot both
        // be inserted and the second fails with a constraint error, while types 2 and 3 can
        // coexist.
        db.execSQL("CREATE TABLE " + constraint + "\"" + TABLENAME + "\" (" +
                "\"com.telribex.wowbox.toon_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: toonid
                "\"com.telribex.wowbox.toonpurchase_type\" INTEGER NOT NULL UNIQUE ," + // 1: toonmSubscriptionType
                "\"com.telribex.wowbox.toonsubtitle\" TEXT," + // 2: toonmSubtitle
                "\"com.telribex.wowbox.toonhost\" TEXT," + // 3: toonmHost
                "\"com.telribex.wowbox.toonpayment_methods\" TEXT);"); // 4: toonmPaymentMethodInfoList
    }

    /**
     * With ifExists true, dropping a table that does not exist is silently skipped.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + TABLENAME + "\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, PurchaseInfo entity) {
        // Clearing first means a slot skipped for a null field ends up NULL rather than holding a
        // stale value.
        stmt.clearBindings();

        Long toonid = entity.getId();
        if (toonid != null) {
            stmt.bindLong(1, toonid);
        }
        // Bound without a null check, because its column is NOT NULL.
        stmt.bindLong(2, entity.getSubscriptionType());

        String toonmSubtitle = entity.getSubtitle();
        if (toonmSubtitle != null) {
            stmt.bindString(3, toonmSubtitle);
        }

        String toonmHost = entity.getHost();
        if (toonmHost != null) {
            stmt.bindString(4, toonmHost);
        }
 
        // A null list leaves slot 5 NULL and skips the converter. Any non-null list, including an
        // empty one, is stored as the converter's single string.
        List<Attachment> paymentMethodInfo = entity.getPaymentMethods();
        if (paymentMethodInfo != null) {
            stmt.bindString(5, paymentMethodInfoListConverter.convertToDatabaseValue(paymentMethodInfo));
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, PurchaseInfo entity) {
        stmt.clearBindings();

        Long toonid = entity.getId();
        if (toonid != null) {
            stmt.bindLong(1, toonid);
        }
        stmt.bindLong(2, entity.getSubscriptionType());

        String toonmSubtitle = entity.getSubtitle();
        if (toonmSubtitle != null) {
            stmt.bindString(3, toonmSubtitle);
        }

        String toonmHost = entity.getHost();
        if (toonmHost != null) {
            stmt.bindString(4, toonmHost);
        }
 
        List<Attachment> paymentMethodInfo = entity.getPaymentMethods();
        if (paymentMethodInfo != null) {
            stmt.bindString(5, paymentMethodInfoListConverter.convertToDatabaseValue(paymentMethodInfo));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns the id at the given offset, or null when that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public PurchaseInfo readEntity(Cursor cursor, int offset) {
        PurchaseInfo entity = new PurchaseInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // toonid
            cursor.getInt(offset + 1), // toonmSubscriptionType
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // toonmSubtitle
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // toonmHost
            cursor.isNull(offset + 4) ? null : paymentMethodInfoListConverter.convertToEntityProperty(cursor.getString(offset + 4)) // toonmPaymentMethodInfoList
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PurchaseInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSubscriptionType(cursor.getInt(offset + 1));
        entity.setSubtitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setHost(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPaymentMethods(cursor.isNull(offset + 4) ? null : paymentMethodInfoListConverter.convertToEntityProperty(cursor.getString(offset + 4)));
     }
    
    @Override
    public final Long updateKeyAfterInsert(PurchaseInfo entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(PurchaseInfo entity) {
        // Yields null for a null entity as well as for one without an id.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PurchaseInfo entity) {
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    public final void attachEntity(PurchaseInfo entity) {
        super.attachEntity(entity);
        entity.setDaoSession(daoSession);
    }

    /** Properties of entity PurchaseInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals match the cursor offsets used above; the payment method list is declared as
         * String.class because its column stores converter text.
         */
        public final static Property Toonid = new Property(0, Long.class, "toonid", true, "com.telribex.wowbox.toon_id");
        public final static Property ToonmSubscriptionType = new Property(1, int.class, "toonmSubscriptionType", false, "com.telribex.wowbox.toonpurchase_type");
        public final static Property ToonmSubtitle = new Property(2, String.class, "toonmSubtitle", false, "com.telribex.wowbox.toonsubtitle");
        public final static Property ToonmHost = new Property(3, String.class, "toonmHost", false, "com.telribex.wowbox.toonhost");
        public final static Property ToonmPaymentMethodInfoList = new Property(4, String.class, "toonmPaymentMethodInfoList", false, "com.telribex.wowbox.toonpayment_methods");
    }

    /**
     * Shared by both bindValues overloads and both readEntity overloads, so stored text and
     * decoding always go through the same converter instance.
     */
    public final PaymentMethodInfoListConverter paymentMethodInfoListConverter = new PaymentMethodInfoListConverter();

    /**
     * Assigned in the constructor and handed to entities by attachEntity.
     */
    public DaoSession daoSession;

}
