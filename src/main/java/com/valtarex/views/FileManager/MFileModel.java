package com.valtarex.views.FileManager;

/** A file the chooser offers and hands back: its path, name and size in bytes. */
public class MFileModel {
    private final String path;
    private final String name;
    private final long size;

    public MFileModel(String path, String name, long size) {
        this.path = path;
        this.name = name;
        this.size = size;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public long getSize() {
        return size;
    }
}
