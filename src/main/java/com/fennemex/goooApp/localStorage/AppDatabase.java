package com.fennemex.goooApp.localStorage;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.fennemex.goooApp.ws.ProductDetails;

/** The app's Room database: the cart. Room finds AppDatabase_Impl by its name. */
@Database(entities = {ProductDetails.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    public abstract ProductDao getProductDao();
}
