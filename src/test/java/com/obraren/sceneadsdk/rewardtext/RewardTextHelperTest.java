/*
 * Checks RewardTextHelper's placeholder replacement and its product codes. init re-initialises
 * SceneAdSdk with a product id and reward unit name and clears the cached unit, so each call
 * starts fresh. REWARD_UNIT becomes the configured name, or a default that depends on the product,
 * and APP_NAME becomes the app's label. normalizeCode maps codes into ranges, and isCashCode is
 * true only for a cash product.
 */
package com.obraren.sceneadsdk.rewardtext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.obraren.sceneadsdk.core.SceneAdParams;
import com.obraren.sceneadsdk.core.SceneAdSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The reward unit and app name placeholders, the code ranges and the cash product. */
@RunWith(RobolectricTestRunner.class)
public class RewardTextHelperTest {

    private final Application app = ApplicationProvider.getApplicationContext();

    private void init(String productId, String rewardUnitName) {
        SceneAdSdk.init(app, SceneAdParams.builder().setProductId(productId).setRewardUnitName(rewardUnitName)
                .setVloveplayAppId("20451").build());
        // The reward unit is cached in a static field. Without this reset, the unit from the first
        // init would be reused after the params change.
        RewardTextHelper.cachedRewardUnit = null;
    }

    @Test
    public void replacesRewardUnitAndAppName() {
        init("15100", "金币");
        assertEquals("领10金币", RewardTextHelper.replaceRewardUnit("领10REWARD_UNIT"));
        // With no unit name set, product 15100 falls back to 积分 and product 14000 to 现金豆.
        init("15100", null);
        TextView view = new TextView(app);
        view.setText("10REWARD_UNIT");
        RewardTextHelper.applyRewardUnit(view);
        assertEquals("10积分", view.getText().toString());
        init("14000", null);
        assertEquals("现金豆", RewardTextHelper.replaceRewardUnit("REWARD_UNIT"));
        assertEquals("欢迎来到彩球消消乐", RewardTextHelper.replaceAppName(app, "欢迎来到APP_NAME"));
    }

    @Test
    public void normalizesCodesAndReadsTheCashProduct() {
        // Worked examples: 14499 → 14000, 15999 → 15100, 15000 → 15001 and -1 → 1. 17400 and 16000
        // pass through unchanged, and a non-number is returned as it is.
        assertEquals("14000", RewardTextHelper.normalizeCode("14499"));
        assertEquals("15100", RewardTextHelper.normalizeCode("15999"));
        assertEquals("1", RewardTextHelper.normalizeCode("-1"));
        assertEquals("15001", RewardTextHelper.normalizeCode("15000"));
        assertEquals("17400", RewardTextHelper.normalizeCode("17400"));
        assertEquals("16000", RewardTextHelper.normalizeCode("16000"));
        assertEquals("abc", RewardTextHelper.normalizeCode("abc"));
        // Product 14100 counts as cash, 15100 does not, and a null product id is not cash either.
        init("14100", null);
        assertTrue(RewardTextHelper.isCashCode());
        init("15100", null);
        assertFalse(RewardTextHelper.isCashCode());
        init(null, null);
        assertFalse(RewardTextHelper.isCashCode());
    }
}
