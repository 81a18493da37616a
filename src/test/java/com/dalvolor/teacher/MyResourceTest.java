/*
 * Robolectric tests of resource preview, downloading through DownLoadManager, the my-resources
 * screen with its three server lists and local task page, and the collection screen. All of them
 * run against the stub server whose base URL is the dodo.server system property. Before each test,
 * storage and phone permissions are granted, a connected Wi-Fi network is reported, and the
 * download and PDF cache folders are deleted, so no file from an earlier test remains. Tests drive
 * the screens with clicks and synthetic touches. They use api to set up, inspect or undo server
 * state with the app's current token, and compare downloaded files byte for byte with the stub
 * server's own files.
 */
package com.dalvolor.teacher;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.artifex.mupdf.MuPDFActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalvolor.multaskdownload.DownLoadListener;
import com.dalvolor.multaskdownload.DownLoadManager;
import com.dalvolor.multaskdownload.DownLoadService;
import com.dalvolor.multaskdownload.TaskInfo;
import com.dalvolor.multaskdownload.dbcontrol.FileHelper;
import com.dalvolor.multaskdownload.dbcontrol.bean.SQLDownLoadInfo;
import com.dalvolor.photoview.DoDoPhotoViewActivity;
import com.dalvolor.teacher.bean.QuestionBean;
import com.dalvolor.teacher.bean.ResearchActivityBean;
import com.dalvolor.teacher.bean.ResourceBean;
import com.dalvolor.teacher.bean.SubjectBean;
import com.dalvolor.teacher.config.FilePathConfig;
import com.dalvolor.teacher.ui.activity.FileDisplayActivity;
import com.dalvolor.teacher.ui.activity.MainActivity;
import com.dalvolor.teacher.ui.activity.MyCollectActivity;
import com.dalvolor.teacher.ui.activity.MyResourceActivity;
import com.dalvolor.teacher.ui.activity.ResearchDetailActivity;
import com.dalvolor.teacher.ui.activity.ResourceDetailActivity;
import com.dalvolor.teacher.ui.fragment.MyLoadingResourceListFragment;
import com.dalvolor.teacher.ui.fragment.MyResourceFragment;
import com.dalvolor.teacher.ui.fragment.QuestionCollectionListFragment;
import com.dalvolor.teacher.util.AppTools;
import com.dalvolor.teacher.view.RemoveItemRecycleview.LoadTaskViewHolder;
import com.multistateview.MultiStateView;
import com.shuyu.gsyvideoplayer.player.PlayerActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import uk.co.senab.photoview.PhotoView;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Preview, download, my resources (lists and local tasks), my collection. */
public class MyResourceTest extends AppTest {

    @Before
    public void wifiStorageAndNoFiles() {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        network(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                true, NetworkInfo.State.CONNECTED));
        // Wiping both folders lets the tests assert that files are created, or are absent, by
        // their own steps.
        delete(new File(FileHelper.dowloadFilePath));
        delete(new File(FilePathConfig.CACHE_PDF_PATH));
    }

    private void network(NetworkInfo info) {
        // Passing null makes the connectivity manager report no active network, which is how the
        // offline case is set up.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
    }

    private static void delete(File file) {
        // listFiles returns null for a plain file or a missing path, and that is treated as having
        // no children. The result of delete is ignored, so an absent folder causes no failure.
        File[] children = file.listFiles();
        for (File child : children == null ? new File[0] : children) {
            delete(child);
        }
        file.delete();
    }

    private static byte[] bytes(String serverFile) throws Exception {
        // Reads from stubs/server/files relative to the working directory; the downloads are
        // compared with these files.
        return Files.readAllBytes(new File("stubs/server/files", serverFile).toPath());
    }

    private static byte[] bytes(File file) throws Exception {
        return Files.readAllBytes(file.toPath());
    }

    private MainActivity openMain(String user, String password, boolean meTab) throws Exception {
        MainActivity main = openMain(user, password);
        // Waits a second for the main screen's loads. Tab 3 is the page that holds lyt_resource,
        // lyt_collect and the tip badge used below.
        host.run(1000);
        if (meTab) {
            ((FragmentTabHost) view(main, R.id.bottom_tab_host)).setCurrentTab(3);
            host.run(500);
        }
        return main;
    }

    /** Opens the resource's detail page and taps the given view there (none for 0). */
    private ResourceDetailActivity onDetail(String id, int tap) {
        // The detail page is started from whatever activity is on top, titled "resource " plus the
        // id, and given 1.5 s to load before any tap.
        ResourceDetailActivity.startActivity(host.top(), id, "resource " + id);
        ResourceDetailActivity detail = expectTop(ResourceDetailActivity.class);
        host.run(1500);
        // A tap of 0 skips the click, leaving just the loaded detail page.
        if (tap != 0) {
            view(detail, tap).performClick();
            host.run(300);
        }
        return detail;
    }

    private void close(Activity... activities) {
        for (Activity activity : activities) {
            activity.finish();
        }
        host.run(300);
    }

    /** Taps download on the resource's detail page (stopping the task at once if asked) and closes the page. */
    private void download(String id, boolean stop) {
        ResourceDetailActivity detail = onDetail(id, 0);
        // stopTask runs before the scheduler advances, so the task is registered but halted. The
        // tests then expect a resume label and no finished file.
        view(detail, R.id.iv_detail_bottom_download).performClick();
        if (stop) {
            app().getmDownLoadManager().stopTask(id);
        }
        host.run(1500);
        close(detail);
    }

    /** A reply of the stub server with the app's token: GET, or POST when form fields are given. */
    private JSONObject api(String path, String... form) throws Exception {
        String token = app().getAccessTokenBean().getAccess_token();
        // For GET the token is appended with "&", so the path must already carry a query string.
        // For POST the token goes into the form instead.
        Request.Builder request = new Request.Builder().url(System.getProperty("dodo.server") + path
                + (form.length == 0 ? "&access_token=" + token : ""));
        if (form.length > 0) {
            FormBody.Builder body = new FormBody.Builder().add("access_token", token);
            // form holds name and value pairs. For example, ("id", "3026") posts access_token plus
            // id=3026, and an odd count fails at form[i + 1].
            for (int i = 0; i < form.length; i += 2) {
                body.add(form[i], form[i + 1]);
            }
            request.post(body.build());
        }
        // try-with-resources closes the response after its body has been parsed as a single JSON
        // object.
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            return new JSONObject(response.body().string());
        }
    }

    private static RecyclerView.ViewHolder holder(RecyclerView list, int position) {
        // Measures and lays out at 480 by 4000 pixels so the rows get attached, because
        // findViewHolderForAdapterPosition returns only attached holders.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position);
    }

    /** A finger on the row (on the view itself when row is -1): down at its centre, moved by dx, up. */
    private void touch(View list, int row, float dx) {
        // For a row, the centre is taken from the item view's bounds inside the list, which match
        // the coordinates of events sent to the list.
        View target = row < 0 ? list : holder((RecyclerView) list, row).itemView;
        float x = target.getLeft() + target.getWidth() / 2f;
        float y = target.getTop() + target.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Five moves each add a fifth of dx, and the up lands at x + dx after 80 ms. For example,
        // dx -300 passes x-60, x-120 and so on to x-300, while dx 0 makes a plain tap.
        for (int step = 1; step <= 5; step++) {
            list.dispatchTouchEvent(MotionEvent.obtain(now, now + step * 10, MotionEvent.ACTION_MOVE, x + dx * step / 5, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 80, MotionEvent.ACTION_UP, x + dx, y, 0));
        host.run(300);
    }

    /** The activity's page: MyResourceFragment 0..2 or the local tasks (3), or one of the given fragment class. */
    private static Fragment page(FragmentActivity activity, Object which) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // By operator precedence, a Class argument picks any fragment of that class. Otherwise
            // 3 picks the local task page, and 0 to 2 pick the MyResourceFragment whose
            // my_resource_type argument equals the number.
            if (which instanceof Class ? ((Class<?>) which).isInstance(fragment) : (int) which == 3
                    ? fragment instanceof MyLoadingResourceListFragment : fragment instanceof MyResourceFragment
                    && fragment.getArguments().getInt("my_resource_type") == (int) which) {
                return fragment;
            }
        }
        throw new AssertionError("no page " + which);
    }

    private static List<String> titles(Fragment page) {
        List<String> titles = new ArrayList<>();
        // Reads the adapter's data list rather than views, so rows off screen count too. Each
        // title comes from whichever of the three bean types the entry is.
        for (Object bean : ((BaseQuickAdapter<?, ?>) find(page.getView(), RecyclerView.class).getAdapter()).getData()) {
            titles.add(bean instanceof ResourceBean ? ((ResourceBean) bean).getTitle() : bean instanceof QuestionBean
                    ? ((QuestionBean) bean).getTitle() : ((ResearchActivityBean) bean).getTitle());
        }
        return titles;
    }

    /** Writes what the download manager reports, e.g. "progress 100" or "done 9001". */
    private static class Recorder implements DownLoadListener {
        /**
         * Reports are kept in arrival order; start and stop events are not recorded.
         */
        final List<String> reports = new ArrayList<>();

        public void onStart(SQLDownLoadInfo info) {
        }

        public void onSuccess(SQLDownLoadInfo info) {
            reports.add("done " + info.getTaskID());
        }

        public void onProgress(SQLDownLoadInfo info, boolean shouldUpdataUi) {
            // A progress entry holds the bytes downloaded so far at the moment of the report.
            reports.add("progress " + info.getDownloadSize());
        }

        public void onError(SQLDownLoadInfo info) {
            reports.add("error " + info.getTaskID());
        }

        public void onStop(SQLDownLoadInfo info, boolean isUserStop) {
        }
    }

    @Test
    public void previewShowsOfficeFilesInTheFileViewerAndPicturesInThePhotoViewer() throws Exception {
        openMain("teacher1", "123456", false);
        ResourceDetailActivity detail = onDetail("3012", R.id.tv_view_resource);
        FileDisplayActivity display = expectTop(FileDisplayActivity.class);
        host.run(1500);
        String url = System.getProperty("dodo.server") + "files/res_linear_equations_plan.doc";
        // The preview cache file is named by the MD5 of the full download URL, followed by the
        // file's extension.
        File cached = new File(FilePathConfig.CACHE_PDF_PATH + AppTools.md5(url) + ".doc");
        assertArrayEquals(bytes("res_linear_equations_plan.doc"), bytes(cached));
        // The file viewer shows the not-supported tip, which names the cached file's absolute
        // path.
        assertEquals(display.getString(R.string.file_display_not_support, cached.getAbsolutePath()),
                ((TextView) view(display, R.id.tv_file_tip)).getText().toString());
        close(display, detail);

        onDetail("3022", R.id.tv_view_resource);
        DoDoPhotoViewActivity photos = expectTop(DoDoPhotoViewActivity.class);
        host.run(1500);
        ViewPager pager = view(photos, R.id.view_pager);
        assertEquals(1, pager.getAdapter().getCount());
        // A tap with no movement on the photo slides the top bar up by exactly its own height.
        touch(find(pager, PhotoView.class), -1, 0);
        host.run(500);
        View bar = view(photos, R.id.rty_top);
        // The bar's height must be non-zero, or a zero translation would pass the next check
        // trivially.
        assertTrue(bar.getHeight() > 0);
        assertEquals(-bar.getHeight(), bar.getTranslationY(), 0.5f);
    }

    @Test
    public void previewPicksTheScreenByFileType() throws Exception {
        openMain("teacher1", "123456", false);
        ResourceDetailActivity detail = onDetail("3019", R.id.tv_view_resource);
        MuPDFActivity pdf = expectTop(MuPDFActivity.class);
        // A PDF opens in MuPDF with a path ending in .pdf, and an mp4 goes to the player with its
        // server URL. 3017 has no preview, so a toast shows and the detail page stays on top.
        assertTrue(pdf.getIntent().getStringExtra("mupdf_path").endsWith(".pdf"));
        close(pdf, detail);
        detail = onDetail("3014", R.id.tv_view_resource);
        PlayerActivity player = expectTop(PlayerActivity.class);
        assertEquals(System.getProperty("dodo.server") + "files/res_solving_equations.mp4", player.getIntent().getStringExtra("gsy_url"));
        close(player, detail);
        detail = onDetail("3017", R.id.tv_view_resource);
        assertEquals("此类型不支持预览，请下载", ShadowToast.getTextOfLatestToast());
        assertTrue(host.top() == detail);
    }

    @Test
    public void downloadOnTheDetailPageIsLoggedAndOpensTheLocalFile() throws Exception {
        openMain("teacher1", "123456", true);
        ResourceDetailActivity detail = onDetail("3017", R.id.iv_detail_bottom_download);
        // An extra wait, so the download started by onDetail's tap can finish.
        host.run(1500);
        assertEquals(detail.getString(R.string.has_download), ((TextView) view(detail, R.id.tv_load)).getText().toString());
        File done = FileHelper.getDownloadFile("3017", "res_chapter3_exercises.zip");
        assertArrayEquals(bytes("res_chapter3_exercises.zip"), bytes(done));
        // The server's download log for this query lists 3017 first, showing that the download was
        // logged.
        assertEquals("3017", api("v1/jc/resource/myDownload?xk=sx&num=10&page=1").getJSONArray("data").getJSONObject(0).getString("id"));

        // A second tap on download opens the finished file with an outside app; the .zip is sent
        // with type application/x-gzip and a file URI.
        view(detail, R.id.iv_detail_bottom_download).performClick();
        host.run(300);
        Intent open = host.outside.get(host.outside.size() - 1);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("application/x-gzip", open.getType());
        assertEquals(Uri.fromFile(done), open.getData());
    }

    @Test
    public void downloadIsRefusedWhenNotAllowedOrOffline() throws Exception {
        openMain("teacher1", "123456", true);
        download("3007", false);
        assertEquals("抱歉，该资源不支持下载", ShadowToast.getTextOfLatestToast());
        network(null);
        download("3005", false);
        assertEquals("请检查网络环境是否正常", ShadowToast.getTextOfLatestToast());
        // Neither refused attempt left a task in the manager.
        assertEquals(0, app().getmDownLoadManager().getAllTask().size());
    }

    @Test
    public void stoppedDownloadResumesFromTheBytesOnDiskFailuresStayAndTasksAreKeptPerUser() throws Exception {
        signedIn("teacher1", "123456");
        DownLoadManager manager = DownLoadService.getDownLoadManager();
        // Breakpoint support makes a restarted task continue from the bytes already in its temp
        // file.
        manager.setSupportBreakpoint(true);
        // Tasks are stored per user id; 1001's tasks are read back at the end.
        manager.changeUser("1001");
        String files = System.getProperty("dodo.server") + "files/";
        manager.addTask("9001", files + "myres_handbook.pdf", "myres_handbook.pdf", "9001", "pdf", "Handbook", "1765000100", "2", "Wang Fang");
        // The task is stopped at once so its temp file can be replaced before any resume.
        manager.stopTask("9001");
        host.run(500);
        byte[] server = bytes("myres_handbook.pdf");
        try (RandomAccessFile part = new RandomAccessFile(FileHelper.getTempFile("9001", "myres_handbook.pdf"), "rw")) {
            // Truncating first leaves exactly the first 100000 server bytes, whatever was written
            // before the stop. The server file must be at least that long.
            part.setLength(0);
            part.write(server, 0, 100000);
        }
        Recorder recorder = new Recorder();
        // The listener is set after the stop, so only the resume's events are recorded. A single
        // progress report at 100000 shows the resume started from the bytes on disk.
        manager.setAllTaskListener(recorder);
        manager.startTask("9001");
        host.run(2000);
        assertEquals(Arrays.asList("progress 100000", "done 9001"), recorder.reports);
        assertArrayEquals(server, bytes(FileHelper.getDownloadFile("9001", "myres_handbook.pdf")));

        // A file the server lacks ends in an error report, and no final file is left.
        manager.addTask("9002", files + "myres_missing.doc", "myres_missing.doc", "9002", "doc", "Lost", "1765000200", "2", "Wang Fang");
        host.run(1000);
        assertEquals("error 9002", recorder.reports.get(recorder.reports.size() - 1));
        assertFalse(FileHelper.getDownloadFile("9002", "myres_missing.doc").exists());

        // Switching to user 1002 shows no tasks. A new manager for 1001 reads both tasks back: the
        // first is complete and the second has unequal downloaded and total sizes.
        manager.changeUser("1002");
        assertEquals(0, manager.getAllTask().size());
        List<TaskInfo> again = new DownLoadManager(app(), "1001").getAllTask();
        assertEquals(2, again.size());
        assertEquals(server.length, again.get(0).getDownFileSize());
        assertEquals(server.length, again.get(0).getFileSize());
        assertFalse(again.get(1).getFileSize() == again.get(1).getDownFileSize());
    }

    @Test
    public void myResourcesShowFavouritesUploadsLogAndTheLocalTasks() throws Exception {
        MainActivity main = openMain("teacher1", "123456", true);
        // Favourites 3026 on the server before the screen opens. It is removed again once the page
        // has loaded, so the server returns to its earlier state.
        api("v1/jc/resource/favResource", "id", "3026");
        // 3013 downloads fully while 3029 and 3019 are stopped at once, which gives three local
        // tasks in that order.
        download("3013", false);
        download("3029", true);
        download("3019", true);
        view(main, R.id.lyt_resource).performClick();
        MyResourceActivity mine = expectTop(MyResourceActivity.class);
        host.run(1500);
        api("v1/jc/resource/delFavResource", "id", "3026");
        assertEquals("Exercises: Square and cube roots", titles(page(mine, 0)).get(0));
        assertTrue(titles(page(mine, 1)).containsAll(Arrays.asList("Exercises: Rational numbers",
                "Chapter 1 review: Rational numbers", "Lesson plan: From expressions to equations")));
        assertFalse(titles(page(mine, 1)).contains("Lesson plan: Positive and negative numbers"));
        assertEquals("Lesson plan: From expressions to equations", titles(page(mine, 2)).get(0));

        ((ViewPager) view(mine, R.id.viewpager)).setCurrentItem(3);
        host.run(300);
        RecyclerView tasks = page(mine, 3).getView().findViewById(R.id.rv_list);
        assertEquals(3, tasks.getAdapter().getItemCount());
        // The finished 3013 row hides its progress bar, and tapping it opens the .doc with type
        // application/msword.
        LoadTaskViewHolder lesson = (LoadTaskViewHolder) holder(tasks, 0);
        assertEquals(View.GONE, lesson.mFlProgressBar.getVisibility());
        lesson.layout.performClick();
        host.run(200);
        Intent open = host.outside.get(host.outside.size() - 1);
        assertEquals("application/msword", open.getType());
        assertEquals(Uri.fromFile(FileHelper.getDownloadFile("3013", "res_linear_equations_plan.doc")), open.getData());

        LoadTaskViewHolder triangle = (LoadTaskViewHolder) holder(tasks, 1);
        String resume = app().getString(R.string.continue_task);
        assertEquals(resume, triangle.mTvProgressBar.getText().toString());
        // Two clicks start the task and at once stop it again, so after 500 ms it still offers to
        // continue and no file exists. A third click resumes it to the end.
        triangle.mProgressbar.performClick();
        triangle.mProgressbar.performClick();
        host.run(500);
        File file = FileHelper.getDownloadFile("3029", "res_geometric_figures_plan.pdf");
        assertEquals(resume, triangle.mTvProgressBar.getText().toString());
        assertFalse(file.exists());
        triangle.mProgressbar.performClick();
        host.run(1500);
        assertEquals(View.GONE, ((LoadTaskViewHolder) holder(tasks, 1)).mFlProgressBar.getVisibility());
        assertArrayEquals(bytes("res_geometric_figures_plan.pdf"), bytes(file));
        // The main screen's tip badge is checked after the resumed download has finished.
        TextView badge = view(main, R.id.tv_tip_number);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("1", badge.getText().toString());

        // A 300-pixel left swipe opens the row fully: the delete view's parent is scrolled by
        // exactly the delete view's width.
        touch(tasks, 1, -300);
        View delete = holder(tasks, 1).itemView.findViewById(R.id.item_delete);
        assertEquals(delete.getWidth(), ((View) delete.getParent()).getScrollX());
        // Deleting removes the row, the downloaded file and the stored task, leaving 3013 and 3019
        // in that order.
        delete.performClick();
        host.run(300);
        assertEquals(2, tasks.getAdapter().getItemCount());
        assertFalse(file.exists());
        List<TaskInfo> kept = new DownLoadManager(app(), "1001").getAllTask();
        assertEquals("3013 3019", kept.get(0).getId() + " " + kept.get(1).getId());
    }

    @Test
    public void downloadLogPagesToTheTotalAndOtherSubjectsShowTheEmptyView() throws Exception {
        MainActivity main = openMain("teacher1", "123456", true);
        // Logs twelve downloads on the server, so the log needs more than one page of ten.
        for (String id : "3001 3002 3003 3004 3005 3006 3009 3010 3011 3014 3012 3031".split(" ")) {
            api("v1/jc/resource/updateDownloadLog", "id", id);
        }
        int total = api("v1/jc/resource/myDownload?xk=sx&num=10&page=1").getInt("total");
        // The total lies between 11 and 20, so a single load-more should bring in every entry.
        assertTrue(total > 10 && total <= 20);
        view(main, R.id.lyt_resource).performClick();
        MyResourceActivity mine = expectTop(MyResourceActivity.class);
        host.run(1500);
        MyResourceFragment log = (MyResourceFragment) page(mine, 2);
        // The first page holds ten entries.
        assertEquals(10, titles(log).size());
        assertEquals("Lesson plan: Adding and subtracting integral expressions", titles(log).get(0));
        BGARefreshLayout refresh = log.getView().findViewById(R.id.refresh_layout);
        // Load-more returns true while entries remain, and its reply fills the list up to the
        // total.
        assertTrue(log.onBGARefreshLayoutBeginLoadingMore(refresh));
        host.run(1000);
        assertEquals(total, titles(log).size());
        assertFalse(titles(log).contains("Lesson plan: Poems of the four seasons"));
        // Once every entry is shown, load-more returns false, toasts no_data and leaves the list
        // unchanged.
        assertFalse(log.onBGARefreshLayoutBeginLoadingMore(refresh));
        assertEquals(app().getString(R.string.no_data), ShadowToast.getTextOfLatestToast());
        assertEquals(total, titles(log).size());
        close(mine);

        // A subject with code yy replaces the current one, and the reopened screen shows the empty
        // view on all three server pages.
        SubjectBean english = new SubjectBean();
        english.setCode("yy");
        app().setSubject(english);
        view(main, R.id.lyt_resource).performClick();
        mine = expectTop(MyResourceActivity.class);
        host.run(1500);
        for (int index = 0; index < 3; index++) {
            MultiStateView state = page(mine, index).getView().findViewById(R.id.multiStateView);
            assertEquals(MultiStateView.ViewState.EMPTY, state.getViewState());
        }
    }

    @Test
    public void myCollectionShowsCollectedQuestionsAndActivitiesUntilUncollected() throws Exception {
        MainActivity main = openMain("teacher1", "123456", true);
        // Collects research activity 501 from its detail page before the collection screen is
        // opened.
        ResearchDetailActivity.startActivity(main, "501");
        ResearchDetailActivity research = expectTop(ResearchDetailActivity.class);
        host.run(1500);
        view(research, R.id.iv_detail_bottom_collect).performClick();
        close(research);

        view(main, R.id.lyt_collect).performClick();
        MyCollectActivity collect = expectTop(MyCollectActivity.class);
        host.run(1500);
        QuestionCollectionListFragment questions = (QuestionCollectionListFragment) page(collect, QuestionCollectionListFragment.class);
        Fragment activities = page(collect, MyCollectActivity.CollectedActivityListFragment.class);
        List<String> titles = titles(questions);
        assertTrue(titles.indexOf("Best warm-up for fractions?") >= 0);
        assertTrue(titles.indexOf("Best warm-up for fractions?") < titles.indexOf("How to explain negative numbers?"));
        assertEquals(Arrays.asList("Seminar: Fractions in grade 7"), titles(activities));

        // Uncollects question myresq2 on the server and refreshes the list. Re-adding it after the
        // refresh restores the server while the list keeps the refreshed state without it.
        api("v1/jc/public/delCollect", "id", "myresq2", "type", "question");
        questions.onBGARefreshLayoutBeginRefreshing(null);
        host.run(1000);
        api("v1/jc/public/addCollect", "id", "myresq2", "type", "question");
        assertFalse(titles(questions).contains("Best warm-up for fractions?"));
        assertTrue(titles(questions).contains("How to explain negative numbers?"));

        ((ViewPager) view(collect, R.id.viewpager)).setCurrentItem(1);
        host.run(300);
        // A tap on the first activity row opens its detail page. Tapping collect there uncollects
        // it, and the list is empty once that page closes.
        touch(find(activities.getView(), RecyclerView.class), 0, 0);
        research = expectTop(ResearchDetailActivity.class);
        host.run(1500);
        view(research, R.id.iv_detail_bottom_collect).performClick();
        close(research);
        assertTrue(titles(activities).isEmpty());
    }
}
