/*
 * Runs the startup gate shown before login. It checks the server's app version, then makes sure
 * all five runtime permissions are held, then logs in automatically with stored credentials.
 * Control moves forward only through callbacks. checkVersion ends in checkPermissions, either
 * directly, after an optional-update dialog, or on a network error. checkPermissions ends in
 * startHandler once every permission is held, and the delayed checkCredentials either opens
 * FragmentLogin or calls the login service. A successful login finishes the host activity and
 * starts ControlActivity; every other outcome lands on FragmentLogin.
 */
package io.evrovel.piramitdanismanlik.piramitandroid.fragments.login;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.MaterialDialog;
import com.orhanobut.wasp.Response;
import com.orhanobut.wasp.WaspError;

import io.evrovel.piramitdanismanlik.piramitandroid.R;
import io.evrovel.piramitdanismanlik.piramitandroid.activities.ControlActivity;
import io.evrovel.piramitdanismanlik.piramitandroid.core.BaseFragment;
import io.evrovel.piramitdanismanlik.piramitandroid.models.Credits;
import io.evrovel.piramitdanismanlik.piramitandroid.models.response.LoginResponse;
import io.evrovel.piramitdanismanlik.piramitandroid.models.response.VersionResponse;
import io.evrovel.piramitdanismanlik.piramitandroid.network.BaseCallBack;
import io.evrovel.piramitdanismanlik.piramitandroid.network.Service;
import io.evrovel.piramitdanismanlik.piramitandroid.utils.Utils;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class FragmentSplash extends BaseFragment implements EasyPermissions.PermissionCallbacks {

	/**
	 * Request code passed to EasyPermissions and matched again in onPermissionsGranted; a result
	 * carrying any other code is ignored there.
	 */
	private static final int RC_STORAGE = 400;

	/**
	 * Every entry must be granted before the flow moves on; onPermissionsGranted checks each one
	 * against the granted list.
	 */
	String[] perms = {Manifest.permission.RECORD_AUDIO,
					Manifest.permission.CAMERA,
					Manifest.permission.ACCESS_COARSE_LOCATION,
					Manifest.permission.ACCESS_FINE_LOCATION,
					Manifest.permission.READ_PHONE_STATE};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The chain starts here, so the version request goes out as soon as the fragment is
		// created, before any view is involved.
		checkVersion();
	}

	private void checkVersion() {
		Service.service.checkVersion(new BaseCallBack<VersionResponse>() {
			@Override
			public void onSuccess(Response response, VersionResponse versionResponse) {
				// A null body skips the comparison and carries on as if there were no update.
				if (versionResponse!=null){
					int currentVersion = Utils.getAppVersionCode(mContext);
					Log.e(TAG,"currentVersion="+currentVersion);
					Log.e(TAG,"serverVersion="+versionResponse.androidVersion);
					// Strict comparison of integer version codes: a server value of 12 against an
					// installed 11 shows a dialog, while 11 against 11 goes straight to
					// checkPermissions.
					if (versionResponse.androidVersion>currentVersion){
						// there is an update
						// have to ask user to update.
						if (versionResponse.forced){
							// Forced update: its buttons lead only to the store page or to
							// finishing the activity, and no path from this dialog reaches
							// checkPermissions.
							new MaterialDialog.Builder(mActivity)
										.title(R.string.app_name)
										.content(R.string.versionForcedInfo)
										.positiveText(R.string.update)
										.negativeText(R.string.cancel)
										.cancelable(true)
										.onPositive((dialog, which) -> {
											goToUpdateApp();
										})
										.onNegative((dialog, which) -> {
											mActivity.finish();
										})

										.build().show();

						}else {
							// Optional update: the continue button, back or a tap outside resumes
							// the normal flow with the permission check.
							new MaterialDialog.Builder(mActivity)
										.title(R.string.app_name)
										.content(R.string.versionUpdatedInfo)
										.positiveText(R.string.update)
										.negativeText(R.string.continueText)
										.cancelable(true)
										.onPositive((dialog, which) -> {
											goToUpdateApp();
										})
										.onNegative((dialog, which) -> {
											checkPermissions();
										})
										.cancelListener(dialog -> checkPermissions())

										.build().show();


						}
					}else {
						checkPermissions();
					}
				}else {
					checkPermissions();
				}
			}

			// A failed version request does not block startup; the permission check runs anyway.
			@Override
			public void onTmError(WaspError error) {
				checkPermissions();
			}
		});
	}

	private void goToUpdateApp() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("market://details?id=" + "io.evrovel.piramitdanismanlik.piramitandroid"));
		startActivity(intent);
	}

	@Override
	protected void findViews() {

	}

	@Override
	public void onClick(View view) {

	}

	private void checkPermissions() {


		// When every permission is already held, no prompt appears and the delayed credential
		// check starts at once.
		if (EasyPermissions.hasPermissions(mContext,perms)) {
			Log.e(TAG,"hasPermissions");
			startHandler();
		} else {
			askPermissions();
		}
	}

	private void startHandler() {
		// Check the stored credentials after a one-second delay
		new Handler().postDelayed(this::checkCredentials, 1000);
	}

	void askPermissions() {
		// EasyPermissions shows the rationale text before the system prompt; results come back
		// through onRequestPermissionsResult under RC_STORAGE.
		EasyPermissions.requestPermissions(this, "İzinleri açmanız gerekmektedir:", RC_STORAGE, perms);
	}

	@Override
	protected void init(Bundle savedInstanceState) {

	}

	private void checkCredentials() {

		Log.e(TAG,"checking credentials");
		// Null credentials mean there is no earlier login, so the user goes to the login screen
		// without a network call.
		Credits credits = mApp.getCredits();
		if (credits == null) {
			changeFragment(FragmentLogin.getInstance());
		} else {
			// we have to check credentials from server
			callLoginService(credits);


		}
	}


	private void callLoginService(Credits credits) {

		// Gathers the device details the login endpoint takes along with the stored number and
		// password; the push token is read from the preference key INSTANCE_ID.
		String deviceId = getStr(Utils.getDeviceId(mContext));

		String imei = Utils.getImei(mContext);
		String gcmToken = getStr(mApp.getPrefs().getStringValue("INSTANCE_ID"));
		Log.e(TAG,"gcmToken="+gcmToken);
		Service.service.login(credits.gmNo,
				credits.pass,
				gcmToken,
				deviceId,
				"Android",
				getStr(Utils.getOsVersion()),
				imei,
				Utils.getAppVersionName(mContext),
				new BaseCallBack<LoginResponse>() {
			@Override
			public void onSuccess(Response response, LoginResponse loginResponse) {
				// Only an HTTP 200 with a non-null body whose isLogin is true counts as success;
				// each other branch, and a transport error, falls back to FragmentLogin.
				if (response.getStatusCode()==200){
					if (loginResponse!=null){
						if (loginResponse.isLogin){
							// A null visits list clears the existing list in place instead of
							// reassigning it, so mApp.visits keeps the same list object.
							if (loginResponse.visits!=null){
								mApp.visits =loginResponse.visits;
							}else {mApp.visits.clear();}
							// Finishing the splash host before starting ControlActivity removes it
							// from the back stack; any exception from this pair is only printed.
							try {
								mActivity.finish();
								startActivity(new Intent(mActivity, ControlActivity.class));
							}catch (Exception e){
								e.printStackTrace();
							}
						}else {
							changeFragment(FragmentLogin.getInstance());
						}
					}else {
						changeFragment(FragmentLogin.getInstance());
					}
				}else {
					changeFragment(FragmentLogin.getInstance());
				}
			}

			@Override
			public void onTmError(WaspError error) {
				changeFragment(FragmentLogin.getInstance());
			}
		});
	}

	@Override
	protected String getTitle() {
		return "";
	}

	@Override
	protected void onBroadcastReceive(Intent intent) {

	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_splash;
	}


	@Override
	public void onRequestPermissionsResult(int requestCode,
										   @NonNull String[] permissions,
										   @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		// Hands the raw result to EasyPermissions, which calls back onPermissionsGranted and/or
		// onPermissionsDenied on this fragment.
		EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
	}

	@Override
	public void onPermissionsGranted(int requestCode, List<String> perms) {
		Log.e(TAG,"GrantedReqCode:"+requestCode+"perms:"+perms);
		// The list holds only the permissions granted in this request. If camera is granted but
		// location refused, the loop returns early and nothing starts from here.
		if (requestCode==RC_STORAGE){
			for (String perm:
					this.perms) {
				if (!perms.contains(perm)){
					// the missing ones reach onPermissionsDenied, which asks again
					return;
				}
			}
			message(R.string.permissionsGranted);
			startHandler();
		}
	}

	@Override
	public void onPermissionsDenied(int requestCode, List<String> perms) {
		// A denial re-prompts at once unless the user chose not to be asked again; the flow never
		// passes this step until all five are granted.
		message(R.string.cantGetPermissions);
		if (!EasyPermissions.somePermissionPermanentlyDenied(this, perms))
			askPermissions();
	}
}
