/*
 * Serializable holder for one homework entry in a class list: pack id, number, name, resource and
 * JSON URLs, inline homework JSON, id and resource category, with plain getters, setters and a
 * debug toString.
 */
package com.melnodex.model_message.models;

import java.io.Serializable;

/**
 * 描述：班级作业列表 项
 */
public class DDMsgHWContentModel implements Serializable {

    /**
     * Package-private with no initializers: strings start null and ints start 0, and code in the
     * same package can read or write them without the accessors.
     */
    String pack_id;
    int number;
    String name;
    String res_url;
    String json_url;
    String hw_json;
    String id;
    int resource_category_id;


    public String getHw_json() {
        return hw_json;
    }

    public String getId() {
        return id;
    }

    public String getJson_url() {
        return json_url;
    }

    public String getName() {
        return name;
    }

    public int getNumber() {
        return number;
    }

    public String getPack_id() {
        return pack_id;
    }

    public String getRes_url() {
        return res_url;
    }

    public int getResource_category_id() {
        return resource_category_id;
    }

    public void setHw_json(String hw_json) {
        this.hw_json = hw_json;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setJson_url(String json_url) {
        this.json_url = json_url;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setPack_id(String pack_id) {
        this.pack_id = pack_id;
    }

    public void setRes_url(String res_url) {
        this.res_url = res_url;
    }

    public void setResource_category_id(int resource_category_id) {
        this.resource_category_id = resource_category_id;
    }

    @Override
    public String toString() {
        // Prints under the label DDHWContentModel and quotes every value, the int category
        // included; null strings print as null, e.g. number 3 with no name gives "number=3,
        // name='null'".
        return "DDHWContentModel{" +
                "pack_id='" + pack_id + '\'' +
                ", number=" + number +
                ", name='" + name + '\'' +
                ", res_url='" + res_url + '\'' +
                ", json_url='" + json_url + '\'' +
                ", hw_json='" + hw_json + '\'' +
                ", id='" + id + '\'' +
                ", resource_category_id='" + resource_category_id + '\'' +
                '}';
    }
}
