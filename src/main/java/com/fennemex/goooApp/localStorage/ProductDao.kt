/*
 * Room access to the cart table productdetails. Every call returns an RxJava Completable or Maybe,
 * so nothing touches the database until a caller subscribes, as AddOrderActivity does on the io
 * scheduler.
 */
package com.fennemex.goooApp.localStorage

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.fennemex.goooApp.ws.ProductDetails
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe

/**
 * The cart: one row per product line. ProductDao_Impl is its Room implementation.
 */
@Dao
interface ProductDao {
    /**
     * A row whose primary key already exists is replaced, so adding the same line twice leaves one
     * row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addProductToBag(vararg productModel: ProductDetails): Completable

    @Delete
    fun removeProductFromBag(productModel: ProductDetails): Completable

    @Update
    fun updateProduct(productModel: ProductDetails): Completable

    @Query("delete from productdetails")
    fun emptyBag(): Completable

    /**
     * Writes the new quantity and line total of the one row found by idPrimary. An id that matches
     * no row changes nothing.
     */
    @Query("UPDATE productdetails SET quantity=:quantity , totalPrice=:totalWithAddition WHERE idPrimary = :id")
    fun update(quantity: Int?, totalWithAddition: Double, id: Int): Completable

    @Query("select * from productdetails")
    fun getAllProducts(): Maybe<List<ProductDetails>>
}
