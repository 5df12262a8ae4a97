/*
 * Marks the app's Glide module so Glide's annotation processor generates its setup.
 */
package com.zalrabex.bl.glide;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

@GlideModule
public class BaseGlideModule extends AppGlideModule {
}
