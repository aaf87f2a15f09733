package database;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import model.EsbServiceBean;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Process-wide ORMLite helper. Use getInstance rather than the constructor, so that there is one
 * open database.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

  // name of the database file
  private static final String DATABASE_NAME = "student.db";
  // any time you make changes to your database objects, you may have to
  // increase the database version
  private static final int DATABASE_VERSION = 3;
  /**
   * Counts callers that hold the helper. close only really closes the database once this reaches
   * zero.
   */
  private static final AtomicInteger openCount = new AtomicInteger(0);

  private static DatabaseHelper instance = null;


  /**
   * Constructor.
   */
  protected DatabaseHelper(Context context, String databaseName) {
    super(context, databaseName, null, DATABASE_VERSION);
  }

  /**
   * Factory method to acquire an instance of the helper.
   */
  public static synchronized DatabaseHelper getInstance(Context context) {
    if ( instance == null ) {
      instance = new DatabaseHelper(context, DATABASE_NAME);
    }
    openCount.incrementAndGet();

    return instance;
  }

  /**
   * Decrements the open connection counter and closes only when it reaches zero.
   */
  @Override
  public void close() {
    // Closing at zero also clears the singleton. The next getInstance then builds a fresh helper.
    if ( openCount.decrementAndGet() == 0 ) {
      super.close();
      instance = null;
    }
  }

  @Override
  public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
    try {
      Log.i(DatabaseHelper.class.getName(), "onCreate");
      // Safe to run again. An existing table is left as it is.
      TableUtils.createTableIfNotExists(connectionSource, EsbServiceBean.class);
    } catch (SQLException e) {
      // Android SQLite errors and ORMLite's java.sql.SQLException both abort creation with a
      // RuntimeException.
      Log.e(DatabaseHelper.class.getName(), "Can't create com.example.esbsdk.database", e);
      throw new RuntimeException(e);
    } catch (java.sql.SQLException e) {
      Log.e(DatabaseHelper.class.getName(), "Can't create com.example.esbsdk.database", e);
      throw new RuntimeException(e);
    }
  }

  @Override
  public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
    try {
      Log.i(DatabaseHelper.class.getName(), "onUpgrade");
      // Upgrading only creates a missing table. Existing columns and rows are not changed or
      // migrated.
      TableUtils.createTableIfNotExists(connectionSource, EsbServiceBean.class);
    } catch (SQLException e) {
      Log.e(DatabaseHelper.class.getName(), "Can't onUpgrade com.example.esbsdk.database", e);
      throw new RuntimeException(e);
    } catch (java.sql.SQLException e) {
      Log.e(DatabaseHelper.class.getName(), "Can't onUpgrade com.example.esbsdk.database", e);
      throw new RuntimeException(e);
    }
  }
}
