/*
 * Builds the side-menu settings screen, sends taps on its five text rows to one click handler, and
 * works out again on each resume which account rows to show. onCreateView inflates the layout,
 * finds the views and installs the toolbar. onResume reloads the preferences and the stored access
 * token, which onClick and logout then read, so onResume must run before any row can be tapped. A
 * tap opens the PIN, password, language or help screen by intent, or runs logout. Logout asks the
 * server to clear the device token in the background, removes the local tokens and login state,
 * and returns to the main activity.
 */
package th.co.valrobex.smkall.selectedsidemenu.fragments;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.common.SMKaLLAccountManagement;
import th.co.valrobex.smkall.login.activities.SetNewPassActivity;
import th.co.valrobex.smkall.mainmenu.activity.MainActivity;
import th.co.valrobex.smkall.mainmenu.model.RequestClearDeviceTokenModel;
import th.co.valrobex.smkall.pin.activities.PinActivity;
import th.co.valrobex.smkall.selectedsidemenu.activities.HelpMenuActivity;
import th.co.valrobex.smkall.selectedsidemenu.activities.SetLanguageActivity;
import th.co.valrobex.smkall.service.common.model.Singleton;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;

/**
 * Settings of the side menu: change PIN and password, language, help and logout. The account
 * rows show only while signed in, and change password only for an email login.
 */
public class HomeSideSettingFragment extends Fragment implements View.OnClickListener {

    private Toolbar toolbar;
    private TextView txtChangePin, txtChangePass, txtLanguage, txtHelp, txtLogout;
    private SharedPreferences sharedPreferences;
    /**
     * Read again on every onResume. It is an empty string when none is stored, and logout sends it
     * to the server unchanged.
     */
    private String accessToken;

    public HomeSideSettingFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_side_setting, container, false);
        // Views must be found first, because initToolbar uses the toolbar field that this call
        // fills.
        initFindViewByID(view);
        initToolbar();
        return view;
    }

    private void initFindViewByID(View view) {
        toolbar = view.findViewById(R.id.toolbar);
        txtChangePin = view.findViewById(R.id.txt_change_pin);
        // All five rows share this fragment as their listener. onClick tells them apart by
        // comparing the clicked view with these fields.
        txtChangePin.setOnClickListener(this);
        txtChangePass = view.findViewById(R.id.txt_change_pass);
        txtChangePass.setOnClickListener(this);
        txtLanguage = view.findViewById(R.id.txt_language);
        txtLanguage.setOnClickListener(this);
        txtHelp = view.findViewById(R.id.txt_help);
        txtHelp.setOnClickListener(this);
        txtLogout = view.findViewById(R.id.txt_logout);
        txtLogout.setOnClickListener(this);
    }

    /**
     * Casts the host to AppCompatActivity, so any other kind of host throws ClassCastException
     * here.
     */
    private void initToolbar() {
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("");
        toolbar.setNavigationIcon(R.drawable.ic_up_button);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Up finishes the whole host activity rather than popping a fragment back stack.
                getActivity().finish();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read on each resume rather than once, so coming back from a login or logout screen shows
        // the current state.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        accessToken = sharedPreferences.getString(getString(R.string.access_token), "");
        // For example, a stored token of "" or "   " counts as blank, giving GONE, which hides
        // both change PIN and logout.
        int accountVisibility = StringUtils.isBlank(accessToken) ? View.GONE : View.VISIBLE;
        txtChangePin.setVisibility(accountVisibility);
        txtLogout.setVisibility(accountVisibility);
        // Change password shows only when the login type equals LOGIN_TYPE_USERNAME and a token is
        // present. Any other login type gets GONE even while signed in.
        txtChangePass.setVisibility(SMKaLLAccountManagement.LOGIN_TYPE_USERNAME.equals(SMKaLLAccountManagement.getLoginType(getContext())) ? accountVisibility : View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Compares references, not ids, so only the exact views stored in the fields match.
        if (v == txtChangePin) {
            Intent intent = new Intent(getContext(), PinActivity.class);
            intent.putExtra("menuClick", "changePin");
            startActivity(intent);
        } else if (v == txtChangePass) {
            Intent intent = new Intent(getContext(), SetNewPassActivity.class);
            intent.putExtra("otpShow", "changePass");
            intent.putExtra("email", SMKaLLAccountManagement.getEmailLoginUsername(getContext()));
            // Sends "TH" only when status_lang is exactly "th". Any other value, including an
            // unset key, sends "EN".
            intent.putExtra("localeSend", "th".equals(sharedPreferences.getString(getString(R.string.status_lang), "")) ? "TH" : "EN");
            startActivity(intent);
        } else if (v == txtLanguage) {
            startActivity(new Intent(getContext(), SetLanguageActivity.class));
        } else if (v == txtHelp) {
            startActivity(new Intent(getContext(), HelpMenuActivity.class));
        } else if (v == txtLogout) {
            logout();
        }
    }

    /**
     * Same clean-up as the main menu's logout; this screen has no FCM token to send with it.
     */
    private void logout() {
        Interface service = ApiService.getRetrofitInstance().create(Interface.class);
        // The request is queued asynchronously and its outcome is only logged. The local clean-up
        // below does not wait for it, so logout completes even when the request fails.
        service.clearDeviceToken(new RequestClearDeviceTokenModel(accessToken, null)).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                Log.e("clearDeviceToken", response.message());
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                Log.e("clearDeviceToken", String.valueOf(t.getMessage()));
            }
        });
        // apply() writes to disk in the background; the in-memory preferences change at once.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(getString(R.string.access_token));
        editor.remove(getString(R.string.refresh_token));
        editor.remove(getString(R.string.date_for_pin));
        editor.apply();
        SMKaLLAccountManagement.clearLogin(getContext());
        Singleton.clearResponseInfoCustomerModel();
        Intent intent = new Intent(getContext(), MainActivity.class);
        // If a MainActivity is already in the task, FLAG_ACTIVITY_CLEAR_TOP removes the activities
        // above it instead of stacking a new copy on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // Finishes the host so that Back cannot return to the signed-in settings screen.
        getActivity().finish();
    }
}
