/*
 * Robolectric tests of fault diagnostics as a technician or dealer uses them. They cover the first
 * sync after sign-in and the files it stores, resync, a language change and server refusals,
 * browsing and keyword search down to a checkpoint with its image and PDF viewers, the documents
 * list, and the logout-date relogin. Stored rows are read back through the DAOs from DAOFactory,
 * and viewer intents are checked against PROVIDER plus the file name. The last two tests recreate
 * activities to check that the back stack and the running sync task survive.
 */
package com.galvevik.faultdiagnostics.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.galvevik.faultdiagnostics.AppTest;
import com.galvevik.faultdiagnostics.R;
import com.galvevik.faultdiagnostics.dao.DAOFactory;
import com.galvevik.faultdiagnostics.dao.FaultDiagnosticsDAO;
import com.galvevik.faultdiagnostics.dao.SQLiteOpenHelperDAO;
import com.galvevik.faultdiagnostics.dao.UserDataDAO;
import com.galvevik.faultdiagnostics.dto.CheckpointsDTO;
import com.galvevik.faultdiagnostics.dto.ComplaintsDTO;
import com.galvevik.faultdiagnostics.dto.UserDataDTO;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import stubserver.StubServer;

/** Fault diagnostics: data sync, browse, search and documents, from the screens the user uses. */
public class DiagnosticsJobsTest extends AppTest {

    /**
     * Root of the content URIs the viewer intents carry; each expected URI is this root followed
     * by a file name in the app's files directory.
     */
    private static final String PROVIDER = "content://com.galvevik.faultdiagnostics.com.galvevik.faultdiagnostics.provider/files/";

    @Test
    public void initialSyncStoresTheDataAndTheUsersFiles() {
        // Signing in leads straight to FragManagerActivity, which runs the first sync before the
        // hub opens.
        FragManagerActivity sync = follow(signIn("tech1@dealer.example", "Tech@123"), FragManagerActivity.class);
        press(dialogSaying("Data synced successfully"), AlertDialog.BUTTON_POSITIVE);
        assertEquals(FunctionSelectorActivity.class.getName(), started(sync).getComponent().getClassName());
        FaultDiagnosticsDAO dao = dao();
        // Counts of the product groups, complaints and checkpoints rows the sync stored.
        assertEquals(6, dao.getCountProductGroups());
        assertEquals(7, dao.getCountComplaints());
        assertEquals(9, dao.getCountCheckPoints());
        // tech1 has groups E and R: images and PDFs of products 2 and 1 only (e02 has no PDF)
        for (String f : new String[]{"r01.png", "r02.png", "e01.png", "e02.png", "e03.png", "r01.pdf", "r02.pdf", "e01.pdf", "e03.pdf"}) {
            assertTrue(f, new File(context().getFilesDir(), f).length() > 0);
        }
        assertFalse(new File(context().getFilesDir(), "p01.png").exists());
        assertFalse(new File(context().getFilesDir(), "e02.pdf").exists());
        // After the first sync the stored sync type becomes RESYNC, and the default language is
        // English.
        assertEquals("RESYNC", prefs().getString("_SYNC_TYPE", null));
        assertEquals("English", prefs().getString("user_default_lang", null));
    }

    @Test
    public void resyncLanguageChangeAndRefusal() {
        DiagnosticsHomeActivity home = productGroups();
        File image = new File(context().getFilesDir(), "r01.png");
        // Deleting the image first checks that a full resync downloads it again; the delete after
        // the resync succeeds only if it did.
        assertTrue(image.delete());
        // resync button: a full sync again, then back to the product groups
        click(home, R.id.btn_datasync);
        FragManagerActivity sync = follow(home, FragManagerActivity.class);
        press(dialogSaying("Data synced successfully"), AlertDialog.BUTTON_POSITIVE);
        home = follow(sync, DiagnosticsHomeActivity.class);
        assertTrue(image.delete());

        // language change: a partial sync in Dutch, rows only
        ChangeLanuageActivity change = Robolectric.buildActivity(ChangeLanuageActivity.class).setup().get();
        ((Spinner) change.findViewById(R.id.language_spinner)).setSelection(1);
        click(change, R.id.btn_proceed);
        sync = follow(follow(change, DiagnosticsHomeActivity.class), FragManagerActivity.class);
        press(dialogSaying("Data synced successfully"), AlertDialog.BUTTON_POSITIVE);
        assertEquals("Lage leverdruk", dao().findGroupsByIdComplaints(1).get(0).getComplaintsType());
        // The language sync refreshes rows only, so the deleted image stays gone.
        assertFalse(image.exists());
        assertEquals("Dutch", prefs().getString("user_default_lang", null));
        home = follow(sync, DiagnosticsHomeActivity.class);

        // the server no longer knows the token: the error dialog, then the product groups
        StubServer.reset();
        click(home, R.id.btn_datasync);
        sync = follow(home, FragManagerActivity.class);
        press(dialogSaying("The server is not responding"), AlertDialog.BUTTON_POSITIVE);
        home = follow(sync, DiagnosticsHomeActivity.class);
        assertEquals(View.VISIBLE, home.findViewById(R.id.recipsGroup).getVisibility());
        // The failed sync leaves the stored rows in place.
        assertEquals(1, dao().findGroupsByIdComplaints(1).size());

        // a language change the server refuses keeps the rows already stored
        change = Robolectric.buildActivity(ChangeLanuageActivity.class).setup().get();
        ((Spinner) change.findViewById(R.id.language_spinner)).setSelection(2);
        click(change, R.id.btn_proceed);
        follow(follow(change, DiagnosticsHomeActivity.class), FragManagerActivity.class);
        press(dialogSaying("The server is not responding"), AlertDialog.BUTTON_POSITIVE);
        // The refused change to language position 2 keeps the Dutch text from the earlier sync.
        assertEquals("Lage leverdruk", dao().findGroupsByIdComplaints(1).get(0).getComplaintsType());
    }

    @Test
    public void browseToACheckpointItsImageAndPdf() {
        DiagnosticsHomeActivity home = productGroups();
        assertEquals(View.VISIBLE, home.findViewById(R.id.recipsGroup).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.epsacGroup).getVisibility());
        // tech1 holds only groups E and R, so these four groups stay invisible.
        for (int id : new int[]{R.id.ofsacGroup, R.id.portablesGroup, R.id.dryerGroup, R.id.abGroup}) {
            assertEquals(View.INVISIBLE, home.findViewById(id).getVisibility());
        }
        click(home, R.id.recips_symptom_rl);
        FaultActivity fault = follow(home, FaultActivity.class);
        ExpandableListView complaints = fault.findViewById(R.id.fault_type_expand_lst);
        assertEquals(1, complaints.getExpandableListAdapter().getGroupCount());
        assertEquals("Low delivery pressure", ((ComplaintsDTO) complaints.getExpandableListAdapter().getGroup(0)).getComplaintsType());
        // A click at position 0 with a null view selects the only complaint group.
        complaints.performItemClick(null, 0, 0);
        click(fault, R.id.proceed_linear);
        ListView checkpoints = fault.findViewById(R.id.check_points_list);
        // The selected complaint has two checkpoints.
        assertEquals(2, checkpoints.getAdapter().getCount());
        checkpoints.performItemClick(null, 0, 0);
        assertEquals("Suction filter", text(fault, R.id.check_point_value_txt));
        assertEquals("Clean or replace the filter element.", text(fault, R.id.solution_value_txt));
        assertViewerStarted(fault, R.id.check_point_details_img, "image/*", "r01.png");
        assertViewerStarted(fault, R.id.ref_doc_img, "application/pdf", "r01.pdf");
    }

    @Test
    public void searchAKeywordShowsItsCheckpointWithTheSyncedFiles() {
        DiagnosticsHomeActivity home = productGroups();
        click(home, R.id.recips_search_rl);
        SearchActivity search = follow(home, SearchActivity.class);
        ListView hints = search.findViewById(R.id.listViewHints);
        assertEquals(2, hints.getAdapter().getCount());
        assertEquals("valve plates", hints.getAdapter().getItem(1));
        hints.performItemClick(null, 1, 1);
        // Picking a hint runs a search, and the list narrows to that one hint.
        await(() -> hints.getAdapter().getCount() == 1);
        click(search, R.id.proceed_linear);
        FaultActivity result = follow(search, FaultActivity.class);
        assertEquals("Low delivery pressure", text(result, R.id.fault_value_txt));
        assertEquals("Valve plates", text(result, R.id.check_point_value_txt));
        assertViewerStarted(result, R.id.check_point_details_img, "image/*", "r02.png");
        assertViewerStarted(result, R.id.ref_doc_img, "application/pdf", "r02.pdf");
        // The fragment made for a keyword shows that keyword's checkpoint as well.
        SearchResultFragment keyed = SearchResultFragment.newInstance("valve plates", "Low delivery pressure");
        // commitNow attaches the fragment at once, so its view can be read on the next line.
        result.getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, keyed).commitNow();
        assertEquals("Valve plates", ((TextView) keyed.getView().findViewById(R.id.check_point_value_txt)).getText().toString());
    }

    @Test
    public void viewDocumentsOpensThePdfAndRecordsTheUse() {
        DiagnosticsHomeActivity home = productGroups();
        click(home, R.id.btn_viewdoc);
        FragManagerActivity docs = follow(home, FragManagerActivity.class);
        ListView list = docs.findViewById(R.id.doc_list);
        // The documents adapter is set only after the documents are loaded, so the test waits for
        // it.
        await(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        list.performItemClick(null, 1, 1);
        Intent viewer = started(docs);
        assertEquals("application/pdf", viewer.getType());
        assertEquals(PROVIDER + "safety-instructions.pdf", viewer.getData().toString());
        assertTrue(new File(context().getFilesDir(), "safety-instructions.pdf").length() > 0);
        // Opening a document records a usage row under "open" with its module and title.
        UserDataDTO row = usage().getUserDTOAL("open").get(0);
        assertEquals("Annexures", row.getUserModule());
        assertEquals("Safety instructions", row.getUserTitle());
        click(docs, R.id.back_icon);
        assertEquals(View.VISIBLE, follow(docs, DiagnosticsHomeActivity.class).findViewById(R.id.recipsGroup).getVisibility());
    }

    @Test
    public void diagnosticsForcesLoginOnlyAfterTheLogoutDate() {
        // The logout date is stored in this dd-MM-yyyy pattern; today's date starts no relogin,
        // and yesterday's sends the user to LoginSeparationActivity.
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
        Calendar day = Calendar.getInstance();
        prefs().edit().putString("logout_date", format.format(day.getTime())).commit();
        assertNull(shadowOf(openHome()).getNextStartedActivity());
        day.add(Calendar.DATE, -1);
        prefs().edit().putString("logout_date", format.format(day.getTime())).commit();
        assertEquals(LoginSeparationActivity.class.getName(), started(openHome()).getComponent().getClassName());
    }

    private static DiagnosticsHomeActivity openHome() {
        // The relogin extra opens the home the way a returning user does, which is where the
        // logout date is compared.
        Intent relogin = new Intent(context(), DiagnosticsHomeActivity.class).putExtra("fromActivity", "relogin");
        return Robolectric.buildActivity(DiagnosticsHomeActivity.class, relogin).setup().get();
    }

    /** The initial sync after sign-in, confirmed; then diagnostics opened from the hub. */
    private DiagnosticsHomeActivity productGroups() {
        FragManagerActivity sync = follow(signIn("tech1@dealer.example", "Tech@123"), FragManagerActivity.class);
        press(dialogSaying("Data synced successfully"), AlertDialog.BUTTON_POSITIVE);
        FunctionSelectorActivity hub = follow(sync, FunctionSelectorActivity.class);
        click(hub, R.id.lifecycle);
        return follow(hub, DiagnosticsHomeActivity.class);
    }

    private static void assertViewerStarted(Activity a, int id, String type, String file) {
        click(a, id);
        Intent viewer = started(a);
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals(type, viewer.getType());
        assertEquals(PROVIDER + file, viewer.getData().toString());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static FaultDiagnosticsDAO dao() {
        // DAOFactory picks the DAO by DTO class; the checkpoints class gives the diagnostics DAO.
        return (FaultDiagnosticsDAO) DAOFactory.createObjectDAO(context(), CheckpointsDTO.class);
    }

    private static UserDataDAO usage() {
        return (UserDataDAO) DAOFactory.createObjectDAO(context(), UserDataDTO.class);
    }

    @Test
    public void aFaultTypeWithoutCheckpointsOpensItsEmptyList() {
        DiagnosticsHomeActivity home = productGroups();
        // the server sent "Low delivery pressure" with no checkpoints
        SQLiteOpenHelperDAO.getInstance(context()).getWritableDatabase()
                .delete(context().getString(R.string.tbl_error_codi_type), "complaint_type_id = 11", null);
        click(home, R.id.recips_symptom_rl);
        FaultActivity fault = follow(home, FaultActivity.class);
        ((ExpandableListView) fault.findViewById(R.id.fault_type_expand_lst)).performItemClick(null, 0, 0);
        click(fault, R.id.proceed_linear);
        // The empty list still opens, and the selected fault text is still shown.
        assertEquals(0, ((ListView) fault.findViewById(R.id.check_points_list)).getAdapter().getCount());
        assertEquals("Low delivery pressure", text(fault, R.id.fault_types_selected_txt));
    }

    @Test
    public void oilFreeFaultTypesInALanguageWhoseDataNamesNoVfdComplaint() {
        FragManagerActivity sync = follow(signIn("dealer1@dealer.example", "Dealer@123"), FragManagerActivity.class);
        press(dialogSaying("Data synced successfully"), AlertDialog.BUTTON_POSITIVE);
        FunctionSelectorActivity hub = follow(sync, FunctionSelectorActivity.class);
        click(hub, R.id.lifecycle);
        follow(hub, DiagnosticsHomeActivity.class);
        // French: the server has no French rows and sends the English ones
        ChangeLanuageActivity change = Robolectric.buildActivity(ChangeLanuageActivity.class).setup().get();
        ((Spinner) change.findViewById(R.id.language_spinner)).setSelection(2);
        click(change, R.id.btn_proceed);
        sync = follow(follow(change, DiagnosticsHomeActivity.class), FragManagerActivity.class);
        press(dialogSaying("Data synced successfully"), AlertDialog.BUTTON_POSITIVE);
        DiagnosticsHomeActivity home = follow(sync, DiagnosticsHomeActivity.class);
        // The dealer has the oil-free group, whose complaints are read from the English rows the
        // server sent for French.
        click(home, R.id.ofsac_symptom_rl);
        ExpandableListView complaints = follow(home, FaultActivity.class).findViewById(R.id.fault_type_expand_lst);
        assertEquals(1, complaints.getExpandableListAdapter().getGroupCount());
        assertEquals("Water in the air line", ((ComplaintsDTO) complaints.getExpandableListAdapter().getGroup(0)).getComplaintsType());
    }

    @Test
    public void documentsScreenRecreatedKeepsOneBackStackEntry() {
        DiagnosticsHomeActivity home = productGroups();
        click(home, R.id.btn_viewdoc);
        // The documents screen is built from the intent the home started, then recreated; one
        // back-stack entry means recreation did not add the fragment a second time.
        ActivityController<FragManagerActivity> docs = Robolectric.buildActivity(FragManagerActivity.class, started(home)).setup();
        docs.recreate();
        assertEquals(1, docs.get().getSupportFragmentManager().getBackStackEntryCount());
        ListView list = docs.get().findViewById(R.id.doc_list);
        await(() -> list.getAdapter() != null);
        // After recreation the list still loads both documents.
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void aRotationDuringTheSyncStartsNoSecondSyncOnTheKeptScreen() {
        ActivityController<FragManagerActivity> host = Robolectric.buildActivity(FragManagerActivity.class,
                started(signIn("tech1@dealer.example", "Tech@123"))).setup();
        Fragment kept = host.get().getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // The test waits until the fragment's private receiveCommTask field is set, that is, until
        // the sync task exists, and reads it through reflection.
        await(() -> ReflectionHelpers.getField(kept, "receiveCommTask") != null);
        Object fetch = ReflectionHelpers.getField(kept, "receiveCommTask");
        host.recreate();
        // The same fragment instance is back in the content frame after recreation, so it was kept
        // rather than rebuilt.
        assertSame(kept, host.get().getSupportFragmentManager().findFragmentById(R.id.content_frame));
        // the one sync ends in one dialog
        await(() -> ShadowAlertDialog.getShownDialogs().stream().filter(d -> d instanceof AlertDialog
                && String.valueOf(shadowOf((AlertDialog) d).getMessage()).startsWith("Data sync")).count() == 1);
        // The field still holds the same task object, so recreation started no second fetch, and
        // only one "Data sync" dialog was shown.
        assertSame(fetch, ReflectionHelpers.getField(kept, "receiveCommTask"));
    }
}
