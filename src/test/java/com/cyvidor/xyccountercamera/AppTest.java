/*
 * Robolectric tests drive the app's screens end to end. They build activities, click views and the
 * texts in dialogs, and answer camera intents by writing a drawn picture into the output URI. Then
 * they check started intents, toasts, titles, files and the history table. Before each test the
 * app is marked debuggable and mIsGDT is set to true; the first test clears the flag partway to
 * cover the non-debug start.
 */
package com.cyvidor.xyccountercamera;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.DrawerLayout;
import android.view.*;
import android.webkit.WebView;
import android.widget.*;

import com.cyvidor.xyccountercamera.AD.ADSDK;
import com.cyvidor.xyccountercamera.Activity.*;
import com.cyvidor.xyccountercamera.Bean.*;
import com.cyvidor.xyccountercamera.Counter.*;
import com.cyvidor.xyccountercamera.Util.*;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;

/** The app's jobs, run as a debug build does: behind the signature check, which the stand-in refuses. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * Five black discs given as x, y, radius triples. The hand test taps the first two centres.
     * After scaling to 1024x768 each disc has a radius of about 38 and covers far more than the
     * 393-pixel minimum, so the auto count finds all five.
     */
    private static final int[] FIVE = {300, 300, 60, 900, 600, 60, 1300, 300, 60, 400, 900, 60, 1200, 950, 60};
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * getInstance builds a new helper whenever the application context has changed, so each test's
     * helper uses that test's application.
     */
    private final HistoryBeanSqlUtil db = HistoryBeanSqlUtil.getInstance();

    @Before
    public void markDebuggable() throws Exception {
        // FileProvider keeps its roots across tests, and each test has its own data folder.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // With FLAG_DEBUGGABLE set, the app takes its debug path at start; tests that need the
        // other path clear the flag again.
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        // True at the start, so the settings test can see the switch turn it off first.
        ADSDK.mIsGDT = true;
    }

    /**
     * The text must appear exactly in the latest dialog, or find returns null and the click fails
     * the test; idling the main looper runs whatever the click posted.
     */
    private static void clickInDialog(String text) {
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Depth-first search that returns the first TextView, in view order, whose text equals the
     * given one, or null if there is none.
     */
    private static TextView find(View view, String text) {
        TextView found = view instanceof TextView && text.contentEquals(((TextView) view).getText()) ? (TextView) view : null;
        for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found = find(((ViewGroup) view).getChildAt(i), text);
        }
        return found;
    }

    /**
     * The tests treat child 0 of the title bar as the back item, 1 as the title text and 2 as the
     * menu item.
     */
    private static TextView titleBar(Activity activity, int part) {
        return (TextView) ((ViewGroup) activity.findViewById(R.id.id_title_bar)).getChildAt(part);
    }

    private static String title(Activity activity) {
        return titleBar(activity, 1).getText().toString();
    }

    private static MainActivity open() {
        return Robolectric.setupActivity(MainActivity.class);
    }

    /**
     * Checks that the screen's last started intent targets the expected class, then builds that
     * class from the same intent so it sees the intent's extras.
     */
    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Asks the adapter for row 0 directly, which works without a layout pass and reflects the
     * current list data.
     */
    private static View firstRow(MainActivity main) {
        ListView list = main.findViewById(R.id.id_listview);
        return list.getAdapter().getView(0, null, list);
    }

    private static void rowMenu(MainActivity main, String item) {
        firstRow(main).findViewById(R.id.bt_more).performClick();
        clickInDialog(item);
    }

    /** A 1600x1200 picture: discs (x, y, radius each) of one colour on a ground of another. */
    private static Bitmap picture(int ground, int disc, int... discs) {
        Bitmap bitmap = Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(ground);
        Paint paint = new Paint();
        paint.setColor(disc);
        for (int i = 0; i < discs.length; i += 3) {
            new Canvas(bitmap).drawCircle(discs[i], discs[i + 1], discs[i + 2], paint);
        }
        return bitmap;
    }

    private void addRecord() {
        String photo = ImgUtil.saveBitmapToAPP(picture(Color.WHITE, Color.BLACK, FIVE), "photo");
        // Stored with a null id and historyID "a"; the source and result paths both point to the
        // same saved picture, counted by hand with 3 marks.
        db.add(new HistoryBean(null, "a", "", photo, "", photo, 3, false, "", 1));
    }

    private static void tap(Activity activity, float x, float y) {
        ImageView view = activity.findViewById(R.id.id_yy_mark_photoview);
        float[] point = {x, y};
        // Maps picture coordinates through the image matrix to view coordinates, so the touch
        // lands on that picture pixel whatever the scaling.
        view.getImageMatrix().mapPoints(point);
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, point[0], point[1], 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, point[0], point[1], 0));
    }

    /** Answers the camera that the screen started: five discs into its file, or a cancel. */
    private static void answerCamera(Activity activity, boolean ok) throws Exception {
        Intent camera = shadowOf(activity).getNextStartedActivity();
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.cyvidor.xyccountercamera.fileprovider", output.getAuthority());
        // The picture is written into the EXTRA_OUTPUT URI before the result is delivered, for a
        // cancel as well; only the result code tells the two apart.
        try (OutputStream out = activity.getContentResolver().openOutputStream(output)) {
            picture(Color.WHITE, Color.BLACK, FIVE).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(camera, ok ? Activity.RESULT_OK : Activity.RESULT_CANCELED, null);
    }

    private ActivityController<MainActivity> mainWithCamera() {
        // Granting CAMERA beforehand makes the count buttons open the camera directly, without the
        // permission dialog.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    @Test
    public void startShowsPlaceholderVersionAndDrawerButAsBuiltCloses() {
        MainActivity main = open();
        assertFalse(main.isFinishing());
        assertEquals(View.VISIBLE, main.findViewById(R.id.id_empty).getVisibility());
        assertNotNull(find(main.findViewById(R.id.id_left), "当前版本：1.0.0"));
        titleBar(main, 0).performClick();
        // The drawer opens by animation; idling a second and calling computeScroll lets it settle
        // before the check.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        DrawerLayout drawer = main.findViewById(R.id.id_drawlayout);
        drawer.computeScroll();
        assertTrue(drawer.isDrawerVisible(Gravity.START));

        // Without the debuggable flag, MainActivity finishes at once and its drawer long-press
        // starts nothing.
        app.getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
        main = open();
        assertTrue(main.isFinishing());
        main.findViewById(R.id.id_left).performLongClick();
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void clearHistoryAsksFirst() {
        addRecord();
        MainActivity main = open();
        // Cancel keeps the record and confirm clears the table; both answers go through the same
        // menu item and confirm dialog.
        for (String answer : new String[]{"取消", "确定"}) {
            titleBar(main, 2).performClick();
            clickInDialog("清空历史");
            clickInDialog(answer);
            assertEquals(answer.equals("确定"), db.searchAll().isEmpty());
        }
        assertEquals(View.VISIBLE, main.findViewById(R.id.id_empty).getVisibility());
    }

    @Test
    public void exitFinishesEveryScreen() {
        MainActivity main = open();
        Activity web = Robolectric.setupActivity(WebViewActivity.class);
        titleBar(main, 2).performClick();
        clickInDialog("退出系统");
        // The exit item finishes the web screen too, not only the screen on top.
        assertTrue(main.isFinishing() && web.isFinishing());

        main = open();
        // The drawer's exit button asks first: cancel leaves the screen open and confirm finishes
        // it.
        for (String answer : new String[]{"取消", "确定"}) {
            main.findViewById(R.id.id_bt_exit).performClick();
            clickInDialog(answer);
            assertEquals(answer.equals("确定"), main.isFinishing());
        }
    }

    @Test
    public void feedbackMailAndUpdateLink() {
        // A known ANDROID_ID lets the test check the mail body for the device id.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-7");
        MainActivity main = open();
        main.findViewById(R.id.id_bt_update).performClick();
        assertEquals("market://details?id=com.cyvidor.xyccountercamera", shadowOf(main).getNextStartedActivity().getDataString());
        main.findViewById(R.id.id_bt_quetion).performClick();
        clickInDialog("现在发邮件");
        Intent mail = shadowOf(main).getNextStartedActivity();
        assertEquals("mailto:support@feedback.example", mail.getDataString());
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).endsWith("1.0.0"));
        for (String part : new String[]{Build.BRAND, Build.MODEL, "Android" + Build.VERSION.RELEASE, "device-7"}) {
            assertTrue(part, mail.getStringExtra(Intent.EXTRA_TEXT).contains(part));
        }

        // checkActivities(true) makes startActivity throw when nothing handles the intent, so the
        // second mail attempt takes the error path and shows the R.string.pnsp toast.
        shadowOf(app).checkActivities(true);
        main.findViewById(R.id.id_bt_quetion).performClick();
        clickInDialog("现在发邮件");
        assertEquals(main.getString(R.string.pnsp), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void agreementAndPolicyPagesLoadFromAssets() throws Exception {
        MainActivity main = open();
        for (String page : new String[]{"服务协议", "隐私政策"}) {
            ((View) find(main.findViewById(R.id.id_left), page).getParent()).performClick();
            WebViewActivity web = next(main, WebViewActivity.class);
            assertEquals("《" + page + "》", title(web));
            WebView webView = web.findViewById(R.id.webView);
            String url = shadowOf(webView).getLastLoadedUrl();
            assertTrue(new String(web.getAssets().open(url.replace("file:///android_asset/", "")).readAllBytes(), "UTF-8").contains(page));
            // A loading dialog stays open until the WebViewClient reports that the page has
            // finished.
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            titleBar(web, 0).performClick();
            assertTrue(web.isFinishing());
        }
    }

    @Test
    public void longPressOnDrawerOpensSettingsThatSwitchVideoAdMode() {
        MainActivity main = open();
        main.findViewById(R.id.id_left).performLongClick();
        Switch gdt = next(main, ychuangcameraBaseSetActivity001.class).findViewById(R.id.id_switch_gdt);
        // mIsGDT starts true, so the first click turns it off and the second turns it on again.
        gdt.performClick();
        assertFalse(ADSDK.mIsGDT);
        gdt.performClick();
        assertTrue(ADSDK.mIsGDT);
    }

    @Test
    public void handCountWarnsWithoutMarksThenSavesANewRecord() throws Exception {
        ActivityController<MainActivity> controller = mainWithCamera();
        MainActivity main = controller.get();
        main.findViewById(R.id.bt_hand).performClick();
        answerCamera(main, true);
        HandCountActivity hand = next(main, HandCountActivity.class);
        // Dismisses the notice dialog that the hand count screen shows first.
        clickInDialog("我已了解");
        titleBar(hand, 2).performClick();
        // Saving with no marks only warns; no record is written.
        assertEquals("目标数量为空，请先点击一个目标!", ShadowToast.getTextOfLatestToast());
        assertTrue(db.searchAll().isEmpty());
        tap(hand, 300, 300);
        tap(hand, 900, 600);
        assertEquals("目标数量：2个", title(hand));
        // A tap two pixels from an existing mark removes it instead of adding one, so the count
        // drops back to 1.
        tap(hand, 902, 598);
        assertEquals("目标数量：1个", title(hand));
        titleBar(hand, 2).performClick();
        assertTrue(hand.isFinishing());

        HistoryBean record = db.searchAll().get(0);
        assertFalse(record.getIsAuto());
        // The saved result picture holds the red mark over the black disc at (300, 300).
        assertTrue(Color.red(BitmapFactory.decodeFile(record.getResultPath()).getPixel(300, 300)) > 200);
        // Pausing and resuming the main screen reloads the list, which now shows the new record.
        controller.pause().resume();
        assertNotNull(find(firstRow(main), "目标数量：1个"));
    }

    @Test
    public void cancelledCameraOpensNothing() throws Exception {
        MainActivity main = mainWithCamera().get();
        main.findViewById(R.id.bt_hand).performClick();
        // After a cancelled camera the hand count opens no screen, and the auto count screen only
        // finishes.
        answerCamera(main, false);
        assertNull(shadowOf(main).getNextStartedActivity());
        main.findViewById(R.id.bt_auto).performClick();
        CameraCountActivity camera = next(main, CameraCountActivity.class);
        answerCamera(camera, false);
        assertTrue(camera.isFinishing());
        assertNull(shadowOf(camera).getNextStartedActivity());
    }

    @Test
    public void cameraPermissionIsAskedWithTheReasonAndMayBeDenied() {
        MainActivity main = open();
        for (int answer : new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED}) {
            main.findViewById(R.id.bt_hand).performClick();
            clickInDialog("去授权");
            // The permission answer arrives as the result of the request intent, with the
            // permission names and grant results in its extras; only a grant leads on to
            // ACTION_IMAGE_CAPTURE.
            shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK, new Intent()
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{Manifest.permission.CAMERA})
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{answer}));
            Intent camera = shadowOf(main).getNextStartedActivity();
            assertEquals(answer == PackageManager.PERMISSION_GRANTED, camera != null && MediaStore.ACTION_IMAGE_CAPTURE.equals(camera.getAction()));
        }
    }

    @Test
    public void historyRowShowsSharesRecountsAndDeletes() throws Exception {
        addRecord();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        firstRow(main).performClick();
        // Tapping a row shows the result picture in a dialog; the first child of the dialog's
        // content view is the image.
        ImageView big = (ImageView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        assertNotNull(((BitmapDrawable) big.getDrawable()).getBitmap());

        rowMenu(main, "分享结果");
        // Sharing starts a chooser from the application context, and the stream URI inside it must
        // serve the same bytes as the record's result file.
        Uri uri = shadowOf(app).getNextStartedActivity().<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM);
        File saved = new File(db.searchByID("a").getResultPath());
        assertArrayEquals(Files.readAllBytes(saved.toPath()), main.getContentResolver().openInputStream(uri).readAllBytes());

        rowMenu(main, "重新数数");
        HandCountActivity hand = next(main, HandCountActivity.class);
        tap(hand, 300, 300);
        titleBar(hand, 2).performClick();
        // Recounting by hand saves over the record with historyID "a", so there is still one row,
        // now with count 1.
        assertEquals(1, db.searchAll().size());
        assertEquals(1, db.searchByID("a").getNum());

        rowMenu(main, "删除记录");
        assertEquals(View.VISIBLE, main.findViewById(R.id.id_empty).getVisibility());
        controller.pause().resume();
        assertEquals(View.VISIBLE, main.findViewById(R.id.id_empty).getVisibility());
    }

    @Test
    public void autoCountMarksTheDiscsSavesAndRecounts() throws Exception {
        ActivityController<MainActivity> controller = mainWithCamera();
        MainActivity main = controller.get();
        main.findViewById(R.id.bt_auto).performClick();
        CameraCountActivity camera = next(main, CameraCountActivity.class);
        answerCamera(camera, true);
        assertTrue(camera.isFinishing());
        AutoCountResultActivity result = next(camera, AutoCountResultActivity.class);
        assertEquals("目标数量：5个", title(result));
        // A tap on the white ground at (10, 10) adds a sixth mark.
        tap(result, 10, 10);
        assertEquals("目标数量：6个", title(result));
        titleBar(result, 2).performClick();

        HistoryBean record = db.searchAll().get(0);
        assertTrue(record.getIsAuto());
        // The counted copy is the 1024-wide scaled picture, while the source path keeps the
        // 1600-wide original.
        assertEquals(1024, BitmapFactory.decodeFile(record.getDesPath()).getWidth());
        assertEquals(1600, BitmapFactory.decodeFile(record.getSrcPath()).getWidth());

        controller.pause().resume();
        // Reopening from history passes an empty mark list, so the picture is counted again: 5,
        // not the 6 saved. Saving updates the one row.
        rowMenu(main, "重新数数");
        result = next(main, AutoCountResultActivity.class);
        assertEquals("目标数量：5个", title(result));
        titleBar(result, 2).performClick();
        assertEquals(1, db.searchAll().size());
        assertEquals(5, db.searchAll().get(0).getNum());
    }

    @Test
    public void countingTakesTheSmallerSideSkipsSpecksAndFindsNothingOnBlank() {
        int[] threeAndSpecks = {300, 300, 80, 800, 600, 80, 1300, 900, 80, 100, 1100, 3, 1500, 100, 4};
        // With light discs on black, the ground is the darker majority, so the flags are flipped
        // and the discs count. The specks of radius 3 and 4 stay far below the 960-pixel minimum
        // of a 1600x1200 picture.
        assertEquals(3, CameraCountActivity.countPoints(picture(Color.BLACK, Color.LTGRAY, threeAndSpecks)).size());
        Bitmap blank = picture(Color.WHITE, Color.WHITE);
        // An even picture has no pixel below its mean, so nothing is marked.
        assertEquals(0, CameraCountActivity.countPoints(blank).size());

        // An empty list makes the result screen recount the blank picture, find no marks and
        // refuse to save.
        AutoCountResultActivity.jump(app, "blank", "", ImgUtil.saveBitmapToAPP(blank, "blank"), new ArrayList<>());
        AutoCountResultActivity result = Robolectric.setupActivity(AutoCountResultActivity.class);
        titleBar(result, 2).performClick();
        assertEquals("目标数量为空，请先点击一个目标!", ShadowToast.getTextOfLatestToast());
        assertTrue(db.searchAll().isEmpty());
    }

    @Test
    public void clickUtilsVibrateAndPlayTheirSounds() {
        ClickUtils.shakeVoice(app);
        List<DataSource> played = new ArrayList<>();
        // Records each media source passed to the player from here on, so played counts only
        // sounds started after this point.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(100, 0);
        });
        Vibrator vibrator = app.getSystemService(Vibrator.class);
        ClickUtils.Click(app);
        // Vibration lengths are read from the shadow vibrator after each call: 50 ms, 300 ms, a
        // four-step pattern, then 80 ms.
        assertEquals(50, shadowOf(vibrator).getMilliseconds());
        ClickUtils.onlyVibrate(app, 300);
        assertEquals(300, shadowOf(vibrator).getMilliseconds());
        ClickUtils.longVibrate(app);
        assertArrayEquals(new long[]{500, 300, 500, 300}, shadowOf(vibrator).getPattern());
        ClickUtils.showVoice(app);
        assertEquals(80, shadowOf(vibrator).getMilliseconds());
        ClickUtils.showClick(app);
        ClickUtils.shakeVoice(app);
        ClickUtils.onlyVice(app);
        assertEquals(3, played.size());
    }
}
