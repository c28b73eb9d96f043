/*
 * Declares the app's preference keys as pairs of accessors: a no-argument getter whose @Default
 * gives the value returned when the key is absent, and a one-argument setter of the same name that
 * stores a value. The implementing class uses each method name as the key string and repeats each
 * default as a literal, so a default changed here must also be changed there.
 */
package com.jalbevik.gsee.utils;

import de.devland.esperandro.annotations.Default;
import de.devland.esperandro.annotations.SharedPreferences;

/**
 * Marks this interface for the esperandro library, whose SharedPreferenceActions the implementing
 * class also provides.
 */
@SharedPreferences
public interface DefaultPreferences {
    @Default(ofBoolean = true)
    boolean isShowWordTestGuide();

    void isShowWordTestGuide(boolean value);

    @Default(ofInt = 0)
    int GseeWordIndex();

    void GseeWordIndex(int value);

    @Default(ofInt = 0)
    int Cet6WordIndex();

    void Cet6WordIndex(int value);

    @Default(ofBoolean = true)
    boolean isShowWordGuide();

    void isShowWordGuide(boolean value);

    @Default(ofInt = 0)
    int Gsee2WordIndex();

    void Gsee2WordIndex(int value);

    @Default(ofInt = 0)
    int GseeTestErrorIndex();

    void GseeTestErrorIndex(int value);

    @Default(ofBoolean = true)
    boolean notification();

    void notification(boolean value);

    @Default(ofInt = 0)
    int GseeTestIndex();

    void GseeTestIndex(int value);

    @Default(ofInt = 0)
    int Cet6TestIndex();

    void Cet6TestIndex(int value);

    @Default(ofInt = 0)
    int Gsee2TestIndex();

    void Gsee2TestIndex(int value);

    /**
     * The only boolean declared here with a false default.
     */
    @Default(ofBoolean = false)
    boolean isRestart();

    void isRestart(boolean value);

    @Default(ofInt = 0)
    int Cet4TestErrorIndex();

    void Cet4TestErrorIndex(int value);

    @Default(ofInt = 0)
    int Cet6TestErrorIndex();

    void Cet6TestErrorIndex(int value);

    @Default(ofInt = 0)
    int Gsee2TestErrorIndex();

    void Gsee2TestErrorIndex(int value);

    @Default(ofInt = 0)
    int Cet4WordIndex();

    void Cet4WordIndex(int value);

    @Default(ofInt = 0)
    int Cet4TestIndex();

    void Cet4TestIndex(int value);

    /**
     * This and the three long keys after it default to 0L, so a 0 read cannot be told apart from
     * an unset key without contains().
     */
    @Default(ofLong = 0L)
    long cet4PlanDeadline2();

    void cet4PlanDeadline2(long value);

    @Default(ofLong = 0L)
    long cet6PlanDeadline2();

    void cet6PlanDeadline2(long value);

    @Default(ofLong = 0L)
    long gsee1PlanDeadline2();

    void gsee1PlanDeadline2(long value);

    @Default(ofLong = 0L)
    long gsee2PlanDeadline2();

    void gsee2PlanDeadline2(long value);

    /**
     * Only the setter is declared here; the matching reader discoverTitle() exists on the
     * implementing class alone.
     */
    void discoverTitle(String value);
}
