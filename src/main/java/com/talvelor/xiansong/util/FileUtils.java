/*
 * Static helpers for files on Android storage: creating parents and files, copying streams through
 * 512 KB buffered wrappers, zipping one file, unzipping into a folder, reading and appending text,
 * and building per-feature folders. On API 23 and above most folder getters use
 * getExternalFilesDir(name); below that they use a subfolder of getBaseDataDir, which is the
 * package folder under Android/data on mounted external storage or else the internal files dir.
 * Each folder getter creates its folder before returning. The two image savers write into
 * getRtmImageDir and then store a ChatRoomImageEntity for the current user through
 * ChatImageDBOperation.
 */
package com.talvelor.xiansong.util;

import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.talvelor.xiansong.db.ChatImageDBOperation;
import com.talvelor.xiansong.db.chatroom.ChatRoomImageEntity;
import com.talvelor.xiansong.manage.UserManager;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import aldevel.appbase.BaseApplication;

public class FileUtils {
	/**
	 * Shared by the copy buffer and both buffered wrappers: 512 * 1024 = 524288 bytes.
	 */
	public final static int GLOBAL_BUFFER_SIZE = 512 * 1024 * 1;// 512Kbytes
	/**
	 * Creates only a missing parent chain; a bare name such as "a.txt" has no parent and is left
	 * alone.
	 */
	public static void makesureParentExist(File dstFile) {
		File parentFile = dstFile.getParentFile();
		if (parentFile != null && !parentFile.exists()) {
			mkdirs(parentFile);
		}
	}
	public static void makesureParentExist(String dstPath) {
		makesureParentExist(new File(dstPath));
	}
	/**
	 * An existing file is kept untouched; only a missing one reaches createNewFile, so the delete
	 * step there never runs on this path.
	 */
	public static void makesureFileExist(File dstFile) {
		if (!dstFile.exists()) {
			makesureParentExist(dstFile);
			createNewFile(dstFile);
		}
	}	
	public static void mkdirs(File dstFile) {
		if (!dstFile.exists()) {
			dstFile.mkdirs();
		}
	}
	public static void createNewFile(File dstFile) {
		__createNewFile(dstFile);
	}
	
	/**
	 * Replaces any existing file with an empty one by deleting it and creating it again; an
	 * IOException becomes false, which createNewFile then discards.
	 */
	private static boolean __createNewFile(File dstFile) {
		makesureParentExist(dstFile);
		if (dstFile.exists()) {
			delete(dstFile);
		}
		
		try {
			return dstFile.createNewFile();
		} catch (IOException e) {
			return false;
		}
	}
	
	/**
	 * Null or missing files are ignored, and a failed delete is not reported because the boolean
	 * from File.delete is dropped.
	 */
	public static void delete(File dstFile) {
		try {
			if (null != dstFile && dstFile.exists()) {
				dstFile.delete();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public static void delete(String dstPath) {
		if (!TextUtils.isEmpty(dstPath)) {
			delete(new File(dstPath));
		}
	}
	
	
	public static void makesureFileExist(String dstPath) {
		makesureFileExist(new File(dstPath));
	}
	/**
	 * Returns null instead of throwing when the file cannot be opened, so callers must check for
	 * null.
	 */
	public static FileInputStream getFileInputStream(File dstFile) {
		FileInputStream result = null;
		try {
			result =  new FileInputStream(dstFile);	
		} catch (FileNotFoundException e) {
		}
		return result;
	}	
	public static FileInputStream getFileInputStream(String dstPath) {
		return getFileInputStream(new File(dstPath));
	}
	/**
	 * True only when a non-null stream closed without an IOException.
	 */
	public static boolean closeStream(Closeable dstStream) {
		if (dstStream != null) {
			try {
				dstStream.close();
				return true;
			} catch (IOException e) {
			}
		}
		return false;
	}
	/**
	 * An already buffered stream is returned as is to avoid a second buffer; anything else gets a
	 * 512 KB buffer.
	 */
	public static InputStream makeInputBuffered(InputStream dstStream) {
		if (dstStream instanceof BufferedInputStream) {
			return dstStream;
		}
		
		return new BufferedInputStream(dstStream, GLOBAL_BUFFER_SIZE);
	}
	public static OutputStream makeOutputBuffered(OutputStream dstStream) {
		if (dstStream instanceof BufferedOutputStream) {
			return dstStream;
		}
		
		return new BufferedOutputStream(dstStream, GLOBAL_BUFFER_SIZE);
	}
	
	/**
	 * 获得SD卡上的文件大小
	 */
	public static long getFileSize(String filePath){
		// Empty paths, missing paths and directories all give 0, so 0 does not tell an empty file
		// from an absent one.
		if(TextUtils.isEmpty(filePath)){
			return 0;
		}

		File file = new File(filePath);
		if(file.exists() && file.isFile()){
			return file.length();
		}
		return 0;
	}

	
	/**
	 * 判断文件是否是在SD卡中存在
	 */
	public static boolean isFileExist(String path) {
		// Directories count as not existing; only regular files give true.
		if(TextUtils.isEmpty(path)){
			return false;
		}
		File file = new File(path);
		if(file.exists() && file.isFile()){
			return true;
		}
		return false;
	}

	/**
	 * Unlike the String overload there is no empty check, so a null file throws
	 * NullPointerException.
	 */
	public static boolean isFileExist(File file) {
		if(file.exists() && file.isFile()){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * 复制Sd卡文件
	 * @throws IOException
	 */
	public static void copy(String srcPath, String targetPath) throws IOException {
		copy(new File(srcPath), new File(targetPath));
	}
	
	
	/**
	 * FileOutputStream truncates any existing target; the stream copy closes srcStream too, so the
	 * caller's stream cannot be reused afterwards.
	 */
	public static void copy(InputStream srcStream, String targetPath) throws IOException {
		File targetFile = new File(targetPath);
		makesureParentExist(targetFile);
		
		FileOutputStream targetStream = new FileOutputStream(targetFile);
		FileUtils.copy(srcStream, targetStream);
	}
	
	
	/**
	 * Parent folders of the target are created first, and an existing target is overwritten, not
	 * appended.
	 */
	public static void copy(File srcFile, File targetFile) throws IOException {
		makesureParentExist(targetFile);
		
		FileInputStream srcStream = new FileInputStream(srcFile);
		FileOutputStream targetStream = new FileOutputStream(targetFile);
		FileUtils.copy(srcStream, targetStream);		
	}
	
	/**
	 * Reads in 512 KB chunks and flushes after each write; both streams are closed in finally
	 * whether the copy succeeds or throws, and the IOException is rethrown unchanged.
	 */
	public static void copy(InputStream srcStream, OutputStream targetStream) throws IOException {
		try {
			byte[] buffer = new byte[GLOBAL_BUFFER_SIZE];
			int readLen = 0;
			
			// The parameters are reassigned so the finally block closes the buffered wrappers,
			// which flushes pending output and closes the underlying streams.
			srcStream = makeInputBuffered(srcStream);
			targetStream = makeOutputBuffered(targetStream);
			
			while ((readLen = srcStream.read(buffer)) != -1) {
				targetStream.write(buffer, 0, readLen);
				targetStream.flush();
			}
		} catch (IOException e) {
			throw e;
		} finally {
			closeStream(srcStream);
			closeStream(targetStream);
		}		
	}
	
	/**
	 * 获取SDCard的根路径
	 */
	public static String getBaseSdDir(){
		// Returns null when external storage is not mounted; otherwise the root always ends in a
		// separator, e.g. "/storage/emulated/0" becomes "/storage/emulated/0/".
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			String sdcard = Environment.getExternalStorageDirectory().getPath();
			if(!sdcard.endsWith(File.separator)){
				sdcard += File.separator;
			}
			return sdcard;
		}else{
			return null;
		}
	}
	/**
	 * Writes a zip with one entry named after the source file's last path part, so no folder
	 * structure is kept; an existing file at zipFilePath is overwritten. Both sides use 1 MB
	 * buffers.
	 */
	public static void zipFile(File sourceFile, String zipFilePath) throws IOException{
		ZipOutputStream zoutput = null;
		BufferedInputStream binput = null;
		try {
			zoutput = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(zipFilePath), 1024 * 1024 * 1));
			
			// ZipOutputStream writes entry names as UTF-8 itself.
			String entryPath = sourceFile.getName();
			
			byte[] buffer = new byte[1024 * 1024 * 1];
			int inlen = 0;
			
			binput = new BufferedInputStream(new FileInputStream(sourceFile), 1024 * 1024 * 1);
			
			zoutput.putNextEntry(new ZipEntry(entryPath));
			while ((inlen = binput.read(buffer)) != -1) {
				zoutput.write(buffer, 0, inlen);
			}
			binput.close();
			zoutput.flush();
			// closeEntry finishes the single entry; the finally block then closes both streams
			// even when reading failed.
			zoutput.closeEntry();
		} finally {
			if (binput != null) {
				binput.close();
			}
			if (zoutput != null) {
				zoutput.close();
			}
		}
	}

	//获取上传图片资源路径
	public static String getUploadImgPath(String company)
	{
		// The name is the company string followed by the millisecond timestamp, e.g. company "abc"
		// at 1234 ms gives ".../UploadImage/abc1234.png"; two calls in the same millisecond
		// produce the same name.
		return getUploadUserImgDir() + File.separator + company + System.currentTimeMillis() + ".png";
	}
	/**
	 * On mounted storage returns "<external root>/Android/data/<package>" without a trailing
	 * separator, so every caller appends one before adding a subfolder name.
	 */
	public static String getBaseDataDir(){
		String extStorageState = Environment.getExternalStorageState();
		if(Environment.MEDIA_MOUNTED.equals(extStorageState)){
			String sdcard = Environment.getExternalStorageDirectory().getPath();
			if(!sdcard.endsWith(File.separator)){
				sdcard += File.separator;
			}
			sdcard += ("Android/data/" + BaseApplication.getGlobalContext().getPackageName());
			return sdcard;
		}else{
			return BaseApplication.getGlobalContext().getFilesDir().getPath();
		}
	}
	/**
	 * Returns the UploadImage folder without a trailing separator, creating it if missing.
	 */
	public static String getUploadUserImgDir()
	{
		String path = "";
		
		if(Build.VERSION.SDK_INT >= 23){
			path = BaseApplication.getGlobalContext().getExternalFilesDir("UploadImage").getPath();
			File fileDir = new File(path);
			if (!fileDir.exists()) {
				fileDir.mkdirs();
			}
		}else{
			path = getBaseDataDir();
			if(!path.endsWith(File.separator)){
				path += File.separator;
			}
			path += "UploadImage";
			File fileDir = new File(path);
			if (!fileDir.exists()) {
				fileDir.mkdirs();
			}
		}
		return path;
	}
	/**
	 * On API 23 and above the Record path ends with a separator, while the older branch returns it
	 * without one, so callers joining names must handle both forms.
	 */
	public static String getRecordDir(){
		String path = "";
		if(Build.VERSION.SDK_INT >= 23){
			path = BaseApplication.getGlobalContext().getExternalFilesDir("Record").getPath();
			if(!path.endsWith(File.separator)){
				path += File.separator;
			}
			File fileDir = new File(path);
			if(!fileDir.exists()){
				fileDir.mkdirs();
			}
		}else{
			path = getBaseDataDir();
			if(!path.endsWith(File.separator)){
				path += File.separator;
			}
			path += "Record";
			File fileDir = new File(path);
			if(!fileDir.exists()){
				fileDir.mkdirs();
			}
		}
		return path;
	}
	/**
	 * Same layout as getUploadUserImgDir for the "Voice" folder, returned without a trailing
	 * separator.
	 */
	public static String getVoiceDir()
	{
		String path = "";
		if(Build.VERSION.SDK_INT >= 23){
			path = BaseApplication.getGlobalContext().getExternalFilesDir("Voice").getPath();
			File fileDir = new File(path);
			if (!fileDir.exists()) {
				fileDir.mkdirs();
			}
		}else{
			path = getBaseDataDir();
			if(!path.endsWith(File.separator)){
				path += File.separator;
			}
			path += "Voice";
			File fileDir = new File(path);
			if (!fileDir.exists()) {
				fileDir.mkdirs();
			}
		}
		return path;
	}
	/**
	 * This folder is where saveImage and saveByteImg write and getImageFilePaths lists; it has no
	 * trailing separator, so callers join names with new File(dir, name).
	 */
	public static String getRtmImageDir()
	{
		String path = "";
		
		if(Build.VERSION.SDK_INT >= 23){
			path = BaseApplication.getGlobalContext().getExternalFilesDir("RtmImage").getPath();
			File fileDir = new File(path);
			if (!fileDir.exists()) {
				fileDir.mkdirs();
			}
		}else{
			path = getBaseDataDir();
			if(!path.endsWith(File.separator)){
				path += File.separator;
			}
			path += "RtmImage";
			File fileDir = new File(path);
			if (!fileDir.exists()) {
				fileDir.mkdirs();
			}
		}
		return path;
	}

	//保存图片到本地
	public static String saveImage(String src, String targetName,String mediaId){
		// Copies src into the RtmImage folder under targetName, then stores user id, name,
		// absolute path and mediaId; returns the absolute path, or an empty string when copying
		// throws, in which case no record is stored.
		try {
			File target = new File(getRtmImageDir(), targetName);
			File srcFile = new File(src);
			FileUtils.copy(srcFile, target);
			MyLogs.e("aaaaa","图片保存本地成功!");

			// The record is built only after the copy finished, so a stored path never points at a
			// file whose copy threw.
			ChatRoomImageEntity entity = new ChatRoomImageEntity();
			entity.setUserId(UserManager.getUserId());
			entity.setFileName(targetName);
			entity.setFilePath(target.getAbsolutePath());
			entity.setMediaId(mediaId);
			ChatImageDBOperation.saveImage(entity);

			return target.getAbsolutePath();
		} catch (IOException e) {
			e.printStackTrace();
			MyLogs.e("aaaaa","图片保存本地失败:"+e.toString());
		}
		return "";
	}
	/**
	 * Writes the whole array in one call through a buffered stream, overwriting any file of that
	 * name, and stores the record only if writing and flushing succeed; failures are only logged,
	 * and the stream is closed in finally.
	 */
	public static void saveByteImg(byte[] data,String targetName,String mediaId){
		File target = new File(getRtmImageDir(), targetName);
		OutputStream targetStream = null;
		try {
			targetStream = new FileOutputStream(target);
			int size = data.length;
			targetStream = makeOutputBuffered(targetStream);
			targetStream.write(data, 0, size);
			targetStream.flush();

			ChatRoomImageEntity entity = new ChatRoomImageEntity();
			entity.setUserId(UserManager.getUserId());
			entity.setFileName(targetName);
			entity.setFilePath(target.getAbsolutePath());
			entity.setMediaId(mediaId);
			ChatImageDBOperation.saveImage(entity);
		} catch (IOException e) {
			MyLogs.e("aaaaaaa","保存图片失败");
		}finally{
			closeStream(targetStream);
		}
	}
	/**
	 * Collects only non-directory entries directly inside the RtmImage folder; the order is
	 * whatever listFiles returns, not sorted.
	 */
	public static Vector<String> getImageFilePaths(){
		Vector<String> rtImags = new Vector<>();
		File recordpath = new File(getRtmImageDir());
		for(File cur : recordpath.listFiles()){
			if(!cur.isDirectory()){
				rtImags.add(cur.getAbsolutePath());
			}
		}
		return rtImags;
	}

	/**
	 * app下载的文件目录
	 */
	public static String getAppDownloadFileDir()
	{
		// Same pattern with the "CarsDownload" folder, created if missing and returned without a
		// trailing separator.
		String path = "";
		if(Build.VERSION.SDK_INT >= 23){
			path = BaseApplication.getGlobalContext().getExternalFilesDir("CarsDownload").getPath();
			File fileDir = new File(path);
			if (!fileDir.exists()){
				fileDir.mkdirs();
			}
		}else{
			path = getBaseDataDir();
			if(!path.endsWith(File.separator)){
				path += File.separator;
			}
			path += "CarsDownload";
			File fileDir = new File(path);
			if (!fileDir.exists()) {
				fileDir.mkdirs();
			}
		}
		return path;
	}

	/**
	 * Always under getBaseDataDir whatever the API level, and returned with a trailing separator
	 * so file names can be appended directly.
	 */
	public static String getCrashFileDir(){
		String logPath = getBaseDataDir();
		if(!logPath.endsWith(File.separator)){
			logPath += File.separator;
		}
		logPath += "crash";
		File logFileDir = new File(logPath);
		if(!logFileDir.exists()){
			logFileDir.mkdirs();
		}
		return logPath + File.separator;
	}
	
	/**
	 * 系统webView缓存目录
	 */
	public static String getWebViewCacheDir(){
		// Returns an empty string when getExternalFilesDir gives null; otherwise the webview
		// folder without a trailing separator.
		if(Build.VERSION.SDK_INT >= 23){
			File dir = BaseApplication.getGlobalContext().getExternalFilesDir("webview");
			if (null == dir) {
				return "";
			}
			String path = dir.getPath();
			File fileDir = new File(path);
			if (!fileDir.exists()) {
				fileDir.mkdirs();
			}
			return path;
		}else{
			String path = getBaseDataDir();
			if(!path.endsWith(File.separator)){
				path += File.separator;
			}
			path += "webview";
			File fileDir = new File(path);
			if (!fileDir.exists()) {
				fileDir.mkdirs();
			}
			return path;
			
		}
	}

	/**
	 * Like getCrashFileDir the result ends with a separator; saveLog appends "log-<millis>.txt" to
	 * it.
	 */
	public static String getLogDir() {
		String logPath = getBaseDataDir();
		if(!logPath.endsWith(File.separator)){
			logPath += File.separator;
		}
		logPath += "log";
		File logFileDir = new File(logPath);
		if(!logFileDir.exists()){
			logFileDir.mkdirs();
		}
		return logPath + File.separator;
	}

	/**
	 * Lines are joined with no separator, so "a\nb" reads back as "ab"; any failure, a missing
	 * file included, gives an empty string rather than partial text. try-with-resources closes the
	 * reader chain.
	 */
	public static String getFileContent(String filePath) {
		StringBuilder fileContent = new StringBuilder();
		try (InputStreamReader isr = new InputStreamReader(new FileInputStream(new File(filePath)), "UTF-8")) {
			BufferedReader br = new BufferedReader(isr);
			String mimeTypeLine = null;
			while ((mimeTypeLine = br.readLine()) != null) {
				fileContent.append(mimeTypeLine);
			}
		} catch (Exception e) {
			e.printStackTrace();
			fileContent.delete(0, fileContent.length());
		}
		return fileContent.toString();
	}

	/**
	 * Same joining and failure rule as the path overload; the reader is closed only after a full
	 * successful read.
	 */
	public static String getFileContent(InputStream inputStream) {
		StringBuilder fileContent = new StringBuilder();
		try {
			InputStreamReader isr = new InputStreamReader(inputStream, "UTF-8");
			BufferedReader br = new BufferedReader(isr);
			String mimeTypeLine = null;
			while ((mimeTypeLine = br.readLine()) != null) {
				fileContent.append(mimeTypeLine);
			}
			isr.close();
		} catch (Exception e) {
			e.printStackTrace();
			fileContent.delete(0, fileContent.length());
		}
		return fileContent.toString();
	}

	/**
	 * Each call makes a new file named by milliseconds, e.g. "log-1234.txt".
	 */
	public static void saveLog(String content) {
		String logPath = getLogDir() + "log-" + System.currentTimeMillis() + ".txt";
		saveFile(logPath, content);
	}

	/**
	 * Every call targets the same "crash-.txt", and saveFile appends, so successive crash logs
	 * pile up in one file.
	 */
	public static String saveCrashLog(String content){
		String filePath = getCrashFileDir() + "crash-" + ".txt";
		FileUtils.saveFile(filePath, content);
		return filePath;
	}

	/**
	 * Appends content line by line, turning each line ending into "\n" and adding a final "\n", so
	 * "a\r\nb" appends "a\nb\n"; getBytes and OutputStreamWriter both use the platform default
	 * charset, and exceptions are only printed.
	 */
	public static void saveFile(String path, String content) {
		BufferedReader reader = null;
		BufferedWriter writer = null;
		try {
			File pathFile = new File(path);
			if (!pathFile.exists()) {
				pathFile.getParentFile().mkdirs();
				pathFile.createNewFile();
			}
			reader = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(content.getBytes())));
			writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(pathFile, true)));
			String line = null;
			while ((line = reader.readLine()) != null) {
				writer.write(line);
				writer.write("\n");
			}
			writer.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (reader != null) {
					reader.close();
				}
				if (writer != null) {
					writer.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * basePath and fileName are concatenated directly, so basePath needs a trailing separator; an
	 * existing file is truncated, ips is read to its end but not closed here, and the File is
	 * returned even when writing failed.
	 */
	public static File writeToSDfromInput(String basePath, String fileName, InputStream ips) {
		File file = new File(basePath + fileName);
		OutputStream outStream = null;
		try {
			if (!file.exists()) {
				File dir = file.getParentFile();
				dir.mkdirs();
				file.createNewFile();
			}

			outStream = new FileOutputStream(file);
			byte[] buffer = new byte[4096];
			int len;
			while ((len = ips.read(buffer)) != -1) {
				outStream.write(buffer, 0, len);
			}
			outStream.flush();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (outStream != null) {
				try {
					outStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return file;
	}


	/**
	 * Same steps as writeToSDfromInput: direct path concatenation, truncation of an existing file,
	 * ips left open and the File returned even after a failure.
	 */
	public static File assetsWriteToSDfromInput(String basePath, String fileName, InputStream ips) {
		File file = new File(basePath + fileName);
		OutputStream outStream = null;
		try {
			if (!file.exists()) {
				file.getParentFile().mkdirs();
				file.createNewFile();
			}

			outStream = new FileOutputStream(file);
			byte[] buffer = new byte[4096];
			int len;
			while ((len = ips.read(buffer)) != -1) {
				outStream.write(buffer, 0, len);
			}
			outStream.flush();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (outStream != null) {
				try {
					outStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return file;
	}

	/**
	 * 解压文件夹
	 * @throws Exception
	 */
	public static void unZipFolder(String zipFileString, String outPathString) throws Exception {
		// Extracts every entry under outPathString, making folders for directory entries and
		// parents for file entries; each target is checked with isInsideDir, and the first entry
		// resolving outside the output folder stops extraction with an IOException, leaving
		// earlier entries on disk.
		ZipInputStream inZip = new ZipInputStream(new FileInputStream(zipFileString));
		ZipEntry zipEntry;
		String szName = "";
		File outDir = new File(outPathString + File.separator);

		while ((zipEntry = inZip.getNextEntry()) != null) {
			szName = zipEntry.getName();

			if (zipEntry.isDirectory()) {
				//获取部件的文件夹名
				szName = szName.substring(0, szName.length() - 1);
				File folder = new File(outPathString + File.separator + szName);
				if (!isInsideDir(outDir, folder)) {
					inZip.close();
					throw new IOException("Zip entry outside of target dir: " + zipEntry.getName());
				}
				folder.mkdirs();
			} else {

				File file = new File(outPathString +File.separator+ szName);
				if (!isInsideDir(outDir, file)) {
					inZip.close();
					throw new IOException("Zip entry outside of target dir: " + zipEntry.getName());
				}
				file.getParentFile().mkdirs();
				file.createNewFile();
				// 获取文件的输出流
				FileOutputStream out = new FileOutputStream(file);
				// inZip.read returns -1 at the end of the current entry, not of the archive, so
				// each file gets only its own bytes.
				int len;
				byte[] buffer = new byte[1024];
				// 读取（字节）字节到缓冲区
				while ((len = inZip.read(buffer)) != -1) {
					// 从缓冲区（0）位置写入（字节）字节
					out.write(buffer, 0, len);
					out.flush();
				}
				out.close();
			}
		}
		inZip.close();
	}

	/**
	 * Compares canonical paths so ".." segments and symlinks are resolved first; the separator is
	 * added before startsWith so a sibling such as "/out2/x" does not match "/out", and the folder
	 * itself counts as inside.
	 */
	private static boolean isInsideDir(File dir, File file) throws IOException {
		String dirPath = dir.getCanonicalPath();
		String filePath = file.getCanonicalPath();
		if (filePath.equals(dirPath)) {
			return true;
		}
		if (!dirPath.endsWith(File.separator)) {
			dirPath += File.separator;
		}
		return filePath.startsWith(dirPath);
	}
}
