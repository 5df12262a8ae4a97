/*
 * Checks the role rules behind the teaching tab's adapter under Robolectric: the order that
 * UserInfoUtil.isRoleHigherThan gives the role ids, which setup steps the adapter's first row
 * shows for each role and access list, and when the adapter adds a management row. Before each
 * test, campusWithNothingSetUp resets the process through NewProcess.begin, builds a real Activity
 * and gives FragMainTeachAdp a school detail with an empty school info, so the guide row starts
 * with every step undone. guideSteps sets the role on both UserSession and the adapter, then
 * builds and binds row 0 off-screen through row. It collects the texts of the row's visible
 * TextViews with texts and keeps only the three known step labels.
 */
package mcom.jduo.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melnodex.model_main.R;
import com.melnodex.model_main.adapter.FragMainTeachAdp;
import com.melnodex.model_main.models.MyRoleModel;
import com.melnodex.model_main.models.SchoolDetailModel;
import com.valtarex.UserInfoUtil;
import com.valtarex.UserSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import com.zalrabex.duoteach.host.NewProcess;

/** The role rules the teaching tab rests on: role rank, the setup-guide steps and the management row. */
@RunWith(RobolectricTestRunner.class)
public class TeachRoleRulesTest {

    /**
     * Role ids are compared as opaque strings, and the tests rely only on the order and the steps
     * each one yields; OTHER is a literal that equals none of the others.
     */
    private static final String CREATOR = "5cdbb8b13c9b134ccac140d7";
    private static final String PRINCIPAL = "5cc56ecbde45a72315cc1aa3";
    private static final String RANK_TWO = "5cc56ffdac91293a5331795e";
    private static final String TEACHER = "5cc56ffeac91293a5331795f";
    private static final String OTHER = "role-of-the-organisation";
    /**
     * Access ids, each tied to one setup step for roles outside the named ones; named roles are
     * given them too, to show that they then make no difference.
     */
    private static final String INTRO = "5cc56b3fa781dcc6304903a4";
    private static final String CLASSROOM = "5cc56b3fa781dcc6304903a5";
    private static final String INVITE = "5ce7a5b688b71e4296452f82";

    private Activity activity;
    private FrameLayout parent;
    private FragMainTeachAdp adp;

    @Before
    public void campusWithNothingSetUp() throws Exception {
        NewProcess.begin();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        parent = new FrameLayout(activity);
        adp = new FragMainTeachAdp(activity);
        SchoolDetailModel.DataBean detail = new SchoolDetailModel.DataBean();
        detail.setSchool_info(new SchoolDetailModel.DataBean.SchoolInfoBean());
        adp.setSchoolDetail(detail);
    }

    private static List<MyRoleModel.DataBean.AccessArrBean> access(String... ids) {
        List<MyRoleModel.DataBean.AccessArrBean> list = new ArrayList<>();
        for (String id : ids) {
            MyRoleModel.DataBean.AccessArrBean bean = new MyRoleModel.DataBean.AccessArrBean();
            bean.setAccessId(id);
            list.add(bean);
        }
        return list;
    }

    private View row(int position) {
        // Creates and binds the holder the way RecyclerView would, with the view type the adapter
        // reports for that position, so no layout pass or scrolling is needed.
        RecyclerView.ViewHolder holder = adp.createViewHolder(parent, adp.getItemViewType(position));
        adp.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static boolean visible(View view, View root) {
        // Walks up from the view and stops before root itself; the view counts as visible only if
        // neither it nor any ancestor below root is INVISIBLE or GONE, and the view must lie under
        // root or the walk fails.
        for (View v = view; v != root; v = (View) v.getParent()) {
            if (v.getVisibility() != View.VISIBLE) return false;
        }
        return true;
    }

    private static void texts(View view, View root, List<String> into) {
        // Depth-first, in child order: a TextView is collected only when it is visible up to root,
        // so texts inside a hidden container are left out.
        if (view instanceof TextView && visible(view, root)) into.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), root, into);
        }
    }

    /** The setup steps (invite, classroom, campus intro) the guide row shows to this role with this access. */
    private Set<String> guideSteps(String roleId, String... accessIds) {
        // The role is set in both places before row 0 is built, so the bound row reflects it
        // whichever one it reads.
        UserSession.getInstance().setRoleId(roleId);
        adp.setRoleAndPermissions(access(accessIds), roleId);
        View guide = row(0);
        List<String> shown = new ArrayList<>();
        texts(guide, guide, shown);
        Set<String> steps = new TreeSet<>();
        // Only these three labels count as steps, so other texts in the row are ignored.
        for (int step : new int[] {R.string.guide_invite_one, R.string.guide_classroom_one, R.string.guide_intro_one}) {
            if (shown.contains(activity.getString(step))) steps.add(activity.getString(step));
        }
        return steps;
    }

    /**
     * Builds the expected set from string resources; set equality makes the assertion ignore the
     * order of the arguments.
     */
    private Set<String> steps(int... ids) {
        Set<String> steps = new TreeSet<>();
        for (int id : ids) steps.add(activity.getString(id));
        return steps;
    }

    @Test
    public void roleRankOrdersCreatorPrincipalRankTwoTeacherThenAnyOther() {
        UserInfoUtil util = UserInfoUtil.getInstance();
        List<String> descending = Arrays.asList(CREATOR, PRINCIPAL, RANK_TWO, TEACHER, OTHER);
        // Each adjacent pair is checked both ways, so the order must be strict: the higher role
        // beats the next one and never the reverse.
        for (int i = 0; i + 1 < descending.size(); i++) {
            assertTrue(util.isRoleHigherThan(descending.get(i), descending.get(i + 1)));
            assertFalse(util.isRoleHigherThan(descending.get(i + 1), descending.get(i)));
        }
        // An unknown role is not higher than an empty id either.
        assertFalse(util.isRoleHigherThan(OTHER, ""));
        UserSession.getInstance().setRoleId(CREATOR);
        assertEquals(4, UserSession.getInstance().getLevel());
    }

    @Test
    public void guideStepsFollowTheRoleAndForOtherRolesTheirAccess() {
        int invite = R.string.guide_invite_one, classroom = R.string.guide_classroom_one, intro = R.string.guide_intro_one;
        // Creator and principal see all three steps with only INTRO, a teacher sees none even with
        // every access id, rank two sees only the classroom step, and only OTHER follows its
        // access ids.
        assertEquals(steps(invite, classroom, intro), guideSteps(CREATOR, INTRO));
        assertEquals(steps(invite, classroom, intro), guideSteps(PRINCIPAL, INTRO));
        assertEquals(steps(), guideSteps(TEACHER, INTRO, CLASSROOM, INVITE));
        assertEquals(steps(classroom), guideSteps(RANK_TWO, INTRO));
        assertEquals(steps(intro, invite), guideSteps(OTHER, INTRO, INVITE));
        assertEquals(steps(classroom), guideSteps(OTHER, CLASSROOM));
    }

    @Test
    public void theManagementRowNeedsAnAccessAmongThePowerIds() {
        // An access id that is not among the power ids gives 3 rows, while INVITE alone adds the
        // management row, for 4.
        adp.setRoleAndPermissions(access("6811904d1941d706d12f3259"), OTHER);
        assertEquals(3, adp.getItemCount()); // guide, today's courses, my teaching
        adp.setRoleAndPermissions(access(INVITE), OTHER);
        assertEquals(4, adp.getItemCount()); // guide, management, today's courses, my teaching
    }
}
