/*
 * Saves and loads single objects with Java serialization, one object per file; both methods lock
 * on the class, so a read never overlaps a write made through this class.
 */
package com.cloud.api;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 以Java序列化方式读写缓存文件中的对象
 */
public final class ObjectStore {

    private ObjectStore() {
    }

    /**
     * 从文件读取对象
     *
     * @param path 文件路径
     * @return 读取的对象，文件不存在时返回null
     * @throws IOException            读取失败
     * @throws ClassNotFoundException 对象的类不存在
     */
    public static synchronized Object read(String path) throws IOException, ClassNotFoundException {
        File file = new File(path);
        // A missing file reads as null, just like a file that holds a stored null.
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        }
    }

    /**
     * 将对象写入文件，失败时只打印异常
     *
     * @param path   文件路径
     * @param object 要写入的对象，必须可序列化
     */
    public static synchronized void write(String path, Object object) {
        // Opening the FileOutputStream empties any earlier content before the object is written.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(path))) {
            out.writeObject(object);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
