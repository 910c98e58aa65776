package com.lanvitor.android.sdk.storage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * File work of the storage: a file is replaced by renaming the old one to {@code .bak}, the new
 * one into place, and dropping the {@code .bak}; {@link #revertBak(String)} puts back a
 * {@code .bak} that an interrupted replace left. A deleted entry is first renamed to {@code .del},
 * so what a failed deletion leaves is found and removed later.
 */
final class FileHelper {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    interface Filter<T> {
        boolean doFilter(T input);
    }

    private FileHelper() {
    }

    /**
     * @param type 1: file, 2: directory
     */
    static boolean exists(int type, String path) {
        File file = new File(path);
        return type == 2 ? file.isDirectory() : file.isFile();
    }

    static boolean mkdirs(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }

    static boolean newFiles(String... paths) {
        for (String each : paths) {
            File file = new File(each);
            try {
                if (!file.isFile() && !file.createNewFile()) {
                    return false;
                }
            } catch (IOException e) {
                return false;
            }
        }
        return true;
    }

    /**
     * @return the paths of the entries of the directory that pass the filter
     */
    static List<String> list(Filter<String> filter, String dirPath) {
        List<String> result = new ArrayList<>();
        File[] files = new File(dirPath).listFiles();
        if (files != null) {
            for (File each : files) {
                if (filter.doFilter(each.getAbsolutePath())) {
                    result.add(each.getAbsolutePath());
                }
            }
        }
        return result;
    }

    /**
     * @return the file's text, null when it can't be read
     */
    static String read(String path) {
        File file = new File(path);
        byte[] bytes = new byte[(int) file.length()];
        try (InputStream in = new FileInputStream(file)) {
            int read = 0;
            while (read < bytes.length) {
                int count = in.read(bytes, read, bytes.length - read);
                if (count < 0) {
                    break;
                }
                read += count;
            }
            return new String(bytes, 0, read, UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    static boolean write(String path, String content) {
        try (OutputStream out = new FileOutputStream(path)) {
            out.write(content.getBytes(UTF_8));
            out.flush();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Moves {@code src} onto {@code dst}; the old {@code dst} is kept as {@code .bak} until the
     * move is done.
     */
    static boolean rename(String src, String dst) {
        File target = new File(dst);
        File bak = new File(dst + StorageManagerInner.SUFFIX_BAK);
        if (target.exists()) {
            if (!delete(bak.getPath()) || !target.renameTo(bak)) {
                return false;
            }
        }
        if (!new File(src).renameTo(target)) {
            bak.renameTo(target);
            return false;
        }
        return delete(bak.getPath());
    }

    /**
     * Puts back every {@code .bak} of the directory in place of the file it was made from.
     */
    static boolean revertBak(String dirPath) {
        for (String each : list(new Filter<String>() {
            @Override
            public boolean doFilter(String input) {
                return input.endsWith(StorageManagerInner.SUFFIX_BAK);
            }
        }, dirPath)) {
            String origin = each.substring(0, each.length() - StorageManagerInner.SUFFIX_BAK.length());
            if (!delete(origin) || !new File(each).renameTo(new File(origin))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Renames the entry to {@code .del} and then removes it; a {@code .del} left behind is removed
     * by a later clean-up.
     */
    static boolean delete(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return true;
        }
        File trash = new File(path + StorageManagerInner.SUFFIX_DEL);
        if (!deleteRealSpecial(trash.getPath()) || !file.renameTo(trash)) {
            return false;
        }
        deleteRealSpecial(trash.getPath());
        return true;
    }

    /**
     * Removes the file, or the directory with all it holds.
     */
    static boolean deleteRealSpecial(String path) {
        File file = new File(path);
        File[] children = file.listFiles();
        if (children != null) {
            for (File each : children) {
                deleteRealSpecial(each.getPath());
            }
        }
        return !file.exists() || file.delete();
    }
}
