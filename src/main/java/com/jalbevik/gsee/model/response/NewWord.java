/*
 * Stores Word's fields in its own new_word table and reuses Word's parcel format unchanged, since
 * the Parcel constructor and writeToParcel only call Word's.
 */
package com.jalbevik.gsee.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.annotation.Table;

@Table(name = "new_word",id = "_id")
public class NewWord extends Word {

    public NewWord() {
    }

    protected NewWord(Parcel in) {
        super(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A CREATOR typed to NewWord makes a parcelled NewWord come back as a NewWord, built through
     * the protected Parcel constructor.
     */
    public static final Parcelable.Creator<NewWord> CREATOR = new Parcelable.Creator<NewWord>() {
        @Override
        public NewWord createFromParcel(Parcel in) {
            return new NewWord(in);
        }

        @Override
        public NewWord[] newArray(int size) {
            return new NewWord[size];
        }
    };
}
