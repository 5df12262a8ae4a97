/*
 * Pairs two click callbacks: onFindItemClick reports a homework card with its enum type, a flag
 * and three position strings, and onRecommendStudyClick reports a recommended study entry.
 * DefaultImpls lets callers leave out the last three strings.
 */
package mcom.jduo.find;

import com.dorlelor.cm.models.LibFragMainOne;
import com.valtarex.config.MainFindVHEnum;
import com.valtarex.model.RecommendStudyListBean;

public interface FindItemClickListener {
    void onFindItemClick(MainFindVHEnum mfvhe, boolean isWeiKe, LibFragMainOne.DataBean.NewHomeworkBean data, String posInitCode, String cardID, String cardPos);

    void onRecommendStudyClick(RecommendStudyListBean.DataBean data);

    final class DefaultImpls {
        // Fills the omitted trailing arguments, flagged in mask, with empty strings
        public static void onFindItemClick(FindItemClickListener listener, MainFindVHEnum mfvhe, boolean isWeiKe, LibFragMainOne.DataBean.NewHomeworkBean data, String posInitCode, String cardID, String cardPos, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onFindItemClick");
            } else {
                // Bit 8 covers the fourth parameter, 16 the fifth and 32 the sixth. For example,
                // mask 24 blanks posInitCode and cardID but keeps cardPos.
                if ((mask & 8) != 0) {
                    posInitCode = "";
                }

                if ((mask & 16) != 0) {
                    cardID = "";
                }

                if ((mask & 32) != 0) {
                    cardPos = "";
                }

                listener.onFindItemClick(mfvhe, isWeiKe, data, posInitCode, cardID, cardPos);
            }
        }
    }
}
