/*
 * Implements CartDao_ltr on the RoomDatabase passed to the constructor. The insert adapter and the
 * delete statement are built once there and reused by every call. Insert and delete each run
 * inside their own transaction. Reads go through a cursor that is closed, and its query released,
 * in a finally block. Rows are mapped to Cart_ltr by column name, and the scalar queries read
 * column 0 of the first row.
 */
package com.veltavel.pag_teacher.roomdatabase;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CartDao_ltr_Impl implements CartDao_ltr {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfCart_ltr;

  private final SharedSQLiteStatement __preparedStmtOfDeleteItem;

  public CartDao_ltr_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCart_ltr = new EntityInsertionAdapter<Cart_ltr>(__db) {
      @Override
      public String createQuery() {
        // With OR ABORT, a constraint failure throws. addToCart then skips
        // setTransactionSuccessful, so endTransaction rolls the insert back.
        return "INSERT OR ABORT INTO `MyCart`(`id`,`name`,`imageid`,`price`,`group`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Cart_ltr value) {
        // Values are bound in the order the columns are listed. The three string columns become
        // SQL NULL when null, and id and price are bound as longs.
        stmt.bindLong(1, value.getId());
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        if (value.imageid == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.imageid);
        }
        stmt.bindLong(4, value.price);
        if (value.group == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.group);
        }
      }
    };
    this.__preparedStmtOfDeleteItem = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM MYCART WHERE id =? ";
        return _query;
      }
    };
  }

  @Override
  public void addToCart(Cart_ltr cart) {
    // The exception from a failed insert leaves the transaction unmarked; the finally block still
    // ends it, so nothing is kept.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCart_ltr.insert(cart);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteItem(int id) {
    // Takes the shared compiled statement; the finally block returns it even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteItem.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      // The number of rows deleted, which is 0 when no row has this id.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteItem.release(_stmt);
    }
  }

  @Override
  public List<Cart_ltr> getData() {
    final String _sql = "SELECT * FROM MYCART";
    // The second argument, 0, is the number of bind arguments; this query has none.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Indexes are looked up by name, so the column order of SELECT * does not matter.
      // getColumnIndexOrThrow throws if a column is missing.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfImageid = _cursor.getColumnIndexOrThrow("imageid");
      final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
      final int _cursorIndexOfGroup = _cursor.getColumnIndexOrThrow("group");
      // Sized to the row count. An empty table gives an empty list, never null.
      final List<Cart_ltr> _result = new ArrayList<Cart_ltr>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Cart_ltr _item;
        _item = new Cart_ltr();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.imageid = _cursor.getString(_cursorIndexOfImageid);
        _item.price = _cursor.getInt(_cursorIndexOfPrice);
        _item.group = _cursor.getString(_cursorIndexOfGroup);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int isAddToCart(int id) {
    final String _sql = "SELECT EXISTS (SELECT 1 FROM MYCART WHERE id=?)";
    // One bind argument, the id filled in just below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      // EXISTS yields exactly one row holding 1 or 0; the else branch covers an empty cursor.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int countCart() {
    final String _sql = "select COUNT (*) from MYCART";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      // COUNT(*) returns one row even for an empty table, so this normally reads 0 there.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
