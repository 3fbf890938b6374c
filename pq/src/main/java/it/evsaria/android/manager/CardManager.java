/*
 * Keeps the user's loyalty cards in a local preference store, reconciles them with the remote card
 * service and drives the screens for choosing, scanning and viewing cards. Local changes come
 * first: requestInsert and requestDelete tag stored cards with a pending POST or DELETE and then
 * call requestSync. sync later replays those tags through insert and delete, downloads the owned
 * cards and rewrites the store, keeping custom cards, which sync never uploads. Results reach the
 * UI through sticky EventBus events. Scanned card numbers are stored as "FORMAT|value", which
 * getCardNumber and the format helpers take apart.
 */
package it.evsaria.android.manager;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.zxing.BarcodeFormat;
import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import it.evsaria.android.PQApplication;
import it.evsaria.android.activities.cards.BarcodeCaptureActivity;
import it.evsaria.android.activities.cards.CardChooserActivity;
import it.evsaria.android.activities.cards.CardDetailActivity;
import it.evsaria.android.api.CardService;
import it.evsaria.android.api.RetailerService;
import it.evsaria.android.events.AccumulatorsEvent;
import it.evsaria.android.events.CardsReadyEvent;
import it.evsaria.android.events.CardsUpdatedEvent;
import it.evsaria.android.events.CustomCallback;
import it.evsaria.android.events.PointsLeafletsEvent;
import it.evsaria.android.events.StoreAvailableStringReadyEvent;
import it.evsaria.android.models.OfferContainer;
import it.evsaria.android.models.v2.Card;
import it.evsaria.android.models.v2.Retailer;
import it.evsaria.android.models.v2.cards.UserCard;
import it.evsaria.android.service.CardSyncService;
import it.evsaria.android.service.SyncService;
import it.evsaria.android.utils.Costants;
import it.evsaria.android.utils.PrefUtils;
import it.evsaria.sdk.api.UserFidelityCardApi;
import it.evsaria.sdk.caldeno.core.results.BooleanValue;
import it.evsaria.sdk.caldeno.core.results.Result;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

public class CardManager {
    /**
     * Request code passed to startActivityForResult when the barcode scanner is opened; the
     * calling activity matches on it to pick up the scanned result.
     */
    public static final int RC_READ_BARCODE = 1201;
    /**
     * Values kept in a UserCard's pending operation; a card with either value still has to be
     * replayed against the server by sync, while an empty value means the local copy needs no
     * server call.
     */
    private static final String PENDING_OPERATION_POST = "POST";
    private static final String PENDING_OPERATION_DELETE = "DELETE";

    /**
     * Emits true when no card update time has ever been saved, which means requestAll has not yet
     * stored a list; the preference read runs on the io scheduler and the value is delivered on
     * the main thread.
     */
    public static Flowable<Boolean> cardsNeedFirstSync(Context context) {
        return Flowable.fromCallable(() -> PrefUtils.getLastCardsUpdateTime(context) == null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static ArrayList<Retailer> getAllCached(Context context) {
        return PrefUtils.getCachedCards(context.getApplicationContext());
    }

    /**
     * Blocking network call, so it must run off the main thread; network errors propagate as
     * IOException. Returns false only for a non-2xx response; a successful response with a null
     * body still returns true but caches nothing and posts no event.
     */
    public static boolean requestAll(Context context) throws IOException {
        Context app = context.getApplicationContext();
        Response<List<Retailer>> response = PQApplication.getRestAdapter(2)
                .create(RetailerService.class).getAllWithCards().execute();
        if (!response.isSuccessful()) {
            return false;
        }

        List<Retailer> retailers = response.body();
        if (retailers != null && app != null) {
            //Cache the result
            Logger.v("Caching retailers with cards...");
            // The update time is saved only after the cache write, so cardsNeedFirstSync keeps
            // returning true until a list has actually been stored.
            PrefUtils.setCachedCards(context, retailers);
            Logger.v("Cards cached!");

            //Set last populate
            PrefUtils.setLastCardsUpdateTime(context, new Date());
            //Fire event
            CardsReadyEvent event = new CardsReadyEvent(retailers);
            // Sticky, so subscribers that register after the download still receive the latest
            // retailer list.
            EventBus.getDefault().postSticky(event);
        }
        return true;
    }

    public static void goToInsert(Context context) {
        Intent callingIntent = new Intent(context, CardChooserActivity.class);
        context.startActivity(callingIntent);
    }

    /**
     * Builds an unsaved UserCard whose retailer is taken from the card, so for non-custom cards
     * card.getRetailer() must already be set, as handleBarcodeReadResult does.
     */
    private static UserCard createUserCard(String userNumber, Card card) {
        UserCard userCard = new UserCard();
        userCard.setCardNumber(userNumber);

        userCard.setCard(card);
        userCard.setRetailer(card.getRetailer());
        return userCard;
    }

    /**
     * Appends the new card, tagged POST, to a copy of the stored list and saves it before any
     * network work, so the card shows up locally at once. Custom cards also get the POST tag but
     * no sync is requested for them, and sync filters them out anyway. Duplicates are not checked,
     * so inserting the same number twice stores two entries.
     */
    private static UserCard requestInsert(Context context, Card card, String number) {
        UserCard userCard = createUserCard(number, card);
        userCard.setPendingOperation(PENDING_OPERATION_POST);

        List<UserCard> cardList = new ArrayList<>(PrefUtils.getUserCards(context));
        cardList.add(userCard);
        PrefUtils.setUserCards(context, cardList);
        Logger.v("Persisted user card! Now amount is: %d", cardList.size());

        if (!card.isCustom()) {
            requestSync(context);
        }
        return userCard;
    }

    /**
     * Request the deletion of this card
     *
     * @param userCard User Card to be deleted
     */
    public static void requestDelete(Context context, UserCard userCard) {
        //Add to pending operations and delay the deletion
        ArrayList<UserCard> userCards = PrefUtils.getUserCards(context);
        // Only the first matching entry is touched; the loop breaks right after, so removing from
        // the list being iterated does not lead to a concurrent modification error.
        for (UserCard uc : userCards) {
            //Use cardnumber + card id + retailer id to correctly identify the same elements in the list
            if (areEqualsCard(userCard, uc)) {
                // Custom cards are dropped at once because sync never sends them; other cards are
                // only tagged DELETE, which makes getUserCards hide them until sync performs the
                // remote delete.
                if (userCard.isCustom()) {
                    //Remove the item from the list
                    userCards.remove(userCards.indexOf(uc));
                } else {
                    uc.setPendingOperation(PENDING_OPERATION_DELETE);
                    Logger.i("Removed card from local storage.");
                }
                break;
            }
        }
        PrefUtils.setUserCards(context, userCards);

        Logger.v("DELETE operation set for user card");
        if (!userCard.isCustom()) {
            requestSync(context);
        }
    }

    /**
     * Called by sync for a POST-tagged card. The stored tag is cleared before the request is sent;
     * IOException is swallowed and a non-2xx response is only logged. On success an analytics
     * event records the card id as group and the retailer id, or a default, as item.
     */
    private static void insert(Context context, UserCard uc) {
        try {
            Context app = context.getApplicationContext();

            //Remove pending operation
            ArrayList<UserCard> decachedCards = new ArrayList<>(PrefUtils.getUserCards(app));
            setCardAsProcessed(uc, decachedCards);
            PrefUtils.setUserCards(app, decachedCards);

            //Send to server
            HashMap<String, String> params = new HashMap<>();
            // These three fields identify the card the same way areEqualsCard does for non-custom
            // cards.
            params.put("card_number", uc.getCardNumber());
            params.put("loyalty_card_id", uc.getCard().getId());
            params.put("retailer_id", Long.toString(uc.getRetailer().getId()));
            Response<?> response = PQApplication.getRestAdapter(2).create(CardService.class)
                    .create(params).execute();
            if (!response.isSuccessful()) {
                Logger.e("Failed to send user card to server.");
            } else {
                Logger.i("Card created!");

                //Send analytics event
                String group_id = uc.getCard().getId();
                String item_id;
                if (uc.getRetailer() == null) {
                    item_id = Costants.FIREBASE_CARD_RETAILER_DEFAULT;
                } else {
                    item_id = uc.getRetailer().getId() + "";
                }
                Bundle bundle = new Bundle();

                bundle.putString(FirebaseAnalytics.Param.GROUP_ID, group_id);
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, item_id);
                FirebaseAnalytics.getInstance(app).logEvent(Costants.FIREBASE_CARD_ADDED_KEY, bundle);

            }
        } catch (IOException ignored) {
        }
    }

    /**
     * Calls the counter endpoint with the card id and the retailer id as a string; a true
     * BooleanValue means success, and any other Result type is logged as an error. It only logs,
     * so callers learn nothing of the outcome.
     */
    private static void incrementCounter(UserCard uc) throws IOException {
        UserFidelityCardApi fidelityCardApi = new UserFidelityCardApi();
        Result result = fidelityCardApi.incrementCounter(uc.getCard().getId(), String.valueOf(uc.getRetailer().getId()));
        if (result instanceof BooleanValue) {
            if (((BooleanValue) result).isTrue()) {
                Logger.i("Card counter incremented");
            } else {
                Logger.i("Failed to increment counter");
            }
        } else {
            Logger.e("Something bad happened: %s", result.toString());
        }
    }

    /**
     * Clears the tag of the first entry matching uc; the list is changed in place, so the caller
     * must save it afterwards.
     */
    private static void setCardAsProcessed(UserCard uc, List<UserCard> cardList) {
        for (UserCard c : cardList) {
            if (areEqualsCard(uc, c)) {
                //Remove pending operation
                c.setPendingOperation(null);
                break;
            }
        }
    }

    /**
     * Deletes the user card from remote server and local cache.
     *
     * @param userCard a {@link UserCard} from which get the card ID
     */
    public static void delete(Context context, UserCard userCard) {
        if (userCard == null) {
            Logger.e("Null card given.");
            return;
        }

        //Remove locally
        List<UserCard> decachedCards = new ArrayList<>(PrefUtils.getUserCards(context));
        for (UserCard uc : decachedCards) {
            if (areEqualsCard(userCard, uc)) {
                decachedCards.remove(decachedCards.indexOf(uc));
                Logger.i("Removed card from local storage.");
                break;
            }
        }
        PrefUtils.setUserCards(context, decachedCards);

        //Remove remotely
        HashMap<String, String> params = new HashMap<>();
        params.put("card_number", userCard.getCardNumber());
        params.put("loyalty_card_id", userCard.getCard().getId());
        params.put("retailer_id", Long.toString(userCard.getRetailer().getId()));

        try {
            Response<?> response = PQApplication.getRestAdapter(2)
                    .create(CardService.class).delete(params).execute();

            if (!response.isSuccessful()) {
                Logger.e("Failed to delete user card from server.");
            } else {
                Logger.i("Card removed!");
            }
        } catch (IOException ignored) {
        }
    }

    /**
     * Without a network this only logs and returns, leaving the pending tags in storage for a
     * later sync to pick up.
     */
    public static void requestSync(Context context) {
        if (!NetworkManager.isNetworkAvailable(context)) {
            Logger.e("Can't sync, no connection available. Will retry later...");
            return;
        }
        Intent sync = new Intent(context, SyncService.class);
        sync.setAction("it.evsaria.android.service.action.SYNC_CARDS");
        context.startService(sync);
    }

    /**
     * Blocking. Pending uploads and deletes run first and the owned cards are downloaded
     * afterwards, so the download reflects the operations just sent. Every outcome posts a sticky
     * CardsUpdatedEvent: true only after the list is stored, false on a non-2xx response, a null
     * body or an IOException.
     */
    public static void sync(Context context) {
        try {
            //Submit all uploads
            List<UserCard> pendingCards = Observable.fromIterable(PrefUtils.getUserCards(context))
                    //Remove custom cards
                    .filter(userCard -> !userCard.isCustom())
                    //Filter for pending cards
                    .filter(userCard -> !TextUtils.isEmpty(userCard.getPendingOperation())
                            && (userCard.getPendingOperation().equals(PENDING_OPERATION_POST)
                            || userCard.getPendingOperation().equals(PENDING_OPERATION_DELETE)))
                    .toList()
                    .blockingGet();
            // Only non-custom cards tagged POST or DELETE are selected; with none, the method goes
            // straight to the download.
            if (pendingCards.size() > 0) {
                Logger.i("%d cards need sync", pendingCards.size());
                // Operations run one at a time in stored order; each insert or delete reloads and
                // saves the preference list itself, so this snapshot only decides which work to
                // do.
                for (UserCard item : pendingCards) {
                    if (item.getPendingOperation().equals(PENDING_OPERATION_POST)) {
                        Logger.i("Performing POST for card %s", item.getCardNumber());
                        insert(context, item);
                    } else if (item.getPendingOperation().equals(PENDING_OPERATION_DELETE)) {
                        Logger.i("Performing DELETE for card %s", item.getCardNumber());
                        delete(context, item);
                    }
                }
            }

            //Retrieve from server
            Response<List<UserCard>> responseCards = PQApplication.getRestAdapter(2)
                    .create(CardService.class).getOwned().execute();
            if (!responseCards.isSuccessful()) {
                EventBus.getDefault().postSticky(new CardsUpdatedEvent(false));
                Logger.e("Failed to get user owned cards.");
                return;
            }

            List<UserCard> userCards = responseCards.body();
            if (userCards == null) {
                EventBus.getDefault().postSticky(new CardsUpdatedEvent(false));
                Logger.e("Got null cards.");
                return;
            }

            //Check for pending operations
            List<UserCard> userCardsToBeSaved = userCards;
            // Server cards arrive without a stores string; for each one matching a cached entry
            // the tag is cleared and the cached available-stores text copied over, so a stores
            // string built earlier survives the sync.
            updateStoredCards(userCardsToBeSaved, PrefUtils.getUserCards(context));

            //Store those cards
            storeCards(context, userCardsToBeSaved);

            //Broadcast event
            EventBus.getDefault().postSticky(new CardsUpdatedEvent(true));
            Logger.i("Cards sync successful.");
        } catch (IOException e) {
            Logger.e(e, "While sync cards.");
            EventBus.getDefault().postSticky(new CardsUpdatedEvent(false));
        }
    }

    /**
     * For each server card only the first matching cached card is used. The cached card is passed
     * as the second argument of areEqualsCard, so when it is custom the match is by number and
     * card name.
     */
    private static void updateStoredCards(List<UserCard> cardsFromServer, List<UserCard> cachedCards) {
        for (UserCard ucs : cardsFromServer) {
            for (UserCard uc : cachedCards) {
                if (areEqualsCard(ucs, uc)) {
                    //Remove pending operation
                    ucs.setPendingOperation(null);
                    //Update locally cached availableStores string
                    ucs.setAvailableStores(uc.getAvailableStores());
                    break;
                }
            }
        }
    }

    /**
     * Rebuilds storage as the locally kept custom cards followed by the server cards. The custom
     * part comes from getUserCards, so it is sorted by opens count and any custom card with a tag
     * other than POST is dropped.
     */
    private static void storeCards(Context context, List<UserCard> userCards) {
        ArrayList<UserCard> uploadedCards = new ArrayList<>(Observable.fromIterable(CardManager.getUserCards(context))
                .filter(UserCard::isCustom)
                .toList()
                .blockingGet());
        uploadedCards.addAll(userCards);

        PrefUtils.setUserCards(context, uploadedCards);
    }

    /**
     * Check if two {@link UserCard}s refer to the same loyalty card.
     *
     * @param userCard a {@link UserCard}
     * @param aCard    a {@link UserCard} member in the current collection
     * @return true if both entities refers to the same loyalty card.
     */
    private static boolean areEqualsCard(UserCard userCard, UserCard aCard) {
        // The comparison is chosen by aCard alone. Cards made by createCustomCard carry only a
        // name, so custom cards match on number and card name; others need the same number, card
        // id and retailer id. Example: two non-custom cards both numbered "EAN13|123" but with
        // different retailer ids do not match.
        if (aCard.isCustom()) {
            return checkIfSameCustomCards(userCard, aCard);
        } else {
            return aCard.getCardNumber().equals(userCard.getCardNumber())
                    && aCard.getCard().getId().equals(userCard.getCard().getId())
                    && aCard.getRetailer().getId() == userCard.getRetailer().getId();
        }
    }

    private static boolean checkIfSameCustomCards(UserCard userCard, UserCard aCard) {
        return aCard.getCardNumber().equals(userCard.getCardNumber())
                && aCard.getCard().getName().equals(userCard.getCard().getName());
    }

    /**
     * Starts a background counter increment and logs an analytics view event before opening the
     * detail screen. retailer is read only for non-custom cards, where it must be non-null; custom
     * cards pass an empty retailer name.
     */
    public static void goToDetail(Activity activity, UserCard card, Retailer retailer) {
        //Update the counter and send analytics event
        updateCounter(card);

        String group_id = card.getCard().getId();
        String item_id;
        if (card.getRetailer() == null) {
            item_id = Costants.FIREBASE_CARD_RETAILER_DEFAULT;
        } else {
            item_id = card.getRetailer().getId() + "";
        }

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.GROUP_ID, group_id);
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, item_id);

        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        firebaseAnalytics.logEvent(Costants.FIREBASE_CARD_VISUALIZED_KEY, bundle);


        Intent detail = new Intent(activity, CardDetailActivity.class);
        detail.putExtra("arg_card", card);
        detail.putExtra("arg_retailer_name", card.isCustom()
                ? ""
                : retailer.getName());

        activity.startActivity(detail);
    }

    /**
     * Updates the selected card's visualization count
     *
     * @param card the card that was just selected
     */
    private static void updateCounter(final UserCard card) {
        //Increment the counter in background
        Flowable.fromCallable(() -> {
            // Exceptions are caught inside the callable, so the stream emits a boolean instead of
            // an error, and the result is only logged on the main thread.
            try {
                incrementCounter(card);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> Logger.i("Counter update result: %s",
                        result ? "success" : "failure"),
                        Throwable::printStackTrace);
    }

    /**
     * The camera permission is requested first; if it is denied nothing opens and no result comes
     * back. The scanner receives the card and retailer as extras and reports back under
     * RC_READ_BARCODE.
     */
    public static void goToBarcodeReader(Activity activity, Card card, Retailer retailer) {
        if (card == null) {
            Logger.e("Null card");
            return;
        }

        RxPermissions rxPermissions = new RxPermissions(activity);
        rxPermissions.request(Manifest.permission.CAMERA)
                .subscribe(aBoolean -> {
                    if (!aBoolean) return;

                    Intent scanIntent = new Intent(activity, BarcodeCaptureActivity.class);
                    scanIntent.putExtra("Card", card);
                    scanIntent.putExtra("Retailer", retailer);
                    activity.startActivityForResult(scanIntent, RC_READ_BARCODE);
                }, Throwable::printStackTrace);
    }

    /**
     * Returns the scanned value and format, plus the card and retailer under the same extra keys
     * used to open the scanner, so the caller can pass them on to handleBarcodeReadResult; the
     * scanner then ends with RESULT_OK.
     */
    public static void goBackWithBarcode(BarcodeCaptureActivity activity, Card card, Retailer retailer, String value, String format) {
        Intent intent = new Intent();

        intent.putExtra("BarcodeValue", value);
        intent.putExtra("BarcodeFormat", format);

        intent.putExtra("Card", card);
        intent.putExtra("Retailer", retailer);

        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    public static void handleBarcodeReadResult(CardChooserActivity activity, String barcodeValue, String barcodeFormat, Card card, Retailer retailer) {
        Logger.v("Successful result from barcode capture activity");

        // An empty value or format, or a null card, stops here with only a log entry; for
        // non-custom cards the retailer must be non-null further on.
        if (TextUtils.isEmpty(barcodeValue)) {
            Logger.e("Null barcode returned.");
            return;
        }

        if (TextUtils.isEmpty(barcodeFormat)) {
            Logger.e("Null barcode returned.");
            return;
        }

        if (card == null) {
            Logger.e("Null card returned.");
            return;
        }

        // The retailer's own card list is cleared before it is attached, so the stored card
        // carries the retailer without nested cards.
        if (!card.isCustom()) {
            retailer.setCards(null);
            card.setRetailer(retailer);
        }

        //Request user card insertion
        UserCard uc = CardManager.requestInsert(activity, card, String.format("%s|%s", sanitizeBarcodeFormat(barcodeFormat), barcodeValue));

        //Then move to the detail page
        Intent detail = new Intent(activity, CardDetailActivity.class);
        // uc holds a number built as the format without underscores, a pipe, then the value:
        // format "EAN_13" and value "8001234567890" give "EAN13|8001234567890". The chooser is
        // finished afterwards, so going back from the detail screen does not return to it.
        detail.putExtra("arg_card", uc);
        detail.putExtra("arg_retailer_name", card.isCustom()
                ? ""
                : retailer.getName());
        activity.startActivity(detail);
        activity.finish();
    }

    /**
     * Removes underscores so the stored format matches the keys of convertFormatToEnum, for
     * example "CODE_128" becomes "CODE128".
     */
    private static String sanitizeBarcodeFormat(String barcodeFormat) {
        return barcodeFormat.replace("_", "");
    }

    /**
     * Returns a copy of the retailer's first card, or null if the retailer has no cards.
     */
    public static Card getFirstCard(Retailer retailer) {
        // The copy holds only the retailer's id, logo and name and the card's name, front image
        // and id; every other field keeps its default, and the original objects are left
        // unchanged.
        if (retailer != null && retailer.getCards() != null && retailer.getCards().size() > 0) {
            Card c = retailer.getCards().get(0);
            Card ca = new Card();
            Retailer r = new Retailer();
            r.setId(retailer.getId());
            r.setLogo(retailer.getLogo());
            r.setName(retailer.getName());
            ca.setRetailer(r);
            ca.setName(c.getName());
            ca.setFrontImage(c.getFrontImage());
            ca.setId(c.getId());
            return ca;
        }
        return null;
    }

    public static String getFirstCardName(Retailer retailer) {
        // getFirstCard runs twice here and builds two copies; an empty string means the retailer
        // has no card.
        if (getFirstCard(retailer) != null) {
            return getFirstCard(retailer).getName();
        }
        return "";
    }

    public static String getCardNumber(UserCard card) {
        // Returns the part after the first "|" of a stored "FORMAT|value" number, so "EAN13|123"
        // gives "123", and a number without a pipe is returned whole. When nothing follows the
        // pipe, split drops the trailing empty piece, index 1 throws and the catch returns the raw
        // number, so "EAN13|" comes back unchanged.
        try {
            if (card.getCardNumber().contains("|")) {
                return card.getCardNumber().split(Pattern.quote("|"))[1];
            } else {
                return card.getCardNumber();
            }
        } catch (Exception e) {
            return card.getCardNumber();
        }
    }

    public static void updateStoresString(Context context, UserCard userCard) {
        // Only starts the service with an intent built for this card; nothing is returned to the
        // caller.
        Intent i = CardSyncService.createStoresStringIntent(context, userCard);
        context.startService(i);
    }

    /**
     * Blocking. Fetches the card detail and joins its retailers' names with ", ", so retailers A
     * and B give "A, B". The string is posted as a sticky event and saved into the first matching
     * stored card; a non-2xx response only logs and posts nothing.
     */
    public static void buildStoresAvailableString(Context context, UserCard userCard) throws IOException {
        // 1. Retrieve card details
        Response<Card> cardResponse = PQApplication.getRestAdapter(2)
                .create(CardService.class).getDetail(userCard.getCard().getId()).execute();
        if (!cardResponse.isSuccessful()) {
            Logger.e("Failed to retrieve card detail.");
            return;
        }

        //Retrieve retailers from the card
        Card card = cardResponse.body();

        //Build stores string
        StringBuilder sb = new StringBuilder();
        for (Retailer r : card.getRetailers()) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(r.getName());
        }
        String storesString = sb.toString();

        //Broadcast the string
        EventBus.getDefault().postSticky(new StoreAvailableStringReadyEvent(storesString));

        //Update locally cached card
        List<UserCard> userCardList = PrefUtils.getUserCards(context);
        // The list is saved only when a match is found; if the card is no longer stored, nothing
        // is written.
        for (UserCard uc : userCardList) {
            if (areEqualsCard(userCard, uc)) {
                uc.setAvailableStores(storesString);
                PrefUtils.setUserCards(context, userCardList);
                Logger.i("Updated card's stores string.");
                break;
            }
        }
    }

    public static void retrievePointsLeaflets(Card card) {
        // Asynchronous; the Retrofit response, successful or not, is posted as a sticky
        // PointsLeafletsEvent, so subscribers must check isSuccessful themselves.
        PQApplication.getRestAdapter(2)
                .create(CardService.class).getPointsLeaflets(card.getId())
                .enqueue(new CustomCallback<Card>() {
                    @Override
                    public void onResponse(Call<Card> call, Response<Card> response) {
                        EventBus.getDefault().postSticky(new PointsLeafletsEvent(response));
                    }
                });
    }

    public static void retrieveAccumulators(Context context, Card card) {
        // Same pattern as retrievePointsLeaflets, with the current location added as a query
        // parameter; the response is posted as AccumulatorsEvent.
        PQApplication.getRestAdapter(2)
                .create(CardService.class).getNearAccumulators(card.getId(),
                LocationManager.getLocationAsQueryParameter(context))
                .enqueue(new CustomCallback<List<OfferContainer>>() {
                    @Override
                    public void onResponse(Call<List<OfferContainer>> call,
                                           Response<List<OfferContainer>> response) {
                        EventBus.getDefault().postSticky(new AccumulatorsEvent(response));
                    }
                });
    }

    /**
     * Maps the underscore-free format names stored by handleBarcodeReadResult to ZXing formats.
     * Any unknown name falls through to EAN_13 because default shares the EAN13 branch, and a null
     * name throws NullPointerException from the string switch.
     */
    public static BarcodeFormat convertFormatToEnum(String barcodeFormat) {
        switch (barcodeFormat) {
            default:
            case "EAN13":
                return BarcodeFormat.EAN_13;
            case "EAN8":
                return BarcodeFormat.EAN_8;
            case "UPCE":
                return BarcodeFormat.UPC_E;
            case "UPCA":
                return BarcodeFormat.UPC_A;
            case "CODE39":
                return BarcodeFormat.CODE_39;
            case "CODE93":
                return BarcodeFormat.CODE_93;
            case "CODE128":
                return BarcodeFormat.CODE_128;
            case "ITF":
                return BarcodeFormat.ITF;
            case "CODABAR":
                return BarcodeFormat.CODABAR;
            case "DATAMATRIX":
                return BarcodeFormat.DATA_MATRIX;
            case "QRCODE":
                return BarcodeFormat.QR_CODE;
            case "AZTEC":
                return BarcodeFormat.AZTEC;
            case "PDF417":
                return BarcodeFormat.PDF_417;
            case "RSS14":
                return BarcodeFormat.RSS_14;
            case "RSSEXPANDED":
                return BarcodeFormat.RSS_EXPANDED;
            case "MAXICODE":
                return BarcodeFormat.MAXICODE;
            case "UPCEANEXTENSION":
                return BarcodeFormat.UPC_EAN_EXTENSION;
        }
    }

    /**
     * Gives EAN13 for a 13-character code and EAN8 for any other length that passes the UPC/EAN
     * checksum, since default shares the case 8 branch; everything else, including codes with
     * non-digits, gets CODE128. Example: "12345670" passes and gives EAN8, while "12345678" fails
     * and stays CODE128.
     */
    public static String calculateDefaultFormat(String retailerQrCode) {
        String result = "CODE128"; // Default
        if (checkStandardUPCEANChecksum(retailerQrCode)) {
            switch (retailerQrCode.length()) {
                case 13:
                    result = "EAN13";
                    break;
                default:
                case 8:
                    result = "EAN8";
            }
        }
        return result;
    }

    /**
     * UPC/EAN check: counting from the right, the last digit and every second one before it count
     * once and the others three times, and the total must be a multiple of 10. Example "12345670":
     * (7+5+3+1)×3 = 48, plus 0+6+4+2 = 12, gives 60, which passes. An empty string or any
     * non-digit returns false.
     */
    private static boolean checkStandardUPCEANChecksum(CharSequence s) {
        int length = s.length();
        if (length == 0) {
            return false;
        }

        int sum = 0;
        for (int i = length - 2; i >= 0; i -= 2) {
            int digit = (int) s.charAt(i) - (int) '0';
            if (digit < 0 || digit > 9) {
                return false;
            }
            sum += digit;
        }
        sum *= 3;
        for (int i = length - 1; i >= 0; i -= 2) {
            int digit = (int) s.charAt(i) - (int) '0';
            if (digit < 0 || digit > 9) {
                return false;
            }
            sum += digit;
        }
        return sum % 10 == 0;
    }

    /**
     * The list callers see: entries tagged DELETE, or with any tag other than POST, are hidden,
     * and the rest are sorted by opens count, highest first. The result is a new list, so changes
     * to it are saved only if they are passed back to PrefUtils.
     */
    public static ArrayList<UserCard> getUserCards(Context context) {
        ArrayList<UserCard> userCards = PrefUtils.getUserCards(context);
        return new ArrayList<>(Observable.fromIterable(userCards)
                //Remove DELETE requests from the list
                .filter(userCard -> TextUtils.isEmpty(userCard.getPendingOperation())
                        || userCard.getPendingOperation().equals(PENDING_OPERATION_POST))
                .sorted((leftCard, rightCard) -> Integer.valueOf(rightCard.getOpensCount()).compareTo(leftCard.getOpensCount()))
                .toList().blockingGet());
    }

    /**
     * Creates a custom card with the given name.
     */
    public static Card createCustomCard(String name) {
        Card c = new Card();
        c.setName(name);
        c.setCustom(true);
        return c;
    }
}
