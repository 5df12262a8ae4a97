/*
 * Holds a list of star-goods records as the payload of a BaseNetModel. Each DataBean carries a
 * school id, goods id, name, money value and count. StarGoodsPicker shows the name and money value
 * on each row, and hides the star icon and the money value when SchoolId is empty.
 */
package mcom.jduo.star.bean;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;
import java.util.List;

public final class StarGoodsBean extends BaseNetModel<List<StarGoodsBean.DataBean>> implements Serializable {

    
public static final class DataBean implements Serializable {
            public String getSchoolId() {
                return SchoolId;
            }

            public void setSchoolId(String schoolId) {
                SchoolId = schoolId;
            }

            public String getStarGoodsId() {
                return StarGoodsId;
            }

            public void setStarGoodsId(String starGoodsId) {
                StarGoodsId = starGoodsId;
            }

            public Integer getStarGoodsMoney() {
                return StarGoodsMoney;
            }

            public void setStarGoodsMoney(Integer starGoodsMoney) {
                StarGoodsMoney = starGoodsMoney;
            }

            public String getStarGoodsName() {
                return StarGoodsName;
            }

            public void setStarGoodsName(String starGoodsName) {
                StarGoodsName = starGoodsName;
            }

            public Integer getStarGoodsNumber() {
                return StarGoodsNumber;
            }

            public void setStarGoodsNumber(Integer starGoodsNumber) {
                StarGoodsNumber = starGoodsNumber;
            }

            /**
             * Fields start as empty strings and 0, so getters return non-null values unless a
             * setter is given null. The picker still guards name and money against null.
             */
            private String SchoolId = "";
            private String StarGoodsId = "";
            private Integer StarGoodsMoney = 0;
            private String StarGoodsName = "";
            private Integer StarGoodsNumber = 0;
    }
}
