/*
 * Network response model whose DataBean payload holds three nullable lists of label-and-id pairs;
 * every nested class is Serializable like the response itself.
 */
package com.valtarex.model

import com.valtarex.baseview.BaseNetModel
import java.io.Serializable

class ClueAllFilterBean : BaseNetModel<ClueAllFilterBean.DataBean>(), Serializable {

    class DataBean : Serializable {
        /**
         * These lists stay null until filled, so callers must handle null as well as empty.
         */
        var PromotionMethods: MutableList<PromotionMethodsBean>? = null
        var PromotionPersons: MutableList<PromotionPersonsBean>? = null
        var SourceClues: MutableList<SourceCluesBean>? = null
    }

    class PromotionMethodsBean : Serializable {
        var PromotionMethods: String = ""
        var PromotionMethodsId: String = ""
    }

    class PromotionPersonsBean : Serializable {
        var PromotionPerson: String = ""
        var PromotionPersonId: String = ""
    }

    class SourceCluesBean : Serializable {
        var SourceCluesName: String = ""
        var SourceClues: String = ""
    }
}
