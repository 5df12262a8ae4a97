/*
 * Serializable pair of picture and audio lists of nullable entries, both starting empty.
 */
package mcom.jduo.models

import java.io.Serializable

class DIYMusicBookSave : Serializable {

    var picList: List<DIYMusicBookBean?> = emptyList()
    var audioList: List<DIYMusicBookBean?> = emptyList()
}
