package com.idescout.sql;

import android.content.Context;

/**
 * Stand-in for the SQLScout debug server (not served): a desktop database viewer's device side,
 * which has nothing to serve here, so creating it does nothing.
 */
public final class SqlScoutServer {

    private SqlScoutServer() {
    }

    public static void create(Context context, String packageName) {
    }
}
