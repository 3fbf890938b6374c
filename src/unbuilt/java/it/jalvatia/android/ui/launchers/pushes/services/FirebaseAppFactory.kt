/*
 * Builds a FirebaseApp named "global" from the project id, application id, API key and GCM sender
 * id, each read lazily from AppResources. The app is cached in builtFirebaseApp, so later calls
 * return the same instance.
 */
package it.jalvatia.android.ui.launchers.pushes.services

import android.content.Context
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.melretec.resources.AppResources

class FirebaseAppFactory(
    private val context: Context,
    private val resources: AppResources
) : FirebaseAppProvider {

    private val projectId by lazy { resources.projectId() }
    private val applicationId  by lazy { resources.applicationId() }
    private val apiKey  by lazy { resources.apiKey() }
    private val gcmSenderId  by lazy { resources.gcmSenderId() }

    // Built on the first call and returned on every later call.
    private var builtFirebaseApp: FirebaseApp? = null

    override fun getFirebaseApp(): FirebaseApp {
        builtFirebaseApp?.let { return it }

        val options = FirebaseOptions.Builder()
            .setProjectId(projectId)
            .setApplicationId(applicationId)
            .setApiKey(apiKey)
            .setGcmSenderId(gcmSenderId)
            .build()

        // FirebaseApp.initializeApp fails if the name "global" is already registered, which is why
        // the first result is cached and reused.
        return FirebaseApp.initializeApp(context, options, "global").also {
            builtFirebaseApp = it
        }
    }

}
