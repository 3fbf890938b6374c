/*
 * Shows the settings screen and wires each row and switch to its action. onCreateView inflates the
 * layout, then configureAdvertising reads the stored states into the two switches, and only
 * afterwards does configureCallbackAction attach the click and change listeners. The advertising
 * switch goes through the application-wide AdsManager, and the leaflet switch goes through
 * PreferenceHelper. Other rows open an email chooser, an external link, a country dialog or a new
 * fragment, and a long press on the version text copies a stored device id to the clipboard.
 */
package it.evsaria.android.fragments;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

import io.fabric.sdk.android.Fabric;

import it.evsaria.android.PQApplication;
import it.evsaria.android.R;
import it.evsaria.android.dialogs.CountryManagerDialog;
import it.evsaria.android.utils.AdsManager;
import it.evsaria.android.utils.CountryManager;
import it.evsaria.android.utils.PreferenceHelper;
import it.evsaria.android.utils.UiUtils;

public class SettingsActivityFragment extends Fragment {

    private SwitchCompat mAdvertisingToggle;
    private SwitchCompat mLeafletToggle;
    private AdsManager mAdsManager;
    private PreferenceHelper preferenceHelper;

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {

        // The root view is not attached here; the fragment manager adds the returned view to the
        // container.
        View rootView = inflater.inflate(R.layout.fragment_settings_activity, container, false);

        rootView.setBackgroundColor(Color.WHITE);

        // This must run before configureCallbackAction, which uses the toggle fields assigned
        // here. The switches get their initial checked state before any listener exists, so
        // restoring that state does not fire the change handlers.
        configureAdvertising(rootView);

        configureCallbackAction(rootView);

        return rootView;
    }

    private void configureAdvertising(View rootView) {
        mAdvertisingToggle = (SwitchCompat) rootView.findViewById(R.id.toggleAdvertising);
        mLeafletToggle = (SwitchCompat) rootView.findViewById(R.id.toggleLeafletNext);

        // The AdsManager is shared through the application object, so other screens see the change
        // made by the switch.
        mAdsManager = ((PQApplication) getActivity().getApplication()).getAdsManager();
        mAdvertisingToggle.setChecked(mAdsManager.userAdvertisingEnabled());

        preferenceHelper = new PreferenceHelper(getActivity());

        // When the feature is unsupported the switch is only hidden. Its listener is still
        // attached later, but a gone view cannot be toggled.
        if (!PQApplication.isNextGenerationLeafletSupported()) {
            mLeafletToggle.setVisibility(View.GONE);
        } else {
            mLeafletToggle.setChecked(preferenceHelper.isNextGenerationLeafletEnabled());
        }
    }

    private void configureCallbackAction(View rootView) {
        LinearLayout newStoreButton = (LinearLayout) rootView.findViewById(R.id.settings_actions_sendNewStore);
        newStoreButton.setOnClickListener(view -> showContactForNewStore());

        LinearLayout contactButton = (LinearLayout) rootView.findViewById(R.id.settings_actions_sendContacts);
        contactButton.setOnClickListener(view -> showContactForInfo());

        LinearLayout conditionsButton = (LinearLayout) rootView.findViewById(R.id.settings_actions_showConditions);
        conditionsButton.setOnClickListener(view -> showCondition());

        LinearLayout privacyButton = (LinearLayout) rootView.findViewById(R.id.settings_actions_showPrivacy);
        privacyButton.setOnClickListener(view -> showPrivacy());

        LinearLayout changeCountryButton = (LinearLayout) rootView.findViewById(R.id.settings_actions_changeCountry);
        changeCountryButton.setOnClickListener(view -> showChangeDialog());

        TextView versionText = (TextView) rootView.findViewById(R.id.settings_actions_textVersion);
        // The text is hard-coded rather than read from package info.
        versionText.setText("3.1.4");
        // Returning true consumes the long press, so no regular click follows it.
        versionText.setOnLongClickListener(view -> {copyDebugInfo(); return true;});

        // In both branches the analytics call is wrapped in its own try, so a logging failure
        // cannot stop the ads state from changing.
        mAdvertisingToggle.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if(isChecked) {
                try {
                    if (Fabric.isInitialized()) {
                        Answers.getInstance().logCustom(new CustomEvent("advertising re-enabled"));
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
                mAdsManager.enableUserAdvertising();
            } else {
                try {
                    if (Fabric.isInitialized()) {
                        Answers.getInstance().logCustom(new CustomEvent("advertising disabled"));
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
                mAdsManager.disableUserAdvertising();
            }
        });

        mLeafletToggle.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if(isChecked) {
                preferenceHelper.enableNextGenerationLeaflet();
            } else {
                preferenceHelper.disableNextGenerationLeaflet();
            }

            //this method load an other value of nextgen leaflet enabled
            PQApplication.calculateNextGenerationLeafletEnabled(getActivity());
        });
    }

    private void showChangeDialog() {
        new CountryManagerDialog(getActivity(), false);
    }

    private void showContactForInfo() {
        // The message/rfc822 type limits the chooser to email-capable apps. The recipient and
        // subject come from string resources, and the body is empty.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_EMAIL  , new String[]{getResources().getString(R.string.setup_tour_contacts_resource_product)});
        intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.setup_tour_contacts_title_info));
        intent.putExtra(Intent.EXTRA_TEXT   , "");
        try {
            // createChooser always shows a picker instead of remembering a default app. When no
            // activity can take the intent, the ActivityNotFoundException becomes a short toast.
            startActivity(Intent.createChooser(intent, getString(R.string.setup_tour_contacts_as)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getActivity(), getResources().getString(R.string.setup_tour_contacts_client_not_found), Toast.LENGTH_SHORT).show();
        }


    }

    private void copyDebugInfo() {
        SharedPreferences prefs = getActivity().getSharedPreferences(
                "pq_firebase", Context.MODE_PRIVATE);
        // If the id has never been stored, the empty default is copied.
        String deviceId = prefs.getString("pq_device_id", "");
        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(null, deviceId);
        clipboard.setPrimaryClip(clip);
    }

    private void showCondition() {
        UiUtils.openExternalLink(getActivity(), CountryManager.getTermsAndConditionsUrl(getActivity()));
    }

    private void showPrivacy() {
        UiUtils.openExternalLink(getActivity(), CountryManager.getPrivacyUrl(getActivity()));
    }


    private void showContactForNewStore() {
        ContactForNewStoreFragment contactForNewStoreFragment = new ContactForNewStoreFragment();
        // replace swaps out whatever sits in the main frame. addToBackStack(null) lets Back
        // restore this settings screen.
        FragmentTransaction transaction = ((AppCompatActivity) getActivity()).getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.mainActivityFrameLayout, contactForNewStoreFragment);
        transaction.addToBackStack(null);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.commit();
    }

}
