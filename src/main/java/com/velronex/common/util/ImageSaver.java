package com.velronex.common.util;

import com.velronex.common.basic.AppConfigProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Keeps one serializable object per file name in the app's files directory.
 */
public class ImageSaver {

    /**
     * Returns null when the file is missing or cannot be read back.
     */
    public static Object readObject(String fileName) {
        File file = new File(AppConfigProvider.getAppContext().getFilesDir(), fileName);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void writeObject(String fileName, Object object) throws IOException {
        File file = new File(AppConfigProvider.getAppContext().getFilesDir(), fileName);
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(object);
        }
    }
}
