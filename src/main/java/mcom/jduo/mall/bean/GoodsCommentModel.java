package mcom.jduo.mall.bean;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;
import java.util.List;

/**
 * A page of a goods' comments (MallApi.getGoodsComments), as the goods detail and the comment list read it.
 */
public final class GoodsCommentModel extends BaseNetModel<GoodsCommentModel.DataBean> implements Serializable {

    public static final class DataBean implements Serializable {
        private int CommentsCount;
        private List<ItemBean> List;

        public int getCommentsCount() {
            return CommentsCount;
        }

        public List<ItemBean> getList() {
            return List;
        }
    }

    /** One comment: who wrote it, its stars, text and pictures, and the spec bought. */
    public static final class ItemBean implements Serializable {
        private String Id;
        private String CommentsUserHeadImage;
        private String CommentsUserName;
        private String CommentsContent;
        private String AttributeStr;
        private int StarsNum;
        private List<String> CommentsImage;

        public String getId() {
            return Id;
        }

        public String getCommentsUserHeadImage() {
            return CommentsUserHeadImage;
        }

        public String getCommentsUserName() {
            return CommentsUserName;
        }

        public String getCommentsContent() {
            return CommentsContent;
        }

        public String getAttributeStr() {
            return AttributeStr;
        }

        public int getStarsNum() {
            return StarsNum;
        }

        public List<String> getCommentsImage() {
            return CommentsImage;
        }
    }
}
