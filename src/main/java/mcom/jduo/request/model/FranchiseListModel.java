/*
 * Holds a list of entries that each pair a set of identity strings with a nested list of
 * MechanismInfoBean records. All values are plain Serializable fields with getters and setters,
 * and that list type is supplied as the BaseNetModel payload. No method checks or transforms
 * values, so whatever is set is returned unchanged.
 */
package mcom.jduo.request.model;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;
import java.util.List;

/**
 * Elements read from the wildcard list are typed as DataBean, but the compiler rejects adding
 * elements other than null through it. When building a payload, fill a List<DataBean> first and
 * pass that.
 */
public final class FranchiseListModel extends BaseNetModel<List<? extends FranchiseListModel.DataBean>>
        implements Serializable {

    public static final class DataBean implements Serializable {


        private String IdCard = "";
        private String MechanismId = "";
        private String MechanismName = "";
        private String MechanismUserName = "";
        /**
         * Has no initializer, so getMechanismInfo() returns null until a list is set. The list is
         * stored and returned by reference, not copied.
         */
        private List<MechanismInfoBean> MechanismInfo;

        public final String getIdCard() {
            return IdCard;
        }

        public final String getMechanismId() {
            return MechanismId;
        }

        public final List<MechanismInfoBean> getMechanismInfo() {
            return MechanismInfo;
        }

        public final String getMechanismName() {
            return MechanismName;
        }

        public final String getMechanismUserName() {
            return MechanismUserName;
        }

        public final void setIdCard(String IdCard) {
            this.IdCard = IdCard;
        }

        public final void setMechanismId(String MechanismId) {
            this.MechanismId = MechanismId;
        }

        public final void setMechanismInfo(List<MechanismInfoBean> MechanismInfo) {
            this.MechanismInfo = MechanismInfo;
        }

        public final void setMechanismName(String MechanismName) {
            this.MechanismName = MechanismName;
        }

        public final void setMechanismUserName(String MechanismUserName) {
            this.MechanismUserName = MechanismUserName;
        }

        public static final class MechanismInfoBean implements Serializable {


            /**
             * Location and name strings start empty rather than null.
             */
            private String CpId = "";
            private String Provice = "";
            private String City = "";
            private String Name = "";

            /**
             * Status is a primitive int, so it reads 0 when never set and cannot hold null; this
             * class gives no meaning to its values.
             */
            private int Status;

            public final String getCity() {
                return City;
            }

            public final String getCpId() {
                return CpId;
            }

            public final String getName() {
                return Name;
            }

            public final String getProvice() {
                return Provice;
            }

            public final int getStatus() {
                return Status;
            }

            public final void setCity(String City) {
                this.City = City;
            }

            public final void setCpId(String CpId) {
                this.CpId = CpId;
            }

            public final void setName(String Name) {
                this.Name = Name;
            }

            public final void setProvice(String Provice) {
                this.Provice = Provice;
            }

            public final void setStatus(int Status) {
                this.Status = Status;
            }


        }
    }
}
