/*
 * Serializable value holder for one path node: a pid, a display name, a cloud type that starts as
 * "1" and a path that starts as "". The accessors are plain. toString prints pid, name and cloud
 * type but leaves out the path.
 */
package com.valtarex.views.net_dir;

import java.io.Serializable;

//路径展示页专属数据
public class NetDirTitleModel implements Serializable {

    /**
     * Pid and Name start as null, unlike cloudType and Path, so their getters return null until
     * set.
     */
    private String Pid;//id
    private String Name;//路径名称
    private String cloudType="1";//网盘类型
    private String Path="";//路径地址

    public String getCloudType() {
        return cloudType;
    }

    public String getName() {
        return Name;
    }

    public String getPath() {
        return Path;
    }

    public String getPid() {
        return Pid;
    }

    public void setCloudType(String cloudType) {
        this.cloudType = cloudType;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setPath(String path) {
        Path = path;
    }

    public void setPid(String pid) {
        Pid = pid;
    }

    @Override
    public String toString() {
        return "NetDirTitleModel{" +
                "Pid='" + Pid + '\'' +
                ", Name='" + Name + '\'' +
                ", cloudType='" + cloudType + '\'' +
                '}';
    }
}
