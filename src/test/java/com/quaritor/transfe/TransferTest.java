/*
 * Drives the transfer tab end to end under Robolectric. It attaches the routed fragment to a bare
 * activity, feeds QR scan results back to it, runs the upload service the tab starts, and opens
 * the picker the tab launches. Meanwhile a PcReceiverServer, listening on the port taken from the
 * scan text, writes what it receives into a temporary folder. Robolectric only records started
 * activities and services, so each test builds them itself from the recorded intents. The helpers
 * share state through the fields: connect sets transfer and service, openPicker sets pickerScreen,
 * and tearDown releases whatever was set.
 */
package com.quaritor.transfe;

import static com.quaritor.core.TestThreads.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.chenenyu.router.Router;
import com.easysocket.EasySocket;
import com.google.zxing.activity.CaptureActivity;
import com.quaritor.transfe.activity.IntroduceActivity;
import com.quaritor.transfe.activity.PlayVideoActivity;
import com.quaritor.transfe.activity.SelectVideoActivity;
import com.quaritor.transfe.bean.VideoBean;
import com.quaritor.transfe.fragment.ConnectFailFragment;
import com.quaritor.transfe.fragment.ProgressDialogFragment;
import com.quaritor.transfe.pc.PcReceiverServer;
import com.quaritor.transfe.service.UploadService;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/**
 * The Transfer tab as the home screen opens it, against the PC stand-in on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class TransferTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * The same application object serves for resources, granting permissions and reading the
     * services and activities the code under test started.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Stays null in tests that never open a receiver, such as the decimal separator test; tearDown
     * checks for that.
     */
    private PcReceiverServer pc;
    /**
     * Only the service built for the final, valid scan is kept here; rescan delivers later starts
     * to this same instance.
     */
    private ServiceController<UploadService> service;
    /**
     * Set by connect or by the Wi-Fi test; failDialog and rescan read it, so they only work after
     * one of those has run.
     */
    private Fragment transfer;
    /**
     * Kept so a test can recreate the picker (a screen turn) or take it through pause, stop and
     * destroy (leaving it).
     */
    private ActivityController<SelectVideoActivity> pickerScreen;

    /**
     * Each step is guarded or repeatable because several tests never start a service or a
     * receiver.
     */
    @After
    public void tearDown() throws Exception {
        if (service != null) {
            service.destroy();
        }
        // The socket connection is dropped after the service is gone and before the receiver
        // closes.
        EasySocket.getInstance().disconnect(false);
        if (pc != null) {
            pc.close();
        }
    }

    /**
     * Reads the port after the first colon of the scan text. For "a:7000", indexOf gives 1 and the
     * substring "7000" parses to 7000. With no colon, indexOf is -1 and the whole string is
     * parsed. A second colon makes parseInt throw.
     */
    static int standInPort(Application app) {
        String address = app.getString(R.string.tra_scan_text);
        return Integer.parseInt(address.substring(address.indexOf(':') + 1));
    }

    /**
     * Opens the tab, scans each text that is no address (the tab stays ready to scan), then the
     * stand-in's address, and waits for the connection; returns the picker the tab then opens.
     */
    private Intent connect(String... notAddresses) throws Exception {
        // Granting both permissions up front keeps the tab from asking for them, which would stop
        // the scan click from reaching the camera screen.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_VIDEO);
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The tab is looked up by its route path, as the home screen does, rather than constructed
        // directly.
        transfer = Router.build("Trans/TransferFragment").getFragment(home);
        // commitNow makes the view exist before the next line reads it.
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, transfer).commitNow();
        TextView scan = transfer.getView().findViewById(R.id.scan_tv);
        assertEquals(app.getString(R.string.tra_scan), scan.getText().toString());
        // Choosing videos stays disabled until a connection is up.
        assertFalse(transfer.getView().findViewById(R.id.select_video_tv).isEnabled());

        for (String text : notAddresses) {
            scan(home, scan, text);
            Intent start = shadowOf(app).getNextStartedService();
            // A text that is no address may or may not start the service; if it does, the service
            // is created and started here without being kept.
            if (start != null) { // run as Android would
                Robolectric.buildService(UploadService.class, start).create().startCommand(0, 1);
            }
            // Runs anything the start or the scan result posted, so the label check that follows
            // sees the settled state.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(app.getString(R.string.tra_scan), scan.getText().toString());
        }
        scan(home, scan, app.getString(R.string.tra_scan_text));

        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(UploadService.class.getName(), start.getComponent().getClassName());
        // startId 1 is the first start; rescan uses 2 for the next start on the same instance.
        service = Robolectric.buildService(UploadService.class, start).create().startCommand(0, 1);
        // The label turns to the disconnect text only once the service reports a connection, which
        // happens off the main thread.
        await(() -> scan.getText().toString().equals(app.getString(R.string.tra_dis_connect)));
        assertTrue(transfer.getView().findViewById(R.id.select_video_tv).isEnabled());
        assertEquals(app.getString(com.quaritor.common.R.string.common_toast_success), ShadowToast.getTextOfLatestToast());
        // On success the tab itself starts the picker; the recorded intent is returned for
        // openPicker to build.
        Intent picker = shadowOf(home).getNextStartedActivity();
        assertEquals(SelectVideoActivity.class.getName(), picker.getComponent().getClassName());
        return picker;
    }

    /**
     * Clicks the scan label, checks that the camera screen was started for a result, and answers
     * it with text under the "qr_scan_result" extra, as a finished scan would.
     */
    private static void scan(FragmentActivity home, TextView scan, String text) {
        scan.performClick();
        // The click's work is posted, so the looper is idled before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent scanIntent = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivity.class.getName(), scanIntent.getComponent().getClassName());
        shadowOf(home).receiveResult(scanIntent, Activity.RESULT_OK, new Intent().putExtra("qr_scan_result", text));
    }

    /**
     * setup runs create, start and resume. The rows are loaded asynchronously, so this waits until
     * the adapter holds exactly rows items; with rows 0 it waits for an empty list.
     */
    private SelectVideoActivity openPicker(Intent picker, int rows) throws Exception {
        pickerScreen = Robolectric.buildActivity(SelectVideoActivity.class, picker).setup();
        SelectVideoActivity activity = pickerScreen.get();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        await(() -> list.getAdapter().getItemCount() == rows);
        return activity;
    }

    /**
     * Lays the list out tall enough for every row (each tap rebinds all rows) and returns a row.
     */
    private static View row(SelectVideoActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // Measuring exactly at 1080 by 20000 pixels and laying out gives every row a view holder.
        // findViewHolderForAdapterPosition returns null for a row that is not laid out. The layout
        // is redone on each call because a tap rebinds the rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void tapRow(SelectVideoActivity activity, int position) {
        row(activity, position).performClick();
    }

    /**
     * Returns the dialog of the first ProgressDialogFragment on the picker, or null before
     * anything has been sent.
     */
    private static Dialog progressDialog(SelectVideoActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ProgressDialogFragment) {
                return ((ProgressDialogFragment) fragment).getDialog();
            }
        }
        return null;
    }

    /** The progress dialog's result line, empty while there is none. */
    private static String tip(SelectVideoActivity activity) {
        Dialog dialog = progressDialog(activity);
        // Returning "" instead of null lets await conditions call length and equals directly, even
        // before the dialog exists.
        return dialog == null ? "" : ((TextView) dialog.findViewById(R.id.progress_tip_tv)).getText().toString();
    }

    /**
     * The fail dialog is a child of the tab's fragment manager, not the activity's; null while it
     * is not shown.
     */
    private ConnectFailFragment failDialog() {
        for (Fragment fragment : transfer.getChildFragmentManager().getFragments()) {
            if (fragment instanceof ConnectFailFragment) {
                return (ConnectFailFragment) fragment;
            }
        }
        return null;
    }

    /** Scans the stand-in's address again on the open tab; the running service gets the start, as on a device. */
    private void rescan() {
        TextView scan = transfer.getView().findViewById(R.id.scan_tv);
        scan((FragmentActivity) transfer.requireActivity(), scan, app.getString(R.string.tra_scan_text));
        // withIntent plus startCommand hands the new start to the already created service instead
        // of building another one.
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
    }

    @Test
    public void twoSelectedVideosArriveAtThePcByteForByte() throws Exception {
        File received = temp.newFolder("pc");
        pc = new PcReceiverServer(standInPort(app), received);
        // Three files of 20000, 8192 and 3000 bytes become three picker rows, in this order.
        List<File> videos = FakeMediaStore.install(temp.newFolder("phone"), 20000, 8192, 3000);
        SelectVideoActivity activity = openPicker(connect(), 3);

        // Tapping the thumbnail previews the video instead of selecting it; the preview intent
        // carries the row's VideoBean under "common_key".
        row(activity, 2).findViewById(R.id.thumbnail_img).performClick();
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayVideoActivity.class.getName(), preview.getComponent().getClassName());
        VideoBean previewed = preview.getParcelableExtra("common_key");
        assertEquals(videos.get(2).getName(), previewed.getName());
        // Building the preview screen checks that it opens with that intent.
        Robolectric.buildActivity(PlayVideoActivity.class, preview).setup();

        tapRow(activity, 0);
        tapRow(activity, 1);
        TextView send = activity.findViewById(R.id.send_btn);
        // The send label carries the selection count in parentheses, here 2 after two taps.
        assertEquals("立即发送(2)", send.getText().toString());
        assertTrue(send.isEnabled());
        send.performClick();

        // A non-empty result line is the sign that the whole batch has finished.
        await(() -> {
            Dialog dialog = progressDialog(activity);
            return dialog != null && ((TextView) dialog.findViewById(R.id.progress_tip_tv)).getText().length() > 0;
        });
        Dialog dialog = progressDialog(activity);
        assertEquals("2条成功,0条失败", ((TextView) dialog.findViewById(R.id.progress_tip_tv)).getText().toString());
        assertEquals(app.getString(R.string.tra_send_completed), ((TextView) dialog.findViewById(R.id.progress_title_tv)).getText().toString());
        // A finished batch leaves the bar at 100.
        assertEquals(100, ((ProgressBar) dialog.findViewById(R.id.progress_bar)).getProgress());
        for (int i = 0; i < 2; i++) {
            File copy = new File(received, videos.get(i).getName());
            // Each selected file must arrive byte for byte under its own name; row 2 was only
            // previewed, so it must not arrive.
            assertArrayEquals(Files.readAllBytes(videos.get(i).toPath()), Files.readAllBytes(copy.toPath()));
        }
        assertFalse(new File(received, videos.get(2).getName()).exists());
        // After sending, the selection is cleared: the label loses its count and the button is
        // disabled.
        assertEquals("立即发送", send.getText().toString());
        assertFalse(send.isEnabled());

        pickerScreen.recreate(); // the screen turns, and shows the result again
        SelectVideoActivity turned = pickerScreen.get();
        // The recreated activity is a new instance, so the result line is read from it, not from
        // the old one.
        await(() -> tip(turned).length() > 0);
        assertEquals("2条成功,0条失败", tip(turned));
    }

    @Test
    public void aScannedTextThatIsNoAddressConnectsNothingAndTheNextScanStillSends() throws Exception {
        File received = temp.newFolder("pc");
        pc = new PcReceiverServer(standInPort(app), received);
        List<File> videos = FakeMediaStore.install(temp.newFolder("phone"), 5000);
        // "hello" is scanned before the real address; connect checks that the tab stays on the
        // scan label after it.
        SelectVideoActivity activity = openPicker(connect("hello"), 1);
        tapRow(activity, 0);
        activity.findViewById(R.id.send_btn).performClick();
        File copy = new File(received, videos.get(0).getName());
        // The 5000-byte file counts as received once its copy reaches that length.
        await(() -> copy.length() == 5000);
    }

    @Test
    public void cancellingMidTransferStopsAndDropsThePartialFile() throws Exception {
        File received = temp.newFolder("pc");
        pc = new PcReceiverServer(standInPort(app), received);
        // 3,000,000 bytes is large enough for the progress to be seen above 0 before the file
        // finishes.
        List<File> videos = FakeMediaStore.install(temp.newFolder("phone"), 3_000_000);
        SelectVideoActivity activity = openPicker(connect(), 1);
        tapRow(activity, 0);
        activity.findViewById(R.id.send_btn).performClick();

        await(() -> {
            Dialog dialog = progressDialog(activity);
            return dialog != null && ((ProgressBar) dialog.findViewById(R.id.progress_bar)).getProgress() > 0;
        });
        Dialog dialog = progressDialog(activity);
        dialog.findViewById(R.id.cancel_btn).performClick();
        await(() -> ((TextView) dialog.findViewById(R.id.progress_tip_tv)).getText().length() > 0);
        // The cancelled file counts as one failure with no successes, and the bar stops short of
        // 100.
        assertEquals("0条成功,1条失败", ((TextView) dialog.findViewById(R.id.progress_tip_tv)).getText().toString());
        assertTrue(((ProgressBar) dialog.findViewById(R.id.progress_bar)).getProgress() < 100);
        File partial = new File(received, videos.get(0).getName());
        // The partial copy is deleted asynchronously, so this waits for it to disappear.
        await(() -> !partial.exists());
    }

    @Test
    public void aTenthVideoIsRefused() throws Exception {
        pc = new PcReceiverServer(standInPort(app), temp.newFolder("pc"));
        // Ten 10-byte files give ten rows.
        FakeMediaStore.install(temp.newFolder("phone"), 10, 10, 10, 10, 10, 10, 10, 10, 10, 10);
        SelectVideoActivity activity = openPicker(connect(), 10);
        for (int i = 0; i < 10; i++) {
            tapRow(activity, i);
        }
        // Nine taps select nine rows; the tenth is refused with the over-limit toast, and the
        // count stays at 9.
        assertEquals(app.getString(R.string.tra_over_limit), ShadowToast.getTextOfLatestToast());
        assertEquals("立即发送(9)", ((TextView) activity.findViewById(R.id.send_btn)).getText().toString());
        // Row 0 is deselected (8), then row 9, which was refused before, is selected (9), so the
        // count is back to 9. This shows a freed place can be used.
        tapRow(activity, 0);
        tapRow(activity, 9);
        assertEquals("立即发送(9)", ((TextView) activity.findViewById(R.id.send_btn)).getText().toString());
    }

    /**
     * The "de" qualifier sets a locale whose decimal separator is a comma.
     */
    @Test
    @Config(qualifiers = "de")
    public void thePickerShowsSizesWhereTheDecimalSeparatorIsAComma() throws Exception {
        FakeMediaStore.install(temp.newFolder("phone"), 20000);
        // The picker is opened directly, without a connection, just to read its rows.
        SelectVideoActivity picker = openPicker(new Intent(app, SelectVideoActivity.class), 1);
        // 20000 bytes / 1024 = 19.53125, shown with two decimals and a dot even under this locale.
        assertEquals("19.53KB", ((TextView) row(picker, 0).findViewById(R.id.video_size_tv)).getText().toString());
    }

    @Test
    public void theTabShowsWifiAddressAndHelpAndAnEmptyPickerGoesBack() throws Exception {
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        transfer = Router.build("Trans/TransferFragment").getFragment(home);
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, transfer).commitNow();
        View view = transfer.getView();

        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setSSID("HomeNet");
        // The SSID shows up only after the Wi-Fi connection info and a connected Wi-Fi network are
        // both set, the connectivity broadcast is sent, and the looper is idled so the receiver
        // runs.
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("当前WIFI：HomeNet", ((TextView) view.findViewById(R.id.wifi_name_tv)).getText().toString());

        TextView address = view.findViewById(R.id.second_step_right_tv);
        Spanned text = (Spanned) address.getText();
        String pcAddress = app.getString(R.string.tra_pc_client_address);
        assertTrue(text.toString().endsWith(pcAddress));
        // The text ends with the PC client address; its first clickable span copies that address
        // to the clipboard and shows a toast.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(address);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(pcAddress, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(app.getString(R.string.tra_url_copy_to_clip), ShadowToast.getTextOfLatestToast());

        // Without a connection, choosing videos starts no picker.
        view.findViewById(R.id.select_video_tv).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
        view.findViewById(R.id.question_img).performClick();
        Intent help = shadowOf(home).getNextStartedActivity();
        assertEquals(IntroduceActivity.class.getName(), help.getComponent().getClassName());
        IntroduceActivity introduce = Robolectric.buildActivity(IntroduceActivity.class, help).setup().get();
        assertEquals(app.getString(R.string.tra_function_introduce), ((TextView) introduce.findViewById(com.quaritor.common.R.id.title_tv)).getText().toString());

        // A media store with no files gives a picker whose empty placeholder offers a way back;
        // that way finishes the activity.
        FakeMediaStore.install(temp.newFolder("phone"));
        SelectVideoActivity picker = openPicker(new Intent(app, SelectVideoActivity.class), 0);
        await(() -> picker.findViewById(R.id.place_layout).getVisibility() == View.VISIBLE);
        picker.findViewById(R.id.go_main_tv).performClick();
        assertTrue(picker.isFinishing());
    }

    @Test
    public void aLostPeerShowsTheFailDialog() throws Exception {
        pc = new PcReceiverServer(standInPort(app), temp.newFolder("pc"));
        FakeMediaStore.install(temp.newFolder("phone"));
        // connect checks the connected state before the receiver goes away.
        connect();
        pc.close();
        // await gets a non-null fail dialog once the service notices the lost connection.
        await(this::failDialog);
        TextView scan = transfer.getView().findViewById(R.id.scan_tv);
        assertEquals(app.getString(R.string.tra_scan), scan.getText().toString());
    }

    @Test
    public void aPeerLostWhileTheTabHasNoViewResetsItWithoutTheFailDialog() throws Exception {
        pc = new PcReceiverServer(standInPort(app), temp.newFolder("pc"));
        FakeMediaStore.install(temp.newFolder("phone"));
        connect();
        // The label is read before detaching because detach destroys the tab's view, and getView
        // returns null after that.
        TextView scan = transfer.getView().findViewById(R.id.scan_tv);
        transfer.getParentFragmentManager().beginTransaction().detach(transfer).commitNow();
        pc.close();
        // Even without a view, the tab resets the label on the disconnect; no fail dialog is added
        // while it has no view.
        await(() -> scan.getText().toString().equals(app.getString(R.string.tra_scan)));
        assertNull(failDialog());
    }

    /**
     * The PC quits halfway through the second of two files, and the next scan finds nothing; once
     * it is back, the picker shows no transfer running and two more files both go out.
     */
    @Test
    public void afterALostPeerAndAFailedScanTheNextTransferSendsEveryFile() throws Exception {
        File received = temp.newFolder("pc");
        pc = new PcReceiverServer(standInPort(app), received);
        // The middle file is 3,000,000 bytes so the receiver can be closed while it is still
        // arriving, after the 5000-byte file is done.
        List<File> videos = FakeMediaStore.install(temp.newFolder("phone"), 5000, 3_000_000, 6000);
        SelectVideoActivity first = openPicker(connect(), 3);
        tapRow(first, 0);
        tapRow(first, 1);
        first.findViewById(R.id.send_btn).performClick();
        File big = new File(received, videos.get(1).getName());
        // Some bytes of the big file have arrived, so the second transfer is under way when the
        // receiver closes.
        await(() -> big.length() > 0);
        pc.close();
        // The first file counts as a success and the interrupted one as a failure.
        await(() -> tip(first).equals("1条成功,1条失败"));
        pickerScreen.pause().stop().destroy(); // back leaves the picker
        // The fail dialog is dismissed before the next scan so that await at the second rescan
        // sees the dialog it shows.
        failDialog().getDialog().findViewById(R.id.i_konw_btn).performClick();

        // With no receiver listening, this scan fails and shows the fail dialog again.
        rescan();
        await(this::failDialog);
        // A new receiver on the same port and folder answers the next scan.
        pc = new PcReceiverServer(standInPort(app), received);
        rescan();
        // await hands on the picker intent once the tab has started it; the new picker must show
        // no progress dialog left from the broken batch.
        SelectVideoActivity second = openPicker(await(() -> shadowOf(transfer.requireActivity()).getNextStartedActivity()), 3);
        assertNull(progressDialog(second));
        tapRow(second, 0);
        tapRow(second, 2);
        second.findViewById(R.id.send_btn).performClick();
        await(() -> tip(second).length() > 0);
        assertEquals("2条成功,0条失败", tip(second));
        // The third file is checked by length, since its name is new to the folder.
        assertEquals(6000, new File(received, videos.get(2).getName()).length());
    }
}
