package com.garvenix.client.freight;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;


import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * 启动应用: 本机后端 + Robolectric 中的应用, 从启动页走过登录到各主要界面, 每个界面存一张 PNG 到 target/screens/.
 * 运行: mvn -B test -Dtest=AppStart
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTest {
    int count;

    void shot(Activity a, String name) throws Exception {
        ShadowLooper.idleMainLooper();
        View v = a.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        File dir = new File("target/screens");
        dir.mkdirs();
        File f = new File(dir, String.format("%02d-%s.png", ++count, name));
        try (FileOutputStream o = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        System.out.println("screen: " + f.getPath());
    }

    @SuppressWarnings("unchecked")
    Activity open(Intent intent) {
        return Robolectric.buildActivity((Class<Activity>) shadowOf(intent).getIntentClass(), intent).setup().get();
    }

    @Test
    public void run() throws Exception {
        Intent launcher = getLauncher();
        final Activity splash = open(launcher);
        shot(splash, "splash");
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        final Activity login = open(shadowOf(splash).getNextStartedActivity());
        shot(login, "login");

        ((EditText) login.findViewById(R.id.et_mobile)).setText("13900000000");
        login.findViewById(R.id.tv_verifiy).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return store.smsCode("13900000000") != null;
            }
        });
        ((EditText) login.findViewById(R.id.et_verifiy)).setText(store.smsCode("13900000000"));
        ShadowLooper.idleMainLooper();
        login.findViewById(R.id.btn_login).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return login.isFinishing();
            }
        });
        Activity host = open(shadowOf(login).getNextStartedActivity());
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return true;
            }
        });
        shot(host, "home");
    }

    /** 清单中的启动界面 */
    static Intent getLauncher() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.garvenix.client.freight");
        String name = org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0).get(0).activityInfo.name;
        return new Intent(main).setClassName("com.garvenix.client.freight", name);
    }
}
