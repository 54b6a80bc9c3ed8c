/*
 * Builds the permission list and the dialog title from the requested types, then checks which
 * permissions are still missing. If none are, it reports straight to the Consumer. Otherwise the
 * explanation dialog decides: cancel reports false, while OK adds a headless RequestFragment that
 * asks the system for the missing ones and reports the combined result. Each instance is bound to
 * one activity through with.
 */
package com.fenvolin.common.utils.permission.privacy;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import com.fenvolin.common.utils.permission.Consumer;
import com.fenvolin.common.utils.permission.PermissionCornerDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Asks for a group of permissions the privacy way: when one is missing it first explains why in a
 * PermissionCornerDialog, and only on "OK" asks the system. Types: 1 camera, 2 storage,
 * 3 location. The Consumer always hears the outcome.
 */
public class PermissionStrategy {
    /**
     * Request code handed to requestPermissions by RequestFragment.
     */
    private static final int REQUEST_CODE = 0x7e;
    private final Activity mActivity;

    private PermissionStrategy(Activity activity) {
        mActivity = activity;
    }

    public static PermissionStrategy with(Activity activity) {
        return new PermissionStrategy(activity);
    }

    /**
     * Single-type shortcut for requestulti.
     */
    public void request(String reason, int type, Consumer consumer) {
        requestulti(reason, consumer, type);
    }

    public void requestulti(String reason, final Consumer consumer, int... types) {
        final List<String> permissions = new ArrayList<>();
        StringBuilder names = new StringBuilder();
        // Types 1 and 2 add one permission each, and any other type adds both location
        // permissions; repeating a type repeats its entries. Names are joined with "、", so types 1
        // and 3 make a title of two names.
        for (int type : types) {
            permissions.addAll(Arrays.asList(permissionsOf(type)));
            names.append(names.length() == 0 ? "" : "、").append(nameOf(type));
        }
        final List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // The Consumer always gets the full requested list, not just the missing part, in every
        // outcome.
        if (missing.isEmpty()) {
            consumer.accept(permissions, true);
            return;
        }
        new PermissionCornerDialog(mActivity).setTitle(names.toString()).setContent(reason)
                .setDialogClick(new PermissionCornerDialog.DialogClick() {
                    @Override
                    public void clickOk(Dialog dialog) {
                        // Only the missing permissions go to the system; already granted ones are
                        // not asked again.
                        askSystem(missing, permissions, consumer);
                    }

                    @Override
                    public void onCancel() {
                        consumer.accept(permissions, false);
                    }
                }).show();
    }

    private void askSystem(List<String> missing, List<String> permissions, Consumer consumer) {
        // The support FragmentManager is needed to host RequestFragment, so a plain Activity
        // reports false without asking the system.
        if (!(mActivity instanceof FragmentActivity)) {
            consumer.accept(permissions, false);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        // The fields are set before the fragment is added because onCreate reads missing to start
        // the request. commitAllowingStateLoss lets the add go through even after the activity has
        // saved its state.
        fragment.permissions = permissions;
        fragment.missing = missing.toArray(new String[0]);
        fragment.consumer = consumer;
        ((FragmentActivity) mActivity).getSupportFragmentManager().beginTransaction()
                .add(fragment, RequestFragment.class.getName()).commitAllowingStateLoss();
    }

    private static String[] permissionsOf(int type) {
        switch (type) {
            case 1:
                return new String[]{Manifest.permission.CAMERA};
            case 2:
                return new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
            default:
                return new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        }
    }

    private static String nameOf(int type) {
        switch (type) {
            case 1:
                return "相机";
            case 2:
                return "存储";
            default:
                return "位置";
        }
    }

    /**
     * Headless fragment that receives the system's answer.
     */
    public static class RequestFragment extends Fragment {
        List<String> permissions;
        String[] missing;
        Consumer consumer;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Skipped when missing is null, as for an instance the framework recreates without
            // these fields.
            if (missing != null) {
                requestPermissions(missing, REQUEST_CODE);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] asked, int[] grantResults) {
            // An empty result array, as when the request is interrupted, counts as denied.
            // Otherwise every result must be granted; for example, [granted, denied] gives false.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            if (consumer != null) {
                consumer.accept(permissions, granted);
            }
            // The fragment removes itself after reporting, so it does not stay attached to the
            // activity.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
