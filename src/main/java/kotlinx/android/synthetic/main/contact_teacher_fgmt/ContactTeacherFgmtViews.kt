// Written by hand: the view accessors that the Kotlin Android Extensions plugin would generate for
// layout contact_teacher_fgmt (the plugin is not part of this build).
package kotlinx.android.synthetic.main.contact_teacher_fgmt

import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import com.melnodex.model_main.R

val Fragment.rl_root_ct_tch_fgmt: RelativeLayout
    get() = view!!.findViewById(R.id.rl_root_ct_tch_fgmt)
