/*
 * Wraps ContextCompat and ActivityCompat for one activity. Each check method returns true only
 * when the permission is already granted. Each request method asks for that single permission
 * under its fixed code, and the system then answers through the activity's
 * onRequestPermissionsResult with that code. Nothing here waits for or reads the answer, so the
 * activity has to match the code to act on it.
 */
package com.lorrarix.ki.maza.video.utility;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Checks and requests the runtime permissions; the activity gets the results. Request codes 2 and
 * 7 are storage, 11 and 12 internet and network state.
 */
public class MarshMallowPermission {

    public static final int READ_STORAGE_PERMISSION_REQUEST_CODE = 2;
    public static final int WRITE_STORAGE_PERMISSION_REQUEST_CODE = 7;
    public static final int INTERNET_PERMISSION_REQUEST_CODE = 11;
    public static final int NETWORK_STATE_PERMISSION_REQUEST_CODE = 12;
    private Activity activity;

    /**
     * Callback type for the activity to implement; this class does not call it, so filling in the
     * never-ask-again flag and the permission is left to the activity's own result handling.
     */
    public interface MarshPermissionable {
        void onPermissionResult(boolean isPermissionGranted, boolean isNeverAskAgainChecked, int requestCode, String permission);
    }

    public MarshMallowPermission(Activity activity) {
        this.activity = activity;
    }

    public boolean checkPermissionForInternet() {
        return check(Manifest.permission.INTERNET);
    }

    public void requestPermissionForInternet() {
        request(Manifest.permission.INTERNET, INTERNET_PERMISSION_REQUEST_CODE);
    }

    public boolean checkPermissionforAccessNetWorkState() {
        return check(Manifest.permission.ACCESS_NETWORK_STATE);
    }

    public void requestPermissionForAccessNetWorkState() {
        request(Manifest.permission.ACCESS_NETWORK_STATE, NETWORK_STATE_PERMISSION_REQUEST_CODE);
    }

    public boolean checkPermissionForReadExternalStorage() {
        return check(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public void requestPermissionForReadExternalStorage() {
        request(Manifest.permission.READ_EXTERNAL_STORAGE, READ_STORAGE_PERMISSION_REQUEST_CODE);
    }

    public boolean checkPermissionForWriteExternalStorage() {
        return check(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public void requestPermissionForWriteExternalStorage() {
        request(Manifest.permission.WRITE_EXTERNAL_STORAGE, WRITE_STORAGE_PERMISSION_REQUEST_CODE);
    }

    private boolean check(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks for one permission per call, so the result arrays hold one entry, or none when the
     * request is interrupted.
     */
    private void request(String permission, int requestCode) {
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
    }
}
