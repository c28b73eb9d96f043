// Stand-in for ActiveAndroid (com.michaelpardo:activeandroid), written for this project.
package com.activeandroid.query;

import com.activeandroid.Model;

/**
 * UPDATE of a model's table: new Update(Type.class).set("a=?", value).where(...).execute().
 */
public final class Update {
    private final Class<? extends Model> mType;

    public Update(Class<? extends Model> table) {
        mType = table;
    }

    public Set set(String set, Object... args) {
        return new Set(mType, set, args);
    }
}
