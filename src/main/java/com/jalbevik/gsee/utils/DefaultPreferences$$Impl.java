/*
 * Stores app settings and study-progress counters as typed values in the app's default
 * SharedPreferences, with a getter and a setter per key whose key string is exactly the method
 * name. Getters pass a fixed fallback, so an absent key reads as that value. Setters open a fresh
 * Editor and apply it, so the new value is visible at once and reaches disk later. initDefaults
 * writes each current value back so the keys physically exist, and clearDefined removes the
 * defined keys in one batch. clear, remove, contains, get and the listener methods all act on the
 * same store.
 */
package com.jalbevik.gsee.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import de.devland.esperandro.SharedPreferenceActions;

public class DefaultPreferences$$Impl implements DefaultPreferences, SharedPreferenceActions {
    /**
     * The single store behind every accessor; all keys share this one default file, so any other
     * code reading the default preferences sees, and can overwrite, the same values.
     */
    private final SharedPreferences preferences;

    /**
     * Any Context works here: getDefaultSharedPreferences resolves the package-wide default file,
     * so instances built from different Contexts read and write the same data.
     */
    public DefaultPreferences$$Impl(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    @Override
    public boolean isShowWordTestGuide() {
        return preferences.getBoolean("isShowWordTestGuide", true);
    }

    /**
     * Each setter builds its own Editor and calls apply(): the next getter call sees the new value
     * immediately, but the disk write is asynchronous, so a process kill right after may lose it.
     * The annotation only silences lint about apply() availability and editors that are not
     * committed.
     */
    @Override
    @SuppressLint({"NewApi", "CommitPrefEdits"})
    public void isShowWordTestGuide(boolean value) {
        preferences.edit().putBoolean("isShowWordTestGuide", value).apply();
    }

    /**
     * Reads 0 when absent; getInt throws ClassCastException if this key was ever stored with
     * another type, so every writer of the key, including code going through get(), must use
     * putInt.
     */
    @Override
    public int GseeWordIndex() {
        return preferences.getInt("GseeWordIndex", 0);
    }

    @Override
    @SuppressLint({"NewApi", "CommitPrefEdits"})
    public void GseeWordIndex(int value) {
        preferences.edit().putInt("GseeWordIndex", value).apply();
    }

    @Override
    public int Cet6WordIndex() {
        return preferences.getInt("Cet6WordIndex", 0);
    }

    @Override
    @SuppressLint({"NewApi", "CommitPrefEdits"})
    public void Cet6WordIndex(int value) {
        preferences.edit().putInt("Cet6WordIndex", value).apply();
    }

    @Override
    public boolean isShowWordGuide() {
        return preferences.getBoolean("isShowWordGuide", true);
    }

    @Override
    @SuppressLint({"NewApi", "CommitPrefEdits"})
    public void isShowWordGuide(boolean value) {
        preferences.edit().putBoolean("isShowWordGuide", value).apply();
    }

    @Override
    public int Gsee2WordIndex() {
        return preferences.getInt("Gsee2WordIndex", 0);
    }

    @Override
    @SuppressLint({"NewApi", "CommitPrefEdits"})
    public void Gsee2WordIndex(int value) {
        preferences.edit().putInt("Gsee2WordIndex", value).apply();
    }

    @Override
    public int GseeTestErrorIndex() {
        return preferences.getInt("GseeTestErrorIndex", 0);
    }

    @Override
    @SuppressLint({"NewApi", "CommitPrefEdits"})
    public void GseeTestErrorIndex(int value) {
        preferences.edit().putInt("GseeTestErrorIndex", value).apply();
    }

    @Override
    public boolean notification() {
        return preferences.getBoolean("notification", true);
    }

    @Override
    @SuppressLint({"NewApi", "CommitPrefEdits"})
    public void notification(boolean value) {
        preferences.edit().putBoolean("notification", value).apply();
    }

    @Override
    public int GseeTestIndex() {
        return preferences.getInt("GseeTestIndex", 0);
    }

    @Override
    @SuppressLint({"NewApi", "CommitPrefEdits"})
    public void GseeTestIndex(int value) {
        preferences.edit().putInt("GseeTestIndex", value).apply();
    }

    @Override
    public int Cet6TestIndex() {
        return preferences.getInt("Cet6TestIndex", 0);
    }

    @Override
    @SuppressLint({"NewApi", "CommitPrefEdits"})
    public void Cet6TestIndex(int value) {
        preferences.edit().putInt("Cet6TestIndex", value).apply();
    }

    @Override
    public int Gsee2TestIndex() {
        return preferences.getInt("Gsee2TestIndex", 0);
    }

    @Override
    @SuppressLint({"NewApi", "CommitPrefEdits"})
    public void Gsee2TestIndex(int value) {
        preferences.edit().putInt("Gsee2TestIndex", value).apply();
    }

    /**
     * Unlike the guide and notification flags above, this flag falls back to false, so a fresh
     * install reads it as false until something stores true.
     */
    @Override
    public boolean isRestart() {
        return preferences.getBoolean("isRestart", false);
    }

    @Override
    @SuppressLint({"NewApi", "CommitPrefEdits"})
    public void isRestart(boolean value) {
        preferences.edit().putBoolean("isRestart", value).apply();
    }

    @Override
    public int Cet4TestErrorIndex() {
        return preferences.getInt("Cet4TestErrorIndex", 0);
    }

    @Override
    @SuppressLint({"NewApi", "CommitPrefEdits"})
    public void Cet4TestErrorIndex(int value) {
        preferences.edit().putInt("Cet4TestErrorIndex", value).apply();
    }

    @Override
    public int Cet6TestErrorIndex() {
        return preferences.getInt("Cet6TestErrorIndex", 0);
    }

    @Override
    @SuppressLint({"NewApi", "CommitPrefEdits"})
    public void Cet6TestErrorIndex(int value) {
        preferences.edit().putInt("Cet6TestErrorIndex", value).apply();
    }

    @Override
    public int Gsee2TestErrorIndex() {
        return preferences.getInt("Gsee2TestErrorIndex", 0);
    }

    @Override
    @SuppressLint({"NewApi", "CommitPrefEdits"})
    public void Gsee2TestErrorIndex(int value) {
        preferences.edit().putInt("Gsee2TestErrorIndex", value).apply();
    }

    @Override
    public int Cet4WordIndex() {
        return preferences.getInt("Cet4WordIndex", 0);
    }

    @Override
    @SuppressLint({"NewApi", "CommitPrefEdits"})
    public void Cet4WordIndex(int value) {
        preferences.edit().putInt("Cet4WordIndex", value).apply();
    }

    @Override
    public int Cet4TestIndex() {
        return preferences.getInt("Cet4TestIndex", 0);
    }

    @Override
    @SuppressLint({"NewApi", "CommitPrefEdits"})
    public void Cet4TestIndex(int value) {
        preferences.edit().putInt("Cet4TestIndex", value).apply();
    }

    /**
     * Reads 0L when unset, so a stored 0 cannot be told apart from a missing key without
     * contains("cet4PlanDeadline2"); the other three long keys below behave the same way.
     */
    @Override
    public long cet4PlanDeadline2() {
        return preferences.getLong("cet4PlanDeadline2", 0L);
    }

    @Override
    @SuppressLint({"NewApi", "CommitPrefEdits"})
    public void cet4PlanDeadline2(long value) {
        preferences.edit().putLong("cet4PlanDeadline2", value).apply();
    }

    @Override
    public long cet6PlanDeadline2() {
        return preferences.getLong("cet6PlanDeadline2", 0L);
    }

    @Override
    @SuppressLint({"NewApi", "CommitPrefEdits"})
    public void cet6PlanDeadline2(long value) {
        preferences.edit().putLong("cet6PlanDeadline2", value).apply();
    }

    @Override
    public long gsee1PlanDeadline2() {
        return preferences.getLong("gsee1PlanDeadline2", 0L);
    }

    @Override
    @SuppressLint({"NewApi", "CommitPrefEdits"})
    public void gsee1PlanDeadline2(long value) {
        preferences.edit().putLong("gsee1PlanDeadline2", value).apply();
    }

    @Override
    public long gsee2PlanDeadline2() {
        return preferences.getLong("gsee2PlanDeadline2", 0L);
    }

    @Override
    @SuppressLint({"NewApi", "CommitPrefEdits"})
    public void gsee2PlanDeadline2(long value) {
        preferences.edit().putLong("gsee2PlanDeadline2", value).apply();
    }

    public String discoverTitle() {
        return preferences.getString("discoverTitle", "\u8003\u7814\u82f1\u8bed");
    }

    @Override
    @SuppressLint({"NewApi", "CommitPrefEdits"})
    public void discoverTitle(String value) {
        preferences.edit().putString("discoverTitle", value).apply();
    }

    /**
     * Reads each key, getting the stored value or the fallback, and writes it straight back.
     * Afterwards every listed key is physically present and contains() is true for it, while
     * values that were already stored stay unchanged. Each line issues its own apply(), so this
     * makes one edit per key rather than one batch; a second call simply writes the same values
     * again.
     */
    @Override
    public void initDefaults() {
        isShowWordTestGuide(isShowWordTestGuide());
        GseeWordIndex(GseeWordIndex());
        Cet6WordIndex(Cet6WordIndex());
        isShowWordGuide(isShowWordGuide());
        Gsee2WordIndex(Gsee2WordIndex());
        GseeTestErrorIndex(GseeTestErrorIndex());
        notification(notification());
        GseeTestIndex(GseeTestIndex());
        Cet6TestIndex(Cet6TestIndex());
        Gsee2TestIndex(Gsee2TestIndex());
        isRestart(isRestart());
        Cet4TestErrorIndex(Cet4TestErrorIndex());
        Cet6TestErrorIndex(Cet6TestErrorIndex());
        Gsee2TestErrorIndex(Gsee2TestErrorIndex());
        Cet4WordIndex(Cet4WordIndex());
        Cet4TestIndex(Cet4TestIndex());
        cet4PlanDeadline2(cet4PlanDeadline2());
        cet6PlanDeadline2(cet6PlanDeadline2());
        gsee1PlanDeadline2(gsee1PlanDeadline2());
        gsee2PlanDeadline2(gsee2PlanDeadline2());
        discoverTitle(discoverTitle());
        college(college());
        kaoyanLevel(kaoyanLevel());
        hasPhysician(hasPhysician());
        hasMitPlan(hasMitPlan());
        isShowLiveCourse(isShowLiveCourse());
        isShowNewWordDeleteGuide(isShowNewWordDeleteGuide());
        isShowDownloadTips(isShowDownloadTips());
        showCount(showCount());
        installDate(installDate());
        hasCet4Plan(hasCet4Plan());
        isShowWordStudyGuide(isShowWordStudyGuide());
        saveCompleteWords(saveCompleteWords());
        isReset(isReset());
        isShowSendMessageGuide(isShowSendMessageGuide());
        plan(plan());
        isOpenRemind(isOpenRemind());
        isSaveWord(isSaveWord());
        level(level());
        isSaveWords(isSaveWords());
        hasCet6Plan(hasCet6Plan());
        isFirstSearch(isFirstSearch());
        pushType(pushType());
        isFirstStart(isFirstStart());
        isShowGuideCourseGuide(isShowGuideCourseGuide());
        hasTeacher(hasTeacher());
        collapse(collapse());
    }

    /**
     * Pass the same instance that was registered; removal matches by that instance.
     */
    @Override
    public void unregisterOnChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        preferences.unregisterOnSharedPreferenceChangeListener(listener);
    }

    /**
     * Exposes the raw store; writes through it bypass the typed setters but use the same keys, so
     * a value stored with the wrong type there makes the matching typed getter throw.
     */
    @Override
    public SharedPreferences get() {
        return preferences;
    }

    /**
     * The store keeps listeners only through weak references, so the caller must hold a strong
     * reference or callbacks can stop once the listener is garbage-collected.
     */
    @Override
    public void registerOnChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        preferences.registerOnSharedPreferenceChangeListener(listener);
    }

    /**
     * Removes only the keys this class defines, all staged on one Editor and published by a single
     * apply(), so readers never see a half-cleared set. Keys that other code wrote into the
     * default file survive, unlike with clear(). Afterwards the getters return their fallbacks
     * until values are set again.
     */
    @Override
    @SuppressLint({"NewApi", "CommitPrefEdits"})
    public void clearDefined() {
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove("college");
        editor.remove("kaoyanLevel");
        editor.remove("hasPhysician");
        editor.remove("isShowWordTestGuide");
        editor.remove("GseeWordIndex");
        editor.remove("Cet6WordIndex");
        editor.remove("hasMitPlan");
        editor.remove("isShowWordGuide");
        editor.remove("isShowLiveCourse");
        editor.remove("isShowNewWordDeleteGuide");
        editor.remove("isShowDownloadTips");
        editor.remove("Gsee2WordIndex");
        editor.remove("GseeTestErrorIndex");
        editor.remove("notification");
        editor.remove("showCount");
        editor.remove("Gsee2TestIndex");
        editor.remove("installDate");
        editor.remove("hasCet4Plan");
        editor.remove("isShowWordStudyGuide");
        editor.remove("saveCompleteWords");
        editor.remove("Cet6TestErrorIndex");
        editor.remove("isReset");
        editor.remove("isShowSendMessageGuide");
        editor.remove("Cet4TestErrorIndex");
        editor.remove("plan");
        editor.remove("Cet6TestIndex");
        editor.remove("isOpenRemind");
        editor.remove("isSaveWord");
        editor.remove("isRestart");
        editor.remove("level");
        editor.remove("isSaveWords");
        editor.remove("hasCet6Plan");
        editor.remove("isFirstSearch");
        editor.remove("GseeTestIndex");
        editor.remove("pushType");
        editor.remove("isFirstStart");
        editor.remove("Cet4TestIndex");
        editor.remove("Cet4WordIndex");
        editor.remove("cet4PlanDeadline2");
        editor.remove("gsee1PlanDeadline2");
        editor.remove("isShowGuideCourseGuide");
        editor.remove("Gsee2TestErrorIndex");
        editor.remove("cet6PlanDeadline2");
        editor.remove("gsee2PlanDeadline2");
        editor.remove("discoverTitle");
        editor.remove("hasTeacher");
        editor.remove("collapse");
        // The Editor only stages the removals above; without this apply() none of them would take
        // effect.
        editor.apply();
    }

    /**
     * Wipes the entire default file, including keys not defined here that other code keeps in the
     * same store.
     */
    @Override
    @SuppressLint({"NewApi", "CommitPrefEdits"})
    public void clear() {
        preferences.edit().clear().apply();
    }

    /**
     * Takes a raw key string that must match the method name exactly; for example,
     * remove("GseeWordIndex") makes GseeWordIndex() read 0 again.
     */
    @Override
    @SuppressLint({"NewApi", "CommitPrefEdits"})
    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }

    /**
     * True once a key has been written, including by initDefaults; this lets callers tell a stored
     * 0, false or default string apart from an absent key.
     */
    @Override
    public boolean contains(String key) {
        return preferences.contains(key);
    }

    public String college() {
        return preferences.getString("college", "");
    }

    @SuppressLint({"NewApi", "CommitPrefEdits"})
    public void college(String value) {
        preferences.edit().putString("college", value).apply();
    }

    public int kaoyanLevel() {
        return preferences.getInt("kaoyanLevel", 0);
    }

    @SuppressLint({"NewApi", "CommitPrefEdits"})
    public void kaoyanLevel(int value) {
        preferences.edit().putInt("kaoyanLevel", value).apply();
    }

    public boolean hasPhysician() {
        return preferences.getBoolean("hasPhysician", false);
    }

    @SuppressLint({"NewApi", "CommitPrefEdits"})
    public void hasPhysician(boolean value) {
        preferences.edit().putBoolean("hasPhysician", value).apply();
    }

    public boolean hasMitPlan() {
        return preferences.getBoolean("hasMitPlan", false);
    }

    @SuppressLint({"NewApi", "CommitPrefEdits"})
    public void hasMitPlan(boolean value) {
        preferences.edit().putBoolean("hasMitPlan", value).apply();
    }

    public boolean isShowLiveCourse() {
        return preferences.getBoolean("isShowLiveCourse", false);
    }

    @SuppressLint({"NewApi", "CommitPrefEdits"})
    public void isShowLiveCourse(boolean value) {
        preferences.edit().putBoolean("isShowLiveCourse", value).apply();
    }

    public boolean isShowNewWordDeleteGuide() {
        return preferences.getBoolean("isShowNewWordDeleteGuide", true);
    }

    @SuppressLint({"NewApi", "CommitPrefEdits"})
    public void isShowNewWordDeleteGuide(boolean value) {
        preferences.edit().putBoolean("isShowNewWordDeleteGuide", value).apply();
    }

    /**
     * Reads 0L until a caller stores a value; nothing here converts or checks the unit, so the
     * stored number is whatever the caller passed.
     */
    public long installDate() {
        return preferences.getLong("installDate", 0L);
    }

    @SuppressLint({"NewApi", "CommitPrefEdits"})
    public void installDate(long value) {
        preferences.edit().putLong("installDate", value).apply();
    }

    public boolean hasCet4Plan() {
        return preferences.getBoolean("hasCet4Plan", false);
    }

    @SuppressLint({"NewApi", "CommitPrefEdits"})
    public void hasCet4Plan(boolean value) {
        preferences.edit().putBoolean("hasCet4Plan", value).apply();
    }

    public boolean isShowGuideCourseGuide() {
        return preferences.getBoolean("isShowGuideCourseGuide", true);
    }

    @SuppressLint({"NewApi", "CommitPrefEdits"})
    public void isShowGuideCourseGuide(boolean value) {
        preferences.edit().putBoolean("isShowGuideCourseGuide", value).apply();
    }

    public boolean isShowWordStudyGuide() {
        return preferences.getBoolean("isShowWordStudyGuide", true);
    }

    @SuppressLint({"NewApi", "CommitPrefEdits"})
    public void isShowWordStudyGuide(boolean value) {
        preferences.edit().putBoolean("isShowWordStudyGuide", value).apply();
    }

    public boolean saveCompleteWords() {
        return preferences.getBoolean("saveCompleteWords", false);
    }

    @SuppressLint({"NewApi", "CommitPrefEdits"})
    public void saveCompleteWords(boolean value) {
        preferences.edit().putBoolean("saveCompleteWords", value).apply();
    }

    public boolean isReset() {
        return preferences.getBoolean("isReset", false);
    }

    @SuppressLint({"NewApi", "CommitPrefEdits"})
    public void isReset(boolean value) {
        preferences.edit().putBoolean("isReset", value).apply();
    }

    public String plan() {
        return preferences.getString("plan", "");
    }

    @SuppressLint({"NewApi", "CommitPrefEdits"})
    public void plan(String value) {
        preferences.edit().putString("plan", value).apply();
    }

    public boolean isOpenRemind() {
        return preferences.getBoolean("isOpenRemind", true);
    }

    @SuppressLint({"NewApi", "CommitPrefEdits"})
    public void isOpenRemind(boolean value) {
        preferences.edit().putBoolean("isOpenRemind", value).apply();
    }

    public int showCount() {
        return preferences.getInt("showCount", 0);
    }

    @SuppressLint({"NewApi", "CommitPrefEdits"})
    public void showCount(int value) {
        preferences.edit().putInt("showCount", value).apply();
    }

    public String pushType() {
        return preferences.getString("pushType", "");
    }

    @SuppressLint({"NewApi", "CommitPrefEdits"})
    public void pushType(String value) {
        preferences.edit().putString("pushType", value).apply();
    }

    /**
     * Declaration order has no effect; the getter right after falls back to true, which is the
     * value initDefaults writes on a fresh install.
     */
    @SuppressLint({"NewApi", "CommitPrefEdits"})
    public void collapse(boolean value) {
        preferences.edit().putBoolean("collapse", value).apply();
    }

    public boolean collapse() {
        return preferences.getBoolean("collapse", true);
    }

    public String level() {
        return preferences.getString("level", "");
    }

    @SuppressLint({"NewApi", "CommitPrefEdits"})
    public void level(String value) {
        preferences.edit().putString("level", value).apply();
    }

    public boolean isFirstSearch() {
        return preferences.getBoolean("isFirstSearch", true);
    }

    @SuppressLint({"NewApi", "CommitPrefEdits"})
    public void isFirstSearch(boolean value) {
        preferences.edit().putBoolean("isFirstSearch", value).apply();
    }

    public boolean isShowDownloadTips() {
        return preferences.getBoolean("isShowDownloadTips", true);
    }

    // Unlike the other setters, this one commits synchronously and reports the result.
    @SuppressLint({"NewApi", "CommitPrefEdits"})
    public boolean isShowDownloadTips(boolean value) {
        // commit() blocks the calling thread until the disk write finishes, so calling this on the
        // main thread stalls it for that write; it returns false when the write fails.
        return preferences.edit().putBoolean("isShowDownloadTips", value).commit();
    }

    public boolean isSaveWord() {
        return preferences.getBoolean("isSaveWord", false);
    }

    @SuppressLint({"NewApi", "CommitPrefEdits"})
    public void isSaveWord(boolean value) {
        preferences.edit().putBoolean("isSaveWord", value).apply();
    }

    public boolean isSaveWords() {
        return preferences.getBoolean("isSaveWords", false);
    }

    @SuppressLint({"NewApi", "CommitPrefEdits"})
    public void isSaveWords(boolean value) {
        preferences.edit().putBoolean("isSaveWords", value).apply();
    }

    public boolean hasTeacher() {
        return preferences.getBoolean("hasTeacher",
                false);
    }

    @SuppressLint({"NewApi", "CommitPrefEdits"})
    public void hasTeacher(boolean value) {
        preferences.edit().putBoolean("hasTeacher",
                value).apply();
    }

    public boolean isShowSendMessageGuide() {
        return preferences.getBoolean("isShowSendMessageGuide",
                true);
    }

    @SuppressLint({"NewApi", "CommitPrefEdits"})
    public void isShowSendMessageGuide(boolean value) {
        preferences.edit().putBoolean("isShowSendMessageGuide",
                value).apply();
    }

    public boolean hasCet6Plan() {
        return preferences.getBoolean("hasCet6Plan",
                false);
    }

    @SuppressLint({"NewApi", "CommitPrefEdits"})
    public void hasCet6Plan(boolean value) {
        preferences.edit().putBoolean("hasCet6Plan",
                value).apply();
    }

    /**
     * Falls back to true, so a fresh install, clear() or clearDefined reads as a first start until
     * false is written.
     */
    public boolean isFirstStart() {
        return preferences.getBoolean("isFirstStart",
                true);
    }

    @SuppressLint({"NewApi", "CommitPrefEdits"})
    public void isFirstStart (boolean value) {
        preferences.edit().putBoolean("isFirstStart",
                value).apply();
    }
}
