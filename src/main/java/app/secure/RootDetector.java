package app.secure;

import android.os.Build;

import java.io.File;

/**
 * Checks TAGS=test-keys, the Superuser app and common su binary paths to detect rooted devices.
 */
public final class RootDetector {

    public static boolean isRooted() {
        String tags = Build.TAGS;
        if (tags != null && tags.contains("test-keys")) return true;
        try {
            // Any failure here falls through to the exec probes.
            if (new File("/system/app/Superuser.apk").exists()) return true;
        } catch (Exception e) {
        }
        // exec splits on spaces, so the first probe starts which with argument su.
        return whichFinds("/system/xbin/which su")
                || canExecute("/sbin/su")
                || canExecute("/system/sd/xbin/su")
                || canExecute("/system/bin/failsafe/su")
                || canExecute("/system/bin/su")
                || canExecute("/system/xbin/su")
                || canExecute("/data/local/xbin/su")
                || canExecute("/data/local/bin/su");
    }

    /** Returns true if the command could be started. */
    public static boolean canExecute(String command) {
        boolean result = false;
        try {
            // Counts as true once any process starts; its exit status and output are ignored.
            Process process = Runtime.getRuntime().exec(command);
            result = true;
            process.destroy();
        } catch (Exception e) {
        }
        return result;
    }

    /** Returns true if the lookup command ran and exited with status 0. */
    private static boolean whichFinds(String command) {
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(command);
            return process.waitFor() == 0;
        } catch (Exception e) {
            return false;
        } finally {
            if (process != null) process.destroy();
        }
    }
}
