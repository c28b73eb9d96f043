// Stand-in for ActiveAndroid (com.michaelpardo:activeandroid), written for this project.
package com.activeandroid.query;

import com.activeandroid.Model;

/**
 * SELECT * of a model's table: new Select().from(Type.class).where(...).execute().
 */
public final class Select {
    public Select() {
    }

    public From from(Class<? extends Model> table) {
        return new From(table, false);
    }
}
