/*
 * Saves a SharedPreferences editor's changes with apply when that method exists, otherwise with
 * commit. The method is looked up once by reflection when the class loads. apply writes in the
 * background, while commit writes at once and returns a result that is ignored here.
 */
package music.player.mp3.cutter.extras;

import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SharedPreferencesCompat {
    private static final Method applyMethod = findApplyMethod();

    private static Method findApplyMethod() {
        Method applyMethod = null;
        try {
            applyMethod = SharedPreferences.Editor.class.getMethod("apply");
        } catch (NoSuchMethodException e) {
        }
        return applyMethod;
    }

    public static void apply(SharedPreferences.Editor editor) {
        if (applyMethod != null) {
            try {
                applyMethod.invoke(editor);
                return;
            } catch (InvocationTargetException | IllegalAccessException ex) {
            }
        }
        editor.commit();
    }
}
