/*
 * Adapter for the banner's ImageLoaderInterface that creates FMFLiveSliderBanner slides and binds
 * data into them.
 */
package com.melnodex.model_main.views

import android.content.Context
import android.view.View
import com.valtarex.views.banner.loader.ImageLoaderInterface

class FMFLiveSliderLoader:ImageLoaderInterface<View>{
    override fun displayImage(context: Context, data: Any, view: View) {
        // The cast throws ClassCastException for any view not made by createImageView.
        val v=view as FMFLiveSliderBanner
        v.bindData(data)
    }

    override fun createImageView(context: Context): View {
        return FMFLiveSliderBanner(context)
    }

}
