/*
 * Runnable that ends the given RefreshRootLayout's load-more state when run.
 */
package com.melnodex.model_main.mine

import com.dorlelor.views.view_common.RefreshRootLayout

class DelayedReloadTask(private val layout: RefreshRootLayout) : Runnable {
    override fun run() {
        layout.finishLoadMore()
    }
}
