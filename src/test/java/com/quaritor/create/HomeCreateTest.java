/*
 * Drives the home screen end to end under Robolectric: HomeMainActivity with its create page,
 * whose list is built from the Room video table and checked against a fake MediaStore provider.
 * Each test seeds table rows (a record name and a MediaStore file id) and provider names, opens
 * the home activity, and waits with await until the adapter's list matches. Helpers measure the
 * RecyclerView to reach row views and look for dialogs among the create page's child fragments.
 * Room work goes through offMain, and every activity built is kept so tearDown can destroy it.
 */
package com.quaritor.create;

import static com.quaritor.core.TestThreads.await;
import static com.quaritor.core.TestThreads.offMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chenenyu.router.Router;
import com.google.android.material.tabs.TabLayout;
import com.huantansheng.easyphotos.ui.AlbumActivity;
import com.huantansheng.easyphotos.ui.widget.zvideo.VideoTrimmerActivity;
import com.quaritor.common.db.VideoDB;
import com.quaritor.common.db.VideoEntity;
import com.quaritor.common.wiget.NoSlidingViewPager;
import com.quaritor.create.activity.HomeMainActivity;
import com.quaritor.create.activity.VideoPlayActivity;
import com.quaritor.create.adapter.CreateAdapter;
import com.quaritor.create.bean.VideoBean;
import com.quaritor.create.fragment.CreateFragment;
import com.quaritor.create.fragment.DeleteDialogFragment;
import com.quaritor.create.fragment.OperateFragment;
import com.quaritor.create.fragment.RenameFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class HomeCreateTest {

    /**
     * The device's video store for the run: rows by MediaStore id; an id not here is a file that is gone.
     */
    public static class MediaProvider extends ContentProvider {
        /**
         * Display name per MediaStore id; tests fill it before opening the home screen, and
         * clearing it makes every id look deleted.
         */
        static final Map<Long, String> names = new HashMap<>();
        /** The cursors handed out for a lookup by _id. */
        static final List<Cursor> cursors = new CopyOnWriteArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // A lookup by selection takes the id from the first argument; without arguments the id
            // is the URI's last path segment, as in a video URI ending in 42. A non-numeric value
            // throws NumberFormatException.
            long id = args != null ? Long.parseLong(args[0]) : Long.parseLong(uri.getLastPathSegment());
            // Uses MediaStore column names; an unknown id gives an empty cursor rather than null,
            // so callers see zero rows.
            MatrixCursor cursor = new MatrixCursor(new String[]{"_display_name", "_id", "_size", "duration", "_data"});
            if (names.containsKey(id)) {
                // Size 2048 and duration 65500 ms are fixed for every file; a test reads the
                // duration back from the list row.
                cursor.addRow(new Object[]{names.get(id), id, 2048L, 65500L, "/sdcard/Movies/" + names.get(id)});
            }
            // Only cursors queried with exactly the selection _id=? are kept, so a test can count
            // these lookups and check that each was closed.
            if ("_id=?".equals(selection)) {
                cursors.add(cursor);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every URI reports video/mp4; insert, delete and update change nothing and return
            // null or 0.
            return "video/mp4";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Every controller built here, so tearDown can pause, stop and destroy each one.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    /**
     * Inserts one table row on a worker thread; the tutorial rows in these tests use negative file
     * ids, which no provider entry has.
     */
    private static void seed(String record, int fileId) throws Exception {
        offMain(() -> {
            VideoEntity entity = new VideoEntity();
            entity.record = record;
            entity.fileId = fileId;
            VideoDB.getInstance().videoDao().insertVideo(entity);
            return null;
        });
    }

    /**
     * Reads the records in getAllVideo's order so they can be compared with the adapter list.
     */
    private static List<String> dbRecords() throws Exception {
        return offMain(() -> {
            List<String> records = new ArrayList<>();
            for (VideoEntity entity : VideoDB.getInstance().videoDao().getAllVideo()) {
                records.add(entity.record);
            }
            return records;
        });
    }

    @Before
    public void setUp() throws Exception {
        // Clearing goes through offMain, like all other Room work in these tests.
        offMain(() -> {
            VideoDB.getInstance().clearAllTables();
            return null;
        });
        // The provider's collections are static and outlive a test, so they are emptied before the
        // provider is registered again under the authority media, which MediaStore URIs use.
        MediaProvider.names.clear();
        MediaProvider.cursors.clear();
        Robolectric.setupContentProvider(MediaProvider.class, "media");
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : controllers) {
            controller.pause().stop().destroy();
        }
        // Runs whatever the destroys queued, so it can't leak into the next test.
        ShadowLooper.idleMainLooper();
    }

    private HomeMainActivity openHome() {
        ActivityController<HomeMainActivity> controller = Robolectric.buildActivity(HomeMainActivity.class).setup();
        controllers.add(controller);
        return controller.get();
    }

    private static CreateAdapter adapter(Activity home) {
        return (CreateAdapter) ((RecyclerView) home.findViewById(R.id.cre_recycler)).getAdapter();
    }

    private static List<String> listRecords(Activity home) {
        List<String> records = new ArrayList<>();
        for (VideoBean bean : adapter(home).getDataList()) {
            records.add(bean.getRecord());
        }
        return records;
    }

    private static View row(Activity home, int position) {
        RecyclerView recycler = home.findViewById(R.id.cre_recycler);
        // Rows get view holders only after measure and layout; an exact width of 1080 px with
        // unbounded height lets every row be bound.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        recycler.layout(0, 0, 1080, recycler.getMeasuredHeight());
        // findViewHolderForAdapterPosition returns null for a position with no bound holder, and
        // this line would then throw NullPointerException.
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    private static CreateFragment createFragment(HomeMainActivity home) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CreateFragment) {
                return (CreateFragment) fragment;
            }
        }
        throw new AssertionError("no create page");
    }

    /**
     * Idles first so that a dialog just shown is committed, then returns the first added fragment
     * of the type among the create page's children, or null when none is showing.
     */
    private static <T extends DialogFragment> T dialog(HomeMainActivity home, Class<T> type) {
        ShadowLooper.idleMainLooper();
        for (Fragment fragment : createFragment(home).getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.isAdded()) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    private static void openMenuAndTap(HomeMainActivity home, int position, int actionId) {
        row(home, position).findViewById(R.id.more_iv).performClick();
        // The row's more button opens the OperateFragment menu, and actionId picks copy, rename or
        // delete in it.
        dialog(home, OperateFragment.class).getDialog().findViewById(actionId).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void homeShowsTheTutorialRowsPlaysThemAndSwitchesTabs() throws Exception {
        seed("视频发布教程", -1);
        seed("视频快传教程", -2);
        HomeMainActivity home = openHome();
        // Only the two seeded tutorial rows are listed, so the empty-state layout must be hidden.
        await(() -> adapter(home).getItemCount() == 2);
        assertEquals(View.GONE, home.findViewById(R.id.cre_no_material_layout).getVisibility());
        assertEquals("爱拍照", ((TextView) home.findViewById(R.id.home_top_iv)).getText().toString());

        TabLayout tabs = home.findViewById(R.id.tabLayout);
        // Three tabs, and the first one is selected at start.
        assertEquals(3, tabs.getTabCount());
        assertEquals("美化", ((TextView) tabs.getTabAt(1).getCustomView().findViewById(R.id.tab_tv)).getText().toString());
        assertTrue(tabs.getTabAt(0).getCustomView().findViewById(R.id.tab_img).isSelected());

        // The newest row is first: the transfer tutorial, played from the bundled video.
        row(home, 0).performClick();
        Intent play = shadowOf(home).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        // The expected URI is built from the package name and the raw resource id of the bundled
        // video.
        assertEquals("android.resource://" + home.getPackageName() + "/" + R.raw.send_video,
                play.getParcelableExtra("uri").toString());

        NoSlidingViewPager pager = home.findViewById(R.id.viewpager);
        // The transfer tab shows pager page 2 and the beauty tab page 1; the tab state is checked
        // only after the looper has run.
        home.findViewById(R.id.transfer_layout).performClick();
        assertEquals(2, pager.getCurrentItem());
        home.findViewById(R.id.beauty_layout).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, pager.getCurrentItem());
        // Selecting a tab marks its custom view's text selected and clears the previous tab's.
        assertTrue(tabs.getTabAt(1).getCustomView().findViewById(R.id.tab_tv).isSelected());
        assertFalse(tabs.getTabAt(0).getCustomView().findViewById(R.id.tab_tv).isSelected());

        // The Beautify page opens the Flutter page.
        home.findViewById(com.quaritor.beautify.R.id.bea_start_tv).performClick();
        // The expected intent is built through the router from the same route, so only the
        // components are compared.
        assertEquals(Router.build("flutter/DetailActivity").getIntent(home).getComponent(),
                shadowOf(home).getNextStartedActivity().getComponent());
    }

    @Test
    public void rowsWhoseFileIsGoneAreDroppedAndAnEmptyListShowsTheEmptyState() throws Exception {
        // File 7 exists in the provider and file 8 does not, so only the clip row should survive
        // the load.
        MediaProvider.names.put(7L, "clip.mp4");
        seed("clip", 7);
        seed("gone", 8);
        HomeMainActivity home = openHome();
        await(() -> adapter(home).getItemCount() == 1);
        VideoBean clip = adapter(home).getDataList().get(0);
        assertEquals("clip", clip.getRecord());
        // The duration comes from the provider's cursor row and the file id from the table row.
        assertEquals(65500, clip.getDuration());
        assertEquals(7, clip.getFileId());
        // One _id=? lookup per table row, and both must be closed after reading, including the
        // empty one for the missing file.
        assertEquals(2, MediaProvider.cursors.size());
        for (Cursor cursor : MediaProvider.cursors) {
            assertTrue(cursor.isClosed());
        }
        // Gone after the list was read: a tap still opens the trimmer, on the video's uri.
        MediaProvider.names.clear();
        row(home, 0).performClick();
        Intent trimmer = shadowOf(home).getNextStartedActivity();
        assertEquals(VideoTrimmerActivity.class.getName(), trimmer.getComponent().getClassName());
        // With the file gone, the trimmer gets no video_path extra.
        assertNull(trimmer.getStringExtra("video_path"));

        offMain(() -> {
            VideoDB.getInstance().clearAllTables();
            return null;
        });
        // searchAgain reloads from the now-empty table, which must show the empty state and hide
        // the edit button.
        createFragment(home).searchAgain();
        await(() -> home.findViewById(R.id.cre_no_material_layout).getVisibility() == View.VISIBLE);
        assertEquals(0, adapter(home).getItemCount());
        assertEquals(View.GONE, home.findViewById(R.id.cre_edit_tv).getVisibility());
    }

    @Test
    public void aVideoPickedThroughStartCreatingIsRecordedListedAndOpensTheTrimmer() throws Exception {
        // Id 42 is the video the album's picker returns below.
        MediaProvider.names.put(42L, "made.mp4");
        HomeMainActivity home = openHome();
        await(() -> home.findViewById(R.id.cre_no_material_layout).getVisibility() == View.VISIBLE);

        home.findViewById(R.id.start_create_layout).performClick();
        // The home screen opens the album for a result; the album is then built from that same
        // intent so its own pick request can be answered.
        Intent albumIntent = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(AlbumActivity.class.getName(), albumIntent.getComponent().getClassName());
        ActivityController<AlbumActivity> album = Robolectric.buildActivity(AlbumActivity.class, albumIntent).setup();
        controllers.add(album);
        Intent pick = shadowOf(album.get()).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, pick.getData());

        Uri picked = Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "42");
        // Answers the pick with the video's content URI ending in 42, the way the system picker
        // returns a choice.
        shadowOf(album.get()).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        // The album finishes once it has handled the pick, and by then it should have started the
        // trimmer.
        await(() -> album.get().isFinishing());
        Intent trimmer = shadowOf(album.get()).getNextStartedActivity();
        assertEquals(VideoTrimmerActivity.class.getName(), trimmer.getComponent().getClassName());

        // A new record is the current date as yyyyMMdd followed by 01, the first number on an
        // empty table.
        String record = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date()) + "01";
        assertEquals(List.of(record), dbRecords());
        // The home list was loaded while the table was empty and is expected to pick up the new
        // row without being reloaded by hand.
        await(() -> adapter(home).getItemCount() == 1);
        assertEquals(record, adapter(home).getDataList().get(0).getRecord());
        assertEquals(42, adapter(home).getDataList().get(0).getFileId());
    }

    @Test
    public void renameCopyAndDeleteOneChangeTheListAndTheDatabase() throws Exception {
        MediaProvider.names.put(7L, "clip.mp4");
        seed("clip", 7);
        HomeMainActivity home = openHome();
        await(() -> adapter(home).getItemCount() == 1);

        // Copies are named with "副本" until the name is free, and come first.
        openMenuAndTap(home, 0, R.id.copy_tv);
        await(() -> adapter(home).getItemCount() == 2);
        // The original clip row is now at position 1; since clip副本 is taken, its copy gains a
        // second suffix.
        openMenuAndTap(home, 1, R.id.copy_tv);
        await(() -> adapter(home).getItemCount() == 3);
        assertEquals(List.of("clip副本副本", "clip副本", "clip"), listRecords(home));
        assertEquals(List.of("clip副本副本", "clip副本", "clip"), dbRecords());

        // Position 2 is the original clip row.
        openMenuAndTap(home, 2, R.id.rename_tv);
        RenameFragment rename = dialog(home, RenameFragment.class);
        EditText name = rename.getDialog().findViewById(R.id.file_name_edit);
        TextView tip = rename.getDialog().findViewById(R.id.tip_tv);
        name.setText("");
        // The tip updates as the text changes, and with an empty name, confirm must leave the
        // dialog open.
        assertEquals("名称不能为空", tip.getText().toString());
        rename.getDialog().findViewById(R.id.confirm_tv).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(rename.isAdded());
        name.setText("x".repeat(60));
        // The field is capped at 50 characters, so 60 typed leaves 50 and shows the limit tip.
        assertEquals(50, name.getText().length());
        assertEquals("名称不能超过50个字", tip.getText().toString());
        name.setText("片头");
        rename.getDialog().findViewById(R.id.confirm_tv).performClick();
        // A valid name closes the dialog and renames the row in place, in both the list and the
        // table.
        await(() -> listRecords(home).get(2).equals("片头"));
        assertFalse(rename.isAdded());
        assertEquals(List.of("clip副本副本", "clip副本", "片头"), dbRecords());

        // Position 1 is clip副本, and deleting it goes through a confirm dialog.
        openMenuAndTap(home, 1, R.id.delete_tv);
        dialog(home, DeleteDialogFragment.class).getDialog().findViewById(R.id.confirm_tv).performClick();
        await(() -> adapter(home).getItemCount() == 2);
        assertEquals(List.of("clip副本副本", "片头"), listRecords(home));
        assertEquals(List.of("clip副本副本", "片头"), dbRecords());
    }

    @Test
    public void editModeLocksThePagerAndTheBottomBarDeletesTheSelectedRows() throws Exception {
        seed("视频发布教程", -1);
        seed("视频快传教程", -2);
        MediaProvider.names.put(7L, "clip.mp4");
        seed("clip", 7);
        HomeMainActivity home = openHome();
        // Newest first: clip at 0, 视频快传教程 at 1 and 视频发布教程 at 2.
        await(() -> adapter(home).getItemCount() == 3);
        NoSlidingViewPager pager = home.findViewById(R.id.viewpager);
        View bottom = home.findViewById(R.id.bottom_layout);

        // Edit mode shows the bottom bar, hides the tabs and makes the pager refuse touches, and
        // every row starts unselected.
        home.findViewById(R.id.edit_click_view).performClick();
        assertEquals(View.VISIBLE, bottom.getVisibility());
        assertEquals(View.INVISIBLE, home.findViewById(R.id.tabLayout).getVisibility());
        assertFalse(pager.onTouchEvent(down()));
        for (VideoBean bean : adapter(home).getDataList()) {
            assertEquals(VideoBean.select_false, bean.getSelect());
        }
        // Nothing selected: the bar stays disabled.
        bottom.performClick();
        assertNull(dialog(home, DeleteDialogFragment.class));

        // One tap on row 0 and three on row 2 leave both selected, so each tap toggles the row.
        row(home, 0).findViewById(R.id.select_img).performClick();
        row(home, 2).findViewById(R.id.select_img).performClick();
        row(home, 2).findViewById(R.id.select_img).performClick();
        row(home, 2).findViewById(R.id.select_img).performClick();
        assertEquals(VideoBean.select_true, adapter(home).getDataList().get(0).getSelect());
        assertEquals(VideoBean.select_false, adapter(home).getDataList().get(1).getSelect());
        // A row tap does nothing in edit mode.
        row(home, 1).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());

        // Confirming deletes rows 0 and 2 from the list and the table, then edit mode ends: the
        // bar is hidden, the tabs are back, the rows are reset to normal and the pager takes
        // touches again.
        bottom.performClick();
        dialog(home, DeleteDialogFragment.class).getDialog().findViewById(R.id.confirm_tv).performClick();
        await(() -> adapter(home).getItemCount() == 1);
        assertEquals(List.of("视频快传教程"), listRecords(home));
        assertEquals(List.of("视频快传教程"), dbRecords());
        assertEquals(View.GONE, bottom.getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.tabLayout).getVisibility());
        assertEquals(VideoBean.normal, adapter(home).getDataList().get(0).getSelect());
        assertTrue(pager.onTouchEvent(down()));
    }

    /**
     * A single ACTION_DOWN at (10, 10), used to ask the pager whether it accepts touches.
     */
    private static MotionEvent down() {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0);
    }
}
