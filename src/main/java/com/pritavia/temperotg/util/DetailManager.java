/*
 * Thin wrapper over InfoDatabaseHelper for Reading rows: listing all, listing by sid, adding,
 * updating and fetching today's entry. Each method passes its result straight through from the
 * helper.
 */
package com.pritavia.temperotg.util;

import android.content.Context;

import com.pritavia.temperotg.database.InfoDatabaseHelper;
import com.pritavia.temperotg.data.Reading;

import java.util.Calendar;
import java.util.List;

public final class DetailManager
{

    public DetailManager(Context c)
    {
        context = c;
        database = new InfoDatabaseHelper(c);
    }

    public final List getDetails()
    {
        return database.listAllInfo();
    }

    public final List getDetailsByDevice(int sid)
    {
        return database.listInfoBySid(sid);
    }

    public final boolean addDetail(Reading info)
    {
        return database.addDetailInfo(info);
    }

    /**
     * Builds today's date from the default-zone calendar. Calendar.MONTH counts from zero, so
     * March, which is 2, becomes 3 before the lookup by sid, year, month and day.
     */
    public final Reading getTodayDetail(int sid)
    {
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = 1 + cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DATE);
        Reading info = database.queryInfo(sid, year, month, day);
        return info;
    }

    public final boolean updateDetail(Reading info)
    {
        return database.updateInfo(info);
    }

    private Context context;
    private InfoDatabaseHelper database;
}
