/*
 * Drives the service-videos screen under Robolectric, from a signed-in dealer's launcher through
 * the function hub to the videos list. It then browses by product group and subgroup, filters all
 * videos by upload date and by typed text, plays a video and comes back. Each test starts from
 * openVideos and reads the list through rows. Alongside what is shown, the tests check the local
 * tables through the DAOs: the stored videos and the usage rows that a viewing opens and closes.
 * The class setup switches Robolectric to device-like spinner selection for these tests only.
 */
package com.galvevik.faultdiagnostics.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.VideoView;

import com.galvevik.faultdiagnostics.AppTest;
import com.galvevik.faultdiagnostics.R;
import com.galvevik.faultdiagnostics.dao.DAOFactory;
import com.galvevik.faultdiagnostics.dao.ServiceVideosDAO;
import com.galvevik.faultdiagnostics.dao.UserDataDAO;
import com.galvevik.faultdiagnostics.dto.ServiceVideoDTO;
import com.galvevik.faultdiagnostics.dto.UserDataDTO;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

public class ServiceVideosJobTest extends AppTest {

    // A spinner tells its listener of a selection once, at layout, as on a device (Robolectric's
    // default also tells it at once inside setSelection, which uses up the screen's one-shot restore).
    @BeforeClass
    public static void realSpinners() {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @AfterClass
    public static void defaultSpinners() {
        // Cleared so that test classes run later in the same JVM get Robolectric's default spinner
        // behaviour again.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /** A signed-in dealer opens the launcher again, taps the videos tile; the list is fetched and shown. */
    private static ServiceVideoActivityNew openVideos() {
        signIn("dealer1@dealer.example", "Dealer@123");
        FunctionSelectorActivity home = follow(Robolectric.buildActivity(LoginSeparationActivity.class).setup().get(),
                FunctionSelectorActivity.class);
        // Discarded so that the next started activity inspected after the tile click is the videos
        // screen, not the sync the hub launched on start.
        shadowOf(home).clearNextStartedActivities(); // the diagnostics home's first sync
        click(home, R.id.servicevideos);
        // The screen reached from the hub starts a second ServiceVideoActivityNew, and the helper
        // returns that second instance; the refresh test sees the same relaunch.
        return follow(follow(home, ServiceVideoActivityNew.class), ServiceVideoActivityNew.class);
    }

    /** The list's rows: title, then the date where the row shows one. */
    private static List<String> rows(Activity a) {
        ListView list = a.findViewById(R.id.videl_list);
        ListAdapter ad = list.getAdapter();
        List<String> out = new ArrayList<>();
        // With no adapter set yet, the result is an empty list rather than a failure, which the
        // date filter test relies on.
        for (int i = 0; ad != null && i < ad.getCount(); i++) {
            View v = ad.getView(i, null, list);
            TextView t = v.findViewById(R.id.check_list_single_txt), d = v.findViewById(R.id.video_date_txt);
            // Rows without a title view are a single TextView, as in the search list ("Daily
            // checks - Maintenance"); trim drops the trailing space when a row has no date.
            out.add(t == null ? ((TextView) v).getText().toString() : (t.getText() + " " + d.getText()).trim());
        }
        return out;
    }

    /** Picks the entry with this text in the spinner, as a user would from its drop-down. */
    private static void pick(Activity a, int spinner, String text) {
        Spinner s = a.findViewById(spinner);
        for (int i = 0; i < s.getCount(); i++) {
            // There is no break, so if the same text appears twice the last match wins.
            if (text.equals(s.getItemAtPosition(i))) s.setSelection(i);
        }
        // Waits until the selection is committed, then idles the main looper so the posted
        // selection callback rebuilds the list before the caller reads it.
        await(() -> text.equals(s.getSelectedItem()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<UserDataDTO> usage(String status) {
        // Rows with status "open" are viewings not yet closed; the first test expects one while a
        // video plays and none after back.
        return ((UserDataDAO) DAOFactory.createObjectDAO(context(), UserDataDTO.class)).getUserDTOAL(status);
    }

    private static VideoPlayActivity play(Activity list, int row) {
        ((ListView) list.findViewById(R.id.videl_list)).performItemClick(null, row, row);
        return follow(list, VideoPlayActivity.class);
    }

    @Test
    public void videosAreFetchedBrowsedByGroupAndPlayed() {
        ServiceVideoActivityNew videos = openVideos();
        RadioButton all = videos.findViewById(R.id.radio2);
        // All videos is the default mode, with the list ordered newest first by its dd-MM-yy date.
        assertTrue(all.isChecked());
        assertEquals("All videos(4)", all.getText().toString());
        assertEquals(Arrays.asList("Daily checks 05-09-23", "Installing a refrigerated dryer 20-01-23",
                "Reading VFD fault codes 01-06-22", "Changing the air filter 15-03-21"), rows(videos));

        ((RadioButton) videos.findViewById(R.id.radio1)).setChecked(true);
        assertEquals(4, ((Spinner) videos.findViewById(R.id.product_group_spinner)).getCount()); // "Select" + 3
        pick(videos, R.id.product_group_spinner, "Electric screw compressors");
        // The group holds two stored videos, but only one is Maintenance; the other Maintenance
        // video belongs to a different group and must not show.
        assertEquals(2, ((ServiceVideosDAO) DAOFactory.createObjectDAO(videos, ServiceVideoDTO.class))
                .getServiceVideosByProductGroup("Electric screw compressors").size());
        Spinner sub = videos.findViewById(R.id.product_subgroup_spinner);
        assertEquals(3, sub.getCount()); // "Select Subgroup", Maintenance, Troubleshooting
        pick(videos, R.id.product_subgroup_spinner, "Maintenance");
        assertEquals(List.of("Changing the air filter"), rows(videos)); // not the portable's Maintenance
        pick(videos, R.id.product_subgroup_spinner, "Troubleshooting");
        assertEquals(List.of("Reading VFD fault codes"), rows(videos));

        // Row 0 is the only Troubleshooting video, so this plays "Reading VFD fault codes".
        VideoPlayActivity play = play(videos, 0);
        assertEquals("https://apps.example/files/videos/vfd-codes.mp4?sv=2018-11-09&sr=c&si=crmsasvideopolicy&sig=YOUR_SAS_SIGNATURE",
                shadowOf((VideoView) play.findViewById(R.id.videoView)).getVideoURIString());
        UserDataDTO watched = usage("open").get(0);
        // A viewing is recorded with type 3, and its user PG field holds the subgroup, not the
        // product group.
        assertEquals(3, watched.getType());
        assertEquals("Service Videos|Troubleshooting|Reading VFD fault codes",
                watched.getUserModule() + "|" + watched.getUserPG() + "|" + watched.getUserTitle());

        // Back returns to the group, the subgroup and its list; the viewing is closed.
        click(play, R.id.back_icon);
        ServiceVideoActivityNew back = follow(play, ServiceVideoActivityNew.class);
        shadowOf(Looper.getMainLooper()).idle();
        // The group radio, the subgroup and its filtered list are all restored on the relaunched
        // screen.
        assertTrue(((RadioButton) back.findViewById(R.id.radio1)).isChecked());
        assertEquals("Troubleshooting", ((Spinner) back.findViewById(R.id.product_subgroup_spinner)).getSelectedItem());
        assertEquals(List.of("Reading VFD fault codes"), rows(back));
        // The open viewing row is closed when back is pressed from the player.
        assertTrue(usage("open").isEmpty());
    }

    /** Picks a day in the from-date dialog. */
    private static void pickDate(Activity a, int year, int month, int day) {
        click(a, R.id.dateTV);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based, so (2023, 8, 5) is 5 September 2023, the day of
        // the newest video.
        picker.updateDate(year, month, day);
        press(picker, AlertDialog.BUTTON_POSITIVE);
    }

    @Test
    public void allVideosAfterADateAndByTitle() {
        ServiceVideoActivityNew videos = openVideos();
        click(videos, R.id.allLL);
        pickDate(videos, 2023, 8, 5); // the newest video is of that day, not after it
        assertEquals("There are no service videos uploaded after this date", ShadowToast.getTextOfLatestToast());
        assertTrue(rows(videos).isEmpty());
        // (2022, 5, 1) is 1 June 2022; the video of that day is left out, so the filter keeps only
        // videos strictly after the date.
        pickDate(videos, 2022, 5, 1); // leaves out the video of 2022-06-01 itself
        assertEquals(Arrays.asList("Daily checks 05-09-23", "Installing a refrigerated dryer 20-01-23"), rows(videos));
        VideoPlayActivity play = play(videos, 1);
        assertEquals("Installing a refrigerated dryer", play.getIntent().getStringExtra("TITLE"));
        click(play, R.id.back_icon);
        ServiceVideoActivityNew search = follow(play, ServiceVideoActivityNew.class);
        // Returning from the player keeps the All videos mode, not the group mode.
        assertTrue(((RadioButton) search.findViewById(R.id.radio2)).isChecked());

        click(search, R.id.keysLL);
        // Before any text is typed, the search list shows all four videos.
        assertEquals(4, rows(search).size());
        type(search, R.id.inputSearch, "d"); // a word of the title or subgroup starts with it
        await(() -> rows(search).equals(Arrays.asList("Daily checks - Maintenance",
                "Installing a refrigerated dryer - Installation")));
        type(search, R.id.inputSearch, "da");
        await(() -> rows(search).equals(List.of("Daily checks - Maintenance")));
        Intent shown = play(search, 0).getIntent();
        assertEquals("Daily checks", shown.getStringExtra("TITLE"));
        assertEquals("https://apps.example/files/videos/daily-checks.mp4", shown.getStringExtra("URL"));
    }

    @Test
    public void refreshFetchesAgainAndFailuresShowTheDialog() throws InterruptedException {
        ServiceVideoActivityNew videos = openVideos();
        ((ServiceVideosDAO) DAOFactory.createObjectDAO(videos, ServiceVideoDTO.class)).deleteTableData();
        click(videos, R.id.refresh_relative);
        ServiceVideoActivityNew again = follow(videos, ServiceVideoActivityNew.class);
        assertEquals(4, rows(again).size());

        // The token is issued, then forgotten before the CRM call: the CRM refuses it. The main
        // looper runs one task at a time until the token is issued; the CRM call is two tasks later.
        int issued = StubServer.crmTokensIssued();
        again.findViewById(R.id.refresh_relative).performClick();
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        for (long end = System.currentTimeMillis() + 20000; StubServer.crmTokensIssued() == issued
                && System.currentTimeMillis() < end; ) {
            // Running one task at a time stops the refresh before its CRM call; the sleep when
            // idle gives background work time to post its next task.
            if (main.isIdle()) Thread.sleep(10); else main.runOneTask();
        }
        // Resetting here, between the token and the CRM call, makes the stub server refuse the
        // token and the download fail.
        StubServer.reset();
        press(dialogSaying("The service videos could not be downloaded"), AlertDialog.BUTTON_POSITIVE);

        // With no active network the refresh shows the no-internet dialog instead of downloading.
        shadowOf(context().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        click(again, R.id.refresh_relative);
        dialogSaying(context().getString(R.string.no_internet));
        // The rows fetched earlier are kept when the refresh cannot run.
        assertEquals(4, rows(again).size());
    }
}
