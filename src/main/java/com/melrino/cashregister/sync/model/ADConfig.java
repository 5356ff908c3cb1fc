/*
 * Holds the resource list together with the folder name, under the app's files directory, where
 * its downloaded files are kept; SyncReouresTask stores it as JSON in shared preferences.
 */
package com.melrino.cashregister.sync.model;

import com.melrino.cashregister.sync.bean.ADEntity;

import java.util.List;

public class ADConfig {

    private String dir = "ad_m";//文件存放配置目录
    private List<ADEntity> list;//ad_list

    public ADConfig() {

    }

    public ADConfig(String dir, List<ADEntity> list) {
        this.dir = dir;
        this.list = list;
    }

    public String getDir() {
        return dir;
    }

    public List<ADEntity> getList() {
        return list;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    public void setList(List<ADEntity> list) {
        this.list = list;
    }
}
