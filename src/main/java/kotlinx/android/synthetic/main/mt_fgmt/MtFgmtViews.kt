// Written by hand: the view accessors that the Kotlin Android Extensions plugin would generate for
// layout mt_fgmt (the plugin is not part of this build).
package kotlinx.android.synthetic.main.mt_fgmt

import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import com.melnodex.modulestu.R

val Fragment.rl_root_mt: RelativeLayout
    get() = view!!.findViewById(R.id.rl_root_mt)
