/*
 * Shows a Bluetooth permission prompt and closes itself once the outcome is known. Button taps and
 * permission callbacks go to BluetoothViewModel, which resolves them into a PermissionStatus and
 * emits it on its results flow. observePermissionEvents then finishes the screen on GRANTED or
 * NOT_GRANTED, or opens app settings on DONT_ASK_AGAIN. Coming back from settings calls into the
 * view model again, so a status can come from either the system dialog or the settings screen.
 */
package it.jalvatia.android.ui.mainscreen.bluetooth

import android.Manifest
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.melretec.common.utils.isAndroid12OrAbove
import it.jalvatia.android.databinding.ActivityBluetoothModalBinding
import it.jalvatia.android.ui.mainscreen.bluetooth.handler.PermissionStatus
import it.jalvatia.android.utils.ext.requestPermissionsIfNeeded
import it.jalvatia.android.utils.intent.IntentHelper
import kotlinx.coroutines.launch

class BluetoothModalActivity : BaseActivity() {

    /**
     * The factory receives this activity and the preferenceStore, so the view model's permission
     * checkers query state through this screen.
     */
    private val viewModel: BluetoothViewModel by viewModels {
        BluetoothViewModelFactory(this, preferenceStore)
    }

    private lateinit var binding: ActivityBluetoothModalBinding
    private lateinit var permissionLauncher: ActivityResultLauncher<Intent>

    private companion object

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBluetoothModalBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Registered in onCreate because result launchers must be registered before the activity
        // reaches the started state.
        permissionLauncher = registerPermissionLauncher()

        binding.grantButton.setOnClickListener {
            // BLUETOOTH_SCAN is requested only on Android 12 and above, and on older versions the
            // tap just closes the screen. Request code 53 is the one matched in
            // onRequestPermissionsResult.
            if (isAndroid12OrAbove) {
                requestPermissionsIfNeeded(
                    this,
                    listOf(Manifest.permission.BLUETOOTH_SCAN),
                    53
                )
            } else {
                finish()
            }
        }

        binding.notNowButton.setOnClickListener {
            viewModel.onSkip()
            finish()
        }

        binding.dontAskButton.apply {
            setSpannableText(getString(viewModel.skipButtonLabel))
            // Clears stored prompt state when the rationale is shown, records a skip, then closes.
            setOnClickListener { 
                viewModel.onDontAskAgain()
                viewModel.onSkip()
                finish()
            }
        }

        observePermissionEvents()

    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (requestCode == 53) {
            viewModel.onRequestResult(grantResults)
        }
    }

    private fun registerPermissionLauncher(): ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            viewModel.onSettingsReturned()
        }

    private fun observePermissionEvents() {
        lifecycleScope.launch {
            viewModel.results.collect { event ->
                when (event) {
                    PermissionStatus.DONT_ASK_AGAIN -> {
                        IntentHelper.launchAppSettings(this@BluetoothModalActivity, permissionLauncher)
                    }

                    PermissionStatus.GRANTED,
                    PermissionStatus.NOT_GRANTED -> {
                        finish()
                    }
                }
            }
        }
    }


}
