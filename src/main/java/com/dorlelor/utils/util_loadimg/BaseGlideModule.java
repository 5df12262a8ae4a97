/*
 * Extends Glide's AppGlideModule without overriding any of its methods.
 */
package com.dorlelor.utils.util_loadimg;

import com.bumptech.glide.module.AppGlideModule;

public class BaseGlideModule extends AppGlideModule {

}
