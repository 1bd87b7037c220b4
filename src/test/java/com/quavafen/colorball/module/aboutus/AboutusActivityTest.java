/*
 * Drives the about-us page through Robolectric, with the page built from the intent its ARouter
 * route starts. The first test checks the labels, the clipboard copies and their toasts, and the
 * wechat button before and after a launcher activity exists for com.tencent.mm. It then follows
 * both agreement links into CommonWebViewActivity and ends with the back button. The second test
 * counts taps on the title toward the hidden channel line. Helpers click and then run the looper,
 * read text and the clipboard, and search the view tree by text.
 */
package com.quavafen.colorball.module.aboutus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quavafen.colorball.R;
import com.quavafen.colorball.module.web.CommonWebViewActivity;
import com.quavafen.luckyremove.business.channel.ActivityChannelUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The about-us page, opened through its route. */
@RunWith(RobolectricTestRunner.class)
public class AboutusActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private AboutusActivity page;

    @Before
    public void setUp() throws Exception {
        // This fixed ANDROID_ID is what the copied "ID: " text and the channel line's device part
        // both show.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        // With activity checking on, starting an activity the manifest does not declare throws, so
        // every route and link intent here must resolve to a real component.
        shadowOf(app).checkActivities(true);
        // Building from the routed intent gives the page whatever extras the route put on it, as a
        // real navigation would.
        page = Robolectric.buildActivity(AboutusActivity.class, navigate("/main/AboutusPage")).setup().get();
    }

    @Test
    public void pageShowsCopiesOpensWechatAndTheAgreements() {
        assertEquals("彩球消消乐V1.5.1", text(R.id.activity_aboutus_version));
        assertEquals("关于我们", text(R.id.tv_title));
        // tap runs the looper after the click, so the clip and toast exist before the asserts read
        // them.
        tap(page.findViewById(R.id.activity_aboutus_device_id));
        assertEquals("ID: a1b2c3", clip());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        tap(page.findViewById(R.id.activity_info_title));
        assertEquals("彩球消消乐", clip());

        // WeChat missing, then installed
        View wechat = page.findViewById(R.id.activity_aboutus_focus_wechat);
        // No activity is registered for com.tencent.mm yet, so the click copies the account name
        // and shows the install toast but starts nothing.
        wechat.performClick();
        assertEquals("365步步赚", clip());
        assertTrue(ShadowToast.showedToast("请安装微信"));
        assertNull(shadowOf(app).getNextStartedActivity());
        // Registering a MAIN/LAUNCHER filter on an activity in that package lets the package
        // manager resolve a launch intent, so the second click starts it.
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        ComponentName wechatUi = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(wechatUi);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(wechatUi, launcher);
        wechat.performClick();
        assertEquals("com.tencent.mm", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());

        // The link labels are found by their exact text anywhere under the decor view, not by id.
        find(page.getWindow().getDecorView(), "用户协议").performClick();
        CommonWebViewActivity web = Robolectric.buildActivity(CommonWebViewActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals("《彩球消消乐用户协议》", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
        // The shadow records the last loadDataWithBaseURL call; the page is expected to wrap the
        // agreement URL in an iframe rather than load it directly.
        String html = shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("<iframe src=\"https://h5.colorball.example/protocol?prizeType=1\""));
        find(page.getWindow().getDecorView(), "隐私政策").performClick();
        // The privacy link is checked only through the "title" extra of the intent it starts; that
        // page is not built.
        assertEquals("《彩球消消乐隐私政策》", shadowOf(app).getNextStartedActivity().getStringExtra("title"));

        tap(page.findViewById(R.id.img_back));
        assertTrue(page.isFinishing());
    }

    @Test
    public void eightTitleTapsCountDownAndTheNinthShowsTheChannelLine() {
        // The stored activity channel that appears as the second field of the channel line.
        ActivityChannelUtil.setActivityChannel("act-7");
        View title = page.findViewById(R.id.activity_aboutus_title);
        // The first four taps give no toast, which the count of 0 confirms.
        for (int i = 0; i < 4; i++) {
            tap(title);
        }
        assertEquals(0, ShadowToast.shownToastCount());
        // Taps five to eight each toast the taps still needed: 3, 2, 1, then 0.
        for (int left = 3; left >= 0; left--) {
            tap(title);
            assertEquals("再点" + left + "次显示渠道信息", ShadowToast.getTextOfLatestToast());
        }
        assertEquals("彩球消消乐", text(R.id.activity_info_title));
        // The ninth tap replaces the info title with the channel line; the toast count stays at 4
        // because only taps five to eight toasted.
        tap(title);
        assertEquals("渠道：10001==10001 活动渠道：act-7 设备:a1b2c3 sdk版本:100 GT:null SGAME:153",
                text(R.id.activity_info_title));
        assertEquals(4, ShadowToast.shownToastCount());
    }

    /** A click, then the main looper runs (ButterKnife takes one click per looper turn). */
    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * navigation() here only records the activity start, so the next started intent is returned;
     * it is null if the route started nothing.
     */
    private static Intent navigate(String path) {
        ARouter.getInstance().build(path).navigation();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private String text(int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /**
     * Reads item 0 of the primary clip; if nothing was copied, getPrimaryClip() returns null and
     * this throws.
     */
    private String clip() {
        return ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip()
                .getItemAt(0).getText().toString();
    }

    /**
     * Depth-first search that returns the first TextView in child order whose text matches
     * character for character; contentEquals also matches styled CharSequences. It returns null
     * when nothing matches.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
