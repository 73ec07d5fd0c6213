/*
 * Maps PointProductInfo objects to one SQLite table through greenDAO. createTable and dropTable
 * manage the schema, the two bindValues overloads write an entity's seven fields into statement
 * slots 1 to 7, and the readEntity pair rebuilds the fields from cursor columns at offsets 0 to 6.
 * The CREATE column order, the bind slots, the cursor offsets and the Properties ordinals all
 * follow one sequence, so changing one means changing all of them. After an insert,
 * updateKeyAfterInsert copies the row id into the entity, and attachEntity gives each tracked
 * entity the session this DAO holds.
 */
package com.privalio.db.entities.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.favorites.core.data.point.PointProductInfo;
import app.favorites.db.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class DBPointProductInfoDao extends AbstractDao<PointProductInfo, Long> {

    /**
     * The name contains dots, so every statement wraps it in double quotes; unquoted, SQLite would
     * read the part before the first dot as a schema name.
     */
    public static final String TABLENAME = "com.telribex.wowbox.toonpoint_product_info";

    /**
     * Keeps its own reference to the session so attachEntity can hand it to entities; the
     * superclass receives the same session.
     */
    public DBPointProductInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;

    }

    /**
     * With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on a
     * database that already has the table does nothing instead of failing. The id is INTEGER
     * PRIMARY KEY AUTOINCREMENT, so a row inserted with a NULL id gets a fresh id that SQLite
     * never reuses. product_id is UNIQUE, so a second row with the same non-null product id is
     * rejected, while NULL product ids may repeat.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"" + TABLENAME + "\" (" +
                "\"com.telribex.wowbox.toon_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: toonid
                "\"com.telribex.wowbox.toonhost\" TEXT," + // 1: toonmHost
                "\"com.telribex.wowbox.toonproduct_id\" TEXT UNIQUE ," + // 2: toonmProductId
                "\"com.telribex.wowbox.toonproduct_index\" INTEGER NOT NULL ," + // 3: toonmProductIndex
                "\"com.telribex.wowbox.toonproduct_icon\" TEXT," + // 4: toonmProductIcon
                "\"com.telribex.wowbox.toonproduct_name\" TEXT," + // 5: toonmProductName
                "\"com.telribex.wowbox.toonproduct_price\" INTEGER NOT NULL );"); // 6: toonmProductPrice
    }

    /**
     * With ifExists true, dropping a table that is not there is not an error; otherwise it is. All
     * rows go with the table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + TABLENAME + "\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, PointProductInfo entity) {
        // Statements can be reused between entities, so clearing comes first: a slot skipped below
        // for a null field then becomes NULL instead of keeping the previous entity's value.
        stmt.clearBindings();

        Long toonid = entity.getId();
        // A null id leaves slot 1 NULL, so SQLite assigns the key: if the largest id used so far
        // is 4, the new row gets 5, which updateKeyAfterInsert then copies back into the entity.
        if (toonid != null) {
            stmt.bindLong(1, toonid);
        }

        String toonmHost = entity.getHost();
        if (toonmHost != null) {
            stmt.bindString(2, toonmHost);
        }

        String toonmProductId = entity.getProductId();
        if (toonmProductId != null) {
            stmt.bindString(3, toonmProductId);
        }
        // Product index and price are bound without a null check because their columns are NOT
        // NULL. Each slot number is the column's zero-based position plus one.
        stmt.bindLong(4, entity.getProductIndex());

        String toonmProductIcon = entity.getIcon();
        if (toonmProductIcon != null) {
            stmt.bindString(5, toonmProductIcon);
        }

        String toonmProductName = entity.getName();
        if (toonmProductName != null) {
            stmt.bindString(6, toonmProductName);
        }
        stmt.bindLong(7, entity.getPrice());
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, PointProductInfo entity) {
        stmt.clearBindings();

        Long toonid = entity.getId();
        if (toonid != null) {
            stmt.bindLong(1, toonid);
        }

        String toonmHost = entity.getHost();
        if (toonmHost != null) {
            stmt.bindString(2, toonmHost);
        }

        String toonmProductId = entity.getProductId();
        if (toonmProductId != null) {
            stmt.bindString(3, toonmProductId);
        }
        stmt.bindLong(4, entity.getProductIndex());

        String toonmProductIcon = entity.getIcon();
        if (toonmProductIcon != null) {
            stmt.bindString(5, toonmProductIcon);
        }

        String toonmProductName = entity.getName();
        if (toonmProductName != null) {
            stmt.bindString(6, toonmProductName);
        }
        stmt.bindLong(7, entity.getPrice());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the id column at the given offset and returns null when that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public PointProductInfo readEntity(Cursor cursor, int offset) {
        PointProductInfo entity = new PointProductInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // toonid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // toonmHost
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // toonmProductId
            cursor.getInt(offset + 3), // toonmProductIndex
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // toonmProductIcon
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // toonmProductName
            cursor.getInt(offset + 6) // toonmProductPrice
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PointProductInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setHost(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setProductId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setProductIndex(cursor.getInt(offset + 3));
        entity.setIcon(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPrice(cursor.getInt(offset + 6));
     }
    
    @Override
    public final Long updateKeyAfterInsert(PointProductInfo entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(PointProductInfo entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PointProductInfo entity) {
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    public final void attachEntity(PointProductInfo entity) {
        super.attachEntity(entity);
        entity.setDaoSession(daoSession);
    }

    /** Properties of entity PointProductInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal equals the cursor offset used above and is one less than the bind slot;
         * only Toonid is flagged true as the primary key.
         */
        public final static Property Toonid = new Property(0, Long.class, "toonid", true, "com.telribex.wowbox.toon_id");
        public final static Property ToonmHost = new Property(1, String.class, "toonmHost", false, "com.telribex.wowbox.toonhost");
        public final static Property ToonmProductId = new Property(2, String.class, "toonmProductId", false, "com.telribex.wowbox.toonproduct_id");
        public final static Property ToonmProductIndex = new Property(3, int.class, "toonmProductIndex", false, "com.telribex.wowbox.toonproduct_index");
        public final static Property ToonmProductIcon = new Property(4, String.class, "toonmProductIcon", false, "com.telribex.wowbox.toonproduct_icon");
        public final static Property ToonmProductName = new Property(5, String.class, "toonmProductName", false, "com.telribex.wowbox.toonproduct_name");
        public final static Property ToonmProductPrice = new Property(6, int.class, "toonmProductPrice", false, "com.telribex.wowbox.toonproduct_price");
    }

    /**
     * Set once in the constructor and read by attachEntity.
     */
    public DaoSession daoSession;

}
