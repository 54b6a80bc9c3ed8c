// Stand-in for LitePal 2.x (org.litepal.crud.LitePalSupport): a model saves itself as a row of its class's table.
package org.litepal.crud;

import android.content.ContentValues;

import org.litepal.LitePal;

public class LitePalSupport {
    protected long baseObjId;

    public long getBaseObjId() {
        return baseObjId;
    }

    /** Inserts the row (or updates it once saved); false when the database refuses it, e.g. a unique column clash. */
    public boolean save() {
        ContentValues values = LitePal.values(this);
        if (baseObjId > 0) {
            return LitePal.database(getClass()).update(LitePal.table(getClass()), values, "id = ?", new String[]{String.valueOf(baseObjId)}) > 0;
        }
        long id = LitePal.database(getClass()).insert(LitePal.table(getClass()), null, values);
        if (id != -1) baseObjId = id;
        return id != -1;
    }
}
