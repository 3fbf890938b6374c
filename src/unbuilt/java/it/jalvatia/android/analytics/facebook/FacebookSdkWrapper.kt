/*
 * Implements FacebookSettings by forwarding each setting to the static FacebookSdk.
 * FacebookAnalytics calls initializeSdk first and only then sets the client token and application
 * id.
 */
package it.jalvatia.android.analytics.facebook

import android.content.Context
import com.facebook.FacebookSdk

class FacebookSdkWrapper: FacebookSettings {
    override fun initializeSdk(context: Context) {
        FacebookSdk.setAutoInitEnabled(true)
        FacebookSdk.fullyInitialize()
    }



    override fun setClientToken(clientToken: String) {
        FacebookSdk.setClientToken(clientToken)
    }

    override fun setApplicationId(applicationId: String) {
        FacebookSdk.setApplicationId(applicationId)
    }

    override fun setLimitEventAndDataUsage(context: Context, limited: Boolean) {
        FacebookSdk.setLimitEventAndDataUsage(context, limited)
    }

}
