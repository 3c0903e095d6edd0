/*
 * Keeps a process-wide handle to the application and a list of live activities. onCreate stores
 * the instance, starts the YYSDK library and registers itself for lifecycle callbacks; after that
 * each created activity is added to the list and each destroyed one removed. exit() finishes
 * whatever the list holds at that moment.
 */
package com.cyvidor.xyccountercamera.AD;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.youyi.yyviewsdklibrary.YYSDK;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: keeps every open screen so that exit() can finish them all.
 */
public class MyApp extends Application implements Application.ActivityLifecycleCallbacks {
    /**
     * Null until onCreate runs, so getContext and getInstance must not be called before it.
     */
    private static MyApp sInstance;
    private final List<Activity> mActivities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        YYSDK.init(this);
        registerActivityLifecycleCallbacks(this);
    }

    public static Context getContext() {
        return sInstance.getApplicationContext();
    }

    public static MyApp getInstance() {
        return sInstance;
    }

    /** Finishes every open screen; the process stays. */
    public void exit() {
        // Loops over a copy, so the list can change while screens are finishing without breaking
        // the iteration.
        for (Activity activity : new ArrayList<>(mActivities)) {
            activity.finish();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        mActivities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        mActivities.remove(activity);
    }

    @Override public void onActivityStarted(Activity activity) {}
    @Override public void onActivityResumed(Activity activity) {}
    @Override public void onActivityPaused(Activity activity) {}
    @Override public void onActivityStopped(Activity activity) {}
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
}
