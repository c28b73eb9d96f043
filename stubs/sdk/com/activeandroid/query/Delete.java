// Stand-in for ActiveAndroid (com.michaelpardo:activeandroid), written for this project.
package com.activeandroid.query;

import com.activeandroid.Model;

/**
 * DELETE of rows of a model's table: new Delete().from(Type.class).where(...).execute().
 */
public final class Delete {
    public Delete() {
    }

    public From from(Class<? extends Model> table) {
        return new From(table, true);
    }
}
