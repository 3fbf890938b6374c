/*
 * Keeps the user's shopping list as separate stored lists, one per item kind: categories,
 * products, brands, free-text entries, saved offers and image clippings, all read and written
 * through PrefUtils. Every change loads a whole list, edits it in memory and hands it back to the
 * matching setter. Lookups stream a list through RxJava and end in blockingFirst, and its
 * NoSuchElementException on no match is how the "is added" checks and the remove methods detect
 * absence. Adding a category or product first fetches its root category over REST and stores the
 * item only in the response callback, while offers are stored on an I/O thread. Changes are
 * announced on the default EventBus, and the remaining methods merge, sort, section and format the
 * stored items for lists and shared text.
 */
package it.evsaria.android.manager;

import android.content.Context;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import it.evsaria.android.PQApplication;
import it.evsaria.android.R;
import it.evsaria.android.api.CategoryService;
import it.evsaria.android.api.OfferService;
import it.evsaria.android.api.ProductService;
import it.evsaria.android.events.ItemAddedToCart;
import it.evsaria.android.events.ItemAddingToCart;
import it.evsaria.android.events.ItemRemovedFromCart;
import it.evsaria.android.events.OfferItemExpiredEvent;
import it.evsaria.android.events.OfferItemsValidationEvent;
import it.evsaria.android.models.Brand;
import it.evsaria.android.models.OfferContainer;
import it.evsaria.android.models.Suggestion;
import it.evsaria.android.models.favorites.Category;
import it.evsaria.android.models.favorites.Product;
import it.evsaria.android.models.v2.Image;
import it.evsaria.android.models.v2.Offer;
import it.evsaria.android.models.v2.Retailer;
import it.evsaria.android.models.v2.shopping.BrandItem;
import it.evsaria.android.models.v2.shopping.CartItem;
import it.evsaria.android.models.v2.shopping.CategoryItem;
import it.evsaria.android.models.v2.shopping.CropItem;
import it.evsaria.android.models.v2.shopping.FulltextItem;
import it.evsaria.android.models.v2.shopping.OfferItem;
import it.evsaria.android.models.v2.shopping.ProductItem;
import it.evsaria.android.utils.Costants;
import it.evsaria.android.utils.PrefUtils;
import it.evsaria.android.utils.UiUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

public class ShoppingManager {
    /**
     * Always the application context, so the manager can outlive the screen that created it
     * without holding on to an Activity.
     */
    private Context context;

    public ShoppingManager(Context context) {
        // Taking getApplicationContext here means callers may pass any Context, including an
        // Activity, without that Activity being retained.
        this.context = context.getApplicationContext();
    }

    /**
     * Answers by attempting the lookup: getCategory finishes normally only when an entry with this
     * id exists and throws NoSuchElementException otherwise.
     */
    private boolean isCategoryAdded(int categoryId) {
        try {
            getCategory(categoryId, PrefUtils.getCategoryItems(context));
            return true;
        } catch (NoSuchElementException e) {
            return false;
        }
    }

    /**
     * blockingFirst without a default throws NoSuchElementException when no element passes the
     * filter, including when the list is empty; callers rely on that exception rather than on a
     * null result. If several entries share the id, the first in list order is returned.
     */
    private CategoryItem getCategory(final int categoryId, ArrayList<CategoryItem> categoryItems) {
        return Observable.fromIterable(categoryItems)
                .filter(c -> c.getCategory().getId() == categoryId)
                .blockingFirst();
    }


    /**
     * Same exception-driven check as isCategoryAdded, applied to the stored product list.
     */
    private boolean isProductAdded(int productId) {
        try {
            getProduct(productId, PrefUtils.getProductItems(context));
            return true;
        } catch (NoSuchElementException e) {
            return false;
        }
    }

    /**
     * Same exception-driven check, applied to the stored brand list.
     */
    private boolean isBrandAdded(int brandId) {
        try {
            getBrand(brandId, PrefUtils.getBrandItems(context));
            return true;
        } catch (NoSuchElementException e) {
            return false;
        }
    }

    /**
     * Free-text entries have no server id, so presence is decided by an exact, case-sensitive name
     * match in getFulltext.
     */
    private boolean isFulltextAdded(String fulltext) {
        try {
            getFulltext(fulltext, PrefUtils.getFulltextItems(context));
            return true;
        } catch (NoSuchElementException e) {
            return false;
        }
    }

    /**
     * Matches on the nested product id; the first match in list order wins, and no match throws
     * NoSuchElementException.
     */
    private ProductItem getProduct(final int productId, ArrayList<ProductItem> productItems) {
        return Observable.fromIterable(productItems)
                .filter(p -> p.getProduct().getId() == productId)
                .blockingFirst();
    }

    /**
     * Matches on the nested brand id and throws NoSuchElementException when none matches.
     */
    private BrandItem getBrand(final int brandId, ArrayList<BrandItem> brandItems) {
        return Observable.fromIterable(brandItems)
                .filter(p -> p.getBrand().getId() == brandId)
                .blockingFirst();
    }

    /**
     * Compares names with equals, so "Milk" and "milk" count as different entries.
     */
    private FulltextItem getFulltext(final String fulltext, ArrayList<FulltextItem> ftItems) {
        return Observable.fromIterable(ftItems)
                .filter(ft -> ft.getName().equals(fulltext))
                .blockingFirst();
    }

    /**
     * Public so callers can tell whether an offer is already saved; addOffer uses it to refuse
     * duplicates.
     */
    public boolean isOfferAdded(int offerId) {
        try {
            getOffer(offerId, PrefUtils.getOfferItems(context));
            return true;
        } catch (NoSuchElementException e) {
            return false;
        }
    }

    /**
     * Matches on the nested offer id; throws NoSuchElementException when the offer is not stored.
     */
    private OfferItem getOffer(final int offerId, ArrayList<OfferItem> offerItems) {
        return Observable.fromIterable(offerItems)
                .filter(o -> o.getOffer().getId() == offerId)
                .blockingFirst();
    }

    /**
     * Clippings are identified by their image file path, not by their generated id.
     */
    private CropItem getCrop(final String imagePath, ArrayList<CropItem> cropItems) {
        return Observable.fromIterable(cropItems)
                .filter(c -> c.getImagePath().equals(imagePath))
                .blockingFirst();
    }

    /**
     * nextDouble lies in [0, 1), so the scaled value truncates to 0..22222221 and the sum falls in
     * 1234567..23456788. The ids are random, not sequential, and two calls can return the same
     * value.
     */
    public static long generateRandomId() {
        return ((long) (new Random().nextDouble() * 22222222)) + 1234567l;
    }

    /**
     * Stores a search suggestion as the cart item of its kind, checking the kinds in a fixed
     * order: category, product, brand, free text. A suggestion already present is ignored.
     * suggestCategory decides only whether ItemAddingToCart and ItemAddedToCart events are posted;
     * the item is stored either way. A suggestion matching no kind is only logged.
     */
    public void addSuggestion(final Suggestion suggestion, boolean suggestCategory) {
        if (suggestion.isCategory()) {
            if (isCategoryAdded(suggestion.getId())) {
                return;
            }
            if (suggestCategory) {
                // Posted before the network request so listeners can show progress; the matching
                // ItemAddedToCart comes only from the success callback, so a failed request leaves
                // no closing event.
                EventBus.getDefault().post(new ItemAddingToCart());
            }
            final Category category = new Category();
            category.setId((long) suggestion.getId());
            category.setSlug(suggestion.getSlug());
            category.setName(suggestion.getName());
            category.setIcon(suggestion.getPreview());

            // Stored categories carry the name of their root category, which is known only after
            // this request. The request runs on a new thread, and the callback that saves the item
            // runs on the main thread.
            PQApplication.getRestAdapter(2).create(CategoryService.class)
                    .getRootCategory(Integer.toString(suggestion.getId()))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.newThread())
                    .subscribe(categoryResponse -> {
                        if (!categoryResponse.isSuccessful()) {
                            Logger.e("Failed to get root category for category");
                            return;
                        }
                        // The field is set from getApplicationContext in the constructor; this
                        // check stops the callback before it reaches any PrefUtils call with a
                        // null context.
                        if (context == null) {
                            Logger.e("null context, can't continue..");
                            return;
                        }

                        String rootCategoryName = categoryResponse.body().getRoot().getName();
                        // Reloaded inside the callback, not before the request, so items saved
                        // while the request was in flight are kept when the list is written back.
                        ArrayList<CategoryItem> cats = PrefUtils.getCategoryItems(context);
                        CategoryItem newCatItem = new CategoryItem(category.getId(), category, rootCategoryName);
                        cats.add(newCatItem);
                        PrefUtils.setCategoryItems(context, cats);
                        if (suggestCategory) {
                            EventBus.getDefault().post(new ItemAddedToCart(newCatItem));
                        }
                        // The analytics event is logged on every successful add, whether or not
                        // suggestCategory asked for cart events.
                        GAManager.logShoppingEvent(context, "add_category", String.valueOf(suggestion.getId()));
                    }, throwable -> Logger.e(throwable, "Getting root category for cart item"));
            return;
        }
        if (suggestion.isProduct()) {
            if (isProductAdded(suggestion.getId())) {
                return;
            }
            if (suggestCategory) {
                EventBus.getDefault().post(new ItemAddingToCart());
            }

            // The suggestion has only one preview URL, so it fills all three image sizes of the
            // product.
            final Product product = new Product();
            product.setName(suggestion.getName());
            product.setId((long) suggestion.getId());
            Image image = new Image();
            image.setThumb(suggestion.getPreview());
            image.setLarge(suggestion.getPreview());
            image.setMedium(suggestion.getPreview());
            product.setImage(image);
            product.setSlug(suggestion.getSlug());

            // Same flow as the category branch, using the product service's root-category
            // endpoint.
            PQApplication.getRestAdapter(2).create(ProductService.class)
                    .getRootCategory(Integer.toString(suggestion.getId()))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.newThread())
                    .subscribe(productResponse -> {
                        if (!productResponse.isSuccessful()) {
                            Logger.e("Failed to get root category for product");
                            return;
                        }
                        if (context == null) {
                            Logger.e("null context, can't continue..");
                            return;
                        }

                        String rootCategoryName = productResponse.body().getRoot().getName();

                        // The product's id, taken from the suggestion, doubles as the cart item's
                        // id.
                        ProductItem newProductItem = new ProductItem(product.getId(), product, rootCategoryName);
                        ArrayList<ProductItem> products = PrefUtils.getProductItems(context);
                        products.add(newProductItem);

                        PrefUtils.setProductItems(context, products);
                        if (suggestCategory) {
                            EventBus.getDefault().post(new ItemAddedToCart(newProductItem));
                        }
                        GAManager.logShoppingEvent(context, "add_product", String.valueOf(suggestion.getId()));
                    }, throwable -> Logger.e(throwable, "Getting root category for cart item"));
            return;
        }
        if (suggestion.isBrand()) {
            if (isBrandAdded(suggestion.getId())) {
                return;
            }
            if (suggestCategory) {
                EventBus.getDefault().post(new ItemAddingToCart());
            }
            // Brands need no root-category lookup, so they are stored at once and an empty string
            // is passed where the other kinds pass a root category name.
            final Brand brand = new Brand();
            brand.setName(suggestion.getName());
            brand.setId(suggestion.getId());
            brand.setLogoThumb(suggestion.getPreview());

            BrandItem newBrandItem = new BrandItem(brand.getId(), brand, "");

            ArrayList<BrandItem> brandItems = PrefUtils.getBrandItems(context);
            brandItems.add(newBrandItem);

            PrefUtils.setBrandItems(context, brandItems);
            // ItemAddingToCart and ItemAddedToCart are posted back to back here, because the brand
            // branch makes no request.
            if (suggestCategory) {
                EventBus.getDefault().post(new ItemAddedToCart(newBrandItem));
            }
            GAManager.logShoppingEvent(context, "add_brand", String.valueOf(suggestion.getId()));
            return;
        }

        // Free-text entries are matched by name, because the id below is newly generated for each
        // add.
        if (suggestion.isFulltext()) {
            if (isFulltextAdded(suggestion.getName())) {
                return;
            }
            // Gets a random id from generateRandomId, and "fulltext" is passed as the third
            // constructor argument.
            FulltextItem ftItem = new FulltextItem(ShoppingManager.generateRandomId(), suggestion.getName(), "fulltext");
            ArrayList<FulltextItem> fulltextItems = PrefUtils.getFulltextItems(context);
            fulltextItems.add(ftItem);
            PrefUtils.setFulltextItems(context, fulltextItems);
            if (suggestCategory) {
                // Posted sticky, unlike the other kinds, so a subscriber that registers later
                // still receives the latest free-text add. This branch posts no ItemAddingToCart
                // first.
                EventBus.getDefault().postSticky(new ItemAddedToCart(ftItem));
            }
            GAManager.logShoppingEvent(context, "add_fulltext", suggestion.getName());
            return;
        }

        Logger.e("Could not guess suggestion type");
    }


    /**
     * Saves an offer as a cart item. All work is deferred to an I/O thread. An offer already saved
     * ends in Observable.error, so the error handler logs it and nothing is posted. On success an
     * ItemAddedToCart event is posted from the I/O thread.
     */
    public void addOffer(final Offer offer) {
        // defer delays the duplicate check and the storage writes until subscription, so they run
        // on the scheduler chosen by subscribeOn instead of the caller's thread.
        Observable.defer(() -> {
            if (isOfferAdded(offer.getId())) {
                return Observable.error(new Exception("Item already in list"));
            }
            // Image paths not starting with "http" are taken as relative and gain the leaflet's
            // image path prefix. For example, prefix "p/" and thumb "a.jpg" give "p/a.jpg", while
            // an absolute "http..." path is left alone. The offer object itself is changed, so the
            // caller's instance carries the new paths too.
            if (offer.getImage() != null) {
                if (offer.getImage().getLarge() != null && !offer.getImage().getLarge().startsWith("http")) {
                    offer.getImage().setLarge(String.format("%s%s", offer.getLeaflet().getOffersImagePathPrefix(), offer.getImage().getLarge()));
                }
                if (offer.getImage().getMedium() != null && !offer.getImage().getMedium().startsWith("http")) {
                    offer.getImage().setMedium(String.format("%s%s", offer.getLeaflet().getOffersImagePathPrefix(), offer.getImage().getMedium()));
                }
                if (offer.getImage().getThumb() != null && !offer.getImage().getThumb().startsWith("http")) {
                    offer.getImage().setThumb(String.format("%s%s", offer.getLeaflet().getOffersImagePathPrefix(), offer.getImage().getThumb()));
                }
            }

            // The third argument is a fixed marker string, passed where the other item
            // constructors take a root category name.
            OfferItem offerItem = new OfferItem(offer.getId(), offer, "_____CUSTOM_TYPE_NON_WILL_EVER_MATCH_____");
            ArrayList<OfferItem> offerItems = PrefUtils.getOfferItems(context);
            offerItems.add(offerItem);
            PrefUtils.setOfferItems(context, offerItems);

            // A remote config flag decides whether saving an offer also adds its product or,
            // lacking one, its category to the list.
            if ((FirebaseRemoteConfig.getInstance().getBoolean("autoadd_category_save_offer"))) {
                Logger.i("adding category!");

                Suggestion s = new Suggestion();

                // Falls back to the category when the offer has no product or the product has no
                // slug.
                if (offer.getProduct() == null || TextUtils.isEmpty(offer.getProduct().getSlug())) {
                    s.setType("category");
                    s.setId(Long.valueOf(offer.getCategory().getId()).intValue());
                    s.setName(offer.getCategory().getName());
                    s.setSlug(offer.getCategory().getSlug());
                    // The category icon is preferred as preview and the image thumb is used only
                    // when the icon is empty; with neither, no preview is set.
                    if (!TextUtils.isEmpty(offer.getCategory().getIcon())) {
                        s.setPreview(offer.getCategory().getIcon());
                    } else if (offer.getCategory().getImage() != null) {
                        s.setPreview(offer.getCategory().getImage().getThumb());
                    }
                    // suggestCategory is false, so no cart events are posted for this automatic
                    // add. For a category it still starts the root-category request.
                    addSuggestion(s, false);
                } else {
                    s.setType("product");
                    s.setId(offer.getProduct().getId().intValue());
                    s.setName(offer.getProduct().getName());
                    s.setSlug(offer.getProduct().getSlug());
                    // For products, the image box info string is preferred as preview over the
                    // thumb.
                    if (!TextUtils.isEmpty(offer.getProduct().getImageBoxInfo())) {
                        s.setPreview(offer.getProduct().getImageBoxInfo());
                    } else if (offer.getProduct().getImage() != null) {
                        s.setPreview(offer.getProduct().getImage().getThumb());
                    }
                    addSuggestion(s, false);
                }
            }

            return Observable.just(offerItem);
        })
                .subscribeOn(Schedulers.io())
                .subscribe(offerItem -> {
                    if (offerItem == null) {
                        return;
                    }
                    Logger.i("Added to the shopping cart");
                    // The analytics label becomes "offerId|categoryId", for example "42|7", when a
                    // category is present, and just the offer id otherwise.
                    if (offer.getCategory() != null) {
                        GAManager.logShoppingEvent(context, "save_offer", String.format("%d|%d", offer.getId(), offer.getCategory().getId()));
                    } else {
                        GAManager.logShoppingEvent(context, "save_offer", String.format("%d", offer.getId()));
                    }
                    EventBus.getDefault().post(new ItemAddedToCart(offerItem));
                }, t -> {
                    t.printStackTrace();
                    Logger.e(t, "addOffer");
                });
    }

    /**
     * Stores an image clipping. Its id is random and its name is the suggestion's name. The call
     * always returns true, because nothing here reports a failure as a return value.
     */
    public boolean addCrop(String imagePath, String imageThumbPath, Retailer retailer, int pageNumber, double cropRatio, Suggestion suggestion, Date validUntil) {
        CropItem cropItem = new CropItem(ShoppingManager.generateRandomId(), imagePath, imageThumbPath, retailer, pageNumber, cropRatio, validUntil, suggestion.getName());
        // When the remote config flag is on, a category, product or brand suggestion is also added
        // to the list without cart events. Free-text suggestions are never auto-added here.
        if (FirebaseRemoteConfig.getInstance().getBoolean("autoadd_category_save_offer") && !suggestion.isFulltext()) {
            if (suggestion.isCategory()) {
                addSuggestion(suggestion, false);
            } else if (suggestion.isProduct()) {
                addSuggestion(suggestion, false);
            } else if (suggestion.isBrand()) {
                addSuggestion(suggestion, false);
            }
        }

        // The clipping is saved on the calling thread, while any auto-added category or product
        // finishes later in its network callback.
        ArrayList<CropItem> cropItems = PrefUtils.getCropItems(context);
        cropItems.add(cropItem);
        PrefUtils.setCropItems(context, cropItems);
        Logger.i("Added to the shopping cart");
        return true;
    }


    /**
     * Merges categories, products and brands, sorted by creation time, oldest first. Offers,
     * clippings and free-text entries are not included.
     */
    public List<CartItem> getItems() {
        ArrayList<CategoryItem> categories = PrefUtils.getCategoryItems(context);
        ArrayList<ProductItem> products = PrefUtils.getProductItems(context);
        ArrayList<BrandItem> brands = PrefUtils.getBrandItems(context);

        List<CartItem> allItems = new ArrayList<>();
        allItems.addAll(categories);
        allItems.addAll(products);
        allItems.addAll(brands);

        // sorted with a comparator is stable, so items with equal creation times keep the merge
        // order: categories, then products, then brands.
        return Observable.fromIterable(allItems)
                .sorted((o1, o2) -> o1.getCreatedAt().compareTo(o2.getCreatedAt()))
                .toList()
                .blockingGet();
    }

    /**
     * Returns free-text entries oldest first, and every one is given the same fixed header id so
     * they all fall under a single section.
     */
    public List<FulltextItem> getFulltextItems() {
        return Observable.fromIterable(PrefUtils.getFulltextItems(context))
                .sorted((o1, o2) -> o1.getCreatedAt().compareTo(o2.getCreatedAt()))
                .map(fti -> {
                    fti.setHeaderId(20001);
                    return fti;
                })
                .toList()
                .blockingGet();
    }

    /**
     * Empties the stored lists that purgeProducts and purgeClippings clear, product-side ones
     * first.
     */
    public void purge() {
        purgeProducts();
        purgeClippings();
    }

    /**
     * The clipping list is read before it is emptied, so each clipping's image file can be deleted
     * first.
     */
    public void purgeClippings() {
        PrefUtils.setOfferItems(context, new ArrayList<>());
        List<CropItem> cropItems = PrefUtils.getCropItems(context);
        for (CropItem cropItem : cropItems) {
            removeCroppedImage(cropItem);
        }
        PrefUtils.setCropItems(context, new ArrayList<>());
    }

    /**
     * Empties the free-text, product and category lists; the brand list is not written here.
     */
    public void purgeProducts() {
        PrefUtils.setFulltextItems(context, new ArrayList<>());
        PrefUtils.setProductItems(context, new ArrayList<>());
        PrefUtils.setCategoryItems(context, new ArrayList<>());
    }

    /**
     * Deletes the clipping's image file. A clipping with no path is skipped, and a failed delete
     * is only logged, so removing the entry goes ahead either way.
     */
    private void removeCroppedImage(CropItem cropItem) {
        try {
            if (TextUtils.isEmpty(cropItem.getImagePath())) {
                return;
            }
            File f = new File(cropItem.getImagePath());
            if (!f.delete()) {
                Logger.e("failed to delete crop item");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Asks the server for the offer's state and emits true to keep it or false when it has been
     * marked expired. A 404 means the offer no longer exists and marks it expired. Any other
     * failed response, an empty body or an empty state keeps it. Only "confirmed", matched
     * exactly, or the cropped state, matched ignoring case, keeps it; any other state expires it.
     * The request starts only when the caller subscribes, and no observeOn is applied.
     */
    public Observable<Boolean> checkValidity(OfferItem offerItem) {
        return PQApplication.getRestAdapter(2).create(OfferService.class)
                .getState(Integer.toString(offerItem.getOffer().getId()))
                .subscribeOn(Schedulers.newThread())
                .flatMap(state -> {
                    if (!state.isSuccessful()) {
                        //missing offer, not found
                        if (state.code() == 404) {
                            setOfferAsExpired(offerItem);
                            return Observable.just(false);
                        }
                        return Observable.just(true);
                    }
                    Offer offer = state.body();
                    if (offer == null) {
                        return Observable.just(true);
                    }
                    // Fills in a missing leaflet on the caller's item, using the slug from the
                    // response and id 0. setOfferAsExpired reloads from storage, so this leaflet
                    // is not stored by that call.
                    if (offerItem.getOffer().getLeaflet() == null) {
                        OfferContainer oc = new OfferContainer();
                        oc.setSlug(offer.getLeafletSlug());
                        oc.setId(0);
                        offerItem.getOffer().setLeaflet(oc);
                    }
                    String offerState = offer.getState();
                    if (TextUtils.isEmpty(offerState)) {
                        return Observable.just(true);
                    }
                    if (offerState.equals("confirmed") || offerState.equalsIgnoreCase(Costants.OFFER_CROPPED)) {
                        return Observable.just(true);
                    }
                    setOfferAsExpired(offerItem);
                    return Observable.just(false);
                });

    }

    /**
     * Drops offers and clippings whose isExpired() is true, writes both lists back and then posts
     * OfferItemsValidationEvent. Offers get the flag from setOfferAsExpired, usually after
     * checkValidity.
     */
    public void validateOffers() {
        ArrayList<OfferItem> original = PrefUtils.getOfferItems(context);
        Iterator<OfferItem> shi = original.iterator();

        while (shi.hasNext()) {
            OfferItem offerItem = shi.next();
            if (offerItem.isExpired()) {
                // Iterator.remove allows deleting during the loop without a
                // ConcurrentModificationException.
                shi.remove();
            }
        }
        PrefUtils.setOfferItems(context, original);

        ArrayList<CropItem> originalCrops = PrefUtils.getCropItems(context);
        Iterator<CropItem> cropIterator = originalCrops.iterator();

        while (cropIterator.hasNext()) {
            CropItem cropItem = cropIterator.next();
            // Unlike removeCrop, this path leaves the clipping's image file on disk.
            if (cropItem.isExpired()) {
                cropIterator.remove();
            }
        }
        PrefUtils.setCropItems(context, originalCrops);

        EventBus.getDefault().post(new OfferItemsValidationEvent());
    }


    /**
     * Sends the item to the remove method for its concrete type; an item of any other type is
     * ignored.
     */
    public void removeItem(CartItem item) {
        if (item instanceof ProductItem) {
            removeProduct((ProductItem) item);
            return;
        } else if (item instanceof CategoryItem) {
            removeCategory((CategoryItem) item);
            return;
        } else if (item instanceof OfferItem) {
            removeOffer((OfferItem) item);
            return;
        } else if (item instanceof CropItem) {
            removeCrop((CropItem) item);
            return;
        } else if (item instanceof FulltextItem) {
            removeFulltext((FulltextItem) item);
            return;
        } else if (item instanceof BrandItem) {
            removeBrand((BrandItem) item);
            return;
        }
    }

    /**
     * Delegates by offer id, so the removal runs asynchronously and reports through
     * ItemRemovedFromCart.
     */
    private void removeOffer(OfferItem offer) {
        removeOffer(offer.getOffer().getId());
    }

    /**
     * Deletes the image file first, then removes the entry matched by image path. If no entry
     * matches, the lookup throws and the list is not rewritten, though the file is already gone.
     */
    private void removeCrop(CropItem cropItem) {
        try {
            removeCroppedImage(cropItem);
            ArrayList<CropItem> cropItems = PrefUtils.getCropItems(context);
            // The element removed is the one found in the freshly loaded list, not the passed
            // object, so list.remove matches an object this list actually holds.
            cropItems.remove(getCrop(cropItem.getImagePath(), cropItems));
            PrefUtils.setCropItems(context, cropItems);
        } catch (NoSuchElementException e) {
            e.printStackTrace();
        }
    }

    /**
     * Matched by name; a missing entry only prints a stack trace.
     */
    private void removeFulltext(FulltextItem item) {
        try {
            ArrayList<FulltextItem> items = PrefUtils.getFulltextItems(context);
            items.remove(getFulltext(item.getName(), items));
            PrefUtils.setFulltextItems(context, items);
        } catch (NoSuchElementException e) {
            e.printStackTrace();
        }
    }

    /**
     * Matched by nested brand id; a missing entry only prints a stack trace.
     */
    private void removeBrand(BrandItem brand) {
        try {
            ArrayList<BrandItem> brands = PrefUtils.getBrandItems(context);
            brands.remove(getBrand(brand.getBrand().getId(), brands));
            PrefUtils.setBrandItems(context, brands);
        } catch (NoSuchElementException e) {
            e.printStackTrace();
        }
    }


    /**
     * Runs the lookup, removal and save on an I/O thread and then posts ItemRemovedFromCart from
     * that thread. An unknown id makes getOffer throw inside defer, and the subscriber's error
     * handler logs it.
     */
    public void removeOffer(final int offerId) {
        try {
            Observable.defer(() -> {
                ArrayList<OfferItem> offerItems = PrefUtils.getOfferItems(context);
                // This call runs later on the I/O thread, so its NoSuchElementException goes to
                // the error callback, not to the surrounding catch.
                OfferItem offerItem = getOffer(offerId, offerItems);
                offerItems.remove(offerItem);
                PrefUtils.setOfferItems(context, offerItems);
                return Observable.just(offerItem);
            }).subscribeOn(Schedulers.io())
                    .subscribe(offerItem -> {
                        if (offerItem == null) {
                            Logger.e("Failed to remove offer.");
                            return;
                        }
                        EventBus.getDefault().post(new ItemRemovedFromCart(offerItem));
                    }, throwable -> Logger.e("Failed to remove offer."));

        } catch (NoSuchElementException e) {
            e.printStackTrace();
        }
    }

    /**
     * The Long id is narrowed with intValue to match getCategory's int parameter.
     */
    private void removeCategory(CategoryItem cat) {
        try {
            ArrayList<CategoryItem> cats = PrefUtils.getCategoryItems(context);
            cats.remove(getCategory(cat.getCategory().getId().intValue(), cats));
            PrefUtils.setCategoryItems(context, cats);
        } catch (NoSuchElementException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same removal pattern as categories, keyed by the product's id narrowed to int.
     */
    private void removeProduct(ProductItem product) {
        try {
            ArrayList<ProductItem> products = PrefUtils.getProductItems(context);
            products.remove(getProduct(product.getProduct().getId().intValue(), products));
            PrefUtils.setProductItems(context, products);
        } catch (NoSuchElementException e) {
            e.printStackTrace();
        }
    }


    /**
     * Marks the stored copy of the offer expired and saves the list. Entries are kept, and
     * validateOffers removes them later. The event carries the object passed in, not the stored
     * one.
     */
    public void setOfferAsExpired(OfferItem offer) {
        ArrayList<OfferItem> offerItems = PrefUtils.getOfferItems(context);
        try {
            OfferItem item = getOffer(offer.getOffer().getId(), offerItems);
            item.setExpired(true);
            PrefUtils.setOfferItems(context, offerItems);
            // Posted only when the offer was found and saved; a missing offer skips the event.
            EventBus.getDefault().post(new OfferItemExpiredEvent(offer));
        } catch (NoSuchElementException e) {
            e.printStackTrace();
        }
    }


    /**
     * toList gathers the stored offers into a new list, so callers can reorder or trim the result
     * without touching the stored list.
     */
    public List<OfferItem> getOffers() {
        return Observable.fromIterable(PrefUtils.getOfferItems(context)).toList().blockingGet();
    }

    public ArrayList<CropItem> getCrops() {
        return PrefUtils.getCropItems(context);
    }

    /**
     * Sets the done flag on the stored copy of the item and saves that kind's list. Offers and
     * clippings are ignored. Unlike the remove methods, a missing entry is not caught, so
     * NoSuchElementException reaches the caller.
     */
    public void setChecked(CartItem item, boolean value) {
        if (item instanceof ProductItem) {
            ArrayList<ProductItem> products = PrefUtils.getProductItems(context);
            getProduct(((ProductItem) item).getProduct().getId().intValue(), products).setChecked(value);
            PrefUtils.setProductItems(context, products);
        } else if (item instanceof CategoryItem) {
            ArrayList<CategoryItem> categories = PrefUtils.getCategoryItems(context);
            getCategory(((CategoryItem) item).getCategory().getId().intValue(), categories).setChecked(value);
            PrefUtils.setCategoryItems(context, categories);
        } else if (item instanceof FulltextItem) {
            ArrayList<FulltextItem> fulltextItems = PrefUtils.getFulltextItems(context);
            getFulltext(((FulltextItem) item).getName(), fulltextItems).setChecked(value);
            PrefUtils.setFulltextItems(context, fulltextItems);
        } else if (item instanceof BrandItem) {
            ArrayList<BrandItem> brands = PrefUtils.getBrandItems(context);
            // Brands are looked up by the cart item's own id rather than the nested brand id; for
            // brands added in addSuggestion the two are the same value.
            getBrand((int) item.getId(), brands).setChecked(value);
            PrefUtils.setBrandItems(context, brands);
        }
    }

    /**
     * Gives every merged item a header id per root category name, then returns them oldest first.
     * Names are first sorted ignoring case, so ids are handed out in alphabetical order. For
     * example, roots "Fruit", "Bakery", "Fruit" get Bakery=0 and Fruit=1. Items keep their header
     * ids after the second sort by creation time.
     */
    public List<CartItem> getSectionedItems() {
        List<CartItem> allItems = getItems();
        final Map<String, Integer> headerIds = new HashMap<>();

        return Observable.fromIterable(allItems)
                .sorted((e1, e2) -> e1.getRootCategoryName().compareToIgnoreCase(e2.getRootCategoryName()))
                .map(cartItem -> {
                    if (!headerIds.containsKey(cartItem.getRootCategoryName())) {
                        // The map's current size becomes the next id, so ids run 0, 1, 2… with no
                        // gaps. The map keys are case-sensitive.
                        headerIds.put(cartItem.getRootCategoryName(), headerIds.values().size());
                    }
                    cartItem.setHeaderId(headerIds.get(cartItem.getRootCategoryName()));
                    return cartItem;
                })
                .sorted((o1, o2) -> o1.getCreatedAt().compareTo(o2.getCreatedAt()))
                .toList()
                .blockingGet();


    }

    /**
     * Builds share text under an upper-cased offers heading and then an upper-cased clippings
     * heading, skipping a section that is empty, and ends with the app line.
     */
    public String getTextToShareForClippings() {
        StringBuilder text = new StringBuilder();
        List<OfferItem> offers = getOffers();
        if (offers.size() > 0) {
            text.append(context.getString(R.string.offers).toUpperCase());
            text.append(":\n");
            for (OfferItem offer : offers) {
                text.append("- ");
                // An offer with no title is written as its retailer name and a formatted page
                // number.
                if (offer.getOffer().getTitle() == null) {
                    text.append(offer.getOffer().getRetailerName() + " " + context.getString(R.string.page_format, offer.getOffer().getPageNumber()));
                } else {
                    text.append(offer.getOffer().getTitle());
                }
                text.append("\n");
            }
        }
        List<CropItem> clippings = getCrops();
        if (clippings.size() > 0) {
            text.append(context.getString(R.string.my_clippings).toUpperCase());
            text.append(":\n");
            for (CropItem clipping : clippings) {
                text.append("- ");
                // A clipping stores its suggestion's name where other items store a root category
                // name, and that value is what is printed.
                text.append(clipping.getRootCategoryName());
                if (clipping.getRetailer() != null) {
                    text.append(" (");
                    text.append(clipping.getRetailer().getName());
                    text.append(")");
                }
                text.append("\n");
            }
        }
        appendAppUrl(text);
        return text.toString();
    }


    /**
     * Lists free-text entries first, then products, categories and brands in creation order,
     * adding the done label to checked ones. The header ids set by getSectionedItems are not
     * printed.
     */
    public String getTextToShareForProducts() {
        StringBuilder text = new StringBuilder();

        List<FulltextItem> fulltextItems = getFulltextItems();
        if (fulltextItems.size() > 0) {
            for (FulltextItem fti : fulltextItems) {
                text.append("- ");
                text.append(fti.getName());
                appendDoneIfChecked(text, fti);
                text.append("\n");
            }
        }
        List<CartItem> sectionedItems = getSectionedItems();
        if (sectionedItems.size() > 0) {
            for (CartItem item : sectionedItems) {
                if (item instanceof ProductItem) {
                    text.append("- ");
                    text.append(((ProductItem) item).getProduct().getName());
                    appendDoneIfChecked(text, item);
                } else if (item instanceof CategoryItem) {
                    text.append("- ");
                    text.append(((CategoryItem) item).getCategory().getName());
                    appendDoneIfChecked(text, item);
                } else if (item instanceof BrandItem) {
                    text.append("- ");
                    text.append(((BrandItem) item).getBrand().getName());
                    appendDoneIfChecked(text, item);
                }
                // Written for every sectioned item, so an item of another type would leave an
                // empty line.
                text.append("\n");
            }
            text.append("\n");
        }
        appendAppUrl(text);
        return text.toString();
    }

    /**
     * Ends the shared text with a fixed line that names the app and where to get it.
     */
    private void appendAppUrl(StringBuilder text) {
        text.append("\n");
        text.append("App ShopDeals: https://www.shopdeals.example/mobile-app");
        text.append("\n");
    }

    /**
     * Appends the localized done label in parentheses, only for checked items.
     */
    private void appendDoneIfChecked(StringBuilder text, CartItem item) {
        if (item.isChecked()) {
            text.append(" (");
            text.append(context.getString(R.string.done));
            text.append(")");
        }
    }

    /**
     * Builds a snackbar through UiUtils with the feedback message and 4000 as its third argument.
     * The caller supplies the action's click listener, and the action text uses the accent color.
     */
    public Snackbar getFeedbackSnackbar(View root, View.OnClickListener onClickListener) {
        return UiUtils.buildSnackbar(
                root,
                context.getString(R.string.feedback_snack),
                4000)
                .setAction(R.string.feedback_snack_btn, onClickListener)
                .setActionTextColor(ContextCompat.getColor(context, R.color.accent));
    }
}
