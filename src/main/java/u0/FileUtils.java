package u0;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

/**
 * File utils for common operations on files.
 *
 */
@SuppressWarnings("all")
public class FileUtils {

    /**
     * The file extension separator character.
     */
    public static final String FILE_EXTENSION_SEPARATOR = ".";

    /**
     * Static-only class; calling the constructor always throws AssertionError.
     */
    public FileUtils() {
        throw new AssertionError();
    }

    /**
     * 读取文件到字符串
     */
    public static String readFileToString(String file, String charsetName) {
        StringBuilder builder;
        try {
            builder = readFileToBuilder(file, charsetName);
        } catch (IOException e) {
            builder = null;
        }
        // A missing path, a non-regular file and a read error all collapse to an empty string.
        return (builder == null) ? "" : builder.toString();
    }

    /**
     * 将数据写入指定路径的文本文件中
     * <p>
     * 如果文件不存在, 则会被创建.
     * </p>
     *
     * @param filePath The file to write.
     * @param content  背写入文件的数据
     * @param append   如果为 <code>true</code>, 则数据将被添加到文件末尾, 否则覆盖.
     * @return <code>true</code>: 写入成功<br/><code>false</code>: 写入失败
     * @throws IOException if an error occurs while operator FileWriter
     */
    public static boolean writeFile(String filePath, String content, boolean append) throws IOException {
        // Null or empty content writes nothing and leaves any existing file untouched, returning
        // false.
        if (TextUtils.isEmpty(content)) {
            return false;
        }

        FileWriter fileWriter = null;
        try {
            // The result is ignored. If the parent is still missing, the FileWriter constructor
            // throws instead.
            createParentDirectories(filePath);
            fileWriter = new FileWriter(filePath, append);
            fileWriter.write(content);
            return true;
        } catch (IOException e) {
            throw e;
        } finally {
            // Runs on both success and failure. Closing the writer flushes the buffered text to
            // disk.
            IoUtils.closeQuietly(fileWriter);
        }
    }

    /**
     * 将数据写入指定路径的文本文件中
     * <p>
     * 如果文件不存在, 则会被创建.
     * </p>
     *
     * @param filePath The file to write.
     * @param content  背写入文件的数据
     * @return <code>true</code>: 写入成功<br/><code>false</code>: 写入失败
     * @throws IOException if an error occurs while operator FileWriter
     */
    public static boolean writeFile(String filePath, String content) throws IOException {
        // Overwrites the file.
        return writeFile(filePath, content, false);
    }

    /**
     * 按行从文本文件中读取字符数据
     *
     * @param filePath    文件的地址
     * @param charsetName 文件的字符编码集，如 UTF-8
     * @return 整个文本的字符串格式
     * @throws IOException if an error occurs while operator BufferedReader
     */
    public static StringBuilder readFileToBuilder(String filePath, String charsetName) throws IOException {
        File file = new File(filePath);
        StringBuilder fileContent = new StringBuilder("");
        // Returns null, not an empty builder, when the path is not a regular file.
        // readFileToString maps that null to "".
        if (!file.isFile()) {
            return null;
        }

        BufferedReader reader = null;
        try {
            InputStreamReader is = new InputStreamReader(new FileInputStream(file), charsetName);
            reader = new BufferedReader(is);
            String line;
            while ((line = reader.readLine()) != null) {
                // The test looks at the text so far, not the line count, so leading empty lines
                // vanish: ["", "x"] gives "x". Interior ones survive: ["a", "", "b"] gives
                // "a\r\n\r\nb".
                if (!fileContent.toString().equals("")) {
                    fileContent.append("\r\n");
                }
                fileContent.append(line);
            }
            return fileContent;
        } catch (IOException e) {
            throw e;
        } finally {
            // Closing the reader also closes the wrapped FileInputStream.
            IoUtils.closeQuietly(reader);
        }
    }

    /**
     * Returns null for a missing or non-regular file and an empty list for an empty file. Line
     * terminators are stripped.
     */
    public static List<String> readLines(String filePath, String charsetName) throws IOException {
        File file = new File(filePath);
        List<String> fileContent = new ArrayList<String>();
        if (!file.isFile()) {
            return null;
        }

        BufferedReader reader = null;
        try {
            InputStreamReader is = new InputStreamReader(new FileInputStream(file), charsetName);
            reader = new BufferedReader(is);
            String line;
            while ((line = reader.readLine()) != null) {
                fileContent.add(line);
            }
            return fileContent;
        } catch (IOException e) {
            throw e;
        } finally {
            IoUtils.closeQuietly(reader);
        }
    }

    /**
     * 将每个元素作为一行写入指定的文本文件中
     * <p>
     * 注意，行序决定每个元素的顺序。
     * </p>
     * <p>
     * 如果文件不存在，则会被创建。
     * </p>
     *
     * @param filePath The file to write.
     * @param lines    The lines to write.
     * @return <code>true</code>: 写入成功<br/>
     * <code>false</code>: 写入失败
     * @throws IOException if an error occurs while operator FileWriter
     */
    public static boolean writeLines(String filePath, List<String> lines) throws IOException {
        return writeLines(filePath, lines, false);
    }

    /**
     * 将每个元素作为一行写入指定的文本文件中。
     * <p>
     * 注意，行序决定每个元素的顺序。
     * </p>
     * <p>
     * 如果文件不存在，则会被创建.
     * </p>
     *
     * @param filePath The file to write.
     * @param lines    The lines to write.
     * @param append   如果为 <code>true</code>, 则数据将被添加到文件末尾, 否则覆盖.
     * @return <code>true</code>: 写入成功<br/>
     * <code>false</code>: 写入失败
     * @throws IOException if an error occurs while operator FileWriter
     */
    public static boolean writeLines(String filePath, List<String> lines, boolean append) throws IOException {
        // A null or empty list returns false without creating or truncating the file.
        if (CollectionUtils.isEmpty(lines)) {
            return false;
        }

        FileWriter fileWriter = null;
        int i = 0;
        try {
            createParentDirectories(filePath);
            fileWriter = new FileWriter(filePath, append);
            for (String line : lines) {
                // The separator goes only between elements, so ["a", "b"] writes "a\r\nb" with no
                // trailing line break. A null element throws NullPointerException from write.
                if (i++ > 0) {
                    fileWriter.write("\r\n");
                }
                fileWriter.write(line);
            }
            return true;
        } catch (IOException e) {
            throw e;
        } finally {
            IoUtils.closeQuietly(fileWriter);
        }
    }

    /**
     * Write the data to the specified path file
     * <p>
     * If the file not exist, it'll be created.
     * </p>
     *
     * @param filePath The file to write.
     * @param source   The data source
     * @return <code>true</code>: write success<br/>
     * <code>false</code>: write fail
     * @throws IOException if an error occurs while operator FileOutputStream
     */
    public static boolean writeFile(String filePath, InputStream source)
            throws IOException {
        // Overwrites the file, and source is closed when done.
        return writeStream(filePath, source, false);
    }

    /**
     * Write the data to the specified path file
     * <p>
     * If the file not exist, it'll be created.
     * </p>
     *
     * @param filePath The file to write.
     * @param source   The data source
     * @param append   is append the data to the end of file<br/>
     *                 <ul>
     *                 <li>if <code>true</code>, write the data to the end of the file rather than the
     *                 beginning</li>
     *                 <li>if <code>false</code>, write the data to the beginning of the file, covering
     *                 the old data</li>
     *                 </ul>
     * @return <code>true</code>: write success<br/>
     * <code>false</code>: write fail
     * @throws IOException if an error occurs while operator FileOutputStream
     */
    public static boolean writeStream(String filePath, InputStream source, boolean append)
            throws IOException {
        // A null path becomes a null File, which throws NullPointerException at getAbsolutePath
        // rather than returning false.
        return writeStream(
                filePath != null ? new File(filePath) : null, source,
                append);
    }

    /**
     * Write the data to the specified file
     * <p>
     * If the file not exist, it'll be created.
     * </p>
     *
     * @param file The file to write.
     * @param is   The data source
     * @return <code>true</code>: write success<br/>
     * <code>false</code>: write fail
     * @throws IOException if an error occurs while operator FileOutputStream
     */
    public static boolean writeFile(File file, InputStream is) throws IOException {
        return writeStream(file, is, false);
    }

    /**
     * Write the data to the specified file
     * <p>
     * If the file not exist, it'll be created.
     * </p>
     *
     * @param file The file to write.
     * @param is   The data source
     * @param append   is append the data to the end of file<br/>
     *                 <ul>
     *                 <li>if <code>true</code>, write the data to the end of the file rather than the
     *                 beginning</li>
     *                 <li>if <code>false</code>, write the data to the beginning of the file, covering
     *                 the old data</li>
     *                 </ul>
     * @return <code>true</code>: write success<br/>
     * <code>false</code>: write fail
     * @throws IOException if an error occurs while operator FileOutputStream
     */
    public static boolean writeStream(File file, InputStream is, boolean append) throws IOException {
        // Takes ownership of is: both streams are closed in finally, whether the copy succeeds or
        // throws.
        OutputStream o = null;
        try {
            // The result is ignored. FileOutputStream throws FileNotFoundException if the parent
            // is still missing.
            createParentDirectories(file.getAbsolutePath());
            o = new FileOutputStream(file, append);
            byte data[] = new byte[1024];
            int length = -1;
            while ((length = is.read(data)) != -1) {
                // Writes only the count just read, because the final read usually fills just part
                // of the 1024-byte buffer.
                o.write(data, 0, length);
            }
            o.flush();
            return true;
        } catch (FileNotFoundException e) {
            throw e;
        } catch (IOException e) {
            throw e;
        } finally {
            IoUtils.closeQuietly(o);
            IoUtils.closeQuietly(is);
        }
    }

    /**
     * Copy file
     *
     * @param sourceFilePath The path of source file
     * @param destFilePath   The path of destination file
     * @return <code>true</code>: write success<br/>
     * <code>false</code>: write fail
     * @throws IOException if an error occurs while operator FileOutputStream
     */
    public static boolean copyFile(String sourceFilePath, String destFilePath) throws IOException {
        // If the source cannot be opened, FileNotFoundException propagates before the destination
        // is touched. Otherwise the destination is overwritten and the source stream is closed by
        // writeStream.
        InputStream inputStream = null;
        boolean res = false;
        try {
            inputStream = new FileInputStream(sourceFilePath);
            res = writeFile(destFilePath, inputStream);
        } catch (IOException e) {
            throw e;
        }
        return res;
    }

    /**
     * 获取指定文件大小
     * <p>
     * 文件不存在或非文件，则返回 -1
     * </p>
     *
     * @param filePath The path of file
     * @return file size
     */
    public static long getFileSize(String filePath) {
        // Gives -1 for an empty path, a missing path or a directory. An empty file gives 0, so
        // callers must test for a negative value, not for 0.
        if (TextUtils.isEmpty(filePath)) {
            return -1;
        }

        File file = new File(filePath);
        return (file.exists() && file.isFile() ? file.length() : -1);
    }

    /**
     * 删除文件
     *
     * @param filePath The path of file
     * @return if the operator is success ,return true.<br/>
     * if not, return false.
     */
    public static boolean deleteFile(String filePath) {
        // An empty path and an absent file both count as success. An existing directory is never
        // removed and gives false.
        if (TextUtils.isEmpty(filePath)) {
            return true;
        }

        File file = new File(filePath);
        if (!file.exists()) {
            return true;
        }

        if (file.isFile()) {
            return file.delete();
        }

        return false;
    }

    /**
     * 删除目录下的所有文件
     *
     * @param dirPath The path of file
     * @return if the operator is success ,return true.<br/>
     * if not, return false.
     */
    public static boolean deleteRecursively(String dirPath) {
        // Child results are ignored. The return value only reports whether dirPath itself was
        // removed.
        if (TextUtils.isEmpty(dirPath)) {
            return true;
        }

        File file = new File(dirPath);
        if (!file.exists()) {
            return true;
        }

        if (file.isFile()) {
            return file.delete();
        }

        if (!file.isDirectory()) {
            return false;
        }

        for (File item : file.listFiles()) {
            if (item.isFile()) {
                item.delete();
            } else if (item.isDirectory()) {
                deleteRecursively(item.getAbsolutePath());
            }
        }
        // A directory can only be deleted once empty, so this is false if any child survived.
        return file.delete();
    }

    /**
     * file移动
     */
    public static void moveFile(String sourceFilePath, String dirFilePath) throws IOException {
        // An empty source or destination is a silent no-op, not an error.
        if (TextUtils.isEmpty(sourceFilePath) || TextUtils.isEmpty(dirFilePath)) {
            return;
        }
        FileUtils.moveFile(new File(sourceFilePath), new File(dirFilePath));
    }

    public static void moveFile(File sourceFile, File dirFile) throws IOException {
        // renameTo can fail, for example across file systems. copyFile either returns true or
        // throws, so the source is deleted only after a complete copy.
        if (!sourceFile.renameTo(dirFile)) {
            FileUtils.copyFile(sourceFile.getAbsolutePath(), dirFile.getAbsolutePath());
            FileUtils.deleteRecursively(sourceFile.getAbsolutePath());
        }
    }

    /**
     * create the directory if not exist.
     *
     * @param dir The directory
     * @return if the operator is success ,return true.<br/>
     * if not, return false.
     */
    public static boolean createDirectory(String dir) {
        if (TextUtils.isEmpty(dir)) {
            return false;
        }

        File directory = new File(dir);
        // True whenever the path exists, even if it is a regular file rather than a directory.
        return (directory.exists() || directory.mkdirs() ? true : false);
    }

    /**
     * create the parent directory if not exist.
     *
     * @param filePath The path of file
     * @return if the operator is success ,return true.<br/>
     * if not, return false.
     */
    public static boolean createParentDirectories(String filePath) {
        String parentPath = getParentPath(filePath);
        // A path without a separator, or with one only at index 0 such as "/a.txt", has parent ""
        // and returns false. The writers in this class ignore that result.
        if (TextUtils.isEmpty(parentPath)) {
            return false;
        }
        File parent = new File(parentPath);
        return (parent.exists() && parent.isDirectory() ? true : parent.mkdirs());
    }

    /**
     * Determine whether the file exist.
     *
     * @param filePath The path of file
     * @return the result
     */
    public static boolean isFileExist(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }

        File file = new File(filePath);
        return (file.exists() && file.isFile());
    }

    /**
     * create a file in the folder if not exist.
     *
     * @param folder   The directory, created if not exist
     * @param filePath The name of file
     * @return if the file exists or was created, return true.
     */
    public static boolean createFile(String folder, String filePath) throws IOException {
        // Returns true when the target already exists, even if it is a directory. createNewFile
        // throws IOException if it cannot create the file.
        if (!createDirectory(folder)) {
            return false;
        }
        File file = new File(folder, filePath);
        return file.exists() || file.createNewFile();
    }

    /**
     * Determine whether the directory exist.
     *
     * @param dirPath The path of directory
     * @return the result
     */
    public static boolean isDirectoryExist(String dirPath) {
        if (TextUtils.isEmpty(dirPath)) {
            return false;
        }

        File file = new File(dirPath);
        return (file.exists() && file.isDirectory());
    }

    /**
     * Get the file name exclude the extension name
     * <ul>
     * <li>"/data/file.txt" return "file"</li>
     * <li>"/data/log4j.properties.txt" return "log4j.properties"</li>
     * <li>"/data/noextfile" return "noextfile"</li>
     * <li>"/data/.config" return "" //no file name</li>
     * <li>"/data/" return ""</li>
     * <li>"/data.txt/" return ""</li>
     * </ul>
     *
     * @param filePath The path of file
     * @return the file name exclude the extension name
     */
    public static String getFileNameNoExtension(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return filePath;
        }

        int extensionPos = filePath.lastIndexOf(FILE_EXTENSION_SEPARATOR);
        int filePos = filePath.lastIndexOf(File.separator);
        // With no separator, the whole string is the name: "log.txt" gives "log" and "README"
        // gives "README".
        if (filePos == -1) {
            return (extensionPos == -1 ? filePath : filePath.substring(0, extensionPos));
        }

        if (extensionPos == -1) {
            return filePath.substring(filePos + 1);
        }

        // A dot before the last separator belongs to a directory, so "/a.b/file" gives "file".
        return (filePos < extensionPos ? filePath.substring(filePos + 1, extensionPos) : filePath
                .substring(filePos + 1));
    }

    /**
     * Get the file name include the extension name
     * <ul>
     * <li>"/data/file.txt" return "file.txt"</li>
     * <li>"/data/.config" return ".config"</li>
     * <li>"/data/file" return "file"</li>
     * <li>"/data/" return ""</li>
     * </ul>
     *
     * @param filePath The path of file
     * @return the file name include the extension name
     */
    public static String getFileName(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return filePath;
        }

        int filePos = filePath.lastIndexOf(File.separator);
        // A trailing separator gives "", as in "/data/".
        return (filePos == -1 ? filePath : filePath.substring(filePos + 1));
    }

    /**
     * Get the parent path of the file
     * <ul>
     * <li>"/data/file.txt" return "/data"</li>
     * <li>"/data/.config" return "/data"</li>
     * <li>"/data/" return "/data"</li>
     * </ul>
     *
     * @param filePath The path of file
     * @return the parent path of the file
     */
    public static String getParentPath(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return filePath;
        }

        int filePos = filePath.lastIndexOf(File.separator);
        // No separator gives "", and a separator at index 0 does too: "/file.txt" gives "".
        return (filePos == -1 ? "" : filePath.substring(0, filePos));
    }

    /**
     * Get the file extension
     * <ul>
     * <li>"/data/file.txt" return "txt"</li>
     * <li>"/data/.config" return "config"</li>
     * <li>"/data/file" return ""</li>
     * <li>"/data/" return ""</li>
     * </ul>
     *
     * @param filePath 文件路径
     * @return the file extension
     */
    public static String getFileExtension(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return filePath;
        }

        int extensionPos = filePath.lastIndexOf(FILE_EXTENSION_SEPARATOR);
        int filePos = filePath.lastIndexOf(File.separator);
        if (extensionPos == -1) {
            return "";
        }

        // Dots in directory names are ignored, so "/a.b/file" gives "". A leading-dot name counts
        // as an extension: "/data/.config" gives "config".
        return (filePos < extensionPos ? filePath.substring(extensionPos + 1) : "");
    }

    /**
     * Same as {@link #createParentDirectories(String)}.
     *
     * @param path path
     * @return 是否成功
     */
    public static boolean ensureParentDirectories(String path) {
        return createParentDirectories(path);
    }



}
