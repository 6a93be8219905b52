/*
 * Counts calls to incrementLoadCount in the app's default SharedPreferences under the key
 * "pref_app_load_count". Each call reads the stored value, using 0 when it is absent, commits that
 * value plus one and returns the value it read. So the first call returns 0 and stores 1, and the
 * second returns 1 and stores 2. commit() writes synchronously before it returns. At
 * Integer.MAX_VALUE the int addition wraps to Integer.MIN_VALUE.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import kotlin.jvm.internal.Intrinsics;

public final class LoadCounter {
    public static final LoadCounter instance = new LoadCounter();

    private LoadCounter() {
    }

    public static final int incrementLoadCount(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        int loadCount = instance.getLoadCount(context);
        instance.setLoadCount(context, loadCount + 1);
        return loadCount;
    }

    private final void setLoadCount(Context context, int value) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.putInt("pref_app_load_count", value).commit();
    }

    private final int getLoadCount(Context context) {
        return getPreferences(context).getInt("pref_app_load_count", 0);
    }

    private final SharedPreferences.Editor getEditor(Context context) {
        SharedPreferences.Editor edit = getPreferences(context).edit();
        Intrinsics.checkExpressionValueIsNotNull(edit, "getPref(context).edit()");
        return edit;
    }

    private final SharedPreferences getPreferences(Context context) {
        // Going through the application context lets callers pass an Activity or any other Context
        // and still reach the same default preferences.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        Intrinsics.checkExpressionValueIsNotNull(preferences, "PreferenceManager.getDef…ntext.applicationContext)");
        return preferences;
    }
}
