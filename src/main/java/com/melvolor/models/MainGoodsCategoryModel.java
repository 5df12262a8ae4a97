/*
 * Response whose payload is a list of read-only DataBean entries, each an int id, a name and a
 * nested list of SubBean entries.
 */
package com.melvolor.models;

import com.quanebex.baselibray.models.BaseNetModel;

import java.io.Serializable;
import java.util.List;

/**
 * 商城的商品分类：一级分类（标签页）及其二级分类。分类作为 Serializable 交给各分类页。
 */
public class MainGoodsCategoryModel extends BaseNetModel<List<MainGoodsCategoryModel.DataBean>> implements Serializable {

    /**
     * This type and SubBean must both keep implementing Serializable, because serializing a
     * DataBean also writes every SubBean in its sub list.
     */
    public static class DataBean implements Serializable {
        private int id;
        private String name;
        private List<SubBean> sub;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<SubBean> getSub() {
            return sub;
        }

        /** 二级分类，pid 为所属一级分类 */
        public static class SubBean implements Serializable {
            private int id;
            /**
             * A SubBean is matched to its parent by comparing pid with DataBean.getId(); for
             * example, pid 3 pairs with the DataBean whose id is 3. Both read 0 when absent.
             */
            private int pid;
            private String name;

            public int getId() {
                return id;
            }

            public int getPid() {
                return pid;
            }

            public String getName() {
                return name;
            }
        }
    }
}
