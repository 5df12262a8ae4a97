/*
 * Collects a school record one setter at a time, storing each value both in its own field and
 * under a key of the same name in one map. The map therefore holds only the fields set since
 * construction or the last clear. Getters read the fields, and getMap hands out that map for
 * callers that want the set values as key–value pairs. Every field is initialised non-null, so
 * getters on a fresh instance return no nulls.
 */
package com.melnodex.model_teach.models;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class PostSchoolModel implements Serializable {
    private String name="";
    private String country="";
    private String province="";
    private String city="";
    private String area="";
    private String address="";

    private String leader="";
    private String leader_phone="";
    private String mechanism_id="";

    /**
     * getMap returns this map itself, so a caller that puts or removes keys changes this
     * instance's state directly, and the map can then disagree with the fields.
     */
    private Map<String,Object> map = new HashMap<>();

    /**
     * Resets every field and empties the map in the same call, so a reused instance starts with no
     * keys rather than keys left over from an earlier record.
     */
    public void clear(){
        name="";
        country="";
        province="";
        city="";
        area="";
        address="";
        leader="";
        leader_phone="";
        mechanism_id="";
        map.clear();

    }

    public String getAddress() {
        return address;
    }

    public String getArea() {
        return area;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public String getLeader() {
        return leader;
    }

    public String getLeader_phone() {
        return leader_phone;
    }

    public Map<String, Object> getMap() {
        return map;
    }

    public String getMechanism_id() {
        return mechanism_id;
    }

    public String getName() {
        return name;
    }

    public String getProvince() {
        return province;
    }

    /**
     * Like each setter below, this writes the field and the map entry together. Assigning the
     * field alone would leave the map stale. A null argument is stored in both places, since
     * HashMap accepts null values.
     */
    public void setAddress(String address) {
        this.address = address;
        map.put("address",address);
    }

    public void setArea(String area) {
        this.area = area;
        map.put("area",area);
    }

    public void setCity(String city) {
        this.city = city;
        map.put("city",city);
    }

    public void setCountry(String country) {
        this.country = country;
        map.put("country",country);
    }

    public void setLeader(String leader) {
        this.leader = leader;
        map.put("leader",leader);
    }

    public void setLeader_phone(String leader_phone) {
        this.leader_phone = leader_phone;
        map.put("leader_phone",leader_phone);
    }

    public void setMechanism_id(String mechanism_id) {
        this.mechanism_id = mechanism_id;
        map.put("mechanism_id",mechanism_id);
    }

    public void setName(String name) {
        this.name = name;
        map.put("name",name);
    }

    public void setProvince(String province) {
        this.province = province;
        map.put("province",province);
    }
}
