/*
 * Reads files and streams into bytes or UTF-8 text, writes bytes or text to files, copies, moves
 * and deletes files and directory trees, packs a directory into a jar and extracts a zip archive.
 * Text writes pass through writeBytes, which opens the file with openOutputStream (creating
 * missing parent directories) and always closes it with closeQuietly. Strict deletion is layered:
 * clearDirectory and deleteRecursively call each other through deleteFileOrDirectory and report
 * failures as IOException. deleteQuietly and deleteExcept instead ignore failed deletes.
 * copyRecursively walks a tree and copies each leaf with copyFileBytes, and moveDirectory falls
 * back to it when a rename fails.
 */
package files

import android.text.TextUtils

import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.nio.charset.Charset
import java.util.HashSet
import java.util.jar.JarEntry
import java.util.jar.JarOutputStream
import java.util.zip.Deflater
import java.util.zip.ZipInputStream

import logging.LogUtils

/**
 * Holds no fields, so its methods share no state and may be called in any order.
 */
object FileUtils {
    /**
     * 将字符串写入指定文件。
     */
    @JvmOverloads
    fun writeText(content: String, file: File, append: Boolean = false) =
        writeBytes(content.toByteArray(Charset.forName("utf-8")), file, append)

    /**
     * Encodes the text as UTF-8 and hands it to the path overload of writeBytes, which wraps the
     * path in a File.
     */
    @JvmOverloads
    fun writeText(content: String, path: String, append: Boolean = false) =
        writeBytes(content.toByteArray(Charset.forName("utf-8")), path, append)

    /**
     * 关闭 [Closeable] 对象，即使关闭失败也不会抛异常
     */
    fun closeQuietly(closeable: Closeable?) {
        // Only IOException is swallowed; any other exception from close still propagates, and a
        // null argument does nothing.
        try {
            closeable?.close()
        } catch (e: IOException) {
        }
    }

    /**
     * 读取输入流中的所有字符，并转换为 [String]
     */
    fun readString(input: InputStream): String {
        return readAllBytes(input).toString(Charsets.UTF_8)
    }

    fun readAllBytes(input: InputStream): ByteArray {
        val byteArray = ByteArrayOutputStream()
        val buffer = ByteArray(1024)
        while (true) {
            val length = input.read(buffer)
            // A read of zero bytes ends the loop just as -1 does.
            if (length <= 0) {
                break
            }
            byteArray.write(buffer, 0, length)
        }
        byteArray.flush()
        val result = byteArray.toByteArray()
        byteArray.close()
        // The caller's stream is closed here, so it cannot be read again after this call.
        input.close()
        return result
    }

    /**
     * 读取一个文件的所有字符
     * @param file 需要读取的文件
     */
    fun readFileText(file: File?): String {
        val byteArray = ByteArrayOutputStream()
        // A null file makes the FileInputStream constructor throw NullPointerException, so the
        // nullable parameter does not yield an empty result.
        val input = FileInputStream(file)
        val buffer = ByteArray(1024)
        while (true) {
            val length = input.read(buffer)
            if (length <= 0) {
                break
            }
            byteArray.write(buffer, 0, length)
        }
        byteArray.flush()
        val result = byteArray.toByteArray()
        byteArray.close()
        input.close()
        return result.toString(Charsets.UTF_8)
    }

    /**
     * 读取一个文件的所有字符，如果失败，则返回 null
     * @param file 需要读取的文件
     */
    fun readTextOrNull(file: File?): String? {
        var input: FileInputStream? = null
        var result: String? = null
        // A null, missing or directory file skips reading and yields null, and an IOException
        // during the read also yields null.
        if (file != null && file.exists() && !file.isDirectory) {
            try {
                input = file.inputStream()
                result = StreamUtils.readText(input)
            } catch (e: IOException) {
            } finally {
                StreamUtils.closeQuietly(input)
            }
        }
        return result
    }

    /**
     * Uses the same guard and null-on-failure rule as readTextOrNull, but returns the raw bytes.
     */
    fun readBytesOrNull(file: File?): ByteArray? {
        var input: FileInputStream? = null
        var result: ByteArray? = null
        if (file != null && file.exists() && !file.isDirectory) {
            try {
                input = file.inputStream()
                result = StreamUtils.readBytes(input)
            } catch (e: IOException) {
            } finally {
                StreamUtils.closeQuietly(input)
            }
        }
        return result
    }

    fun copyFileBytes(source: File?, target: File?): Boolean {
        // require throws IllegalArgumentException for null or directory arguments, so this method
        // either returns true or throws; it never returns false.
        require(source != null && target != null && !source.isDirectory && !target.isDirectory)
        var dis: DataInputStream? = null

        var dos: DataOutputStream? = null

        try {
            dis = DataInputStream(BufferedInputStream(FileInputStream(source)))
            val bytes = ByteArray(dis.available())
            dis.read(bytes)
            // The target is opened only after the source has been read, so failing to open the
            // source leaves the target untouched.
            dos = DataOutputStream(BufferedOutputStream(FileOutputStream(target)))
            dos.write(bytes)
            dos.flush()
        } finally {
            StreamUtils.closeQuietly(dis)
            StreamUtils.closeQuietly(dos)
        }
        return true
    }

    /**
     * 清空目录
     */
    fun clearDirectory(directory: File) {
        // A missing path or a regular file is logged and ignored rather than thrown.
        if (!directory.exists()) {
            LogUtils.log("$directory does not exist")
            return
        } else if (!directory.isDirectory) {
            LogUtils.log("$directory is not a directory")
            return
        }
        // listFiles returns null when the directory cannot be read, which is turned into an
        // IOException here.
        val fileList = directory.listFiles() ?: throw IOException("Failed to list contents of $directory")
        // Only the last failure is kept. For example, if two of five children fail, all five are
        // still attempted and only the second failure is thrown.
        var exception: IOException? = null
        for (file in fileList) {
            try {
                deleteFileOrDirectory(file)
            } catch (e: IOException) {
                exception = e // 记录异常，但不立即抛出，以便继续删除剩余文件
            }
        }
        // 如果在删除过程中发生异常，抛出最后一个异常
        exception?.let { throw it }
    }

    /**
     * 删除指定的文件或目录
     */
    fun deleteFileOrDirectory(file: File) {
        // A directory goes through deleteRecursively, which calls clearDirectory again, so the two
        // recurse until they reach plain files.
        if (file.isDirectory) {
            // 递归删除目录及其内容
            deleteRecursively(file)
        } else {
            // A file that is already gone counts as deleted.
            if (!file.exists()) {
                return
            }
            if (!file.delete()) {
                throw IOException("Unable to delete file: $file")
            }
        }
    }

    /**
     * 递归删除目录，包括删除其本身
     */
    fun deleteRecursively(directory: File) {
        if (!directory.exists()) {
            return
        }
        // The children must go first because File.delete cannot remove a non-empty directory.
        clearDirectory(directory)
        if (!directory.delete()) {
            throw IOException("Unable to delete directory $directory.")
        }
    }

    /**
     * 删除旧的缓存目录，并把临时目录重命名为缓存目录
     */
    fun replaceModuleCache(moduleCacheDir: File, moduleTempDir: File): Boolean {
        // A failure to delete the old cache is ignored, so the outcome is reported only through
        // the renameTo result.
        if (moduleCacheDir.exists()) {
            try {
                deleteRecursively(moduleCacheDir)
            } catch (e: IOException) {
            }
        }
        return moduleTempDir.renameTo(moduleCacheDir)
    }

    /**
     * Streams the bytes in 4 KB chunks through copyStream, so memory use does not grow with file
     * size.
     */
    fun copyFileStreams(source: File?, target: File?) {
        val fis = FileInputStream(source)
        val fos = FileOutputStream(target)
        copyStream(fis, fos)
        fis.close()
        fos.close()
    }

    /**
     * 删除目录，但不包括 exceptions 中包含的文件路径
     * @param file 需要删除的目录
     * @param exceptions 需要保留的文件绝对路径
     */
    fun deleteExcept(file: File?, exceptions: HashSet<String>) {
        if (null == file || !file.exists()) {
            return
        }
        // A file is kept only when its absolute path string is exactly in exceptions, so the set
        // must hold paths in the form File.absolutePath produces.
        if (file.isFile) {
            if (!exceptions.contains(file.absolutePath)) {
                file.delete()
            }
            return
        }
        val subFiles = file.listFiles()
        // Only directories that are empty, or cannot be listed, are deleted here. A directory that
        // had children when this call began stays in place even if all of them are removed.
        if (null == subFiles || subFiles.isEmpty()) {
            file.delete()
            return
        }
        for (child in subFiles) {
            deleteExcept(child, exceptions)
        }
    }

    /**
     * Deletes on a best-effort basis: results of delete are ignored and nothing is thrown.
     */
    fun deleteQuietly(file: File?) {
        if (null == file || !file.exists()) {
            return
        }
        if (file.isFile) {
            file.delete()
            return
        }
        // A directory whose list is null or empty is deleted directly, without recursion.
        val mlist = file.list()
        if (null == mlist || mlist.isEmpty()) {
            file.delete()
            return
        }
        val children = file.listFiles()
        if (null == children) {
            file.delete()
            return
        }
        for (i in children.indices) {
            deleteQuietly(children[i])
            // Each child is deleted again after its recursive call; for a child that is already
            // removed, this delete just returns false.
            children[i].delete()
        }
        if (file.exists()) {
            file.delete()
        }
    }

    fun copyRecursively(src: File?, target: File?): Boolean {
        require(src != null && target != null && src.exists())
        var copySuccess = true
        // Records whether this call created the target directory, so the cleanup in finally
        // removes only directories it created and never a target that already existed.
        var targetCreated = false

        try {
            if (src.isDirectory) {
                // A regular file standing where the directory should go is removed first.
                if (target.exists() && !target.isDirectory) {
                    deleteQuietly(target)
                }
                val targetExist = target.exists()
                if (!targetExist) {
                    target.mkdirs()
                    targetCreated = true
                }
                val subFiles = src.listFiles()
                if (null != subFiles) {
                    for (node in subFiles) {
                        val dstFile = File(target, node.name)
                        copySuccess = copyRecursively(node, dstFile)
                        // Copying stops at the first child that reports false, and that false is
                        // returned upward.
                        if (!copySuccess) {
                            // 如果其中一个文件复制失败，则立即结束函数
                            break
                        }
                    }
                }
                return copySuccess
            } else {
                // An existing target is replaced: it is deleted quietly, its parent directories
                // are made, and a new empty file is created before the bytes are copied in.
                deleteQuietly(target)
                val parentFile = target.parentFile
                parentFile?.mkdirs()
                target.createNewFile()
                copySuccess = copyFileBytes(src, target)
                return copySuccess
            }
        } finally {
            if (targetCreated && !copySuccess && target.exists()) {
                deleteQuietly(target)
            }
        }
    }

    /**
     * Stops only on -1, so unlike readAllBytes a zero-length read does not end the copy. It
     * flushes the output but leaves both streams open for the caller to close.
     */
    fun copyStream(input: InputStream, output: OutputStream) {
        val buffer = ByteArray(4096)
        var bytesRead: Int

        while (true) {
            bytesRead = input.read(buffer)

            if (bytesRead == -1) {
                break
            }
            output.write(buffer, 0, bytesRead)
        }

        output.flush()
    }

    /**
     * 将 ByteArray 写入文件
     */
    @JvmOverloads
    fun writeBytes(data: ByteArray, file: File, append: Boolean = false) {
        var stream: OutputStream? = null

        try {
            // openOutputStream checks the path and creates missing parents before the stream is
            // opened.
            stream = openOutputStream(file, append)
            writeBytesToStream(data, stream)
            stream.flush()
        } finally {
            closeQuietly(stream)
        }
    }

    @JvmOverloads
    fun writeBytes(data: ByteArray, path: String, append: Boolean = false) {
        val file = File(path)
        writeBytes(data, file, append)
    }

    fun writeBytesToFile(bytes: ByteArray?, file: File?) {
        var bos: BufferedOutputStream? = null
        try {
            // A null file returns without writing anything.
            file ?: return
            bos = BufferedOutputStream(FileOutputStream(file))
            bos.write(bytes)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            throw e
        } finally {
            // The finally block runs even after the early return on a null file, and bos is null
            // in that case. A FileNotFoundException is printed and rethrown; a failing write
            // propagates after flush and close.
            bos?.flush()
            bos?.close()
        }
    }

    fun writeBytesToStream(bytes: ByteArray?, stream: OutputStream?) {
        // The !! throws NullPointerException when the stream is null.
        stream!!.write(bytes)
    }

    /**
     * 创建一个输出流对象，用于写入文件
     */
    @JvmOverloads
    fun openOutputStream(file: File, append: Boolean = false): OutputStream {
        // An existing target must be a regular file that can be written, otherwise IOException is
        // thrown.
        if (file.exists()) {
            when {
                file.isDirectory -> throw IOException("File '$file' exists but is a directory")
                file.canWrite() == false -> throw IOException("File '$file' cannot be written to")
            }
        } else {
            val parent = file.parentFile
            // mkdirs returns false when the directory already exists, so isDirectory is checked
            // before treating false as a failure. For example, if parent /a/b already exists,
            // mkdirs returns false, isDirectory is true, and nothing is thrown.
            if (parent != null && !parent.mkdirs() && !parent.isDirectory) {
                throw IOException("Directory '$parent' could not be created")
            }
        }
        return BufferedOutputStream(FileOutputStream(file, append))
    }

    /**
     * 过滤器
     */
    interface EntryFilter {
        /**
         * 判断一个项目名称是否保留
         */
        fun accept(entryName: String?): Boolean
    }

    /**
     * A directory gets no entry of its own unless it is empty; in that case a "name/" entry keeps
     * it in the archive. Each file becomes an entry named by its path below the root.
     */
    fun addFileToJar(jos: JarOutputStream, file: File, zipName: String?) {

        if (file.isDirectory) {
            val fs = file.listFiles()
            if (fs != null) {
                if (fs.isEmpty()) jos.putNextEntry(JarEntry("$zipName/"))
                for (f in fs) {
                    var name: String?
                    name = if (zipName == null || zipName == "") {
                        f.name
                    } else {
                        "$zipName/" + f.name
                    }
                    addFileToJar(jos, f, name)
                }
            }
        } else {
            val entry = JarEntry(zipName)
            entry.time = file.lastModified()
            jos.putNextEntry(entry)
            val fis = FileInputStream(file)
            val bis = BufferedInputStream(fis)
            var count: Int
            val buffer = ByteArray(1024)
            while (bis.read(buffer).also { count = it } > 0) {
                jos.write(buffer, 0, count)
            }
            jos.flush()
            bis.close()
            fis.close()
            // Each file's entry is closed before the next putNextEntry begins a new one.
            jos.closeEntry()
        }
    }

    /**
     * A missing source directory produces no jar at all. The root is passed with an empty name so
     * that entry names are relative to dir.
     */
    fun createJar(dir: File, outFile: File) {
        if (!dir.exists()) return
        if (!outFile.exists()) outFile.createNewFile()
        val jos = JarOutputStream(BufferedOutputStream(FileOutputStream(outFile)))
        // BEST_SPEED trades archive size for faster compression.
        jos.setLevel(Deflater.BEST_SPEED)
        addFileToJar(jos, dir, "")
        jos.close()
    }

    fun moveDirectory(srcDir: File, destDir: File) {
        // A rename is tried first. Only when it fails is the tree copied and the source deleted,
        // and a source that still exists afterwards is reported as IOException.
        if (!srcDir.renameTo(destDir)) {
            copyRecursively(srcDir, destDir)
            deleteRecursively(srcDir)
            if (srcDir.exists()) {
                throw IOException("Failed to delete original directory '$srcDir' after copy to '$destDir'")
            }
        }
    }

    fun fileExists(filePath: String): Boolean {
        // An empty path returns false without touching the file system.
        val isEmpty = TextUtils.isEmpty(filePath)
        if (isEmpty) return false
        val file = File(filePath)
        return file.exists()
    }

    /**
     * Failed pre-checks are returned as a false flag with a message, but problems during
     * extraction are thrown rather than returned.
     */
    fun unzip(zipFile: File, outDir: File): Pair<Boolean, String> {
        //检查压缩包
        if (!zipFile.exists()) {
            return Pair(false, "需要解压的压缩包不存在")
        }
        if (!zipFile.isFile) {
            return Pair(false, "需要解压的压缩包不是file类型")
        }
        //检查解压路径
        if (!outDir.exists()) {
            val mkdirs = outDir.mkdirs()
            if (!mkdirs) {
                return Pair(false, "创建解压路径失败")
            }
        }
        // The canonical path resolves ".." segments and symbolic links, so the containment check
        // below compares real locations.
        val outDirPath = outDir.canonicalPath
        val zipInputStream =
            ZipInputStream(BufferedInputStream(FileInputStream(zipFile)))
        try {
            val buffer = ByteArray(8192)
            var entry = zipInputStream.nextEntry
            while (entry != null) {
                val name = entry.name
                // Entry names containing "../" are rejected outright, before any path is resolved.
                if (name.contains("../")) {
                    throw Exception("insecurity zipFile!")
                }
                val entryFile = File(outDir, name)
                val entryPath = entryFile.canonicalPath
                // Appending the separator stops a sibling such as /out2/x from passing as inside
                // /out. An entry that resolves exactly to outDir is allowed.
                if (entryPath != outDirPath && !entryPath.startsWith(outDirPath + File.separator)) {
                    throw Exception("insecurity zipFile!")
                }
                // Directory entries, and the parents of file entries, are created here, so a file
                // is extracted even when the archive has no entry for its directory.
                val dirPath = if (entry.isDirectory) entryFile else entryFile.parentFile
                if (!dirPath.isDirectory && !dirPath.mkdirs()) {
                    throw FileNotFoundException("Failed to ensure directory: " + dirPath.absolutePath)
                }
                if (!entry.isDirectory) {
                    // Each file entry overwrites any existing file at that path. Reading from
                    // zipInputStream returns -1 at the end of the current entry, not at the end of
                    // the archive.
                    val fileOutputStream = FileOutputStream(entryFile)
                    try {
                        while (true) {
                            val count = zipInputStream.read(buffer)
                            if (count == -1) {
                                break
                            }
                            fileOutputStream.write(buffer, 0, count)
                        }
                    } finally {
                        fileOutputStream.close()
                    }
                }
                entry = zipInputStream.nextEntry
            }
        } finally {
            zipInputStream.close()
        }
        return Pair(true, "")
    }
}
