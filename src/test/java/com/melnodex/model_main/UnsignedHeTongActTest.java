package com.melnodex.model_main;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valtarex.UserSession;
import com.valtarex.views.NoDataView;
import com.zalrabex.duoteach.host.Screens;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.Accounts;
import standin.Backend;

/** The campus's contracts waiting for its confirmation (the teach tab's unsigned-contracts item). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xxhdpi")
public class UnsignedHeTongActTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
    }

    @Before
    public void newProcess() throws Exception {
        Screens.newProcess();
    }

    @Test
    public void aCampusWhoseStudentsSignedNothingShowsTheEmptyList() throws Exception {
        Accounts.Archive me = Screens.signIn(backend, "13900002101", "Ann");
        UserSession.getInstance().setSchoolId(backend.organisations.found(me.user.accessToken, "Org2101", "Nick2101", "Campus"));
        ARouter.getInstance().build("/main/UnsignedHeTongAct").navigation();
        UnsignedHeTongAct contracts = Screens.next(UnsignedHeTongAct.class);
        Screens.until("the empty list", () -> !Screens.views(Screens.laidOut(Screens.root(contracts)), NoDataView.class).isEmpty());
    }
}
