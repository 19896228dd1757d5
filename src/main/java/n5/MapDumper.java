/*
 * Writes map debug dumps, a JSON tree and bitmaps, into a ".mapdump" folder under the app's
 * external cache directory. The constructor fixes the directory and a timestamp-plus-package base
 * name once, so every file one instance writes shares that prefix. setTree must run before
 * saveTree, which otherwise dereferences a null tree.
 */
package n5;

import android.content.Context;
import android.graphics.Bitmap;

import com.didi.hawaii.utils.HWSystem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;

public class MapDumper {
    public static final String DUMP_SUFFIX = ".mapdump";
    public final String dirPath;
    public final String fileBaseName;
    public JSONArray tree;

    public MapDumper(Context context) throws IOException {
        // The folder name reuses DUMP_SUFFIX, giving "<externalCache>/.mapdump/" with a trailing
        // slash that savePng relies on when it appends the base name directly.
        dirPath = context.getExternalCacheDir() + "/" + DUMP_SUFFIX + "/";
        new StringBuilder().append("OutputDir=").append(this.dirPath);
        // The base name is yyyy_MM_dd_HH_mm_ss, then "_" and the package name, so two instances
        // created in the same second share a prefix and overwrite each other's files.
        this.fileBaseName = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.getDefault()).format(new Date()) + "_" + HWSystem.getPackageName();
        File dir = new File(this.dirPath);
        // mkdirs is only tried when the folder is missing, and its failure aborts construction, so
        // a constructed instance starts with an existing directory.
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException(new StringBuilder().append("Can't create ").append(this.dirPath).toString());
        }
    }

    public JSONArray getTree() {
        return this.tree;
    }

    public void saveTree() throws IOException {
        String dataFilename = this.dirPath + "/" + this.fileBaseName + DUMP_SUFFIX;
        Writer writer = new FileWriter(dataFilename);
        // On a write failure the writer is closed before rethrowing, and any close failure is
        // attached as suppressed so the original error is the one the caller sees.
        try {
            writer.write(this.tree.toString());
        } catch (Throwable th) {
            try {
                writer.close();
            } catch (Throwable th2) {
                th.addSuppressed(th2);
            }
            throw th;
        }
        writer.close();
    }

    public void writeBitmap(String fileName, Bitmap bitmap) throws IOException {
        new StringBuilder().append("DumpFile: dump ").append(fileName);
        File bitmapFile = new File(fileName);
        FileOutputStream outputStream = new FileOutputStream(bitmapFile);
        try {
            // Quality 100 is the maximum, and flushing before close keeps the compressed bytes in
            // the file even if close later fails.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.flush();
        } catch (Throwable th) {
            try {
                outputStream.close();
            } catch (Throwable th2) {
                th.addSuppressed(th2);
            }
            throw th;
        }
        outputStream.close();
    }

    public void savePng(Bitmap bitmap) throws IOException {
        // A null bitmap is silently skipped here, while savePngWithSuffix passes null straight to
        // writeBitmap.
        if (bitmap != null) {
            writeBitmap(this.dirPath + this.fileBaseName + ".png", bitmap);
        }
    }

    public void setTree(JSONArray tree) {
        this.tree = tree;
    }

    public void savePngWithSuffix(String suffix, Bitmap bitmap) throws IOException {
        // Example: suffix "road" yields "<dir><base>_road.png", which sits next to the unsuffixed
        // image.
        writeBitmap(this.dirPath + this.fileBaseName + "_" + suffix + ".png", bitmap);
    }
}
