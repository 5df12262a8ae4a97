package com.melnodex.model_teach;

import android.view.View;
import android.view.ViewGroup;

import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;

import com.valtarex.UserSession;
import com.zalrabex.duoteach.host.Screens;

import standin.Backend;

/** The campus the teaching tests work in, and the steps they share on its screens. */
final class TeachCampus {

    private TeachCampus() {
    }

    /**
     * A signed-in creator of an organisation that teaches piano and violin, its franchise contract signed (the
     * teach tab shows its grid then); the campus id.
     */
    static String creator(Backend backend, String phone) throws Exception {
        String campus = Screens.campusCreator(backend, phone);
        String token = UserSession.getInstance().getToken();
        Screens.call("/v1.0.0/organization/mechanism/update_category", token, "mechanism_id", Screens.mechanism(token),
                "teaching_category", "[\"钢琴\",\"小提琴\"]");
        return campus;
    }

    /** The campus the teach tab shows first becomes the session's (as opening the main screen's teach tab does). */
    static void chosen() throws Exception {
        ARouter.getInstance().build("/jduo/main").navigation();
        View main = Screens.root(Screens.next(mcom.jduo.JDMainActivity.class));
        Screens.tap(Screens.views(main, com.melnodex.model_main.views.MainBottomTabLayout.class).get(1));
        Screens.until("the campus", () -> !TextUtils.isEmpty(UserSession.getInstance().getSchoolId()));
    }

    /** The first shown list on the screen. */
    static RecyclerView list(View root) {
        return Screens.views(Screens.laidOut(root), RecyclerView.class).get(0);
    }

    /** Taps the view of the list's row that takes taps (a row of icons shows no text to find it by). */
    static void tapRow(RecyclerView list, int position) {
        Screens.laidOut(list.getRootView());
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        Screens.tap(clickable(row));
    }

    /** Taps the row that shows this text (the row, not its label, takes the tap). */
    static void tapClickable(View root, String text) {
        View view = Screens.withText(Screens.laidOut(root), text);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        Screens.tap(view);
    }

    private static View clickable(View view) {
        if (view.hasOnClickListeners()) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = clickable(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
