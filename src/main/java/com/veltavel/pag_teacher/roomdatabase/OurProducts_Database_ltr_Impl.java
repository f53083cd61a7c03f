/*
 * Builds the Room open helper for the ltr cart database. On a new file it creates MyCart and
 * room_master_table holding the identity hash; when an existing file must be checked it compares
 * MyCart's columns with the expected ones; on every open it records the database and starts change
 * tracking. clearAllTables empties MyCart in a transaction off the main thread, and cartDao hands
 * out a single CartDao_ltr_Impl per database instance. The version given to the Delegate and the
 * hash given with it are the values Room compares with what the file stores.
 */
package com.veltavel.pag_teacher.roomdatabase;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * The database Room.databaseBuilder finds by name: it creates and checks table MyCart and hands out
 * the one CartDao_ltr_Impl.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class OurProducts_Database_ltr_Impl extends OurProducts_Database_ltr {
  // volatile, so a DAO set under the lock in cartDao is seen by threads that read the field
  // without the lock.
  private volatile CartDao_ltr _cartDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 1 is the schema version. RoomOpenHelper calls createAllTables and then onCreate for a new
    // file, onValidateSchema when an existing schema must be checked, and onOpen on each open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The columns follow Cart_ltr: id is the primary key the details screen sets.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MyCart` (`id` INTEGER NOT NULL, `name` TEXT, `imageid` TEXT, `price` INTEGER NOT NULL, `group` TEXT, PRIMARY KEY(`id`))");
        // room_master_table keeps a single fixed-id row holding the identity hash; INSERT OR
        // REPLACE lets a rerun overwrite that row instead of failing on its key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'cfaf6e7bb8830ceb82895519bf9dd93c')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops MyCart alone and then tells each registered callback that a destructive migration
        // happened.
        _db.execSQL("DROP TABLE IF EXISTS `MyCart`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // The guard skips the loop when no callback list was set; the size is read once before
        // looping.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Records the opened database for the RoomDatabase base class and starts change tracking
        // on it before the registered callbacks see it.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // A table that differs from the one createAllTables writes fails validation, and
        // fallbackToDestructiveMigration then rebuilds it.
        final HashMap<String, TableInfo.Column> _columnsMyCart = new HashMap<String, TableInfo.Column>(5);
        // The arguments are name, type, not-null, position in the primary key (1 for id, 0 for the
        // rest), default value and origin. They mirror the CREATE TABLE in createAllTables, so
        // changing one requires changing the other.
        _columnsMyCart.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyCart.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyCart.put("imageid", new TableInfo.Column("imageid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyCart.put("price", new TableInfo.Column("price", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyCart.put("group", new TableInfo.Column("group", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoMyCart = new TableInfo("MyCart", _columnsMyCart, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingMyCart = TableInfo.read(_db, "MyCart");
        // Example: a file whose MyCart lacks group reads back four columns, equals fails, and the
        // result carries both descriptions for the error message.
        if (! _infoMyCart.equals(_existingMyCart)) {
          return new RoomOpenHelper.ValidationResult(false, "MyCart(com.veltavel.pag_teacher.roomdatabase.Cart_ltr).\n"
                  + " Expected:\n" + _infoMyCart + "\n"
                  + " Found:\n" + _existingMyCart);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "cfaf6e7bb8830ceb82895519bf9dd93c", "cfaf6e7bb8830ceb82895519bf9dd93c");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The helper comes from the factory configured on the builder, and name is the database file's
    // name.
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // MyCart is the only table watched; this schema has no shadow tables or views.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "MyCart");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, before any database access.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // endTransaction in finally always runs; if the DELETE throws, setTransactionSuccessful is
    // never reached and the delete rolls back.
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `MyCart`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  public CartDao_ltr cartDao() {
    // One DAO per database, built on first use; volatile plus the lock keeps it single across
    // threads.
    if (_cartDao != null) {
      return _cartDao;
    } else {
      synchronized(this) {
        // Second check under the lock: when two threads both saw null, only the first builds the
        // DAO and the second returns it.
        if(_cartDao == null) {
          _cartDao = new CartDao_ltr_Impl(this);
        }
        return _cartDao;
      }
    }
  }
}
