/*
 * Checks how the image binders place a loaded image. setUp writes a red 40x40 PNG into the cache
 * directory and keeps its file URI as the only image URL. Each test wraps that URL in an anonymous
 * NativeAd, binds it through ImageAdView, RatioImageAdView or SingleImageAdView, and inspects the
 * view that ends up in the container. loadedCorner draws that view and returns its corner pixel: a
 * plain binder leaves the corner red, while the circle and rounded binders clip it to transparent.
 */
package com.obraren.sceneadsdk.ad.view.binder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static standin.server.StandInServerRule.runUntil;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.test.core.app.ApplicationProvider;

import com.obraren.sceneadsdk.ad.data.result.NativeAd;
import com.obraren.sceneadsdk.view.RatioLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.List;

/** The image ad binders with a red 40x40 file:// image, loaded by Universal Image Loader. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageAdViewTest {

    private Context context;
    private List<String> urls;

    @Before
    public void setUp() throws Exception {
        context = ApplicationProvider.getApplicationContext();
        // The PNG goes to disk so the image URL is a local file URI, and the loader can read it
        // without any network.
        File file = new File(context.getCacheDir(), "ad.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        urls = Collections.singletonList(Uri.fromFile(file).toString());
    }

    /**
     * A null adView makes the binder build its own ImageView from imageUrls. A non-null one is the
     * view the binder must add instead.
     */
    private static NativeAd<Object> ad(View adView, List<String> imageUrls) {
        return new NativeAd<Object>() {
            @Override
            public View getAdView() {
                return adView;
            }

            @Override
            public List<String> getImageUrlList() {
                return imageUrls;
            }
        };
    }

    /** Waits for the image, draws the view at 40x40 and returns its top-left pixel. */
    private static int loadedCorner(ImageView view) throws Exception {
        // The image loads asynchronously, so this polls until a drawable is set. Drawing any
        // earlier would capture an empty view.
        runUntil(() -> view.getDrawable() != null);
        // Measuring and laying out at exactly 40x40 maps the bitmap one to one onto the image. The
        // centre (20,20) must be red in every variant, and only the corner at (0,0) shows
        // clipping.
        int exactly = View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY);
        view.measure(exactly, exactly);
        view.layout(0, 0, 40, 40);
        Bitmap out = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(out));
        assertEquals(Color.RED, out.getPixel(20, 20));
        return out.getPixel(0, 0);
    }

    /**
     * With no own ad view, the binder must create an ImageView as the container's first child. The
     * cast relies on that child being an ImageView.
     */
    private ImageView bind(ImageAdView binder, FrameLayout container) {
        binder.bindAd(ad(null, urls));
        return (ImageView) container.getChildAt(0);
    }

    @Test
    public void addsTheAdsOwnViewOrNothingForNoImage() {
        FrameLayout container = new FrameLayout(context);
        // Giving the ad's own view a parent first checks that the binder detaches it. Android's
        // addView throws IllegalStateException for a child that still has a parent.
        FrameLayout oldParent = new FrameLayout(context);
        View own = new View(context);
        oldParent.addView(own);
        new ImageAdView(container).bindAd(ad(own, urls));
        assertSame(container, own.getParent());

        FrameLayout empty = new FrameLayout(context);
        // An ad with neither its own view nor any image URL must add nothing at all.
        new ImageAdView(empty).bindAd(ad(null, Collections.emptyList()));
        assertEquals(0, empty.getChildCount());
    }

    @Test
    public void plainCircleAndRoundedImages() throws Exception {
        FrameLayout plain = new FrameLayout(context);
        FrameLayout circle = new FrameLayout(context);
        FrameLayout rounded = new FrameLayout(context);
        // The two-argument constructors choose a circle (true) or rounded corners (radius 10).
        // Both must turn the corner transparent while the centre stays red.
        assertEquals(Color.RED, loadedCorner(bind(new ImageAdView(plain), plain)));
        assertEquals(Color.TRANSPARENT, loadedCorner(bind(new ImageAdView(circle, true), circle)));
        assertEquals(Color.TRANSPARENT, loadedCorner(bind(new ImageAdView(rounded, 10), rounded)));
    }

    @Test
    public void ratioAndSingleImageViews() throws Exception {
        RatioLayout layout = new RatioLayout(context);
        RatioImageAdView ratioView = new RatioImageAdView(layout);
        // With a ratio of 0.5 and an exact width of 200, the layout measures a height of 200 × 0.5
        // = 100 even though the height spec is unspecified.
        ratioView.setRatio(0.5f);
        ratioView.bindAd(ad(null, urls));
        layout.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals(100, layout.getMeasuredHeight());

        // SingleImageAdView loads into the ImageView it is given rather than into a container. The
        // check is the red centre inside loadedCorner.
        ImageView target = new ImageView(context);
        new SingleImageAdView(target).bindAd(ad(null, urls));
        loadedCorner(target);
    }
}
