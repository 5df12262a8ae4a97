/*
 * Tests classroom management from the teach tab's grid. Each test makes a fresh campus with its
 * own phone number, then uses add() to fill OSClassRoomAddActivity with a name and the 钢琴 category
 * and confirm. Results are checked on the list screen, where row() climbs from a text view to its
 * RecyclerView item. They are also checked in the backend's classRoomNames for the campus, which
 * include a "(disabled)" suffix for a disabled room.
 */
package com.melnodex.model_teach;

import static com.zalrabex.duoteach.host.Screens.laidOut;
import static com.zalrabex.duoteach.host.Screens.next;
import static com.zalrabex.duoteach.host.Screens.root;
import static com.zalrabex.duoteach.host.Screens.tap;
import static com.zalrabex.duoteach.host.Screens.text;
import static com.zalrabex.duoteach.host.Screens.until;
import static com.zalrabex.duoteach.host.Screens.withHint;
import static com.zalrabex.duoteach.host.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrabex.duoteach.host.Screens;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import standin.Backend;

/** Classrooms of a campus, from the teach tab's grid: add and list, edit, disable, delete. */
@RunWith(RobolectricTestRunner.class)
public class ClassRoomJobsTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        // Started once for the class; each test's distinct phone number keeps its campus apart
        // from the others.
        backend = Backend.start();
    }

    @Before
    public void newProcess() throws Exception {
        Screens.newProcess();
    }

    private static String creator(String phone) throws Exception {
        // Creates a campus for a new account with this phone and returns the campus id, which
        // classRoomNames takes.
        return TeachCampus.creator(backend, phone);
    }

    /** The classroom screen, opened from the teach tab's grid. */
    private static OSClassRoomManagerActivity classRooms() throws Exception {
        // Each call opens a new manager from the grid. Tests reopen it after adding, so the list
        // they inspect is loaded afresh.
        Screens.teachGridItem(text(com.melnodex.model_main.R.string.tch_adp_sm_jsgl_name));
        return next(OSClassRoomManagerActivity.class);
    }

    /** Adds a classroom through the manager's add button. */
    private static OSClassRoomAddActivity add(OSClassRoomManagerActivity manager, String name) throws Exception {
        tap(root(manager), text(R.string.os_crm_add));
        OSClassRoomAddActivity add = next(OSClassRoomAddActivity.class);
        // The category choices load onto the add screen; 钢琴 must be present before it can be
        // tapped.
        until("the categories", () -> withText(laidOut(root(add)), "钢琴") != null);
        withHint(root(add), text(R.string.os_cr_add_name_hint)).setText(name);
        tap(root(add), "钢琴");
        // add() confirms but does not wait. Callers either wait for the screen to finish, or check
        // that it was refused and stayed open.
        tap(root(add), text(R.string.base_sure));
        return add;
    }

    /** The list's row that shows this name. */
    private static View row(OSClassRoomManagerActivity manager, String name) throws Exception {
        until(name, () -> withText(laidOut(root(manager)), name) != null);
        View row = withText(root(manager), name);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        return row;
    }

    @Test
    public void anAddedClassroomIsListed() throws Exception {
        String campus = creator("13811000001");
        OSClassRoomManagerActivity manager = classRooms();
        OSClassRoomAddActivity add = add(manager, "Room A");
        until("the add screen closes", add::isFinishing);
        // Exactly one classroom, Room A, is stored for the campus.
        assertEquals(Collections.singletonList("Room A"), backend.teaching.classRoomNames(campus));

        OSClassRoomManagerActivity again = classRooms();
        // Finding its row in the reopened manager shows the new classroom in the reloaded list.
        row(again, "Room A");
    }

    @Test
    public void aTooLongNameIsRefusedOnTheScreen() throws Exception {
        String campus = creator("13811000002");
        // "RoomWithAVeryLongName" is 21 characters. The refusal toast must mention 8.
        OSClassRoomAddActivity add = add(classRooms(), "RoomWithAVeryLongName");
        assertTrue(ShadowToast.getTextOfLatestToast().contains("8"));
        assertTrue(!add.isFinishing());
        // Nothing is stored for the campus.
        assertEquals(Collections.emptyList(), backend.teaching.classRoomNames(campus));
    }

    @Test
    public void aClassroomIsEditedFromItsRow() throws Exception {
        String campus = creator("13811000003");
        // The add screen must close before the manager is reopened, or the new room may not be in
        // the list yet.
        until("added", add(classRooms(), "Room B")::isFinishing);
        OSClassRoomManagerActivity manager = classRooms();
        tap(row(manager, "Room B"));
        OSClassRoomAddActivity edit = next(OSClassRoomAddActivity.class);
        until("the categories", () -> withText(laidOut(root(edit)), "钢琴") != null);
        // In edit mode the name field already holds the current name, so it is found by that text
        // rather than by its hint.
        withText(root(edit), "Room B").setText("Room C");
        tap(root(edit), text(R.string.base_sure));
        until("the edit screen closes", edit::isFinishing);
        assertEquals(Collections.singletonList("Room C"), backend.teaching.classRoomNames(campus));
    }

    @Test
    public void aClassroomIsDisabledFromItsScreen() throws Exception {
        String campus = creator("13811000004");
        until("added", add(classRooms(), "Room D")::isFinishing);
        OSClassRoomManagerActivity manager = classRooms();
        tap(row(manager, "Room D"));
        OSClassRoomAddActivity edit = next(OSClassRoomAddActivity.class);
        tap(root(edit), text(R.string.btn_disable));
        until("the screen closes", edit::isFinishing);
        // A disabled classroom keeps its name, and the backend lists it with a "(disabled)"
        // suffix.
        assertEquals(Collections.singletonList("Room D (disabled)"), backend.teaching.classRoomNames(campus));
    }

    @Test
    public void aClassroomIsDeletedFromItsRowsMenu() throws Exception {
        String campus = creator("13811000005");
        until("added", add(classRooms(), "Room E")::isFinishing);
        // A second classroom is added so that deleting one can be seen to leave the other.
        until("added", add(classRooms(), "Room F")::isFinishing);
        OSClassRoomManagerActivity manager = classRooms();
        row(manager, "Room E").performLongClick();
        // The long press opens a menu with Delete, and confirming it happens in yet another
        // window.
        Screens.tapInWindow(text(R.string.delete));
        Screens.tapInWindow(text(R.string.base_sure));
        until("the row goes", () -> withText(laidOut(root(manager)), "Room E") == null);
        // Only Room F is left.
        assertEquals(Arrays.asList("Room F"), backend.teaching.classRoomNames(campus));
    }
}
