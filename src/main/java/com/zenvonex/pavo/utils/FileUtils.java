/*
 * Static file and image helpers. Text files are read line by line, and they are written with their
 * parent directories created first. Paths are split at the last separator, and zip archives are
 * extracted with each entry's canonical path checked against the target directory. Files are also
 * deleted recursively, copied and MD5-hashed, while image decoding and compression go through
 * ImageCompressor and bitmaps are scaled by their long side. Most methods report failure with a
 * boolean or null, while readFile and writeFile wrap I/O errors in RuntimeException.
 */
package com.zenvonex.pavo.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.zenvonex.pavo.utils.image.ImageCompressor;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 文件工具类
 */
public class FileUtils {
	
	private static final String TAG = "FileUtils";

	/**
	 * Used as the copy buffer in unzip, allocated once per extracted file entry.
	 */
	private static final int BUFFER_SIZE = 1024 * 1024 * 1; // 1M Byte

	/**
	 * 解压zip文件到目标目录
	 * @param zipFile zip文件
	 * @param targetDir 目标目录
	 * @return true表示解压成功，false表示解压失败
	 */
	public static boolean unzip(File zipFile, String targetDir) {
		String strEntry; // 保存每个zip的条目名称

		OutputStream os = null;
		InputStream is = null;
		ZipEntry entry;
		ZipFile zipfile = null;
		try {
			// targetDir确认
			File targetFile = new File(targetDir);
			if (!targetFile.exists()) {
				targetFile.mkdirs();
			}
			// The canonical form resolves ".." and symbolic links, and the trailing separator
			// keeps a sibling such as "/data/out2" from matching the prefix "/data/out".
			String targetDirPrefix = targetFile.getCanonicalPath();
			if (!targetDirPrefix.endsWith(File.separator)) {
				targetDirPrefix = targetDirPrefix + File.separator;
			}

			zipfile = new ZipFile(zipFile);
			Enumeration<? extends ZipEntry> e = zipfile.entries();

			while (e.hasMoreElements()) {
				entry = e.nextElement();
				is = zipfile.getInputStream(entry);
				strEntry = entry.getName();

				// 解压出来的文件
				File targetFileFromZip = new File(targetDir + File.separator
						+ strEntry);
				// An entry named like "../x" resolves outside the prefix and throws, which ends
				// extraction with false; entries written before it stay on disk.
				if (!targetFileFromZip.getCanonicalPath().startsWith(
						targetDirPrefix)) {
					throw new IOException("Zip entry outside target directory: "
							+ strEntry);
				}

				if (entry.isDirectory()) {
					targetFileFromZip.mkdirs();
					is.close();
					is = null;
					continue;
				}
				// Parent directories are created here because an archive may list a file without a
				// separate directory entry before it.
				targetFileFromZip.getParentFile().mkdirs();

				os = new FileOutputStream(targetFileFromZip);
				int count;
				final byte[] bytes = new byte[BUFFER_SIZE];
				while ((count = is.read(bytes)) > 0) {
					os.write(bytes, 0, count);
				}
				os.close();
				os = null;
				is.close();
				is = null;
			}
		} catch (Exception exception) {
			// Any failure, including a bad archive or the outside-entry check, returns false; the
			// finally block still closes whatever is open.
			LogUtils.error("upZipFile error " + exception.toString());
			return false;
		} finally {
			// Close failures are swallowed here.
			try {
				if (null != is) {
					is.close();
				}
			} catch (Exception exception) {
			}
			try {
				if (null != os) {
					os.close();
				}
			} catch (Exception exception) {
			}
			try {
				if (null != zipfile) {
					zipfile.close();
				}
			} catch (Exception exception) {
			}
		}
		return true;
	}
	
	/**
	 * 按行读取文件
	 * @param path 文件路径
	 * @param charsetName 字符编码
	 * @return 文件内容
	 */
	public static StringBuilder readFile(final String path, String charsetName) {
		final File file = new File(path);
		StringBuilder sb = new StringBuilder("");
		if (null != file && file.isFile()) {
			BufferedReader reader = null;
			try {
				reader = new BufferedReader(new InputStreamReader(
						new FileInputStream(file), charsetName));
				String line;
				boolean firstLine = true;
				// Lines are joined with "\r\n" and nothing follows the last one, so a file
				// "a\nb\n" reads back as "a\r\nb".
				while ((line = reader.readLine()) != null) {
					if (!firstLine) {
						sb.append("\r\n");
					}
					firstLine = false;
					sb.append(line);
				}
				reader.close();
			} catch (IOException e) {
				throw new RuntimeException("IOException occurred. ", e);
			} finally {
				if (null != reader) {
					try {
						reader.close();
					} catch (IOException e) {
						throw new RuntimeException("IOException occurred. ", e);
					}
				}
			}
		} else {
			// A missing path or a directory yields null, whereas an empty file yields an empty
			// builder.
			sb = null;
		}
		return sb;
	}
	
	/**
	 * 写文件
	 * @param path 文件路径
	 * @param content 文件内容
	 * @param append 是否追加
	 * @return true表示文件保存成功，false表示文件保存失败
	 */
	public static boolean writeFile(final String path, final String content, 
			final boolean append) {
		// Content that StringUtils.isEmpty rejects returns false before the file is opened, so an
		// existing file is neither truncated nor created.
		if (StringUtils.isEmpty(content)) {
			return false;
		}
		FileWriter writer = null;
		try {
			// The result of createParentDirs is not checked; if the directory can't be made,
			// FileWriter throws and the error surfaces as RuntimeException.
			createParentDirs(path);
			writer = new FileWriter(path, append);
			writer.write(content);
			writer.close();
			return true;
		} catch (IOException e) {
			throw new RuntimeException("IOException occurred. ", e);
		} finally {
			if (null != writer) {
				try {
					writer.close();
				} catch (IOException e) {
					throw new RuntimeException("IOException occurred. ", e);
				}
			}
		}
	}
	
	/**
	 * 获取文件名
	 * @param path 文件路径
	 * @return 文件名
	 */
	public static String getFileName(final String path) {
		String fileName = path;
		if (!StringUtils.isEmpty(path)) {
			// Example: "a/b/c.png" gives "c.png"; a path without a separator, or empty input,
			// comes back unchanged.
			final int index = path.lastIndexOf(File.separator);
			if (-1 != index) {
				fileName = path.substring(index + 1);
			} else {
				fileName = path;
			}
		}
		return fileName;
	}
	
	/**
	 * 获取文件父路径
	 * @param path 文件路径
	 * @return 文件父路径
	 */
	public static String getParentPath(final String path) {
		String parentPath = path;
		if (!StringUtils.isEmpty(path)) {
			final int index = path.lastIndexOf(File.separator);
			// Example: "a/b/c.png" gives "a/b", "c.png" gives "", and empty input is returned as
			// passed.
			if (-1 == index) {
				parentPath = "";
			} else {
				parentPath = path.substring(0, index);
			}
		}
		return parentPath;
	}
	
	/**
	 * 建立父目录
	 * @param path 路径
	 * @return true表示操作成功，false表示操作失败
	 */
	public static boolean createParentDirs(final String path) {
		boolean ret = false;
		final String parentPath = getParentPath(path);
		// A bare file name has an empty parent, so this returns false even though no directory is
		// needed; writeFile ignores that result.
		if (!StringUtils.isEmpty(parentPath)) {
			final File parentFile = new File(parentPath);
			if (parentFile.exists() && parentFile.isDirectory()) {
				ret = true;
			} else {
				ret = parentFile.mkdirs();
			}
		}
		return ret;
	}
	
	public static boolean isFile(final String filePath) {
		boolean ret = false;
		if (!StringUtils.isEmpty(filePath)) {
			final File file = new File(filePath);
			if (file.exists() && file.isFile()) {
				ret = true;
			}
		}
		return ret;
	}
	
	public static boolean isDirectory(final String directoryPath) {
		boolean ret = false;
		if (!StringUtils.isEmpty(directoryPath)) {
			final File file = new File(directoryPath);
			if (file.exists() && file.isDirectory()) {
				ret = true;
			}
		}
		return ret;
	}
	
	/**
	 * 递归删除
	 * @param path 路径
	 * @return true表示操作成功，false表示操作失败
	 */
	public static boolean deleteRecursively(String path) {
		// An empty path and a path that does not exist both count as success.
		boolean flag = false;
		if (StringUtils.isEmpty(path)) {
			flag = true;
		} else {
			final File file = new File(path);
			if (null != file && file.exists()) {
				if (file.isFile()) {
					if (file.delete()) {
						flag = true;
					}
				} else if (file.isDirectory()) {
					final File[] files = file.listFiles();
					if (null != files && files.length > 0) {
						// Failures on children are ignored here; if any child remains, deleting
						// the directory itself fails and the result is false.
						for (int i = 0; i < files.length; i++) {
							final File itemFile = files[i];
							if (itemFile.isFile()) {
								itemFile.delete();
							} else if (itemFile.isDirectory()) {
								deleteRecursively(itemFile.getAbsolutePath());
							}
						}
					}
					if (file.delete()) {
						flag = true;
					}
				}
			} else {
				flag = true;
			}
		}
		return flag;
	}
	
	/**
	 * 删除单个文件
	 * @param path 文件路径
	 * @return true表示已删除或文件不存在，false表示删除失败
	 */
	public static boolean deleteFile(String path) {
		if (StringUtils.isEmpty(path)) {
			return true;
		}
		final File file = new File(path);
		// True when nothing exists at the path or the delete succeeds; a non-empty directory fails
		// to delete and gives false.
		return !file.exists() || file.delete();
	}
	
	/**
	 * 获取MD5值
	 */
	public static String getFileMd5(File file) { 
		if (null == file || !file.exists() || !file.isFile()) {
			return null;
		}
		final MessageDigest digest;
	    FileInputStream in = null; 
	    // The file is hashed in 8 KB chunks, so memory use does not grow with file size.
	    final byte buffer[] = new byte[8192]; 
	    int len; 
	    try { 
	        digest = MessageDigest.getInstance("MD5"); 
	        in = new FileInputStream(file);
	        while ((len = in.read(buffer)) != -1) { 
	            digest.update(buffer, 0, len); 
	        }
	        // Signum 1 reads the digest as unsigned; the format keeps leading zeros, so the result
	        // always has 32 characters.
	        final BigInteger bigInt = new BigInteger(1, digest.digest());
	        String result = String.format("%032x", bigInt);
	        LogUtils.debug("FileUtils.getFileMD5. " + result);
	        return result;
	    } catch (Exception e) { 
	    	// Any error while hashing, including an unavailable algorithm, gives null.
	    	LogUtils.error("FileUtils.getFileMD5. " + e.toString());
	        e.printStackTrace();
	        return null; 
	    } finally { 
	        try { 
	        	in.close(); 
	        } catch (Exception e) { 
	            e.printStackTrace(); 
	        } 
	    }
	}

	/**
	 * 判断SD卡是否挂载
	 * @return true表示SD卡已挂载，false表示SD卡未挂载
	 */
	public static boolean isSdCardMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState());
	}
	
	/**
	 * 复制文件
	 * @param sourceFileName 被复制文件
	 * @param targetFileName 目标文件
	 * @return true表示复制成功，false表示复制失败
	 */
	public static boolean copyFile(final String sourceFileName,
			final String targetFileName) {
		boolean ret = false;
		InputStream fis = null;
		OutputStream fos = null;
		try {
			fis = new FileInputStream(sourceFileName);
			fos = new FileOutputStream(targetFileName);
			// The target is created or overwritten; on any exception the result is false and a
			// partial target may remain.
			final byte[] buffer = new byte[1024];
			int count;
			while (0 < (count = fis.read(buffer))) {
				fos.write(buffer, 0, count);
			}
			fis.close();
			fos.close();
			ret = true;
		} catch (Exception e) {
			ret = false;
		} finally {
			try {
				if (null != fis) {
					fis.close();
				}
			} catch (Exception e) {
			}
			try {
				if (null != fos) {
					fos.close();
				}
			} catch (Exception e) {
			}
		}
		return ret;
	}

	/**
	 * 能按图片解码出尺寸时返回true
	 */
	public static boolean isImageFile(String path) {
		if (StringUtils.isEmpty(path)) {
			return false;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Only the header is decoded: no pixel memory is allocated, and outWidth and outHeight are
		// filled in when the format is recognised.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		return options.outWidth > 0 && options.outHeight > 0;
	}


	/**
	 * 压缩图片写到to，成功返回true
	 */
	public static boolean compressToFile(String from, String to) {
		// Success means ImageCompressor.compress returned a string equal to the target path;
		// anything else, including null, is false.
		return to.equals(ImageCompressor.compress(from, to));
	}

	public static boolean copyImage(String from, String to) {
		return compressToFile(from, to);
	}

	/**
	 * 解码图片，长边不超过maxPx；不能解码时返回null
	 */
	public static Bitmap getBitmap(String path, int maxPx) {
		return ImageCompressor.decodeSampled(path, maxPx);
	}

	public static Bitmap decodeBitmap(String path, int maxPx) {
		return getBitmap(path, maxPx);
	}

	/**
	 * 等比缩小，使长边不超过maxPx；本来就不大时原样返回
	 */
	public static Bitmap scaleBitmap(Bitmap bitmap, int maxPx) {
		if (bitmap == null) {
			return null;
		}
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		// Example: 1600 x 1200 with maxPx 800 gives max 1600, so the result is 800 x 600; a 640 x
		// 480 bitmap is returned as the same object.
		int max = Math.max(w, h);
		if (max <= maxPx) {
			return bitmap;
		}
		// Multiplying before dividing keeps the integer result exact for the long side, which
		// always becomes maxPx.
		return Bitmap.createScaledBitmap(bitmap, w * maxPx / max, h * maxPx / max, true);
	}
}
