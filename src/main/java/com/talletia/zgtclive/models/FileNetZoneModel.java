/*
 * Serializable holder for one file-list entry (access URL, id, name, size and type), with plain
 * accessors and a toString that prints every field for logging.
 */
package com.talletia.zgtclive.models;

import java.io.Serializable;

public class FileNetZoneModel implements Serializable
{

    private String Url;//文件访问地址
    private String id;		//文件夹ID
    private String Name;	//文件夹名称
    /**
     * Held as a long, so sizes past Integer.MAX_VALUE (2147483647) fit.
     */
    private long FileSize;	//文件大小
    private int FileType;//文件类型

    public long getFileSize() {
        return FileSize;
    }

    public int getFileType() {
        return FileType;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return Name;
    }

    public String getUrl() {
        return Url;
    }

    public void setFileSize(long fileSize) {
        FileSize = fileSize;
    }

    public void setFileType(int fileType) {
        FileType = fileType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setUrl(String url) {
        Url = url;
    }

    /**
     * Prints each field by its raw name, and a null string shows as 'null' inside the quotes.
     */
    @Override
    public String toString() {
        return "FileNetZoneModel{" +
                "Url='" + Url + '\'' +
                ", id='" + id + '\'' +
                ", Name='" + Name + '\'' +
                ", FileSize=" + FileSize +
                ", FileType=" + FileType +
                '}';
    }
}
