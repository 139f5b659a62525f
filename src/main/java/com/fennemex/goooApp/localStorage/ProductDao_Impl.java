/*
 * Keeps shopping-bag products in the SQLite table ProductDetails and reads them back, with each
 * ProductDetails field mapped to one column. The constructor builds three entity adapters
 * (insert-or-replace, delete by key, full-row update) and two shared statements (delete all rows,
 * and a two-column update). Each write method wraps one of these in a transaction inside a
 * Completable, and the read method runs a full-table select inside a Maybe. No database work
 * happens until the returned Completable or Maybe is subscribed, and it runs on the subscribing
 * thread unless the caller moves it. One Converters instance turns the features and album lists
 * into JSON text on write and back into lists on read.
 */
package com.fennemex.goooApp.localStorage;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fennemex.goooApp.ws.Converters;
import com.fennemex.goooApp.ws.Feature;
import com.fennemex.goooApp.ws.ProductAllbum;
import com.fennemex.goooApp.ws.ProductDetails;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Maybe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements ProductDao against the RoomDatabase passed to the constructor. Every adapter and
 * shared statement is bound to that one database and built once, so one instance can serve any
 * number of calls.
 */
public final class ProductDao_Impl implements ProductDao {
  /**
   * Owns every transaction opened here. Each write method pairs beginTransaction with
   * endTransaction in a finally block, so a bind or SQL error rolls the work back instead of
   * leaving the transaction open.
   */
  private final RoomDatabase __db;

  /**
   * Used only by addProductToBag. Its SQL replaces any stored row whose key collides with the
   * inserted one, so adding an existing key overwrites that row instead of failing.
   */
  private final EntityInsertionAdapter<ProductDetails> __insertionAdapterOfProductDetails;

  /**
   * Deletes match on idPrimary alone, so no other field of the passed object affects which row
   * goes.
   */
  private final EntityDeletionOrUpdateAdapter<ProductDetails> __deletionAdapterOfProductDetails;

  private final EntityDeletionOrUpdateAdapter<ProductDetails> __updateAdapterOfProductDetails;

  /**
   * Shared statements compile their SQL once and hand the same statement out through acquire. Each
   * user must release it afterwards so that the next call can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfEmptyBag;

  /**
   * Backs update(). It writes only quantity and totalPrice and leaves every other column alone.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdate;

  /**
   * One instance serves both binders and the reader in getAllProducts, so writes and reads use the
   * same JSON mapping.
   */
  private final Converters converters = new Converters();

  public ProductDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // nullif(?, 0) turns an idPrimary of 0 into NULL, which lets SQLite assign the key. Any other
    // value is kept, and OR REPLACE then overwrites a stored row with that key. For example,
    // inserting a product with idPrimary 0 twice stores two rows, while inserting idPrimary 5
    // twice leaves one row holding the second copy.
    this.__insertionAdapterOfProductDetails = new EntityInsertionAdapter<ProductDetails>(__db) {
      @Override
      public String createQuery() {
        // The column list fixes the bind positions: position n in bind() must write the n-th
        // column named here, 35 in all. Adding or reordering a column means changing this string,
        // the update SQL, both bind methods and the reader together.
        return "INSERT OR REPLACE INTO `ProductDetails` (`idPrimary`,`id`,`accountId`,`accountProductId`,`categoryId`,`categoryName`,`checked`,`descriptionAr`,`descriptionEn`,`features`,`flgActive`,`imagePath`,`name`,`price`,`productAllbum`,`rating`,`salesCounter`,`serviceProviderId`,`viewCounter`,`quantity`,`priceWithAddition`,`priceWithAdditionAfterDiscount`,`totalPrice`,`totalPriceAfterDiscount`,`sumTotalPriceWithAddition`,`sumTotalPriceWithAdditionAfterDiscount`,`priceAfterDiscount`,`discountPrec`,`comment`,`cityId`,`areaId`,`usedProductInOrdersCount`,`discountLimit`,`hasDiscountLimit`,`offerPrec`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProductDetails value) {
        // Bound as it is. A 0 here is the value that the nullif in the SQL turns into a fresh key.
        stmt.bindLong(1, value.getIdPrimary());
        stmt.bindLong(2, value.getId());
        stmt.bindLong(3, value.getAccountId());
        stmt.bindLong(4, value.getAccountProductId());
        stmt.bindLong(5, value.getCategoryId());
        // Nullable strings bind NULL explicitly because bindString does not accept null. The same
        // null check guards every String field below.
        if (value.getCategoryName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCategoryName());
        }
        final int _tmp;
        // Booleans are stored as 1 or 0. getAllProducts maps any nonzero value back to true.
        _tmp = value.getChecked() ? 1 : 0;
        stmt.bindLong(7, _tmp);
        if (value.getDescriptionAr() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDescriptionAr());
        }
        if (value.getDescriptionEn() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDescriptionEn());
        }
        // Features go through featuresToJson, and reading them back uses jsonToFeatures. The album
        // uses the other pair. Each write converter must stay paired with its read converter, or
        // stored rows will not load back.
        final String _tmp_1 = converters.featuresToJson(value.getFeatures());
        if (_tmp_1 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_1);
        }
        final int _tmp_2;
        _tmp_2 = value.getFlgActive() ? 1 : 0;
        stmt.bindLong(11, _tmp_2);
        if (value.getImagePath() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getImagePath());
        }
        if (value.getName() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getName());
        }
        // Primitive doubles and ints always bind a value, so these columns are never written as
        // NULL by this binder.
        stmt.bindDouble(14, value.getPrice());
        final String _tmp_3 = converters.listToJson(value.getProductAllbum());
        if (_tmp_3 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _tmp_3);
        }
        stmt.bindDouble(16, value.getRating());
        stmt.bindLong(17, value.getSalesCounter());
        stmt.bindLong(18, value.getServiceProviderId());
        stmt.bindLong(19, value.getViewCounter());
        stmt.bindLong(20, value.getQuantity());
        stmt.bindDouble(21, value.getPriceWithAddition());
        stmt.bindDouble(22, value.getPriceWithAdditionAfterDiscount());
        stmt.bindDouble(23, value.getTotalPrice());
        stmt.bindDouble(24, value.getTotalPriceAfterDiscount());
        stmt.bindDouble(25, value.getSumTotalPriceWithAddition());
        stmt.bindDouble(26, value.getSumTotalPriceWithAdditionAfterDiscount());
        stmt.bindDouble(27, value.getPriceAfterDiscount());
        // discountPrec and offerPrec are boxed Doubles, the only numeric fields the entity binders
        // can store as NULL. getAllProducts reads them back as null rather than 0.
        if (value.getDiscountPrec() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindDouble(28, value.getDiscountPrec());
        }
        if (value.getComment() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getComment());
        }
        stmt.bindLong(30, value.getCityId());
        stmt.bindLong(31, value.getAreaId());
        stmt.bindLong(32, value.getUsedProductInOrdersCount());
        stmt.bindLong(33, value.getDiscountLimit());
        final int _tmp_4;
        _tmp_4 = value.getHasDiscountLimit() ? 1 : 0;
        stmt.bindLong(34, _tmp_4);
        if (value.getOfferPrec() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindDouble(35, value.getOfferPrec());
        }
      }
    };
    // Removes one row by key. A product whose idPrimary matches no row deletes nothing and raises
    // no error.
    this.__deletionAdapterOfProductDetails = new EntityDeletionOrUpdateAdapter<ProductDetails>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `ProductDetails` WHERE `idPrimary` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProductDetails value) {
        stmt.bindLong(1, value.getIdPrimary());
      }
    };
    this.__updateAdapterOfProductDetails = new EntityDeletionOrUpdateAdapter<ProductDetails>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT rewrites every column of the row whose idPrimary matches, and nothing
        // changes when none matches. The 36th placeholder holds the key for the WHERE clause.
        return "UPDATE OR ABORT `ProductDetails` SET `idPrimary` = ?,`id` = ?,`accountId` = ?,`accountProductId` = ?,`categoryId` = ?,`categoryName` = ?,`checked` = ?,`descriptionAr` = ?,`descriptionEn` = ?,`features` = ?,`flgActive` = ?,`imagePath` = ?,`name` = ?,`price` = ?,`productAllbum` = ?,`rating` = ?,`salesCounter` = ?,`serviceProviderId` = ?,`viewCounter` = ?,`quantity` = ?,`priceWithAddition` = ?,`priceWithAdditionAfterDiscount` = ?,`totalPrice` = ?,`totalPriceAfterDiscount` = ?,`sumTotalPriceWithAddition` = ?,`sumTotalPriceWithAdditionAfterDiscount` = ?,`priceAfterDiscount` = ?,`discountPrec` = ?,`comment` = ?,`cityId` = ?,`areaId` = ?,`usedProductInOrdersCount` = ?,`discountLimit` = ?,`hasDiscountLimit` = ?,`offerPrec` = ? WHERE `idPrimary` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProductDetails value) {
        // Positions 1 to 35 mirror the insert binder exactly. Keep the two in step, or an update
        // will write values into the wrong columns.
        stmt.bindLong(1, value.getIdPrimary());
        stmt.bindLong(2, value.getId());
        stmt.bindLong(3, value.getAccountId());
        stmt.bindLong(4, value.getAccountProductId());
        stmt.bindLong(5, value.getCategoryId());
        if (value.getCategoryName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCategoryName());
        }
        final int _tmp;
        _tmp = value.getChecked() ? 1 : 0;
        stmt.bindLong(7, _tmp);
        if (value.getDescriptionAr() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDescriptionAr());
        }
        if (value.getDescriptionEn() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDescriptionEn());
        }
        final String _tmp_1 = converters.featuresToJson(value.getFeatures());
        if (_tmp_1 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_1);
        }
        final int _tmp_2;
        _tmp_2 = value.getFlgActive() ? 1 : 0;
        stmt.bindLong(11, _tmp_2);
        if (value.getImagePath() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getImagePath());
        }
        if (value.getName() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getName());
        }
        stmt.bindDouble(14, value.getPrice());
        final String _tmp_3 = converters.listToJson(value.getProductAllbum());
        if (_tmp_3 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _tmp_3);
        }
        stmt.bindDouble(16, value.getRating());
        stmt.bindLong(17, value.getSalesCounter());
        stmt.bindLong(18, value.getServiceProviderId());
        stmt.bindLong(19, value.getViewCounter());
        stmt.bindLong(20, value.getQuantity());
        stmt.bindDouble(21, value.getPriceWithAddition());
        stmt.bindDouble(22, value.getPriceWithAdditionAfterDiscount());
        stmt.bindDouble(23, value.getTotalPrice());
        stmt.bindDouble(24, value.getTotalPriceAfterDiscount());
        stmt.bindDouble(25, value.getSumTotalPriceWithAddition());
        stmt.bindDouble(26, value.getSumTotalPriceWithAdditionAfterDiscount());
        stmt.bindDouble(27, value.getPriceAfterDiscount());
        if (value.getDiscountPrec() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindDouble(28, value.getDiscountPrec());
        }
        if (value.getComment() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getComment());
        }
        stmt.bindLong(30, value.getCityId());
        stmt.bindLong(31, value.getAreaId());
        stmt.bindLong(32, value.getUsedProductInOrdersCount());
        stmt.bindLong(33, value.getDiscountLimit());
        final int _tmp_4;
        _tmp_4 = value.getHasDiscountLimit() ? 1 : 0;
        stmt.bindLong(34, _tmp_4);
        if (value.getOfferPrec() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindDouble(35, value.getOfferPrec());
        }
        // The same idPrimary goes into both SET and WHERE, so the row keeps its key while all
        // other columns are overwritten.
        stmt.bindLong(36, value.getIdPrimary());
      }
    };
    this.__preparedStmtOfEmptyBag = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes every row. The lower-case table name reaches the same table as `ProductDetails`
        // because SQLite matches identifiers without regard to case.
        final String _query = "delete from productdetails";
        return _query;
      }
    };
    this.__preparedStmtOfUpdate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Example: update(2, 30.0, 7) sets quantity 2 and totalPrice 30.0 on the row with
        // idPrimary 7. The other price and sum columns keep their stored values, so they are not
        // recomputed here.
        final String _query = "UPDATE productdetails SET quantity=? , totalPrice=? WHERE idPrimary = ?";
        return _query;
      }
    };
  }

  /**
   * Inserts all given products in one transaction, so either all of them are written or, if one
   * fails, none are. With zero arguments the array is empty and an empty transaction commits.
   */
  @Override
  public Completable addProductToBag(final ProductDetails... productModel) {
    // fromCallable defers the work: nothing is inserted until the Completable is subscribed, and
    // each new subscription runs the insert again.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfProductDetails.insert(productModel);
          // Calling setTransactionSuccessful before endTransaction is what commits. If insert
          // throws, this line is skipped, endTransaction rolls back, and the error reaches the
          // subscriber through onError.
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable removeProductFromBag(final ProductDetails productModel) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          // handle() runs the delete for this one product. Its row count is not used, so
          // completion does not mean that a row was removed.
          __deletionAdapterOfProductDetails.handle(productModel);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable updateProduct(final ProductDetails productModel) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          // A row count of 0, when no idPrimary matches, still completes normally. The product is
          // not inserted in that case, so only addProductToBag creates rows.
          __updateAdapterOfProductDetails.handle(productModel);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable emptyBag() {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // The statement is acquired before the transaction opens and released in the finally block
        // after it ends. It therefore returns to the shared slot even when the delete fails.
        final SupportSQLiteStatement _stmt = __preparedStmtOfEmptyBag.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          __preparedStmtOfEmptyBag.release(_stmt);
        }
      }
    });
  }

  @Override
  public Completable update(final Integer quantity, final double totalWithAddition, final int id) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // Binding happens before beginTransaction. Positions 1 to 3 follow the order of the
        // placeholders in the shared SQL: quantity, totalPrice, idPrimary.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdate.acquire();
        int _argIndex = 1;
        if (quantity == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, quantity);
        }
        _argIndex = 2;
        _stmt.bindDouble(_argIndex, totalWithAddition);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, id);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          // Released after endTransaction, in the same order as emptyBag, so a failed update still
          // frees the statement.
          __preparedStmtOfUpdate.release(_stmt);
        }
      }
    });
  }

  @Override
  public Maybe<List<ProductDetails>> getAllProducts() {
    // Selects every column of every row with no ORDER BY, so the order of the list is whatever
    // order SQLite returns.
    final String _sql = "select `productdetails`.`idPrimary` AS `idPrimary`, `productdetails`.`id` AS `id`, `productdetails`.`accountId` AS `accountId`, `productdetails`.`accountProductId` AS `accountProductId`, `productdetails`.`categoryId` AS `categoryId`, `productdetails`.`categoryName` AS `categoryName`, `productdetails`.`checked` AS `checked`, `productdetails`.`descriptionAr` AS `descriptionAr`, `productdetails`.`descriptionEn` AS `descriptionEn`, `productdetails`.`features` AS `features`, `productdetails`.`flgActive` AS `flgActive`, `productdetails`.`imagePath` AS `imagePath`, `productdetails`.`name` AS `name`, `productdetails`.`price` AS `price`, `productdetails`.`productAllbum` AS `productAllbum`, `productdetails`.`rating` AS `rating`, `productdetails`.`salesCounter` AS `salesCounter`, `productdetails`.`serviceProviderId` AS `serviceProviderId`, `productdetails`.`viewCounter` AS `viewCounter`, `productdetails`.`quantity` AS `quantity`, `productdetails`.`priceWithAddition` AS `priceWithAddition`, `productdetails`.`priceWithAdditionAfterDiscount` AS `priceWithAdditionAfterDiscount`, `productdetails`.`totalPrice` AS `totalPrice`, `productdetails`.`totalPriceAfterDiscount` AS `totalPriceAfterDiscount`, `productdetails`.`sumTotalPriceWithAddition` AS `sumTotalPriceWithAddition`, `productdetails`.`sumTotalPriceWithAdditionAfterDiscount` AS `sumTotalPriceWithAdditionAfterDiscount`, `productdetails`.`priceAfterDiscount` AS `priceAfterDiscount`, `productdetails`.`discountPrec` AS `discountPrec`, `productdetails`.`comment` AS `comment`, `productdetails`.`cityId` AS `cityId`, `productdetails`.`areaId` AS `areaId`, `productdetails`.`usedProductInOrdersCount` AS `usedProductInOrdersCount`, `productdetails`.`discountLimit` AS `discountLimit`, `productdetails`.`hasDiscountLimit` AS `hasDiscountLimit`, `productdetails`.`offerPrec` AS `offerPrec` from productdetails";
    // The query takes no arguments, hence 0. It is acquired when getAllProducts is called, not on
    // subscription, and released only from the callable's finalize, so every subscription to this
    // Maybe reuses it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return Maybe.fromCallable(new Callable<List<ProductDetails>>() {
      @Override
      public List<ProductDetails> call() throws Exception {
        // Each subscription runs the query again against the current table contents.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indexes are resolved once by column name before the loop. A missing column throws
          // here, before any row is read.
          final int _cursorIndexOfIdPrimary = CursorUtil.getColumnIndexOrThrow(_cursor, "idPrimary");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "accountId");
          final int _cursorIndexOfAccountProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "accountProductId");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryName");
          final int _cursorIndexOfChecked = CursorUtil.getColumnIndexOrThrow(_cursor, "checked");
          final int _cursorIndexOfDescriptionAr = CursorUtil.getColumnIndexOrThrow(_cursor, "descriptionAr");
          final int _cursorIndexOfDescriptionEn = CursorUtil.getColumnIndexOrThrow(_cursor, "descriptionEn");
          final int _cursorIndexOfFeatures = CursorUtil.getColumnIndexOrThrow(_cursor, "features");
          final int _cursorIndexOfFlgActive = CursorUtil.getColumnIndexOrThrow(_cursor, "flgActive");
          final int _cursorIndexOfImagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "imagePath");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
          final int _cursorIndexOfProductAllbum = CursorUtil.getColumnIndexOrThrow(_cursor, "productAllbum");
          final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
          final int _cursorIndexOfSalesCounter = CursorUtil.getColumnIndexOrThrow(_cursor, "salesCounter");
          final int _cursorIndexOfServiceProviderId = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceProviderId");
          final int _cursorIndexOfViewCounter = CursorUtil.getColumnIndexOrThrow(_cursor, "viewCounter");
          final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
          final int _cursorIndexOfPriceWithAddition = CursorUtil.getColumnIndexOrThrow(_cursor, "priceWithAddition");
          final int _cursorIndexOfPriceWithAdditionAfterDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "priceWithAdditionAfterDiscount");
          final int _cursorIndexOfTotalPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "totalPrice");
          final int _cursorIndexOfTotalPriceAfterDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "totalPriceAfterDiscount");
          final int _cursorIndexOfSumTotalPriceWithAddition = CursorUtil.getColumnIndexOrThrow(_cursor, "sumTotalPriceWithAddition");
          final int _cursorIndexOfSumTotalPriceWithAdditionAfterDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "sumTotalPriceWithAdditionAfterDiscount");
          final int _cursorIndexOfPriceAfterDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "priceAfterDiscount");
          final int _cursorIndexOfDiscountPrec = CursorUtil.getColumnIndexOrThrow(_cursor, "discountPrec");
          final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
          final int _cursorIndexOfCityId = CursorUtil.getColumnIndexOrThrow(_cursor, "cityId");
          final int _cursorIndexOfAreaId = CursorUtil.getColumnIndexOrThrow(_cursor, "areaId");
          final int _cursorIndexOfUsedProductInOrdersCount = CursorUtil.getColumnIndexOrThrow(_cursor, "usedProductInOrdersCount");
          final int _cursorIndexOfDiscountLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "discountLimit");
          final int _cursorIndexOfHasDiscountLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "hasDiscountLimit");
          final int _cursorIndexOfOfferPrec = CursorUtil.getColumnIndexOrThrow(_cursor, "offerPrec");
          // Presized from the row count. An empty table yields an empty list, which the Maybe
          // emits as a success value; RxJava completes a fromCallable Maybe empty only when the
          // callable returns null, and this one never does.
          final List<ProductDetails> _result = new ArrayList<ProductDetails>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ProductDetails _item;
            final int _tmpIdPrimary;
            _tmpIdPrimary = _cursor.getInt(_cursorIndexOfIdPrimary);
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpAccountId;
            _tmpAccountId = _cursor.getInt(_cursorIndexOfAccountId);
            final int _tmpAccountProductId;
            _tmpAccountProductId = _cursor.getInt(_cursorIndexOfAccountProductId);
            final int _tmpCategoryId;
            _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
            final String _tmpCategoryName;
            // Nullable text columns are checked with isNull first, so a stored NULL becomes null
            // in the entity. The same pattern covers every String and Double field below.
            if (_cursor.isNull(_cursorIndexOfCategoryName)) {
              _tmpCategoryName = null;
            } else {
              _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
            }
            final boolean _tmpChecked;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfChecked);
            // Any nonzero integer reads as true, matching the 1/0 written by the binders.
            _tmpChecked = _tmp != 0;
            final String _tmpDescriptionAr;
            if (_cursor.isNull(_cursorIndexOfDescriptionAr)) {
              _tmpDescriptionAr = null;
            } else {
              _tmpDescriptionAr = _cursor.getString(_cursorIndexOfDescriptionAr);
            }
            final String _tmpDescriptionEn;
            if (_cursor.isNull(_cursorIndexOfDescriptionEn)) {
              _tmpDescriptionEn = null;
            } else {
              _tmpDescriptionEn = _cursor.getString(_cursorIndexOfDescriptionEn);
            }
            final List<Feature> _tmpFeatures;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfFeatures)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfFeatures);
            }
            // A NULL features column reaches jsonToFeatures as null; it is not replaced with an
            // empty list here.
            _tmpFeatures = converters.jsonToFeatures(_tmp_1);
            final boolean _tmpFlgActive;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfFlgActive);
            _tmpFlgActive = _tmp_2 != 0;
            final String _tmpImagePath;
            if (_cursor.isNull(_cursorIndexOfImagePath)) {
              _tmpImagePath = null;
            } else {
              _tmpImagePath = _cursor.getString(_cursorIndexOfImagePath);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final double _tmpPrice;
            _tmpPrice = _cursor.getDouble(_cursorIndexOfPrice);
            final List<ProductAllbum> _tmpProductAllbum;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfProductAllbum)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfProductAllbum);
            }
            // The album column is read through jsonToList, the counterpart of the listToJson used
            // in both binders.
            _tmpProductAllbum = converters.jsonToList(_tmp_3);
            final double _tmpRating;
            _tmpRating = _cursor.getDouble(_cursorIndexOfRating);
            final int _tmpSalesCounter;
            _tmpSalesCounter = _cursor.getInt(_cursorIndexOfSalesCounter);
            final int _tmpServiceProviderId;
            _tmpServiceProviderId = _cursor.getInt(_cursorIndexOfServiceProviderId);
            final int _tmpViewCounter;
            _tmpViewCounter = _cursor.getInt(_cursorIndexOfViewCounter);
            final int _tmpQuantity;
            _tmpQuantity = _cursor.getInt(_cursorIndexOfQuantity);
            final double _tmpPriceWithAddition;
            _tmpPriceWithAddition = _cursor.getDouble(_cursorIndexOfPriceWithAddition);
            final double _tmpPriceWithAdditionAfterDiscount;
            _tmpPriceWithAdditionAfterDiscount = _cursor.getDouble(_cursorIndexOfPriceWithAdditionAfterDiscount);
            final double _tmpTotalPrice;
            _tmpTotalPrice = _cursor.getDouble(_cursorIndexOfTotalPrice);
            final double _tmpTotalPriceAfterDiscount;
            _tmpTotalPriceAfterDiscount = _cursor.getDouble(_cursorIndexOfTotalPriceAfterDiscount);
            final double _tmpSumTotalPriceWithAddition;
            _tmpSumTotalPriceWithAddition = _cursor.getDouble(_cursorIndexOfSumTotalPriceWithAddition);
            final double _tmpSumTotalPriceWithAdditionAfterDiscount;
            _tmpSumTotalPriceWithAdditionAfterDiscount = _cursor.getDouble(_cursorIndexOfSumTotalPriceWithAdditionAfterDiscount);
            final double _tmpPriceAfterDiscount;
            _tmpPriceAfterDiscount = _cursor.getDouble(_cursorIndexOfPriceAfterDiscount);
            final Double _tmpDiscountPrec;
            if (_cursor.isNull(_cursorIndexOfDiscountPrec)) {
              _tmpDiscountPrec = null;
            } else {
              _tmpDiscountPrec = _cursor.getDouble(_cursorIndexOfDiscountPrec);
            }
            final String _tmpComment;
            if (_cursor.isNull(_cursorIndexOfComment)) {
              _tmpComment = null;
            } else {
              _tmpComment = _cursor.getString(_cursorIndexOfComment);
            }
            final int _tmpCityId;
            _tmpCityId = _cursor.getInt(_cursorIndexOfCityId);
            final int _tmpAreaId;
            _tmpAreaId = _cursor.getInt(_cursorIndexOfAreaId);
            final int _tmpUsedProductInOrdersCount;
            _tmpUsedProductInOrdersCount = _cursor.getInt(_cursorIndexOfUsedProductInOrdersCount);
            final int _tmpDiscountLimit;
            _tmpDiscountLimit = _cursor.getInt(_cursorIndexOfDiscountLimit);
            final boolean _tmpHasDiscountLimit;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfHasDiscountLimit);
            _tmpHasDiscountLimit = _tmp_4 != 0;
            final Double _tmpOfferPrec;
            if (_cursor.isNull(_cursorIndexOfOfferPrec)) {
              _tmpOfferPrec = null;
            } else {
              _tmpOfferPrec = _cursor.getDouble(_cursorIndexOfOfferPrec);
            }
            // Arguments are positional and follow the column order of the select. A new column has
            // to be inserted at the same position here as in the SQL strings and binders.
            _item = new ProductDetails(_tmpIdPrimary,_tmpId,_tmpAccountId,_tmpAccountProductId,_tmpCategoryId,_tmpCategoryName,_tmpChecked,_tmpDescriptionAr,_tmpDescriptionEn,_tmpFeatures,_tmpFlgActive,_tmpImagePath,_tmpName,_tmpPrice,_tmpProductAllbum,_tmpRating,_tmpSalesCounter,_tmpServiceProviderId,_tmpViewCounter,_tmpQuantity,_tmpPriceWithAddition,_tmpPriceWithAdditionAfterDiscount,_tmpTotalPrice,_tmpTotalPriceAfterDiscount,_tmpSumTotalPriceWithAddition,_tmpSumTotalPriceWithAdditionAfterDiscount,_tmpPriceAfterDiscount,_tmpDiscountPrec,_tmpComment,_tmpCityId,_tmpAreaId,_tmpUsedProductInOrdersCount,_tmpDiscountLimit,_tmpHasDiscountLimit,_tmpOfferPrec);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally so an exception during mapping still frees the cursor.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The shared query is released only when the callable is finalized, which happens once no
        // reference to it remains.
        _statement.release();
      }
    });
  }

  /**
   * Returns an empty list: this DAO names no converter classes to be supplied to it and instead
   * creates its own Converters in the field above.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
