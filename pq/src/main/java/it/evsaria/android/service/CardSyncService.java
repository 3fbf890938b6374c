/*
 * Runs card deletion and the rebuild of a card's stores-available text off the main thread.
 * Callers build an intent with one of the two factory methods, and onHandleIntent reads the action
 * and the parcelled UserCard and passes them to CardManager. A missing host is reported over
 * EventBus as a NetworkErrorEvent, while any other failure is only logged.
 */
package it.evsaria.android.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.orhanobut.logger.Logger;

import it.evsaria.android.events.NetworkErrorEvent;
import it.evsaria.android.manager.CardManager;
import it.evsaria.android.models.v2.cards.UserCard;

import java.net.UnknownHostException;

import org.greenrobot.eventbus.EventBus;

public class CardSyncService extends IntentService {

	public static final String ACTION_DELETE = "it.evsaria.android.service.action.DELETE";
	public static final String ACTION_UPDATE_STORES_STRING = "it.evsaria.android.service.action.UPDATE_STORES_STRING";
	public static final String ARG_USER_CARD = "arg_user_card";

	public CardSyncService() {
		super("CardSyncService");
	}

	public static Intent createDeleteIntent(Context context, UserCard userCard) {
		Intent intent = new Intent(context, CardSyncService.class);
		intent.setAction(ACTION_DELETE);
		intent.putExtra(ARG_USER_CARD, userCard);
		return intent;
	}

	public static Intent createStoresStringIntent(Context context, UserCard userCard) {
		Intent intent = new Intent(context, CardSyncService.class);
		intent.setAction(ACTION_UPDATE_STORES_STRING);
		intent.putExtra(ARG_USER_CARD, userCard);
		return intent;
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent != null) {

			try {

				String action = intent.getAction();

				// Both actions need the card, so a missing extra ends the intent before the
				// switch.
				UserCard userCard = intent.getParcelableExtra(ARG_USER_CARD);

				if (userCard == null) {
					Logger.e("Null user card.");
					return;
				}

				// An action that matches neither case does nothing and logs nothing.
				switch (action) {
					case ACTION_DELETE:
						CardManager.delete(this, userCard);
						Logger.v("Finished synchronization.");
						break;
					case ACTION_UPDATE_STORES_STRING:
						CardManager.buildStoresAvailableString(this, userCard);
						Logger.v("Finished stores string update.");
						break;
				}

			} catch (UnknownHostException e) {
				// UnknownHostException means the server name could not be resolved. The event is
				// posted non-sticky, so only subscribers registered right now receive it.
				EventBus.getDefault().post(new NetworkErrorEvent());
			} catch (Exception e) {
				Logger.e(e, "Synchronization failure");
			}
		}
	}

}
