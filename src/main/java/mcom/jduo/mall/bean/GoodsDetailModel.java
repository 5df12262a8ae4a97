package mcom.jduo.mall.bean;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;

/**
 * The reply MallApi parses this call into; its callers outside the build read no member of it yet.
 */
public final class GoodsDetailModel extends BaseNetModel<Object> implements Serializable {

    /** One of the goods' audio samples, as the detail's audio list (GoodsAudioAdapter) names it. */
    public static final class GoodsAudio implements Serializable {
        private String Name;
        private String CloudName;

        public String getName() {
            return Name;
        }

        public String getCloudName() {
            return CloudName;
        }
    }
}
