/*
 * Measures and clears the app's storage directories. Every clear method passes the current time to
 * deleteFilesByDirectory, which walks a directory tree and deletes each entry modified before that
 * time, so all existing contents go. File.delete removes only empty directories, which is why
 * children are handled before their parent. getTotalCacheSize adds the internal cache and files
 * directories, plus the external cache and external files directories when storage is mounted, and
 * getFormatSize turns the byte total into text.
 */
package com.talvelor.xiansong.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * 描述：缓存清理
 *
 */

public class CacheUtil {

    /**
     * 描述：清除内部缓存 data/data/包名/cache
     * @param context
     */
    public static void clearInternalCache(Context context){
        deleteFilesByDirectory(context.getCacheDir(),System.currentTimeMillis());
    }

    /**
     * 描 述：获取全部缓存
     *
     * @param context
     * @return
     * @throws Exception
     */
    public static String getTotalCacheSize(Context context) throws Exception {
        long cacheSize = getFolderSize(context.getCacheDir());
        // External directories are counted only while storage is mounted. A null directory still
        // adds 0, because getFolderSize catches the failure.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cacheSize += getFolderSize(context.getExternalCacheDir());

            cacheSize += getFolderSize(context.getExternalFilesDir(""));

        }

        cacheSize += getFolderSize(context.getFilesDir());
        return getFormatSize(cacheSize);
    }

    /**
     * 描述：清除数据库缓存 data/data/包名/databases
     * @param context
     */
    public static void clearDatabases(Context context){
        // The path is built from the package name. Only the directory's contents are removed; the
        // directory itself stays.
        deleteFilesByDirectory(new File("/data/data/" + context.getPackageName() + "/databases"),System.currentTimeMillis());
    }

    /**
     * 描述：清除配置缓存 data/data/包名/shared_prefs
     * @param context
     */
    public static void clearSharedPreference(Context context){
        deleteFilesByDirectory(new File("/data/data/"+context.getPackageName()+"/shared_prefs"),System.currentTimeMillis());
    }

    /**
     * 描述：清除数据库 data/data/包名/databases
     * @param context
     * @param dbName
     */
    public static void clearDatabaseByName(Context context,String dbName){
        context.deleteDatabase(dbName);
    }

    /**
     * 描述：清除files缓存 data/data/包名/files
     * @param context
     */
    public static void clearFiles(Context context){
        deleteFilesByDirectory(context.getFilesDir(),System.currentTimeMillis());
        // getExternalFilesDir can return null, and deleteFilesByDirectory treats null as nothing
        // to delete.
        deleteFilesByDirectory(context.getExternalFilesDir(""),System.currentTimeMillis());
    }

    /**
     * 描述：清除外部cache下的所有缓存 mnt/sdcard/android/data/包名/cache
     * @param context
     */
    public static void clearExternalCache(Context context){
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteFilesByDirectory(context.getExternalCacheDir(),System.currentTimeMillis());
        }
    }

    /**
     * 描述：清除自定义路径下的所有缓存
     * @param filePath
     */
    public static void clearCustomCache(String filePath){
        deleteFilesByDirectory(new File(filePath),System.currentTimeMillis());
    }

    /**
     * 描述：清除app所有缓存+自定义缓存
     * @param context
     */
    public static void clearAppCacheData(Context context,String ... filePath){
        // Order of clearing: files, internal cache, external cache, the two WebView databases,
        // then each custom path.
        clearFiles(context);
        clearInternalCache(context);
        clearExternalCache(context);
        clearDatabaseByName(context,"webview.db");
        clearDatabaseByName(context,"webviewCache.db");
        // Guards against a null array being passed explicitly in place of the varargs.
        if(filePath != null){
            for(String path : filePath){
                clearCustomCache(path);
            }
        }
    }

    /**
     * 描述：删除早于指定时间的文件
     * @param lastTime 时间戳
     * @return 删除的文件数
     */
    public static int deleteFilesByDirectory(File fileDirectory, long lastTime){
        int deletedFiles = 0;

        // A null or non-directory argument deletes nothing and returns 0.
        if (fileDirectory == null || !fileDirectory.isDirectory()) {
            return deletedFiles;
        }
        // Any failure, such as listFiles returning null, stops the walk and returns the count
        // reached so far.
        try {
            for(File mFile : fileDirectory.listFiles()) {
                // Read before the children go, since deleting them updates a directory's time.
                long lastModified = mFile.lastModified();
                // Recursing first empties a subdirectory so that its own delete below can succeed.
                if(mFile.isDirectory()){
                    deletedFiles += deleteFilesByDirectory(mFile,lastTime);
                }

                // The count includes directories as well as files. The test is strictly older than
                // lastTime, so an entry stamped exactly at the cut-off is kept.
                if(lastModified < lastTime) {
                    if(mFile.delete()) {
                        deletedFiles++;
                    }
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return deletedFiles;
    }

    /**
     * 描述：获取路径的大小
     * @param file
     * @return
     */
    public static long getDirSize(File file) {
        //判断文件是否为空

        if (file == null) {
            return 0;
        }
        //判断是否是文件夹
        if (!file.isDirectory()) {
            return 0;
        }
        long dirSize = 0;
        //遍历文件夹下所有的文件
        File files[] = file.listFiles();
        // Each subdirectory's own length() is added along with its contents, so the total includes
        // directory entry sizes that getFolderSize leaves out.
        for (File f : files) {
            //判断是否是文件
            if (f.isFile()) {
                dirSize += f.length();
            } else if (f.isDirectory()) {
                //递归调用
                dirSize += f.length();
                dirSize += getDirSize(f);
            }
        }
        return dirSize;
    }


    /**
     * 描述：转换
     * @param size
     * @return
     */
    public static String getFormatSize(double size) {
        // Divides by 1024 at each step and stops at the first unit where the value is below 1024:
        // 1536 bytes gives "1.50KB", and anything under 1024 bytes gives "0K".
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return  "0K";
        }

        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // Double.toString gives the shortest decimal form, so setScale rounds that text rather
            // than the double's full binary expansion.
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "KB";
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "MB";
        }

        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "GB";
        }
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
                + "TB";
    }

    /**
     * 描述：取得文件夹大小
     * @param f
     * @return
     * @throws Exception
     */
    public static long getFolderSize(File f) throws Exception{
        long size = 0;
        try {
            // A null directory or a failed listing throws inside the try. The exception is caught
            // and the size summed so far is returned.
            File flist[] = f.listFiles();
            for (int i = 0; i < flist.length; i++) {
                if (flist[i].isDirectory()) {
                    size = size + getFolderSize(flist[i]);
                }else{
                    size =size + flist[i].length();
                }
            }
        } catch(Exception e) {
            e.printStackTrace();
        }

        return size;
    }
}
