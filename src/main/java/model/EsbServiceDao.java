/*
 * Ties BaseDao to EsbServiceBean, so the inherited save, lookup, replace and remove methods work
 * on that table.
 */
package model;

import android.content.Context;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

public class EsbServiceDao extends BaseDao<EsbServiceBean, Integer> {
    public EsbServiceDao(Context context) {
        super(context);
    }

    @Override
    public Dao<EsbServiceBean, Integer> getDao() throws SQLException {
        // Takes the ORMLite Dao from the shared DatabaseHelper, which getDatabase creates on first
        // use.
        return getDatabase().getDao(EsbServiceBean.class);
    }
}
