// Written by hand: the view accessors that the Kotlin Android Extensions plugin would generate for
// layout mc_charge_fgmt (the plugin is not part of this build).
package kotlinx.android.synthetic.main.mc_charge_fgmt

import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import com.brivotra.R

val Fragment.rl_root_mc_charge: RelativeLayout
    get() = view!!.findViewById(R.id.rl_root_mc_charge)
