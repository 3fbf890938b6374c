/*
 * Carries out offline leaflet work on the IntentService worker thread: it downloads or deletes one
 * OfferContainer, purges all offline leaflets, or cleans and resumes. The four factory methods set
 * the action and, for download and delete, the container. onHandleIntent builds a fresh
 * LeafletDownloaderManager for each intent and dispatches on the action. Purge and delete announce
 * completion with sticky EventBus events, and any exception is logged and reported as an Answers
 * custom event.
 */
package it.evsaria.android.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.orhanobut.logger.Logger;

import it.evsaria.android.events.LeafletDeleteEvent;
import it.evsaria.android.events.LeafletPurgeEvent;
import it.evsaria.android.manager.LeafletDownloaderManager;
import it.evsaria.android.models.OfferContainer;
import it.evsaria.android.models.offline.OfflineLeaflet;

import org.greenrobot.eventbus.EventBus;

public class LeafletDownloaderService extends IntentService {

	public static final String ACTION_DOWNLOAD = "it.evsaria.android.service.action.LeafletDownloader.DOWNLOAD";
	public static final String ACTION_DELETE = "it.evsaria.android.service.action.LeafletDownloader.DELETE";
	public static final String ACTION_PURGE = "it.evsaria.android.service.action.LeafletDownloader.PURGE";
	public static final String ACTION_CLEAN_RESUME = "it.evsaria.android.service.action.LeafletDownloader.CLEAN_RESUME";

	public static final String ARG_OFFER_CONTAINER = "arg_offer_container";

	public LeafletDownloaderService() {
		super("LeafletDownloaderService");
	}

	public static Intent createDeleteIntent(Context context, OfferContainer container) {
		Intent intent = new Intent(context, LeafletDownloaderService.class);
		intent.setAction(ACTION_DELETE);
		// The cast picks the Parcelable overload of putExtra, which matches the getParcelableExtra
		// read in onHandleIntent.
		intent.putExtra(ARG_OFFER_CONTAINER, (Parcelable) container);
		return intent;
	}

	public static Intent createPurgeIntent(Context context) {
		Intent intent = new Intent(context, LeafletDownloaderService.class);
		intent.setAction(ACTION_PURGE);
		return intent;
	}

	public static Intent createCleanResumeIntent(Context context) {
		Intent intent = new Intent(context, LeafletDownloaderService.class);
		intent.setAction(ACTION_CLEAN_RESUME);
		return intent;
	}

	public static Intent createDownloadIntent(Context context, OfferContainer container) {
		Intent intent = new Intent(context, LeafletDownloaderService.class);
		intent.setAction(ACTION_DOWNLOAD);
		intent.putExtra(ARG_OFFER_CONTAINER, (Parcelable) container);
		return intent;
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent == null) {
			Logger.e("Invalid intent.");
			return;
		}

		try {

			String action = intent.getAction();

			// This is read for every action but is null for purge and clean-resume, whose intents
			// carry no container. Only the download and delete branches check it.
			OfferContainer offerContainer = intent.getParcelableExtra(ARG_OFFER_CONTAINER);

			LeafletDownloaderManager leafletDownloaderManager = new LeafletDownloaderManager();

			switch (action) {
				case ACTION_DOWNLOAD:

					if (offerContainer == null) {
						Logger.e("Null offerContainer.");
						return;
					}

					leafletDownloaderManager.download(this, offerContainer, false);
					break;

				case ACTION_CLEAN_RESUME:
					leafletDownloaderManager.clean(this);
					Logger.v("OFFLINE LEAFLETS CLEANED AND RESUMED.");
					break;

				case ACTION_PURGE:
					leafletDownloaderManager.purge(this);
					// The event is sticky, so a screen that subscribes after the purge has
					// finished still receives it.
					EventBus.getDefault().postSticky(new LeafletPurgeEvent());
					Logger.v("PURGED");
					break;

				case ACTION_DELETE:

					if (offerContainer == null) {
						Logger.e("Null offerContainer.");
						return;
					}

					leafletDownloaderManager.delete(this, offerContainer);
					// The event wraps the same container in an OfflineLeaflet, so it identifies
					// which leaflet was removed.
					EventBus.getDefault().postSticky(new LeafletDeleteEvent(new OfflineLeaflet(offerContainer), true));
					Logger.v("OfferContainer DELETED.");
					break;
			}
		} catch (Exception e) {

			e.printStackTrace();

			Logger.e(e, "Operation failure");

			// Reporting has its own try, so a failure inside Answers cannot escape onHandleIntent.
			// The exception message becomes the "error" attribute.
			try {
				CustomEvent bannerEvent = new CustomEvent("Leaflet Download Service Error");
				bannerEvent.putCustomAttribute("error", e.getMessage());
				Answers.getInstance().logCustom(bannerEvent);
			} catch (Exception ex) {
				ex.printStackTrace();
			}

		}
	}
}
