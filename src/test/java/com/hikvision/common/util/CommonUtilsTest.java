/*
 * Calls the common module's helpers directly, the way the app does, and checks their results. It
 * covers stored preferences, MD5 digests, ratio and amount formatting, the permission listener,
 * and full-width text conversion. The preference and permission tests run on Robolectric's
 * application and a built Activity. The temporary folder holds the file that gets digested.
 */
package com.hikvision.common.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The common module's helpers as the app calls them: saved login, digests, statistics numbers, permissions. */
@RunWith(RobolectricTestRunner.class)
public class CommonUtilsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void keepsTheSavedLoginByTheDefaultsType() {
        Application app = RuntimeEnvironment.getApplication();
        // A missing key returns the default, and the default's type (here a long) decides how the
        // value is read.
        assertEquals(0L, SPUtils.get(app, "UID", 0L));
        SPUtils.put(app, "UID", 10001L);
        SPUtils.put(app, "ACT", "merchant01");
        assertEquals(10001L, SPUtils.get(app, "UID", 0L));
        assertEquals("merchant01", SPUtils.get(app, "ACT", ""));
        // Removing one key leaves the other stored values in place.
        SPUtils.remove(app, "UID");
        assertEquals(0L, SPUtils.get(app, "UID", 0L));
        assertEquals("merchant01", SPUtils.get(app, "ACT", ""));
    }

    @Test
    public void md5OfStringAndFileIsLowerCaseHex() throws Exception {
        assertEquals("e10adc3949ba59abbe56e057f20f883e", MD5Utils.getMD5("123456"));
        assertEquals("7fcfea842e6cd529c6f7bdf26f0b7367", MD5Utils.getMD5("北门停车场"));
        // Longer than the read buffer, so the digest is built from several reads.
        File apk = tmp.newFile("merchant.apk");
        char[] a = new char[10000];
        Arrays.fill(a, 'a');
        Files.write(apk.toPath(), new String(a).getBytes(StandardCharsets.UTF_8));
        assertEquals("0d0c9c4db6953fee9e03f528cafd7d3e", MD5Utils.getMD5(apk));
    }

    @Test
    public void statisticsNumbers() {
        // getRatio gives a percentage with at most one decimal and no trailing ".0". For example,
        // 1/3 gives 33.33… and is shown as "33.3", while 2/3 gives 66.66… and is rounded to
        // "66.7".
        assertEquals("70", MathUtils.getRatio(70, 100));
        assertEquals("100", MathUtils.getRatio(100, 100));
        assertEquals("33.3", MathUtils.getRatio(1, 3));
        assertEquals("66.7", MathUtils.getRatio(2, 3));
        assertEquals("0", MathUtils.getRatio(0, 5));
        // A zero total gives "0" rather than a division error.
        assertEquals("0", MathUtils.getRatio(0, 0));
        // The amount in fen is divided by 100 and always printed with two decimals, so 5 becomes
        // "0.05".
        assertEquals("123.45", AmountUtils.fen2yuan(12345));
        assertEquals("0.05", AmountUtils.fen2yuan(5));
        assertEquals("0.00", AmountUtils.fen2yuan(0));
    }

    @Test
    public void reportsGrantedAndDeniedAndAsksOtherwise() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> states = new ArrayList<>();
        PermissionUtils.OnPermissionStateListener listener = (code, state) -> states.add(code + ":" + state);

        // As these calls show, code 0 checks CALL_PHONE and reports state 2 once it is granted.
        // Code 4 checks WRITE_EXTERNAL_STORAGE and reports state 1 while a rationale should be
        // shown.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        PermissionUtils.checkPermissionStatus(activity, 0, listener);
        shadowOf(activity.getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        PermissionUtils.checkPermissionStatus(activity, 4, listener);
        assertEquals(Arrays.asList("0:2", "4:1"), states);

        shadowOf(activity.getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, false);
        // With the permission not granted and no rationale, the helper requests the permission
        // under the same code and calls no listener, so states stays at two entries.
        PermissionUtils.checkPermissionStatus(activity, 4, listener);
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(4, asked.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, asked.requestedPermissions);
        assertEquals(2, states.size());
    }

    @Test
    public void messageTextFullWidthToHalfWidth() {
        // Full-width letters, digits, the ideographic space and the comma turn into ASCII, while
        // the Chinese characters are left as they are.
        assertEquals("ABC 123,停车场", StringCaseConverter.toDBC("ＡＢＣ　１２３，停车场"));
    }
}
