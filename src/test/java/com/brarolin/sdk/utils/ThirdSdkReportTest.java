/*
 * Runs the SDK's start step against a local backend server and checks two outcomes: which
 * third-party ad platforms are started, going by the channel written into the APK, and which
 * device id the activation report carries. The first test writes a temporary APK whose META-INF
 * entry names hold the channel and the platform settings, points the application's sourceDir at
 * it, and reads the platforms' output from Robolectric's log. The second test reads the backend's
 * report count, starts the step, and then polls until an activation report with the expected oaid
 * shows up. Both tests mark the agreement as accepted for the current version before starting.
 */
package com.brarolin.sdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.Looper;
import android.os.Parcel;

import com.brarolin.sdk.utils.nohunxiao.DeviceUuidFactory;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import backendstub.SdkBackendServer;

@RunWith(RobolectricTestRunner.class)
public class ThirdSdkReportTest {

    /**
     * Shared by both tests and never cleared, so each step reads the report count first and
     * searches only the reports that come after it.
     */
    private static SdkBackendServer backend;

    @BeforeClass
    public static void startBackend() {
        backend = SdkBackendServer.start();
    }

    @Test
    public void onlyThePackagedChannelsPlatformIsStartedAndGetsRegisterAndPay() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // channel packaging writes the channel and its platforms into the APK's META-INF
        File apk = File.createTempFile("channel", ".apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("META-INF/gamechannel_cps7"));
            zip.closeEntry();
            // Each '+'-separated part after the first describes one platform; the ks part carries
            // channel cps7 and app id 9001, which the expected TurboAgent log lines repeat.
            zip.putNextEntry(new ZipEntry("META-INF/tuiguang+ks-cps7-9001-DemoGame+baidu-cps8-77-bdkey"));
            zip.closeEntry();
        }
        // The SDK reads channel entries from the APK at sourceDir, so this has to be set before
        // the start step runs.
        app.getApplicationInfo().sourceDir = apk.getPath();

        Activity first = Robolectric.buildActivity(Activity.class).setup().get();
        SpUtils.getInstance().setAgreeXieyiVersion(CommUtils.getVersionName(app));
        SdkManager.getInstance().firstActivityShowByGame(first, new ArrayList<String>(), new ArrayList<String>(), null);
        // Runs the work the start step posted, including the platform's init and active logs,
        // before the report calls below.
        shadowOf(Looper.getMainLooper()).idle();
        ThirdSdkReport.ksRegister();
        ThirdSdkReport.ksPay("6");
        ThirdSdkReport.baiduRegister();

        List<String> kuaishou = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TurboAgent")) {
            kuaishou.add(item.msg);
        }
        // containsAll ignores order and any extra log lines, and the collected list is the failure
        // message, so a miss shows what was actually logged.
        assertTrue(kuaishou.toString(), kuaishou.containsAll(java.util.Arrays.asList(
                "init appId=9001 channel=cps7", "active appId=9001 channel=cps7",
                "register appId=9001 channel=cps7", "pay 6.0 appId=9001 channel=cps7")));
        // baidu is configured for another channel (cps8), so it was never started and reports nothing
        assertTrue(ShadowLog.getLogsForTag("BaiduAction").isEmpty());
    }

    @Test
    public void startReportsActivationWithTheDeviceIdThatRequestsCarry() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SpUtils.getInstance().setAgreeXieyiVersion(CommUtils.getVersionName(app));
        // no advertising id service: the device uuid stands in for the oaid
        GlobalConfig.appKey = null;
        GlobalConfig.appSecret = null;
        // Reports before this index came from earlier steps; waitForActivation only looks from
        // here on.
        int before = backend.reports().size();
        Activity first = Robolectric.buildActivity(Activity.class).setup().get();
        SdkManager.getInstance().firstActivityShowByGame(first, new ArrayList<String>(), new ArrayList<String>(), null);
        String uuid = DeviceUuidFactory.getInstance(app).getDeviceUuid().toString();
        waitForActivation(before, uuid);
        assertEquals(uuid, CommUtils.getDeviceId());

        // with the advertising id service, its oaid is the device id
        before = backend.reports().size();
        // Robolectric binds this intent to the binder below, so the SDK's advertising id lookup is
        // answered inside the test process.
        Intent service = new Intent("com.google.android.gms.ads.identifier.service.START").setPackage("com.google.android.gms");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(service,
                new ComponentName("com.google.android.gms", "AdvertisingIdService"), new Binder() {
                    @Override
                    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                        // enforceInterface throws if the caller wrote a different interface token;
                        // otherwise the reply carries no exception and the id string, in the order
                        // the caller reads them.
                        data.enforceInterface("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                        reply.writeNoException();
                        reply.writeString("8c2f-oaid");
                        return true;
                    }
                });
        // A new first activity runs the start step again, now with the service bound, so the id is
        // looked up afresh.
        Activity next = Robolectric.buildActivity(Activity.class).setup().get();
        SdkManager.getInstance().firstActivityShowByGame(next, new ArrayList<String>(), new ArrayList<String>(), null);
        waitForActivation(before, "8c2f-oaid");
        assertEquals("8c2f-oaid", CommUtils.getDeviceId());
    }

    /**
     * The report can arrive after the looper goes idle, so this polls for up to 10 seconds. Each
     * round runs the main looper and then scans the reports from index from onward for path
     * v1/DataStream/report, event active and the given oaid. For example, with from=3 and 5
     * reports recorded, only indices 3 and 4 are checked. On timeout it throws an AssertionError
     * naming the oaid.
     */
    private static void waitForActivation(int from, String oaid) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            List<JsonObject> reports = backend.reports();
            for (JsonObject report : reports.subList(from, reports.size())) {
                if ("v1/DataStream/report".equals(report.get("path").getAsString()) && "active".equals(report.get("event").getAsString())
                        && oaid.equals(report.get("oaid").getAsString())) {
                    return;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no activation reported with oaid " + oaid);
    }
}
