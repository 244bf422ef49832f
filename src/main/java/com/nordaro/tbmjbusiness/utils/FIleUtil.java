/*
 * Makes sure a "tbbus" folder under external storage and an empty file named filename exist in it,
 * then returns that file's path. Any failure to create either one is ignored, so the returned path
 * may not exist.
 */
package com.nordaro.tbmjbusiness.utils;

import android.os.Environment;

import java.io.File;

public class FIleUtil {
    //创建文件
    public static String createFile(String filename) {
        String tempfolder = Environment.getExternalStorageDirectory() + "/tbbus";
        File file = new File(tempfolder);
        if (!file.exists()) {
            file.mkdir();
        }
        String tempPath = tempfolder + File.separator + filename;
        try {
            File mfile = new File(tempPath);
            if (!mfile.exists()) {
                mfile.createNewFile();
            }
        } catch (Exception e) {
        }
        return tempPath;
    }
}
