package com.quavafen.colorball.application;

import com.alibaba.android.arouter.core.LogisticsCenter;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.Collections;

/**
 * The application Robolectric starts for the manifest's StepGiftApplication (it picks "Test" +
 * the class name). It stands in for the host's dex scan that ARouter.init does on a device: the
 * route tables arouter-compiler generated are registered first (as the arouter-register plugin
 * would), so init skips the scan. ARouter keeps its state for the whole sandbox, so later tests
 * only hand it their new Application.
 */
public class TestStepGiftApplication extends StepGiftApplication {

    private static boolean registered;

    @Override
    public void onCreate() {
        try {
            registerRoutes();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }

    private void registerRoutes() throws Exception {
        if (!registered) {
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            String pkg = "com/alibaba/android/arouter/routes";
            for (URL url : Collections.list(getClass().getClassLoader().getResources(pkg))) {
                File[] files = "file".equals(url.getProtocol()) ? new File(url.toURI()).listFiles() : null;
                for (File file : files == null ? new File[0] : files) {
                    String name = file.getName();
                    if (name.startsWith("ARouter$$Root$$") || name.startsWith("ARouter$$Providers$$")
                            || name.startsWith("ARouter$$Interceptors$$")) {
                        register.invoke(null, pkg.replace('/', '.') + "." + name.replace(".class", ""));
                    }
                }
            }
            registered = true;
        }
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, this);
    }
}
