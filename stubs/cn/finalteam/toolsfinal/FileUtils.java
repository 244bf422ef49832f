// Stand-in for the tools library's FileUtils (cn.finalteam.toolsfinal), which no registry serves.
package cn.finalteam.toolsfinal;

import java.util.Locale;

public class FileUtils {

    /**
     * A byte count as text with one decimal in the largest unit that keeps it at 1 or more, e.g.
     * 1536 * 1024 gives "1.5MB"; below 1024 it stays in bytes, e.g. "512B".
     */
    public static String generateFileSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB"};
        double value = size / 1024.0;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f%s", value, units[unit]);
    }
}
