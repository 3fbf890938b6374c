/*
 * Keeps the user's favourite retailers, products and categories as lists in preferences through
 * PreferenceHelper, and mirrors each change to a remote API whose request bodies carry the cached
 * integer token. Add and remove methods update the stored list first, post EventBus events and
 * adjust OneSignal weights, and contact the server only when UserManager reports an access token.
 * The sync methods pull whole lists with blocking Retrofit calls and overwrite the stored ones,
 * while the *Async methods only start SyncService with an action string and extras. Lookup helpers
 * scan the stored lists to tell whether a suggestion or offer is already a favourite. Migration
 * helpers turn an older '#'-separated slug preference into stored retailers.
 */
package it.evsaria.android.manager;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.functions.Predicate;

import it.evsaria.android.PQApplication;
import it.evsaria.android.api.CategoryService;
import it.evsaria.android.api.ProductService;
import it.evsaria.android.api.RetailerService;
import it.evsaria.android.events.AnticipatedActionEvent;
import it.evsaria.android.events.FavoriteActionEvent;
import it.evsaria.android.models.OfferInterface;
import it.evsaria.android.models.Suggestion;
import it.evsaria.android.models.favorites.BaseFavorite;
import it.evsaria.android.models.favorites.Category;
import it.evsaria.android.models.favorites.Product;
import it.evsaria.android.models.v2.Logo;
import it.evsaria.android.models.v2.Retailer;
import it.evsaria.android.server.EvsaRiaService;
import it.evsaria.android.server.Service;
import it.evsaria.android.service.SyncService;
import it.evsaria.android.utils.PreferenceHelper;
import it.evsaria.android.utils.StringUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FavouritesManager {

  /**
   * Sentinel for pqToken meaning no token: invalidateToken stores it, and
   * requestUserPreferenceProducts and requestUserPreferenceCategories refuse to call the API while
   * it is set.
   */
  public static final int INVALID_PQ_TOKEN = -1;
  private PreferenceHelper preferenceHelper;
  private PQApplication pqApplication;
  /**
   * Cached copy of the token kept in preferences, read once in the constructor. Every favourite
   * request body is built from this field, so it must only change through setPQToken to stay in
   * step with storage.
   */
  private int pqToken;

  /**
   * Constructing the manager has a side effect: when an access token exists it immediately starts
   * a full SyncService sync.
   */
  public FavouritesManager(PQApplication pqApplication) {
    this.pqApplication = pqApplication;
    preferenceHelper = new PreferenceHelper(pqApplication);
    // The token must be loaded before syncAll runs, because later requests read the field rather
    // than preferences.
    pqToken = preferenceHelper.getPQToken();

    if (isLoggedIn()) {
      syncAll();
    }
  }

  /**
   * Check if an access token is available
   */
  public boolean isLoggedIn() {
    return UserManager.hasAccessToken(pqApplication);
  }

  /**
   * Writes preferences and then the field, so calls made after this use the new token without
   * rereading storage.
   */
  public void setPQToken(int token) {
    preferenceHelper.setPQToken(token);
    this.pqToken = token;
  }

  /**
   * Stores the sentinel token, empties all three stored lists and clears the flag that records the
   * local favourites as sent.
   */
  public void invalidateToken() {
    setPQToken(INVALID_PQ_TOKEN);
    clearFavorites();
    preferenceHelper.setFavoritesAsSent(false);
  }

  /**
   * Clean favorites
   */
  private void clearFavorites() {
    preferenceHelper.setPrefsRetailers(new ArrayList<>());
    preferenceHelper.setPrefsCategories(new ArrayList<>());
    preferenceHelper.setPrefsProducts(new ArrayList<>());
  }


  /**
   * Runs the request synchronously with execute(), so it must be called off the main thread. It
   * throws UnauthorizedException without an access token, and IOException on network failure or
   * any non-2xx status.
   */
  public void syncRetailers() throws UnauthorizedException, IOException {
    failIfNotLoggedIn();
    Response<List<Retailer>> response = PQApplication.getRestAdapter(1)
        .create(EvsaRiaService.class)
        .userPreferenceRetailers(Service.getStringRequestBody(String.valueOf(pqToken)))
        .execute();
    failIfBadResponse(response);

    List<Retailer> retailers = response.body();
    // Copies the flat pin and logo thumb/medium fields into a nested Logo, so every stored
    // retailer carries its logo in one object.
    for(Retailer retailer : retailers){
      Logo logo = new Logo();
      logo.setPin(retailer.getPin());
      logo.setThumb(retailer.getLogoThumb());
      logo.setMedium(retailer.getLogoMedium());
      retailer.setLogo(logo);
    }
    // Replaces the whole stored list, so entries that exist only locally are dropped.
    preferenceHelper.setPrefsRetailers(retailers);
    Logger.i("Retailers synchronized.");
  }

  private void failIfNotLoggedIn() throws UnauthorizedException {
    if (!isLoggedIn()) {
      throw new UnauthorizedException("Not logged in");
    }
  }

  /**
   * Same blocking pattern as syncRetailers, but the response body is stored without reshaping.
   */
  public void syncProducts() throws UnauthorizedException, IOException, IllegalStateException {
    failIfNotLoggedIn();
    Response<List<Product>> response = PQApplication.getRestAdapter(1)
        .create(EvsaRiaService.class)
        .userPreferenceProducts(Service.getStringRequestBody(String.valueOf(pqToken)))
        .execute();
    failIfBadResponse(response);

    List<Product> products = response.body();
    preferenceHelper.setPrefsProducts(products);
    Logger.i("Products synchronized.");
  }

  /**
   * Turns any non-2xx status into an IOException, so callers handle HTTP errors and network errors
   * in one catch.
   */
  private void failIfBadResponse(Response response) throws IOException {
    if(!response.isSuccessful()){
      throw new IOException("Bad response from api");
    }
  }

  /**
   * Same blocking pattern as syncProducts; it overwrites the stored category list.
   */
  public void syncCategories() throws UnauthorizedException, IOException{
    failIfNotLoggedIn();
    Response<List<Category>> response = PQApplication.getRestAdapter(1)
        .create(EvsaRiaService.class)
        .userPreferenceCategories(Service.getStringRequestBody(String.valueOf(pqToken)))
        .execute();
    failIfBadResponse(response);

    List<Category> categories = response.body();
    preferenceHelper.setPrefsCategories(categories);
    Logger.i("Categories synchronized.");
  }

  /**
   * Unlike syncRetailers, this never throws and leaves storage untouched. It returns null when
   * there is no access token, on IOException or on a non-2xx status, so callers must check for
   * null.
   */
  public List<Retailer> requestUserPreferenceRetailersOnly()  {
    if (isLoggedIn()) {
      Response<List<Retailer>> response;
      try {
        response = PQApplication.getRestAdapter(1)
            .create(EvsaRiaService.class)
            .userPreferenceRetailers(
                Service.getStringRequestBody(String.valueOf(pqToken)))
            .execute();
        if (response.isSuccessful()) {
          List<Retailer> retailers = response.body();
          return retailers;
        }
      } catch (IOException e) {
      }
    }
    return null;
  }

  public List<Product> requestUserPreferenceProducts()
      throws Exception, UnauthorizedException {
    // Checks the token sentinel instead of the access token, so it may call the API even when
    // isLoggedIn is false. IOException from execute propagates, and a non-2xx status becomes a
    // plain Exception.
    if (pqToken ==INVALID_PQ_TOKEN) {
      throw new UnauthorizedException("Invalid pq token");
    }
      Response<List<Product>> response = PQApplication.getRestAdapter(1)
        .create(EvsaRiaService.class)
        .userPreferenceProducts(
            Service.getStringRequestBody(String.valueOf(pqToken)))
        .execute();
    if (response.isSuccessful()) {
      List<Product> products = response.body();
      return products;
    } else {
      throw new Exception("Failed to get products.");
    }
  }

  public List<Category> requestUserPreferenceCategories()
      throws Exception, UnauthorizedException{
    // Same guard as requestUserPreferenceProducts: the sentinel token blocks the call regardless
    // of login state.
    if (pqToken ==INVALID_PQ_TOKEN) {
      throw new UnauthorizedException("Invalid pq token");
    }

    Response<List<Category>> response = PQApplication.getRestAdapter(1)
        .create(EvsaRiaService.class)
        .userPreferenceCategories(
            Service.getStringRequestBody(String.valueOf(pqToken)))
        .execute();
    if (response.isSuccessful()) {
      List<Category> categories = response.body();
      return categories;
    }

    throw new Exception("Failed to get categories.");
  }

  /**
   * Works locally first: it lowers the OneSignal weight, removes the retailer from storage, and
   * posts the anticipated removal. Only then, if logged in, it enqueues the remote delete, so this
   * returns before the server answers.
   */
  public void removeRetailer(Retailer retailer) {
    OneSignalManager.addRetailer(retailer.getId(), -1000);
    removeRetailerLocally(retailer);
    EventBus.getDefault().post(new AnticipatedActionEvent((long) retailer.getId(), 2, "retailer"));
    if (!isLoggedIn()) {
      return;
    }

    Call<Retailer> responseCall = PQApplication.getRestAdapter(1)
        .create(EvsaRiaService.class)
        .removeRetailer(Service.getStringRequestBody(String.valueOf(pqToken)),
            Service.getStringRequestBody(retailer.getSlug()));
    
    responseCall.enqueue(new Callback<Retailer>() {
      @Override
      public void onResponse(Call<Retailer> call, Response<Retailer> response) {
        // A failed delete leaves the local removal in place; the only reaction is a log line and a
        // sticky event flagged false.
        if (!response.isSuccessful()) {
          Logger.e("Failed delete of the retailer %s", retailer.getSlug());
            EventBus.getDefault().postSticky(new FavoriteActionEvent(2, "product", retailer.getId(), false));
        }
      }

      @Override
      public void onFailure(Call<Retailer> call, Throwable t) {

      }
    });
  }

  /**
   * List.remove deletes the first element equal to retailer by Retailer.equals. If nothing
   * matches, the list is written back unchanged.
   */
  private void removeRetailerLocally(Retailer retailer) {
    List<Retailer> retailers = getRetailers();
    retailers.remove(retailer);
    preferenceHelper.setPrefsRetailers(retailers);
  }

  /**
   * Blocks on the retailer detail request, so it must run off the main thread. The OneSignal
   * weight and analytics event are recorded before the detail fetch, so they stay even when the
   * fetch fails and nothing is stored.
   */
  public void addRetailer(int retailerId) {
    long id = retailerId;
    OneSignalManager.addRetailer(id, 1000);
    GAManager.logFavoriteEvent(pqApplication, "Retailer", id);
    Response<Retailer> retailerResponse = getRetailerDetail(retailerId)
        .blockingFirst();
    if (!retailerResponse.isSuccessful()) {
      Logger.e("Failed to get the retailer detail");
      return;
    }
    Retailer retailer = retailerResponse.body();
    // Nothing checks whether this id is already stored, so adding a retailer twice appends a
    // second entry.
    addRetailerLocally(retailer);
    EventBus.getDefault().post(new AnticipatedActionEvent(id, 1, "retailer"));

    if (!isLoggedIn()) {
      return;
    }

    Call<Retailer> responseCall = createRetailerPostCall(retailer);
    // The POST is enqueued; a failure is only logged and the local addition is kept.
    responseCall.enqueue(new Callback<Retailer>() {
      @Override
      public void onResponse(Call<Retailer> call, Response<Retailer> response) {
        if (!response.isSuccessful()) {
          Logger.e("Failed to add the retailer %s", retailer.getSlug());
        }
      }

      @Override
      public void onFailure(Call<Retailer> call, Throwable t) {

      }
    });

  }

  /**
   * Builds the call without running it, so callers choose between enqueue (addRetailer) and a
   * blocking execute (sendLocalFavorites).
   */
  private Call<Retailer> createRetailerPostCall(Retailer retailer) {
    return PQApplication.getRestAdapter(1)
        .create(EvsaRiaService.class)
        .addRetailer(Service.getStringRequestBody(String.valueOf(pqToken)),
            Service.getStringRequestBody(retailer.getSlug()));
  }

  /**
   * Also posts a sticky FavoriteActionEvent, so subscribers that register later still receive the
   * addition.
   */
  private void addRetailerLocally(Retailer retailer) {
    List<Retailer> retailers = getRetailers();
    retailers.add(retailer);
    preferenceHelper.setPrefsRetailers(retailers);
    EventBus.getDefault().postSticky(new FavoriteActionEvent(2, "retailer", retailer.getId()));
  }

  /**
   * Builds a new list with all stored products first, then all categories, typed as BaseFavorite.
   */
  public List<BaseFavorite> getProductsAndCategories() {
    List<BaseFavorite> items = new ArrayList<>();
    items.addAll(preferenceHelper.getUserProducts());
    items.addAll(preferenceHelper.getUserCategories());
    return items;
  }

  /**
   * Reads storage on each call. The add and remove helpers modify the returned list and then store
   * it again with setPrefsRetailers; a change persists only once it is written back.
   */
  public List<Retailer> getRetailers() {
    return preferenceHelper.getUserRetailers();
  }

  public List<Product> getProducts() {
    return preferenceHelper.getUserProducts();
  }

  public List<Category> getCategories() {
    return preferenceHelper.getUserCategories();
  }

  /**
   * The Category goes to SyncService as the arg_category extra with the REMOVE_CATEGORY action;
   * the removal itself happens in that service.
   */
  public void removeCategoryAsync(Category category) {
    Intent syncIntent =
        new Intent(pqApplication,
            SyncService.class).setAction("it.evsaria.android.service.action.REMOVE_CATEGORY");
    syncIntent.putExtra("arg_category", category);
    pqApplication.startService(syncIntent);
  }

  /**
   * Resolves the id against the stored categories; if no category matches, it only logs and starts
   * no service.
   */
  private void removeCategoryAsync(long categoryId) {
    Category category = findCategoryById(categoryId);
    if (category != null) {
      removeCategoryAsync(category);
    } else {
      Logger.e("Failed to find category with id %d", categoryId);
    }
  }

  public void removeProductAsync(Product product) {
    Intent syncIntent =
        new Intent(pqApplication,
            SyncService.class).setAction("it.evsaria.android.service.action.REMOVE_PRODUCT");
    syncIntent.putExtra("arg_product", product);
    pqApplication.startService(syncIntent);
  }

  private void removeProductAsync(long productId) {
    Product product = findProductById(productId);
    if (product != null) {
      removeProductAsync(product);
    } else {
      Logger.e("Failed to find product with id %d", productId);
    }
  }

  /**
   * Sends the stored Retailer object, not just its id; an id that is not stored only produces a
   * log line.
   */
  public void removeRetailerAsync(long retailerId) {
    Retailer retailer = findRetailerById(retailerId);
    if (retailer != null) {
      Intent syncIntent =
          new Intent(pqApplication,
              SyncService.class).setAction("it.evsaria.android.service.action.REMOVE_RETAILER");
      syncIntent.putExtra("arg_retailer", retailer);
      pqApplication.startService(syncIntent);
    } else {
      Logger.e("Failed to find retailer with id %d", retailerId);
    }
  }

  /**
   * ADD actions send only the id, as a long extra; the stored lists are not read here.
   */
  private void addCategoryAsync(long categoryId) {
    Intent syncIntent =
        new Intent(pqApplication,
            SyncService.class).setAction("it.evsaria.android.service.action.ADD_CATEGORY");
    syncIntent.putExtra("arg_category_id", categoryId);
    pqApplication.startService(syncIntent);
  }


  private void addProductAsync(long productId) {
    Intent syncIntent =
        new Intent(pqApplication,
            SyncService.class).setAction("it.evsaria.android.service.action.ADD_PRODUCT");
    syncIntent.putExtra("arg_product_id", productId);
    pqApplication.startService(syncIntent);
  }

  /**
   * The id is put as an int extra, unlike the long ids for categories and products. A reader using
   * getLongExtra("arg_retailer_id") would get its default value instead.
   */
  public void addRetailerAsync(int retailerId) {
    Intent syncIntent =
        new Intent(pqApplication,
            SyncService.class).setAction("it.evsaria.android.service.action.ADD_RETAILER");
    syncIntent.putExtra("arg_retailer_id", retailerId);
    pqApplication.startService(syncIntent);
  }

  /**
   * Blocking: removes the category locally, then, if logged in, deletes it remotely and posts a
   * sticky event marking success or failure. The local removal is kept even when the server
   * rejects it.
   */
  public void removeCategory(Category category)
      throws UnauthorizedException, Exception {
    // The OneSignal call takes an int, so the long id is narrowed with intValue().
    OneSignalManager.addCategory(category.getId().intValue(), -1000);
    removeCategoryLocally(category);
    EventBus.getDefault().post(new AnticipatedActionEvent(category.getId(), 2, "category"));
    if (!isLoggedIn()) {
      return;
    }

    Response<Category> response = removeCategoryRemotely(category);
    if (!response.isSuccessful()) {
        EventBus.getDefault().postSticky(new FavoriteActionEvent(1, "category", category.getId().longValue(),  false));
      return;
    }
    Logger.i("Category removed");
    EventBus.getDefault().postSticky(new FavoriteActionEvent(1, "category", category.getId().longValue()));

  }

  /**
   * Executes synchronously, and IOException propagates out of removeCategory. The category id is
   * sent as its decimal string.
   */
  private Response<Category> removeCategoryRemotely(Category category) throws IOException {
    return PQApplication.getRestAdapter(1)
          .create(EvsaRiaService.class)
          .removeCategory(
              Service.getStringRequestBody(String.valueOf(pqToken)),
              Service.getStringRequestBody(
                  String.valueOf(category.getId().toString())))
          .execute();

  }

  private void removeCategoryLocally(Category category) {
    List<Category> categories = getCategories();
    categories.remove(category);
    preferenceHelper.setPrefsCategories(categories);
    Logger.i("Permanently removed category not already posted");
  }

  /**
   * Same order as removeCategory: weight, local removal, anticipated event, then a blocking remote
   * delete only when logged in. A failed delete is logged and the product stays removed locally.
   */
  public void removeProduct(Product product)
      throws UnauthorizedException, Exception {
      OneSignalManager.addProduct(product.getId().intValue(), -1000);
    removeProductLocally(product);
      EventBus.getDefault().post(new AnticipatedActionEvent(product.getId(), 2, "product"));
    if (!isLoggedIn()) {
      return;
    }
    Response<Product> response = PQApplication.getRestAdapter(1)
        .create(EvsaRiaService.class)
        .removeProduct(Service.getStringRequestBody(String.valueOf(pqToken)),
            Service.getStringRequestBody(product.getId().toString()))
              .execute();
    if (!response.isSuccessful()) {
        EventBus.getDefault().postSticky(new FavoriteActionEvent(1, "category", product.getId().longValue(),  false));
      Logger.e("Failed to remove product with id %d", product.getId());
      return;
    }
    Logger.i("Product removed");

  }

  private void removeProductLocally(Product product) {
    List<Product> products = getProducts();
    products.remove(product);
    preferenceHelper.setPrefsProducts(products);
  }

  /**
   * The anticipated event is posted before the detail fetch, unlike addRetailer. If the fetch
   * fails, a sticky event flagged false is posted and nothing is stored. Otherwise the category is
   * stored, a success event is posted, and the POST runs synchronously when logged in.
   */
  public void addCategory(long categoryId)
      throws UnauthorizedException, Exception {
      OneSignalManager.addCategory(Long.valueOf(categoryId).intValue(), 1000);
    GAManager.logFavoriteEvent(pqApplication, "Category", categoryId);
    EventBus.getDefault().post(new AnticipatedActionEvent(categoryId, 1, "category"));
    // Uses the fully qualified detail model, because the imported Category is the favourites type
    // being built from it.
    Response<it.evsaria.android.models.Category> response =
        getCategoryDetail(categoryId).blockingFirst();
    if (!response.isSuccessful()) {
      Logger.e("Failed to get the category detail");
        EventBus.getDefault().postSticky(new FavoriteActionEvent(2, "category", categoryId,  false));
      return;
    }
    it.evsaria.android.models.Category categoryBody = response.body();
    // Only id, name and the large image URL are copied into the stored favourite; other fields
    // from the detail response are not kept.
    Category category = new Category();
    category.setId(categoryBody.getId());
    category.setName(categoryBody.getName());
    category.setIcon(categoryBody.getImage().getLarge());
    addCategoryLocally(category);
      EventBus.getDefault().postSticky(new FavoriteActionEvent(2, "category", categoryId ));
      if (!isLoggedIn()) {
      return;
    }
    // The POST sends only the id. A failure posts a sticky event flagged false but keeps the local
    // addition.
    if (!createCategoryPostCall(categoryId).execute().isSuccessful()) {
        EventBus.getDefault().postSticky(new FavoriteActionEvent(2, "category", categoryId,  false));
      return;
    }
    Logger.i("Category added");

  }

  private void addCategoryLocally(Category category) {
    List<Category> categories = getCategories();
    categories.add(category);
    preferenceHelper.setPrefsCategories(categories);
  }

  private Call<Category> createCategoryPostCall(long categoryId) {
    return PQApplication.getRestAdapter(1)
        .create(EvsaRiaService.class)
        .addCategory(Service.getStringRequestBody(String.valueOf(pqToken)),
            Service.getStringRequestBody(Long.toString(categoryId)));
  }

  /**
   * Blocking, with the same order as addCategory, but the detail response body is stored directly
   * as the favourite Product.
   */
  public void addProduct(long productId)
      throws UnauthorizedException, Exception {
      OneSignalManager.addProduct(Long.valueOf(productId).intValue(), 1000);
    GAManager.logFavoriteEvent(pqApplication, "Product", productId);
    EventBus.getDefault().post(new AnticipatedActionEvent(productId, 1, "product"));
    Response<Product> getProductResponse = getProductDetail(productId)
        .blockingFirst();
    if (!getProductResponse.isSuccessful()) {
        EventBus.getDefault().postSticky(new FavoriteActionEvent(2, "product", productId,  false));
      Logger.e("Failed to get the product detail");
      return;
    }
    List<Product> products = getProducts();
    Product product = getProductResponse.body();
    // Both image fields get the medium image URL, so stored products show the same picture in
    // either place.
    product.setImageBoxInfo(product.getImage().getMedium());
    product.setImageNormal(product.getImage().getMedium());
    products.add(product);
    preferenceHelper.setPrefsProducts(products);
      EventBus.getDefault().postSticky(new FavoriteActionEvent(2, "product", productId ));

      if (!isLoggedIn()) {
      return;
    }
    if (!createProductPostCall(productId).execute().isSuccessful()) {
        EventBus.getDefault().postSticky(new FavoriteActionEvent(2, "product", productId,  false));
      return;
    }
    Logger.i("Product added");

  }


  private Call<Product> createProductPostCall(long productId) {
    return PQApplication.getRestAdapter(1)
        .create(EvsaRiaService.class)
        .addProduct(Service.getStringRequestBody(String.valueOf(pqToken)),
            Service.getStringRequestBody(Long.toString(productId)));
  }

  /**
   * Detail lookups use rest adapter 2, while the favourite-list endpoints in this class use
   * adapter 1.
   */
  private Observable<Response<Product>> getProductDetail(long productId) {
    return PQApplication.getRestAdapter(2)
        .create(ProductService.class)
        .get(Long.toString(productId));
  }

  private Observable<Response<it.evsaria.android.models.Category>> getCategoryDetail(
      long categoryId) {
    return PQApplication.getRestAdapter(2)
        .create(CategoryService.class)
        .get(Long.toString(categoryId));
  }

  /**
   * Returns an Observable; addRetailer takes its first emission with blockingFirst, so the request
   * runs on the calling thread's wait.
   */
  private Observable<Response<Retailer>> getRetailerDetail(int retailerId) {
    return PQApplication.getRestAdapter(2)
        .create(RetailerService.class)
        .getAsync(Long.toString(retailerId));
  }

  /**
   * Only starts SyncService with the SYNC_ALL action and returns at once.
   */
  public void syncAll(){
    pqApplication.startService(new Intent(pqApplication, SyncService.class)
        .setAction("it.evsaria.android.service.action.SYNC_ALL"));
  }

  /**
   * Scans the stored retailer list linearly on each call.
   */
  public boolean isFavoriteRetailer(final long retailerId) {
    return findRetailerById(retailerId)!=null;
  }

  private boolean isFavoriteProduct(final long productId) {
    return findProductById(productId)!=null;
  }


  private boolean isFavoriteCategory(final long categoryId) {
    return findCategoryById(categoryId)!=null;
  }

  /**
   * The type flags are checked in the order category, product, retailer, and the first true one
   * decides. A suggestion with none of them set is never a favourite.
   */
  public boolean isFavorite(Suggestion suggestion) {
    if (suggestion.isCategory()) {
      return isFavoriteCategory(suggestion.getId());
    }

    if (suggestion.isProduct()) {
      return isFavoriteProduct(suggestion.getId());
    }

    if (suggestion.isRetailer()) {
      return isFavoriteRetailer(suggestion.getId());
    }
    return false;
  }

  private Category findCategoryById(long id) {
    try {
      // blockingFirst throws NoSuchElementException when no element matches, including an empty
      // list; the catch turns that into null.
      return Observable.fromIterable(getCategories())
          .filter(category -> category.getId().longValue() == id)
          .blockingFirst();
    }catch (NoSuchElementException e){
      return null;
    }
  }

  private Product findProductById(long id) {
    try{
      return Observable.fromIterable(getProducts())
          .filter(new Predicate<Product>() {
            @Override
            public boolean test(Product product) throws Exception {
              return product.getId().longValue() == id;
            }
          })
          .blockingFirst();
    }catch (NoSuchElementException e){
      return null;
    }
  }

  private Retailer findRetailerById(long id) {
    try {
      return Observable.fromIterable(getRetailers())
          .filter(new Predicate<Retailer>() {
            @Override
            public boolean test(Retailer retailer) throws Exception {
              // getId() is compared with the long id, so an int id is widened before comparison.
              return retailer.getId() == id;
            }
          })
          .blockingFirst();
    }catch (NoSuchElementException e){
      return null;
    }

  }

  /**
   * Toggles one favourite through SyncService. Type strings other than category, product and
   * retailer do nothing.
   */
  public void addOrRemoveSuggestion(Suggestion suggestion) {
    switch (suggestion.getType()) {
      case "category":
        // Removal receives a Category built from the suggestion's id, slug, name and preview,
        // rather than the stored instance.
        Category category = new Category();
        category.setId((long) suggestion.getId());
        category.setSlug(suggestion.getSlug());
        category.setName(suggestion.getName());
        category.setIcon(suggestion.getPreview());
        if (isFavoriteCategory(suggestion.getId())) {
          removeCategoryAsync(category);
        } else {
          addCategoryAsync(category.getId());
        }

        break;

      case "product":
        if (isFavoriteProduct(suggestion.getId())) {
          removeProductAsync(suggestion.getId());
        } else {
          addProductAsync(suggestion.getId());
        }
        break;

      case "retailer":
        // isFavorite(suggestion) routes by the suggestion's type flags, so the toggle depends on
        // isRetailer() matching the "retailer" type string.
        if (isFavorite(suggestion)) {
          removeRetailerAsync(suggestion.getId());
        } else {
          addRetailerAsync(suggestion.getId());
        }
    }
  }

  /**
   * A product with a non-null id takes precedence and returns early. Otherwise a category is
   * toggled only when its id is positive; for example, an id of 0 leaves the favourites unchanged.
   */
  public void addOrRemoveOffer(OfferInterface offer) {

    if (offer.getProduct() != null && offer.getProduct().getId() != null) {
      Logger.v("It's a product");
      if (isFavorite(offer)) {
        removeProductAsync(offer.getProduct().getId().longValue());
      } else {
        addProductAsync(offer.getProduct().getId());
      }
      return;
    }

    if (offer.getCategory() != null && offer.getCategory().getId() > 0) {
      Logger.v("It's a category");
      if (isFavorite(offer)) {
        removeCategoryAsync(offer.getCategory().getId());
      } else {
        addCategoryAsync(offer.getCategory().getId());
      }
    }
  }

  /**
   * True when either the offer's product or its category is stored; the product is checked first.
   */
  public boolean isFavorite(OfferInterface myOffer) {
    if (myOffer.getProduct() != null) {
      if (isFavoriteProduct(myOffer.getProduct().getId())) {
        return true;
      }
    }
    if (myOffer.getCategory() != null) {
      if (isFavoriteCategory(myOffer.getCategory().getId())) {
        return true;
      }
    }
    return false;
  }

  /**
   * Search for retailers on local storage and move them to the new bean retailer hosted by
   * favourites manager
   *
   * @return true if the migration has been performed, false otherwise
   */
  public boolean migrateStoredRetailers() {
    // The migrated flag is set only after a successful migration. Early exits leave it unset, so
    // the check runs again on the next call.
    Logger.i("Running retailers migration");
    if (preferenceHelper.isRetailersMigrationPerformed()) {
      Logger.i("Migration already performed.");
      return false;
    }

    String retailersPref = preferenceHelper.getPreferenceManager().getString("retailers_slug", null);
    // A value without '#' counts as nothing to migrate; for example, "shop" is skipped entirely.
    if (TextUtils.isEmpty(retailersPref) || !retailersPref.contains("#")) {
      Logger.v("No retailers to migrate");
      return false;
    }

    // split drops trailing empty strings and the loop skips the rest: "a#b#" gives "a" and "b",
    // and "#a" gives "", which is skipped, and "a".
    String[] retailersSlug = retailersPref.split("#");
    List<Retailer> retailers = new ArrayList<>();
    for (String retailerSlug : retailersSlug) {
      if (!TextUtils.isEmpty(retailerSlug)) {
        Retailer retailer = new Retailer();
        retailer.setSlug(retailerSlug);
        retailers.add(retailer);
      }
    }
    // Replaces any stored retailers. Each migrated entry has only a slug, so cleanRetailers, which
    // needs both slug and name, would drop it unless a name is set later.
    preferenceHelper.setPrefsRetailers(retailers);
    Logger.i("Migrated %d retailers", retailersSlug.length);
    preferenceHelper.setRetailersMigrationAsPerformed();
    return true;
  }

  /**
   * Removes the stored retailers that have no slug or no name
   */
  public boolean cleanBadMigratedRetailers() {
    // Always returns true, even when nothing was removed.
    Logger.i("Running retailers cleanup post-migration");
    List<Retailer> retailers = getRetailers();
    Logger.i("Starting clean for %d retailers", retailers.size());
    List<Retailer> cleanRetailers = cleanRetailers(retailers);
    Logger.i("Cleaned up %d retailers",
        retailers.size() - cleanRetailers.size());
    preferenceHelper.setPrefsRetailers(cleanRetailers);
    return true;
  }

  /**
   * Null or empty input is returned as the same reference; otherwise a new filtered list is built.
   * For example, entries (slug "a", name "A") and (slug "b", name "") become just the first.
   */
  static List<Retailer> cleanRetailers(List<Retailer> retailers) {
    if (retailers == null || retailers.isEmpty()) {
      return retailers;
    }

    return Observable.fromIterable(retailers)
        .filter((Retailer retailer) ->
            !StringUtils.isEmpty(retailer.getSlug()) && !StringUtils.isEmpty(retailer.getName()))
        .toList()
        .blockingGet();
  }

  /**
   * Blocking: sends one POST per stored retailer, product and category, in that order, using the
   * current token. There is no login check; failures are logged, IOExceptions are ignored, and the
   * loop continues. It does not set the favourites-sent flag.
   */
  public void sendLocalFavorites(){
    List<Retailer> retailers = getRetailers();
    List<Product> products = getProducts();
    List<Category> categories = getCategories();

    for (Retailer retailer : retailers) {
      Logger.i("Processing retailer %s", retailer.getName());
      try {
        Response response = createRetailerPostCall(retailer).execute();
        if(!response.isSuccessful()) {
          Logger.e("Failed to send retailer");
        }
      } catch (IOException ignored) {
      }
    }

    for (Product product : products) {
      Logger.i("Processing product %s", product.getName());
      try {
        Response response = createProductPostCall(product.getId()).execute();
        if (!response.isSuccessful()) {
          Logger.e("Failed to send product");
        }
      } catch (IOException ignored) {
      }
    }

    for (Category category : categories) {
      Logger.i("Processing category %s", category.getName());
      try {
        Response response = createCategoryPostCall(category.getId()).execute();
        if(!response.isSuccessful()) {
          Logger.e("Failed to send category");
        }
      } catch (IOException ignored) {
      }
    }
  }

  /**
   * True only when the suggestion is not already a favourite and is a product or category with a
   * non-null type.
   */
  private static boolean canBeAddedToNotifications(
      Suggestion suggestion,
      FavouritesManager mFavoritesManager) {

    return !mFavoritesManager.isFavorite(suggestion) && mFavoritesManager.canBeAddedAsFavorite(
        suggestion);
  }

  /**
   * Logs the analytics event, then queues a category add for category suggestions; every other
   * suggestion is queued as a product add.
   */
  private static void addNotification(
      Context context,
      Suggestion suggestion,
      FavouritesManager mFavoritesManager) {
    GAManager.logEvent(context, "profiles", "alert",
        String.format("Category_from_SL|%d", suggestion.getId()));
    if (suggestion.isCategory()) {
      mFavoritesManager.addCategoryAsync(suggestion.getId());
    } else {
      mFavoritesManager.addProductAsync(suggestion.getId());
    }
  }

  /**
   * Retailer suggestions, and any suggestion with a null type, cannot be added as favourites.
   */
  public boolean canBeAddedAsFavorite(Suggestion suggestion) {
    return suggestion.getType() != null &&
        (suggestion.isProduct() || suggestion.isCategory());
  }
}
