/*
 * Holds the address list reply: BaseNetModel carries a list of DataBean. Each DataBean has an
 * address's id, contact name and phone, province, city, area and street line, an IsSchool int and
 * a LocationModel point. Every field is read through a getter and none has a setter here.
 */
package mcom.jduo.mall.bean;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;
import java.util.List;

/**
 * A campus's delivery addresses (ListSchoolAddress): one DataBean an address.
 */
public final class AddressListModel extends BaseNetModel<List<AddressListModel.DataBean>> implements Serializable {

    public static final class DataBean implements Serializable {
        private String Id;
        /**
         * Coordinates are longitude first, then latitude, as LocationModel lays them out.
         */
        private LocationModel Location;
        private String Name;
        private String Phone;
        private String Province;
        private String City;
        private String Area;
        private String Address;
        private int IsSchool;

        public String getName() {
            return Name;
        }

        public String getPhone() {
            return Phone;
        }

        public String getProvince() {
            return Province;
        }

        public String getCity() {
            return City;
        }

        public String getArea() {
            return Area;
        }

        public String getAddress() {
            return Address;
        }

        public int getIsSchool() {
            return IsSchool;
        }

        public String getId() {
            return Id;
        }

        public LocationModel getLocation() {
            return Location;
        }
    }
}
