/*
 * Holds a list of user entries as the payload of a BaseNetModel. Each DataBean keeps a
 * creation-time string, header image, id, name and phone, all as strings with plain getters and
 * setters.
 */
package mcom.jduo.star.bean;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;
import java.util.List;

public final class StarGoodsUserBean extends BaseNetModel<List<StarGoodsUserBean.DataBean>> implements Serializable {

    
public static final class DataBean implements Serializable {
        public String getCreateAtStr() {
            return CreateAtStr;
        }

        public void setCreateAtStr(String createAtStr) {
            CreateAtStr = createAtStr;
        }

        public String getHeaderImage() {
            return HeaderImage;
        }

        public void setHeaderImage(String headerImage) {
            HeaderImage = headerImage;
        }

        public String getId() {
            return Id;
        }

        public void setId(String id) {
            Id = id;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public String getPhone() {
            return Phone;
        }

        public void setPhone(String phone) {
            Phone = phone;
        }

        /**
         * Every field starts as an empty string, so a fresh DataBean never returns null until a
         * setter stores one.
         */
        private String CreateAtStr = "";
            private String HeaderImage = "";
            private String Id = "";
            private String Name = "";
            private String Phone = "";
    }
}
