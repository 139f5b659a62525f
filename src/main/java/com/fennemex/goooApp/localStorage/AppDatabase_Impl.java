/*
 * Supplies Room with the cart database: the SQL for the ProductDetails table, the open hook that
 * starts change tracking, the table list for observers, bulk clearing and a lazily made
 * ProductDao. The open helper's callback creates the tables on an empty file and records HASH,
 * which later opens must match.
 */
package com.fennemex.goooApp.localStorage;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** What Room 2.6.1's annotation processor generates for AppDatabase, written by hand. */
public final class AppDatabase_Impl extends AppDatabase {
    /**
     * This is stored as the identity hash and passed as both expected hashes, so an existing file
     * must carry this same text.
     */
    private static final String HASH = "goooApp-cart-1";
    private volatile ProductDao _productDao;

    @NonNull
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration config) {
        // Version 1 matches the @Database version, and a file with another version goes through
        // Room's migration path.
        final SupportSQLiteOpenHelper.Callback callback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(@NonNull SupportSQLiteDatabase db) {
                // idPrimary is the row key, so one product id may fill several rows. TEXT columns,
                // discountPrec and offerPrec may be null.
                db.execSQL("CREATE TABLE IF NOT EXISTS `ProductDetails` (`idPrimary` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` INTEGER NOT NULL, `accountId` INTEGER NOT NULL, `accountProductId` INTEGER NOT NULL, `categoryId` INTEGER NOT NULL, `categoryName` TEXT, `checked` INTEGER NOT NULL, `descriptionAr` TEXT, `descriptionEn` TEXT, `features` TEXT, `flgActive` INTEGER NOT NULL, `imagePath` TEXT, `name` TEXT, `price` REAL NOT NULL, `productAllbum` TEXT, `rating` REAL NOT NULL, `salesCounter` INTEGER NOT NULL, `serviceProviderId` INTEGER NOT NULL, `viewCounter` INTEGER NOT NULL, `quantity` INTEGER NOT NULL, `priceWithAddition` REAL NOT NULL, `priceWithAdditionAfterDiscount` REAL NOT NULL, `totalPrice` REAL NOT NULL, `totalPriceAfterDiscount` REAL NOT NULL, `sumTotalPriceWithAddition` REAL NOT NULL, `sumTotalPriceWithAdditionAfterDiscount` REAL NOT NULL, `priceAfterDiscount` REAL NOT NULL, `discountPrec` REAL, `comment` TEXT, `cityId` INTEGER NOT NULL, `areaId` INTEGER NOT NULL, `usedProductInOrdersCount` INTEGER NOT NULL, `discountLimit` INTEGER NOT NULL, `hasDiscountLimit` INTEGER NOT NULL, `offerPrec` REAL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row 42 is the fixed slot that Room reads the identity hash from.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + HASH + "')");
            }

            @Override
            public void dropAllTables(@NonNull SupportSQLiteDatabase db) {
                // Drops only the cart table. room_master_table stays, and createAllTables replaces
                // its row.
                db.execSQL("DROP TABLE IF EXISTS `ProductDetails`");
            }

            @Override
            public void onCreate(@NonNull SupportSQLiteDatabase db) {}

            @Override
            public void onOpen(@NonNull SupportSQLiteDatabase db) {
                // Keeps the open connection, then sets up change tracking on it so observers of
                // ProductDetails are notified.
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }

            @Override
            public void onPreMigrate(@NonNull SupportSQLiteDatabase db) {}

            @Override
            public void onPostMigrate(@NonNull SupportSQLiteDatabase db) {}

            @NonNull
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull SupportSQLiteDatabase db) {
                // Reports every existing schema as valid without reading its columns.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, HASH, HASH);
        final SupportSQLiteOpenHelper.Configuration sqliteConfig =
                SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(callback).build();
        return config.sqliteOpenHelperFactory.create(sqliteConfig);
    }

    @NonNull
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Observes the single table ProductDetails. The empty maps mean there are no shadow tables
        // and no views.
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "ProductDetails");
    }

    @Override
    public void clearAllTables() {
        // This must run off the main thread. The delete commits in a transaction, then a full WAL
        // checkpoint and a VACUUM, run only when no outer transaction is open because SQLite
        // cannot vacuum inside one, hand the freed space back.
        super.assertNotMainThread();
        final SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            db.execSQL("DELETE FROM `ProductDetails`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!db.inTransaction()) db.execSQL("VACUUM");
        }
    }

    @NonNull
    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> converters = new HashMap<>();
        converters.put(ProductDao.class, ProductDao_Impl.getRequiredConverters());
        return converters;
    }

    @Override
    public ProductDao getProductDao() {
        // Double-checked locking on the volatile field: the fast path skips the lock, and the
        // check inside it makes only one ProductDao_Impl per database.
        if (_productDao != null) return _productDao;
        synchronized (this) {
            if (_productDao == null) _productDao = new ProductDao_Impl(this);
            return _productDao;
        }
    }
}
