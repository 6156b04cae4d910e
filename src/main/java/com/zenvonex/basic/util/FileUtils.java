/*
 * Static helpers for files on local storage: zip extraction into a folder, whole-file text read
 * and write, path splitting, folder creation, existence checks, recursive delete, MD5 hashing, a
 * plain copy and an external-storage mount check. writeFile relies on makeDirs, which relies on
 * getFolderName; both split paths at the last File.separator. readFile and writeFile rethrow IO
 * errors as RuntimeException, while upZipFile, getFileMD5 and copyFile report failure through
 * their return value instead.
 */
package com.zenvonex.basic.util;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class FileUtils
{
    /**
     * 解压文件
     * @param zipFile
     * @param folderPath
     * @return
     */
    public static boolean upZipFile(File zipFile, String folderPath)
    {
        // Declared outside the try so the finally block can reach whatever was opened.
        ZipFile zfile = null;
        InputStream in = null;
        FileOutputStream out = null;
        boolean ret = false;
        try
        {
            File desDir = new File(folderPath);
            if (!desDir.exists())
            {
                desDir.mkdirs();
            }

            zfile = new ZipFile(zipFile);
            Enumeration<?> zList = zfile.entries();
            ZipEntry ze = null;
            // One 1 MiB buffer is reused for every entry.
            byte[] buf = new byte[1024 * 1024];

            while (zList.hasMoreElements())
            {
                ze = (ZipEntry) zList.nextElement();
                in = zfile.getInputStream(ze);
                // Zip entry names use forward slashes, which is also File.separator on Android, so
                // a name like a/b.txt lands in subfolder a.
                File file = new File(folderPath + File.separator + ze.getName());
                // The entry's canonical path must start with the target folder plus a separator;
                // with target /data/out, a name such as ../x.txt resolves to /data/x.txt, throws,
                // and the catch below makes the whole call return false, keeping entries already
                // written.
                if (!isInsideFolder(desDir, file))
                {
                    throw new IOException("zip entry outside target folder: " + ze.getName());
                }
                // 目录条目只建目录；文件先建好所在的子目录
                if (ze.isDirectory())
                {
                    // Directory entries need no copy; their stream is closed before moving to the
                    // next entry.
                    file.mkdirs();
                    in.close();
                    continue;
                }
                // Parent folders are created here as well, since a file entry may come before its
                // directory entry or have none.
                file.getParentFile().mkdirs();
                out = new FileOutputStream(file);
                int readLen = 0;
                while ((readLen = in.read(buf)) > 0)
                {
                    out.write(buf, 0, readLen);
                }
                out.close();
                in.close();
            }
            // Reached only when every entry was handled without an exception.
            ret = true;
        }
        catch (Exception e)
        {
            LogUtils.e("upZipFile error " + e.toString());
            ret = false;
        }
        finally
        {
            try
            {
                zfile.close();
                in.close();
                out.close();
            }
            catch (Exception e)
            {
                // 关闭流失败时保留已有结果
            }
        }
        return ret;
    }

    /**
     * Canonical paths resolve ".." and symbolic links before comparing. Appending the separator
     * stops a sibling from matching: with folder /data/out, the file /data/out2/f fails because
     * the prefix is /data/out/, and the folder itself fails too.
     */
    private static boolean isInsideFolder(File folder, File file) throws IOException
    {
        String folderPath = folder.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        String prefix = folderPath.endsWith(File.separator) ? folderPath : folderPath + File.separator;
        return filePath.startsWith(prefix);
    }

    /**
     * 读取文本文件
     * 
     * @param filePath
     * @return
     */
    public static StringBuilder readFile(String filePath, String encoding)
    {
        File file = new File(filePath);
        String line = "";
        StringBuilder content = new StringBuilder("");
        if (file != null && file.isFile())
        {
            InputStreamReader isr = null;
            BufferedReader reader = null;
            try
            {
                isr = new InputStreamReader(new FileInputStream(file), encoding);
                reader = new BufferedReader(isr);
                while ((line = reader.readLine()) != null)
                {
                    // Lines are joined with \r\n between them and none after the last, so lines a
                    // and b give a\r\nb.
                    if (!content.toString().equals(""))
                    {
                        content.append("\r\n");
                    }
                    content.append(line);
                }
                reader.close();
            }
            catch (IOException e)
            {
                // IO errors surface as an unchecked RuntimeException wrapping the cause, so
                // callers need no throws clause.
                throw new RuntimeException("IOException occurred. ", e);
            }
            finally
            {
                if (reader != null)
                {
                    try
                    {
                        reader.close();
                    }
                    catch (IOException e)
                    {
                        throw new RuntimeException("IOException occurred. ", e);
                    }
                }
            }
        }
        else
        {
            // null rather than an empty builder tells the caller the path is not an existing
            // regular file.
            content = null;
        }
        return content;
    }

    /**
     * 写入文本文件
     * 
     * @param filePath
     * @param content
     * @param append
     *                即：true为在原内容后面累加，false为替换原内容。
     * @return
     */
    public static boolean writeFile(String filePath, String content, boolean append)
    {
        // When StringUtils.isEmpty reports the content empty, nothing is written and false is
        // returned, so an existing file is neither created nor truncated.
        if (!StringUtils.isEmpty(content))
        {
            FileWriter fileWriter = null;
            try
            {
                // Parent folders are created first; a bare name with no separator has none to
                // create and is written relative to the working directory.
                makeDirs(filePath);

                fileWriter = new FileWriter(filePath, append);
                fileWriter.write(content);
                fileWriter.close();
                return true;
            }
            catch (IOException e)
            {
                throw new RuntimeException("IOException occurred. ", e);
            }
            finally
            {
                if (fileWriter != null)
                {
                    try
                    {
                        fileWriter.close();
                    }
                    catch (IOException e)
                    {
                        throw new RuntimeException("IOException occurred. ", e);
                    }
                }
            }
        }
        return false;
    }

    /**
     * 获取文件名
     * 
     * @param filePath
     * @return
     */
    public static String getFileName(String filePath)
    {
        if (!StringUtils.isEmpty(filePath))
        {
            // /a/b/c.txt gives c.txt, a path ending in a separator gives an empty string, and a
            // path with no separator is returned whole.
            int filePos = filePath.lastIndexOf(File.separator);
            return (filePos == -1) ? filePath : filePath.substring(filePos + 1);
        }
        return filePath;
    }

    /**
     * 获取文件夹名
     * 
     * @param filePath
     * @return
     */
    public static String getFolderName(String filePath)
    {
        if (!StringUtils.isEmpty(filePath))
        {
            // /a/b/c.txt gives /a/b, while c.txt and /c.txt both give an empty string; an empty
            // input is returned as it came.
            int filePos = filePath.lastIndexOf(File.separator);
            return (filePos == -1) ? "" : filePath.substring(0, filePos);
        }
        return filePath;
    }

    /**
     * 根据文件的绝对路径，判断文件所在目录是否存在，并创建相应的多级路径目录。
     * 
     * @param filePath
     * @return
     */
    public static boolean makeDirs(String filePath)
    {
        String folderName = getFolderName(filePath);
        // An empty folder name, as for c.txt or /c.txt, returns false without touching the file
        // system.
        if (StringUtils.isEmpty(folderName))
        {
            return false;
        }

        File folder = new File(folderName);
        // An existing directory counts as success; if a regular file has that name, mkdirs runs
        // and returns false.
        return (folder.exists() && folder.isDirectory()) ? true : folder.mkdirs();
    }

    /**
     * 判断文件是否存在
     * 
     * @param filePath
     * @return
     */
    public static boolean isFileExist(String filePath)
    {
        boolean ret = false;
        if (!StringUtils.isEmpty(filePath))
        {
            File file = new File(filePath);
            // A directory at the path returns false; only an existing regular file gives true.
            ret = file != null && file.exists() && file.isFile();
        }
        return ret;
    }

    /**
     * 判断文件夹是否存在
     * 
     * @param folderPath
     * @return
     */
    public static boolean isFolderExist(String folderPath)
    {
        boolean ret = false;
        if (!StringUtils.isEmpty(folderPath))
        {
            File folder = new File(folderPath);
            ret = folder != null && folder.exists() && folder.isDirectory();
        }
        return ret;
    }

    /**
     * 删除目录或文件。如果是文件，则直接删除文件；如果是文件夹，则递归删除文件夹下所有文件和子文件夹。
     * 
     * @param filePath
     * @return
     */
    public static boolean deleteFile(String filePath)
    {
        boolean ret = true;
        // Empty paths and paths that do not exist count as already deleted and return true.
        if (StringUtils.isEmpty(filePath))
        {
            return ret;
        }
        File file = new File(filePath);
        if (file == null || !file.exists())
        {
            return ret;
        }

        if (file.isFile())
        {
            ret = file.delete();
        }
        else if (file.isDirectory())
        {
            // listFiles returns null on an IO error, in which case only the folder delete below is
            // tried.
            File[] fileDelete = file.listFiles();
            if (fileDelete != null && fileDelete.length > 0)
            {
                // Children go first because File.delete fails on a non-empty directory; their own
                // results are not kept, so the folder delete after the loop decides the return
                // value and fails if any child remained.
                for (int i = 0; i < fileDelete.length; i++)
                {
                    File fileTemp = fileDelete[i];
                    if (fileTemp.isFile())
                    {
                        fileTemp.delete();
                    }
                    else if (fileTemp.isDirectory())
                    {
                        deleteFile(fileTemp.getAbsolutePath());
                    }
                }
            }
            ret = file.delete();
        }
        else
        {
            // Something that exists but is neither file nor directory returns false.
            ret = false;
        }
        return ret;
    }

    /**
     * 取得文件的MD5码
     * 
     * @param file
     * @return
     */
    public static String getFileMD5(File file)
    {
        // A null, missing or non-regular file returns null, as does any error while hashing.
        if (file == null || !file.exists() || !file.isFile())
        {
            return null;
        }
        MessageDigest digest = null;
        FileInputStream in = null;
        // Reads in 8 KiB chunks so a large file is hashed without being loaded whole.
        byte buffer[] = new byte[8192];
        try
        {
            digest = MessageDigest.getInstance("MD5");

            in = new FileInputStream(file);
            int len = 0;
            while ((len = in.read(buffer)) != -1)
            {
                digest.update(buffer, 0, len);
            }
            // Signum 1 keeps the 16-byte digest non-negative. %032x keeps leading zeros, so the
            // result always has the 32 hex characters of a standard MD5 string.
            BigInteger bigInt = new BigInteger(1, digest.digest());
            String fileMD5 = String.format("%032x", bigInt);

            LogUtils.d("FileUtils.getFileMD5. " + fileMD5);
            return fileMD5;
        }
        catch (Exception e)
        {
            LogUtils.e("FileUtils.getFileMD5. " + e.toString());
            e.printStackTrace();
        }
        finally
        {
            try
            {
                in.close();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 检查SD卡是否存在。
     * 
     * @return
     */
    public static boolean checkSDCard()
    {
        // True only when external storage is mounted read-write; a read-only mount counts as not
        // present.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
    
    /**
     * Overwrites newPath if it exists, creates no folders for it, and turns any exception into a
     * false result.
     */
    public static boolean copyFile(String oldPath, String newPath)
    {
        boolean ret = false;
        try
        {
            InputStream inStream = new FileInputStream(oldPath);
            FileOutputStream fs = new FileOutputStream(newPath);
            byte[] buffer = new byte[1024];
            while (true)
            {
                // read returns -1 at end of file, which the len > 0 test treats as finished.
                int len = inStream.read(buffer);
                if (len > 0)
                {
                    fs.write(buffer, 0, len);
                }
                else
                {
                    break;
                }
            }
            inStream.close();
            fs.close();
            ret = true;
        }
        catch (Exception e)
        {
            ret = false;
        }
        return ret;
    }
}
