package model;

import android.content.Context;

import app.net.log.DebugLog;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;

import database.DatabaseHelper;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Generic ORMLite access for one entity type. Subclasses supply the Dao. The second type parameter
 * is the id type, and its name shadows java.lang.Integer inside this class.
 */
public abstract class BaseDao<T, Integer> {
  protected DatabaseHelper databaseHelper;
  protected Context context;

  public BaseDao(Context context) {
    this.context = context;
    // Fetches the shared helper once, so that later getDatabase calls reuse it.
    getDatabase();
  }

  public void save(T t) throws SQLException {
    Dao<T, Integer> dao = getDao();
    dao.createOrUpdate(t);
    DebugLog.info("createOrUpdate");
  }

  public int remove(T t) throws SQLException {
    Dao<T, Integer> dao = getDao();
    return dao.delete(t);
  }

  public void removeAll() throws SQLException {
    Dao<T, Integer> dao = getDao();
    // Loads every row into memory and then deletes them. Cost grows with the size of the table.
    dao.delete(dao.queryForAll());
  }

  /**
   * Removes only the first row that matches. Returns 0 when nothing matches; lookup errors are thrown.
   */
  public int removeByField(String field, String value) throws SQLException {
    List<T> all = queryByField(field, value);
    T t = (all == null || all.isEmpty()) ? null : all.get(0);
    if(t != null) {
      return remove(t);
    }
    return 0;
  }

  public abstract Dao<T, Integer> getDao() throws SQLException;

  public DatabaseHelper getDatabase() {
    if(databaseHelper == null)
      databaseHelper = DatabaseHelper.getInstance(context);
    return databaseHelper;
  }

  public boolean exists(String key, String value) throws SQLException {
    QueryBuilder<T, Integer> qb = getDao().queryBuilder();
    qb.where().eq(key, value);
    // Loads all matching rows just to test whether the list is empty.
    return queryList(qb.prepare()).size() != 0;
  }

  public List<T> queryList(PreparedQuery<T> q) throws SQLException {
    return getDao().query(q);
  }

  public List<T> queryByField(String field, String value) throws SQLException {
    QueryBuilder<T, Integer> qb = getDao().queryBuilder();
    qb.where().eq(field, value);
    return queryList(qb.prepare());
  }

  /**
   * Returns null both when there is no match and when the query throws. The exception is only
   * printed.
   */
  public T findFirst(String field, String value) {
    T t = null;
    try {
      List<T> all = queryByField(field, value);
      if(all == null || all.isEmpty())
        return null;

      t = all.get(0);
    } catch (SQLException throwables) {
      throwables.printStackTrace();
    }
    return t;
  }

  /**
   * Deletes the first row matching key/value, then saves t. Exceptions from either step are
   * printed and not rethrown. Both steps run in one transaction, so if the save fails the removal
   * is rolled back.
   */
  public void replaceByField(final T t, final String key, final String value) {
    try {
      // The Dao's lock, which save's createOrUpdate takes, is held before the transaction takes
      // the connection, the same order as a save on another thread, so the two cannot deadlock.
      synchronized (getDao()) {
        TransactionManager.callInTransaction(getDao().getConnectionSource(), new Callable<Void>() {
          @Override
          public Void call() throws Exception {
            removeByField(key, value);
            save(t);
            return null;
          }
        });
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
