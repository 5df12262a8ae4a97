package com.zalrabex.duoteach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The numbers of the merged R classes name the app's resources in the linked resource table. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourceTableTest {

    @Test
    public void stringAndDrawableOfTheCodeResolveByTheirMergedNumbers() {
        Context context = RuntimeEnvironment.getApplication();
        // LoginActivity's code button text; the first commit gives no wording, so the name stands
        assertEquals("login_get_verification_code",
                context.getString(com.login.R.string.login_get_verification_code));
        // SplashActivity's start image
        assertEquals("splash_start",
                context.getResources().getResourceEntryName(mcom.jduo.R.drawable.splash_start));
        assertNotNull(context.getDrawable(mcom.jduo.R.drawable.splash_start));
    }
}
