/*
 * Thin wrapper over SubsequenceDatabaseHelper for DeviceInfo records. It looks records up by name
 * or remote user, lists them by cid, and inserts, updates or deletes by parent id. Every method
 * delegates to one helper call and returns its result unchanged.
 */
package com.pritavia.temperotg.util;

import android.content.Context;

import com.pritavia.temperotg.database.SubsequenceDatabaseHelper;
import com.pritavia.temperotg.data.DeviceInfo;

import java.util.List;

public final class RecordManager
{

    public RecordManager(Context c)
    {
        context = c;
        database = new SubsequenceDatabaseHelper(c);
    }

    public final DeviceInfo getRecord(String name)
    {
        DeviceInfo info = database.querySubsequenceByName(name);
        return info;
    }

    public final List getRecords(int cid)
    {
        List info = database.listSubsequencesByCid(cid);
        return info;
    }

    public final boolean addRecord(DeviceInfo info)
    {
        return database.insertSubsequence(info);
    }

    /**
     * nameAtribute is passed unchanged as the helper's second argument.
     */
    public final boolean updateRecord(DeviceInfo info, String nameAtribute)
    {
        return database.updateSubsequence(info, nameAtribute);
    }

    public final DeviceInfo getRecordByRemoteUser(String name)
    {
        DeviceInfo info = database.querySubsequenceByRemoteUser(name);
        return info;
    }

    /**
     * parentid goes straight to deleteSubsequence; the boolean is the helper's result.
     */
    public final boolean removeRecords(int parentid)
    {
        return database.deleteSubsequence(parentid);
    }

    private Context context;
    private SubsequenceDatabaseHelper database;
}
