/*
 * Static helpers over java.io.File and Android content APIs. Copies share writeStream, which makes
 * the parent folders, and copy, an 8 KiB read-write loop. Gallery export goes through
 * saveToMediaStore, which picks a MediaStore collection from the MIME type. It then either copies
 * the bytes into a new entry (Android 10 and up) or registers the existing path and asks the media
 * scanner to index it. Most methods turn null input and I/O errors into false, 0, "" or null
 * instead of throwing, and copy and save errors are logged through AppLogger.
 */
package com.dradato.playlet.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import com.dradato.baseutils.util.FileNameUtil;
import com.dradato.playlet.common.log.util.AppLogger;
import com.fenvero.common.callback.ResultCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers: existence, copy, names, sizes, and export to the shared gallery (MediaStore).
 */
public class FileUtil {

    public static boolean isExist(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean isExistFolder(String path) {
        return path != null && new File(path).isDirectory();
    }

    /**
     * Deletes a file, or a folder with all it holds.
     */
    public static boolean delFile(String path) {
        return path != null && delete(new File(path));
    }

    private static boolean delete(File file) {
        // Children are deleted first because File.delete fails on a non-empty folder. A child that
        // cannot be deleted is not reported itself, but it leaves the folder non-empty, so the
        // final delete returns false. listFiles gives null for an unreadable folder, which is then
        // only tried directly.
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    delete(child);
                }
            }
        }
        return file.delete();
    }

    /** "mp4" for "/a/b.mp4"; "" when the name has no dot. */
    public static String getExtensionName(String path) {
        if (path == null) {
            return "";
        }
        // Only the last name part is searched, so dots in folder names are ignored; a trailing dot
        // gives "" and ".bashrc" gives "bashrc".
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        return dot >= 0 && dot < name.length() - 1 ? name.substring(dot + 1) : "";
    }

    /** The extension of a URL's path, query and fragment left out; "png" when it has none. */
    public static String getExtensionNameFromUrl(String url) {
        if (url == null) {
            return "png";
        }
        String path = url;
        // The query is cut before the fragment, so ".../img.jpg?w=1#top" loses "?w=1#top" and
        // gives "jpg"; a path with no extension gives "png".
        int cut = path.indexOf('?');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        cut = path.indexOf('#');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        String ext = getExtensionName(path);
        return ext.isEmpty() ? "png" : ext;
    }

    /** The file name without folder and extension. */
    public static String extractFileNameByPath(String path) {
        if (path == null) {
            return "";
        }
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        // Because of dot > 0, a name with a leading dot stays whole: ".bashrc" stays ".bashrc",
        // while "clip.final.mp4" gives "clip.final".
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /**
     * Size in bytes of a file path or a content:// URI; 0 when it cannot be read.
     */
    public static long getFileSize(Context context, String path) {
        if (path == null) {
            return 0;
        }
        if (path.startsWith("content://")) {
            // A content URI is sized through its AssetFileDescriptor. A provider that does not
            // know the length reports -1 (UNKNOWN_LENGTH), and any error gives 0.
            try (AssetFileDescriptor fd = context.getContentResolver().openAssetFileDescriptor(Uri.parse(path), "r")) {
                return fd == null ? 0 : fd.getLength();
            } catch (Exception e) {
                return 0;
            }
        }
        // File.length gives 0 for a missing file.
        return new File(path).length();
    }

    public static boolean copyFile(String from, String to) {
        if (from == null || to == null) {
            return false;
        }
        // A missing source throws FileNotFoundException, which is an IOException, so the method
        // logs it and returns false. A target that already exists is overwritten.
        try (InputStream in = new FileInputStream(from)) {
            return writeStream(in, to);
        } catch (IOException e) {
            AppLogger.logError("copyFile " + e.getMessage());
            return false;
        }
    }

    /**
     * Copies, then tells callback: onSuccess(target path) or onFailed(reason).
     */
    public static void copyFile(String from, String to, ResultCallback callback) {
        // Runs the copy on the calling thread and calls the callback before returning.
        boolean ok = copyFile(from, to);
        if (callback == null) {
            return;
        }
        if (ok) {
            callback.onSuccess(to);
        } else {
            callback.onFailed("copy failed: " + from);
        }
    }

    /** Writes a raw or drawable resource to path. */
    public static boolean copyResourceToPath(Context context, int resId, String path) {
        try (InputStream in = context.getResources().openRawResource(resId)) {
            return writeStream(in, path);
        } catch (Exception e) {
            AppLogger.logError("copyResourceToPath " + e.getMessage());
            return false;
        }
    }

    /** An asset's text; null when the asset is not there. */
    public static String readJson(Context context, String assetName) {
        // Reads any asset as UTF-8 text, whatever it holds; a missing asset throws IOException and
        // gives null.
        try (InputStream in = context.getAssets().open(assetName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        }
    }

    public static boolean saveBitmapToFile(Bitmap bitmap, Bitmap.CompressFormat format, String path) {
        if (bitmap == null || path == null) {
            return false;
        }
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            // Quality 100, a value PNG ignores because it is lossless; compress's own false result
            // is passed through.
            return bitmap.compress(format, 100, out);
        } catch (IOException e) {
            AppLogger.logError("saveBitmapToFile " + e.getMessage());
            return false;
        }
    }

    /**
     * Saves the bitmap as a PNG in the works folder and adds it to the gallery.
     */
    public static boolean saveImageToGallery(Context context, Bitmap bitmap) {
        // Leaves two copies: the PNG in the works folder and the gallery entry made from it.
        String path = CommonConfig.getWorksPath() + FileNameUtil.newFileName() + ".png";
        if (!saveBitmapToFile(bitmap, Bitmap.CompressFormat.PNG, path)) {
            return false;
        }
        return saveToMediaStore(context, path, "image/png") != null;
    }

    public static Uri saveToMediaStore(File file, Context context) {
        String ext = getExtensionName(file.getName()).toLowerCase();
        // The extension is lower-cased for the MIME lookup. An unknown extension falls back to
        // "video/mp4", which sends the file to the video collection.
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        return saveToMediaStore(context, file.getAbsolutePath(), mime == null ? "video/mp4" : mime);
    }

    /**
     * Adds the file to the shared gallery (Pictures, Movies or Music by its MIME type); the new
     * entry's URI, or null when it could not be added.
     */
    public static Uri saveToMediaStore(Context context, String path, String mime) {
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }
        String type = mime == null ? "" : mime;
        Uri collection;
        String dir;
        // The prefix chooses the collection: "image/png" goes to Pictures, "audio/mpeg" to Music,
        // and anything else, including a null or empty MIME, to Movies.
        if (type.startsWith("image")) {
            collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            dir = Environment.DIRECTORY_PICTURES;
        } else if (type.startsWith("audio")) {
            collection = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            dir = Environment.DIRECTORY_MUSIC;
        } else {
            collection = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            dir = Environment.DIRECTORY_MOVIES;
        }
        ContentResolver resolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        values.put(MediaStore.MediaColumns.MIME_TYPE, type.endsWith("*") ? type.replace("*", getExtensionName(path)) : type);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // From Android 10 (Q) the entry is placed by relative folder and filled by copying
                // the file's bytes through the resolver's output stream.
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, dir);
                Uri uri = resolver.insert(collection, values);
                if (uri == null) {
                    return null;
                }
                try (OutputStream out = resolver.openOutputStream(uri); InputStream in = new FileInputStream(file)) {
                    if (out != null) {
                        copy(in, out);
                    }
                }
                return uri;
            }
            // Before Q the entry points at the existing file through the DATA column, nothing is
            // copied, and the scanner is asked to index that path.
            values.put(MediaStore.MediaColumns.DATA, path);
            Uri uri = resolver.insert(collection, values);
            MediaScannerConnection.scanFile(context, new String[]{path}, new String[]{type}, null);
            return uri;
        } catch (Exception e) {
            AppLogger.logError("saveToMediaStore " + e.getMessage());
            return null;
        }
    }

    private static boolean writeStream(InputStream in, String to) throws IOException {
        File target = new File(to);
        if (target.getParentFile() != null) {
            // Missing parent folders are created, but the result of mkdirs is not checked; a
            // folder that cannot be made shows up as the FileOutputStream's IOException.
            target.getParentFile().mkdirs();
        }
        try (OutputStream out = new FileOutputStream(target)) {
            copy(in, out);
        }
        return true;
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        int n;
        // Stops at end of stream (-1). Neither stream is closed here; closing is left to the
        // caller's try-with-resources.
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
    }
}
