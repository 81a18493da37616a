/*
 * Keeps strings and serialized objects as files in a folder under the app's cache dir, one file
 * per key, named by the key's MD5. get returns one shared instance per absolute folder path from
 * INSTANCES, so callers naming the same folder also share its instance lock. Writes go to a ".tmp"
 * file that is then renamed to the key's file, and reads load the whole file into memory. put with
 * a null value removes the key.
 */
package com.dalvolor.teacher.util;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

/**
 * 本地文件缓存：每个key存为缓存目录下的一个文件（文件名为key的MD5）
 */
public class ACache {
    private static final String DEFAULT_DIR = "ACache";
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    /**
     * Guarded by the static synchronized get; its keys are absolute folder paths.
     */
    private static final Map<String, ACache> INSTANCES = new HashMap<>();

    private final File mCacheDir;

    private ACache(File cacheDir) {
        mCacheDir = cacheDir;
        if (!mCacheDir.exists()) {
            // The mkdirs result is not checked here; writeBytes creates the folder again before
            // each write if it is gone.
            mCacheDir.mkdirs();
        }
    }

    public static ACache get(Context ctx) {
        return get(ctx, DEFAULT_DIR);
    }

    /**
     * @param dir folder under the context's cache dir ("/ACache" and "ACache" name the same one)
     */
    public static ACache get(Context ctx, String dir) {
        // A leading slash in dir still resolves under the cache dir, because File(parent, child)
        // joins the two.
        File cacheDir = new File(ctx.getCacheDir(), dir);
        return get(cacheDir);
    }

    private static synchronized ACache get(File cacheDir) {
        // Using the absolute path as the key makes "ACache" and "/ACache" one instance.
        String path = cacheDir.getAbsolutePath();
        ACache cache = INSTANCES.get(path);
        if (cache == null) {
            cache = new ACache(cacheDir);
            INSTANCES.put(path, cache);
        }
        return cache;
    }

    /**
     * Stores a string; a null value removes the key.
     */
    public void put(String key, String value) {
        if (value == null) {
            remove(key);
            return;
        }
        writeBytes(key, value.getBytes(UTF_8));
    }

    /**
     * Returns the stored string, or null when the key is absent.
     */
    public String getAsString(String key) {
        byte[] data = readBytes(key);
        // Decodes the whole file as UTF-8, whichever put wrote it.
        return data == null ? null : new String(data, UTF_8);
    }

    /**
     * Stores a serializable object; a null value removes the key.
     */
    public void put(String key, Serializable value) {
        // String is Serializable, but a String argument picks the String overload, so this one
        // runs only for other types or for a String typed as Serializable.
        if (value == null) {
            remove(key);
            return;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(value);
            // Closing flushes the object stream into the byte buffer before toByteArray reads it.
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            // A value that cannot be serialized is logged and nothing is written, so the old value
            // stays.
            return;
        }
        writeBytes(key, bytes.toByteArray());
    }

    /**
     * Returns the stored object, or null when the key is absent or unreadable.
     */
    public Object getAsObject(String key) {
        byte[] data = readBytes(key);
        if (data == null) {
            return null;
        }
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new ByteArrayInputStream(data));
            // Bytes written by put(String, String) are not an object stream, so reading them here
            // fails and returns null.
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    public boolean remove(String key) {
        File file = newFile(key);
        // An absent key counts as removed.
        return !file.exists() || file.delete();
    }

    private synchronized void writeBytes(String key, byte[] data) {
        // The folder may have been cleared along with the app's cache since the constructor ran.
        if (!mCacheDir.exists()) {
            mCacheDir.mkdirs();
        }
        File file = newFile(key);
        File tmp = new File(file.getPath() + ".tmp");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(tmp);
            out.write(data);
            out.flush();
            out.close();
            // Set to null so the finally does not close the stream a second time.
            out = null;
            if (file.exists()) {
                // The old file is deleted first so renameTo has a free name; File.renameTo does
                // not reliably replace an existing file.
                file.delete();
            }
            if (!tmp.renameTo(file)) {
                tmp.delete();
            }
        } catch (IOException e) {
            e.printStackTrace();
            tmp.delete();
        } finally {
            closeQuietly(out);
        }
    }

    /**
     * Synchronized with writeBytes on this instance, so a read never overlaps a write through the
     * same instance.
     */
    private synchronized byte[] readBytes(String key) {
        File file = newFile(key);
        if (!file.exists()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, len);
            }
            return bytes.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    private File newFile(String key) {
        // Hashing turns any key, including one with slashes, into a flat file name.
        return new File(mCacheDir, AppTools.md5(key));
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // ignored
            }
        }
    }
}
