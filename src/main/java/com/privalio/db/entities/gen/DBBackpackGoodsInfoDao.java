/*
 * Maps BackpackGoodsInfo entities to one SQLite table for greenDAO's AbstractDao, which runs its
 * generic insert, update, load and delete work through these hooks. createTable and dropTable
 * manage the schema. bindValues writes an entity's eight fields into statement parameters 1 to 8
 * in column order, and readKey and readEntity read them back from a cursor starting at a given
 * column offset. The Properties ordinals, the CREATE TABLE column order, bindValues and readEntity
 * all rely on the same positions, so they must change together. After an insert,
 * updateKeyAfterInsert stores the generated row id on the entity.
 */
package com.privalio.db.entities.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.favorites.db.DaoSession;
import app.favorites.data.local.backpack.BackpackGoodsInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class DBBackpackGoodsInfoDao extends AbstractDao<BackpackGoodsInfo, Long> {

    /**
     * The name contains dots, so every statement here wraps it, and each column name, in double
     * quotes to keep it a single SQL identifier.
     */
    public static final String TABLENAME = "com.telribex.wowbox.toonbackpack_item";

    /**
     * Properties of entity BackpackGoodsInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal. bindValues uses ordinal + 1 as the parameter
         * index and readEntity reads column offset + ordinal, so ordinal 7 is parameter 8 and
         * cursor column offset + 7. The true flag marks toonid as the primary key.
         */
        public final static Property Toonid = new Property(0, Long.class, "toonid", true, "com.telribex.wowbox.toon_id");
        public final static Property ToonmGoodsId = new Property(1, String.class, "toonmGoodsId", false, "com.telribex.wowbox.toongoods_id");
        public final static Property ToonmGoodsType = new Property(2, int.class, "toonmGoodsType", false, "com.telribex.wowbox.toontype");
        public final static Property ToonmGoodsName = new Property(3, String.class, "toonmGoodsName", false, "com.telribex.wowbox.toonname");
        public final static Property ToonmGoodsIcon = new Property(4, String.class, "toonmGoodsIcon", false, "com.telribex.wowbox.toonicon");
        public final static Property ToonmGoodsCount = new Property(5, int.class, "toonmGoodsCount", false, "com.telribex.wowbox.tooncount");
        public final static Property ToonmCanUse = new Property(6, boolean.class, "toonmCanUse", false, "com.telribex.wowbox.tooncan_use");
        public final static Property ToonmHost = new Property(7, String.class, "toonmHost", false, "com.telribex.wowbox.toonhost");
    }

    /**
     * Session given to every entity that passes through attachEntity.
     */
    public DaoSession daoSession;

    public DBBackpackGoodsInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists the statement does nothing on an existing table; without it, creating
        // over an existing table fails.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The goods id column is UNIQUE, so a second row with the same non-null goods id is
        // rejected. The int and boolean fields map to NOT NULL INTEGER columns because the entity
        // can never hold null for them.
        db.execSQL("CREATE TABLE " + constraint + "\"com.telribex.wowbox.toonbackpack_item\" (" +
                "\"com.telribex.wowbox.toon_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: toonid
                "\"com.telribex.wowbox.toongoods_id\" TEXT UNIQUE ," + // 1: toonmGoodsId
                "\"com.telribex.wowbox.toontype\" INTEGER NOT NULL ," + // 2: toonmGoodsType
                "\"com.telribex.wowbox.toonname\" TEXT," + // 3: toonmGoodsName
                "\"com.telribex.wowbox.toonicon\" TEXT," + // 4: toonmGoodsIcon
                "\"com.telribex.wowbox.tooncount\" INTEGER NOT NULL ," + // 5: toonmGoodsCount
                "\"com.telribex.wowbox.tooncan_use\" INTEGER NOT NULL ," + // 6: toonmCanUse
                "\"com.telribex.wowbox.toonhost\" TEXT);"); // 7: toonmHost
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"com.telribex.wowbox.toonbackpack_item\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, BackpackGoodsInfo entity) {
        // The statement may be reused for many entities. Clearing first makes each parameter
        // skipped below for a null field go in as SQL NULL instead of keeping the previous
        // entity's value.
        stmt.clearBindings();

        Long toonid = entity.getToonid();
        // A null id leaves parameter 1 as NULL, so on insert the AUTOINCREMENT key supplies the
        // id.
        if (toonid != null) {
            stmt.bindLong(1, toonid);
        }

        String toonmGoodsId = entity.getToonmGoodsId();
        if (toonmGoodsId != null) {
            stmt.bindString(2, toonmGoodsId);
        }
        stmt.bindLong(3, entity.getToonmGoodsType());

        String toonmGoodsName = entity.getToonmGoodsName();
        if (toonmGoodsName != null) {
            stmt.bindString(4, toonmGoodsName);
        }

        String toonmGoodsIcon = entity.getToonmGoodsIcon();
        if (toonmGoodsIcon != null) {
            stmt.bindString(5, toonmGoodsIcon);
        }
        stmt.bindLong(6, entity.getToonmGoodsCount());
        // Stored as 1 or 0; readEntity turns any nonzero value back into true.
        stmt.bindLong(7, entity.getToonmCanUse() ? 1L : 0L);

        String toonmHost = entity.getToonmHost();
        if (toonmHost != null) {
            stmt.bindString(8, toonmHost);
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload, but for the platform SQLiteStatement; the
     * two must be kept identical.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, BackpackGoodsInfo entity) {
        stmt.clearBindings();

        Long toonid = entity.getToonid();
        if (toonid != null) {
            stmt.bindLong(1, toonid);
        }

        String toonmGoodsId = entity.getToonmGoodsId();
        if (toonmGoodsId != null) {
            stmt.bindString(2, toonmGoodsId);
        }
        stmt.bindLong(3, entity.getToonmGoodsType());

        String toonmGoodsName = entity.getToonmGoodsName();
        if (toonmGoodsName != null) {
            stmt.bindString(4, toonmGoodsName);
        }

        String toonmGoodsIcon = entity.getToonmGoodsIcon();
        if (toonmGoodsIcon != null) {
            stmt.bindString(5, toonmGoodsIcon);
        }
        stmt.bindLong(6, entity.getToonmGoodsCount());
        stmt.bindLong(7, entity.getToonmCanUse() ? 1L : 0L);

        String toonmHost = entity.getToonmHost();
        if (toonmHost != null) {
            stmt.bindString(8, toonmHost);
        }
    }

    @Override
    public final void attachEntity(BackpackGoodsInfo entity) {
        super.attachEntity(entity);
        entity.setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column offset + 0; a NULL there yields null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public BackpackGoodsInfo readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so with offset 3, toonid
        // comes from column 3 and toonmHost from column 10. Nullable columns become null, and
        // toonmCanUse is true for any nonzero value.
        BackpackGoodsInfo entity = new BackpackGoodsInfo(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // toonid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // toonmGoodsId
            cursor.getInt(offset + 2), // toonmGoodsType
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // toonmGoodsName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // toonmGoodsIcon
            cursor.getInt(offset + 5), // toonmGoodsCount
            cursor.getShort(offset + 6) != 0, // toonmCanUse
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // toonmHost
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BackpackGoodsInfo entity, int offset) {
        // Uses the same column mapping as the constructor form above, but overwrites the fields of
        // an existing entity in place.
        entity.setToonid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setToonmGoodsId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setToonmGoodsType(cursor.getInt(offset + 2));
        entity.setToonmGoodsName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setToonmGoodsIcon(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setToonmGoodsCount(cursor.getInt(offset + 5));
        entity.setToonmCanUse(cursor.getShort(offset + 6) != 0);
        entity.setToonmHost(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    }

    @Override
    public final Long updateKeyAfterInsert(BackpackGoodsInfo entity, long rowId) {
        // The row id returned by the insert becomes the entity's key; for example, rowId 42 sets
        // toonid to 42, after which hasKey returns true.
        entity.setToonid(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BackpackGoodsInfo entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getToonid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BackpackGoodsInfo entity) {
        return entity.getToonid() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update and refresh these entities.
        return true;
    }

}
