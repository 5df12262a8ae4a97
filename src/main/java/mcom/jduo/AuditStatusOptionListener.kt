/*
 * Handles a click in the audit-status dialog and opens a follow-up page chosen from the audit
 * status and refuse-reason status it was built with. Nothing happens unless the clicked option's
 * text matches the compared literal.
 */
package mcom.jduo

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.views.viewd.OptionDialog3

class AuditStatusOptionListener(private val auditStatus: Int, private val refuseStatus: Int) : OptionDialog3.OptionClickListener {
    override fun onOptionClick(v: View, text: String, dialog: OptionDialog3) {
        if (text == "") {
            // Status 2 branches on the refuse reason. Refuse reasons other than 1, 2 and 3 open
            // nothing, and audit statuses other than 2 and 3 open nothing.
            if (auditStatus == 2) {
                when (refuseStatus) {
                    1 -> {
                        ARouter.getInstance()
                            .build("/jduo/AFranchisePrincipalInfoActivity")
                            .withString("JumpType", "AnchorCompleteInfo")
                            .navigation()
                    }
                    // Opens the certificate upload page with empty name and certificate-number
                    // extras, the same target that audit status 3 reaches whatever its refuse
                    // reason.
                    2 -> {
                        ARouter.getInstance()
                            .build("/jduo/AFranchiseUploadCertInfoActivity")
                            .withString("JumpType", "AnchorCompleteInfo")
                            .withString("InputName", "")
                            .withString("InputCertNum", "")
                            .navigation()
                    }
                    3 -> {
                        ARouter.getInstance()
                            .build("/jduo/AFranchisePrincipalInfoActivity")
                            .withString("JumpType", "AnchorCompleteInfo")
                            .navigation()
                    }
                }
            } else if (auditStatus == 3) {
               ARouter.getInstance()
                    .build("/jduo/AFranchiseUploadCertInfoActivity")
                    .withString("JumpType", "AnchorCompleteInfo")
                    .withString("InputName", "")
                    .withString("InputCertNum", "")
                    .navigation()
            }
        }
    }
}
