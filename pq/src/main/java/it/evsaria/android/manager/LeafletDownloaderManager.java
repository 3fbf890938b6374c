/*
 * Manages offline copies of leaflets: each one is recorded as an OfflineLeaflet in the list kept
 * by PrefUtils, and its images are stored in a per-container folder on external storage. download
 * builds a list of items (the container, its retailer, its pages and its advertising pages),
 * fetches each one over a shared OkHttpClient, writes it to a file named by its UUID and posts
 * progress. After that, completeDownload records the size and type 1 and posts success. save
 * stores a lighter entry and caches only the cover thumbnail. The stored list is rewritten whole
 * through PrefUtils, results reach listeners as LeafletDownloadEvent posts on EventBus, and the
 * async methods only start LeafletDownloaderService with an intent.
 */
package it.evsaria.android.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.StatFs;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import it.evsaria.android.R;
import it.evsaria.android.events.LeafletDownloadEvent;
import it.evsaria.android.models.OfferContainer;
import it.evsaria.android.models.Page;
import it.evsaria.android.models.offline.OfflineLeaflet;
import it.evsaria.android.models.offline.OfflinePage;
import it.evsaria.android.service.LeafletDownloaderService;
import it.evsaria.android.utils.FileUtils;
import it.evsaria.android.utils.PrefUtils;
import it.evsaria.android.utils.UiUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class LeafletDownloaderManager {

    /**
     * Free-space threshold, in megabytes, below which isLowStorage reports true.
     */
    public static final int MB_LIMIT = 50;

    /**
     * Shared by every instance and by the static save; each constructor call replaces it, so save
     * needs a manager to have been constructed first.
     */
    private static OkHttpClient client;
    /**
     * Running total, in bytes, of the files written by download; completeDownload turns it into
     * the size label.
     */
    private float directorySize;
    /**
     * Count of items written so far, used as the numerator of the progress percentage.
     */
    private int itemsDownloaded;

    /**
     * blockingFirst throws NoSuchElementException when no stored entry matches, so the catch
     * serves as the not-found answer; a match means an entry for this container id is marked as
     * downloading.
     */
    public static boolean isDownloading(Context context, OfferContainer offerContainer) {

        try {
            Observable.fromIterable(PrefUtils.getSavedLeaflets(context))
                    .filter(offlineLeaflet -> offlineLeaflet.isDownloading() && offlineLeaflet.getOfferContainer().getId() == offerContainer.getId())
                    .blockingFirst();
        } catch (NoSuchElementException ex) {
            return false;
        }

        return true;
    }

    public LeafletDownloaderManager() {
        // Twenty-second connect, read and write timeouts, HTTP/1.1 only, redirects followed
        // including between HTTP and HTTPS, and a retry on connection failure.
        client = new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .protocols(Arrays.asList(Protocol.HTTP_1_1))
                .followRedirects(true)
                .followSslRedirects(true)
                .retryOnConnectionFailure(true)
                .build();
    }

    /**
     * Returns at once; the work is handed to LeafletDownloaderService through the download intent
     * it builds for this container.
     */
    public static void downloadAsync(Context context, OfferContainer offerContainer) {
        Logger.d("Starting service for leaflet download...");
        Intent intent = LeafletDownloaderService.createDownloadIntent(context, offerContainer);
        context.startService(intent);
    }

    public static void save(Context context, OfferContainer offerContainer) {
        Logger.d("Downloading leaflet...");

        // Stores a type-10 entry on an io thread, then emits true so the subscriber below posts a
        // success event.
        Observable.defer(() -> {
            OfflineLeaflet offlineLeaflet = new OfflineLeaflet(10, offerContainer);
            storeOfflineLeaflet(context, offlineLeaflet);
            return Observable.just(true);
        }).subscribeOn(Schedulers.io())
                .subscribe((success) -> {
                    EventBus.getDefault().post(new LeafletDownloadEvent(offerContainer, success));
                    if (success) {
                        // The analytics label is "<retailer slug>|<container id>", e.g. "shop|42".
                        GAManager.logEvent(context, "leaflet", "save", String.format("%s|%s", offerContainer.getRetailer().getSlug(), offerContainer.getId()));
                        // The cover fetch is a separate io-thread chain, so a failure there is
                        // only logged and does not change the success event already posted.
                        Observable.defer(() -> {
                            Page cover = offerContainer.getCover();

                            String thumbUrl = cover.getThumb();

                            Request request = new Request.Builder()
                                    .url(thumbUrl)
                                    .build();

                            // execute() blocks, which runs on the io scheduler here; a non-success
                            // status ends with false and leaves the folder untouched.
                            Response response = client.newCall(request).execute();

                            if (!response.isSuccessful()) {
                                return Observable.just(false);
                            }

                            // createDirectory fails if the folder already exists, so the folder is
                            // removed first; this also clears any page files written earlier,
                            // leaving only the cover.
                            deleteDirectory(getOfferContainerPath(offerContainer));
                            createDirectory(getOfferContainerPath(offerContainer));
                            createFile(offerContainer, cover, response.body().bytes());
                            cover.setLocalImageUri(getPathToFile(getFile(offerContainer, cover)));

                            return Observable.just(true);
                        }).subscribeOn(Schedulers.io())
                                .subscribe((coverSaved) -> {
                                    Logger.v(String.format("Cover saved: %s", coverSaved ? "YES" : "NO"));
                                }, (error) -> Logger.e(error.getMessage()));
                    }
                }, e -> Logger.e("Failed to complete save!"));
    }

    public static boolean isLowStorage() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        // Free bytes divided by 1048576 with integer division, e.g. 4096-byte blocks × 10,000 free
        // = 40,960,000 bytes → 39 MB, which is under 50 and returns true.
        long mbAvailable = ((long) stat.getBlockSize() * (long) stat.getAvailableBlocks()) / 1048576;
        if(mbAvailable < MB_LIMIT) {
            Logger.w("Free disk space is less than 50MB!");
            return true;
        } else {
            return false;
        }
    }

    /**
     * Reached only from the confirm button of showDeleteDialog; starts the service with a delete
     * intent.
     */
    private static void deleteAsync(Context context, OfferContainer offerContainer) {
        Logger.d("Starting service for leaflet delete...");
        Intent intent = LeafletDownloaderService.createDeleteIntent(context, offerContainer);
        context.startService(intent);
    }

    /**
     * Starts the service with a purge intent and returns without waiting.
     */
    public static void purgeAsync(Context context) {
        Logger.d("Starting service for leaflet purge...");
        Intent intent = LeafletDownloaderService.createPurgeIntent(context);
        context.startService(intent);
    }

    /**
     * Blocks the calling thread until every item has been fetched. isRetry is false on the first
     * call; after an error, the method calls itself once with true.
     */
    public void download(Context context, OfferContainer offerContainer, boolean isRetry) {
        Logger.d("Downloading leaflet...");
        OfflineLeaflet offlineLeaflet;

        // An already saved entry is reused and retyped to 2, so the rest of its stored state is
        // kept; otherwise a new type-2 entry is created.
        if(isSaved(context, offerContainer.getId())) {
            offlineLeaflet = getById(context, offerContainer.getId());
            if (offlineLeaflet == null) {
                // This should not happen
                Logger.e("NULL offline leaflet that was supposed to be found.");
                offlineLeaflet = new OfflineLeaflet(2, offerContainer);
            } else {
                offlineLeaflet.setType(2);
            }
        } else {
            offlineLeaflet = new OfflineLeaflet(2, offerContainer);
        }

        // Persisted before any file work, so the entry is in the stored list while the download
        // runs.
        storeOfflineLeaflet(context, offlineLeaflet);

        // reset progress
        EventBus.getDefault().post(new LeafletDownloadEvent(offerContainer, 0, 0));

        // A failure here posts a failure event and ends the download without a retry; in practice
        // it comes from createDirectory, because deleteDirectory swallows its own exceptions.
        try {
            deleteDirectory(getOfferContainerPath(offerContainer));
            createDirectory(getOfferContainerPath(offerContainer));
        } catch (Exception ex) {
            EventBus.getDefault().post(new LeafletDownloadEvent(offerContainer, false));
            CustomEvent evt = new CustomEvent("Leaflet Download Error");
            evt.putCustomAttribute("id", offerContainer.getId());
            evt.putCustomAttribute("error", ex.getMessage());
            Answers.getInstance().logCustom(evt);
            return ;
        }

        // Rereads the entry from the stored list, so the items below come from the container as
        // persisted.
        offlineLeaflet = getById(context, offerContainer.getId());
        OfferContainer downloadingOfferContainer = offlineLeaflet.getOfferContainer();

        // Order is the container itself, its retailer, each page, then each advertising page; e.g.
        // 8 pages and 2 ads give 12 items, and that total is the progress divisor. The zip below
        // ends when this list runs out, which also stops the endless interval.
        List<OfflinePage> pagesToDownload = new ArrayList<>();
        pagesToDownload.add(downloadingOfferContainer);
        pagesToDownload.add(downloadingOfferContainer.getRetailer());
        pagesToDownload.addAll(downloadingOfferContainer.getPages());
        pagesToDownload.addAll(downloadingOfferContainer.getAdvertisingPages());

        // items are emitted 10 ms apart so the requests are spread out
        Observable.fromIterable(pagesToDownload)
                .zipWith(Observable.interval(10, TimeUnit.MILLISECONDS), (page, interval) -> page)
                .flatMap(page -> {
                    String remoteUrl = page.getRemoteUrl();

                    // Relative URLs get the image prefix of the container passed in, e.g. prefix P
                    // and "p1.jpg" yield P + "p1.jpg"; anything starting with "http" is used as
                    // is.
                    if (!remoteUrl.startsWith("http")) {
                        remoteUrl = String.format("%s%s", offerContainer.getPagesImagePathPrefix(), remoteUrl);
                    }

                    Logger.v("Downloading: %s", remoteUrl);

                    Request request = new Request.Builder()
                            .url(remoteUrl)
                            .build();

                    ObservableCallback callback = new ObservableCallback();
                    // enqueue makes the request on OkHttp's threads and the callback's observable
                    // delivers the response later, so flatMap can have several requests in flight
                    // at once.
                    client.newCall(request).enqueue(callback);

                    return callback.getObservable()
                            .map(response -> {
                                // A non-success status becomes an error carrying the HTTP message,
                                // which ends the stream and runs the error handler below.
                                if(response.isSuccessful()) {
                                    createFile(downloadingOfferContainer, page, response.body().bytes());
                                } else {
                                    throw new Exception(response.message());
                                }

                                File file = getFile(downloadingOfferContainer, page);
                                page.setLocalImageUri(getPathToFile(file));
                                // file.length() is read after the write, so the total counts bytes
                                // on disk.
                                directorySize += file.length();

                                itemsDownloaded++;
                                // Integer percentage, e.g. the 3rd of 12 items gives 300 / 12 =
                                // 25.
                                EventBus.getDefault().post(new LeafletDownloadEvent(downloadingOfferContainer, 0, itemsDownloaded * 100 / pagesToDownload.size()));

                                return page;
                            });
                })
                .doOnError(throwable -> {
                    // The partly filled folder and the stored entry are removed before any retry,
                    // so a retry starts from the not-saved branch above.
                    deleteDirectory(downloadingOfferContainer);
                    deleteLeaflet(context, downloadingOfferContainer);
                    // There is only one retry, because the recursive call passes true; a second
                    // failure posts the failure event, logs the error to Answers and throws.
                    if(!isRetry) {
                        Logger.e(throwable, "DOWNLOAD ERROR! RETRYING..");
                        download(context, downloadingOfferContainer, true);
                    } else {
                        EventBus.getDefault().post(new LeafletDownloadEvent(downloadingOfferContainer, false));
                        CustomEvent evt = new CustomEvent("Leaflet Download Error");
                        evt.putCustomAttribute("id", downloadingOfferContainer.getId());
                        evt.putCustomAttribute("error", throwable.getMessage());
                        Answers.getInstance().logCustom(evt);
                        throw new Exception("Download failed");
                    }
                })
                .blockingForEach(page -> Logger.v("DOWNLOADED %s", page.getRemoteUrl()));

        // Reached only when the stream finishes without error, since blockingForEach rethrows a
        // stream error.
        completeDownload(offlineLeaflet, context);
    }

    /**
     * File.mkdirs returns false both when the folder already exists and when creation fails, so
     * callers delete the folder first; either case throws here.
     */
    private static void createDirectory(String dirPath) throws Exception {
        File dir = new File(dirPath);

        if (!dir.mkdirs()) {
            Logger.e("Failed to create dirs with mkdirs() %s", dirPath);
            throw new Exception("Failed to create dirs with mkdirs()");
        }
    }

    /**
     * Writes the bytes to the file named by the page's UUID inside the container's folder.
     */
    private static void createFile(OfferContainer offerContainer, OfflinePage page, byte[] content) throws Exception {
        File file = getFile(offerContainer, page);
        FileUtils.writeFile(content, file);
    }

    /**
     * Marks the container offline, records its size and type 1, persists the entry, then reports
     * to analytics and posts the success event.
     */
    private void completeDownload(OfflineLeaflet offlineLeaflet, Context context) {
        Logger.i("completing download...");
        offlineLeaflet.getOfferContainer().setOffline(true);

        try {
            // directorySize bytes divided by 1024 twice, with two decimals in the default locale,
            // e.g. 3,670,016 bytes → "3.50 Mb".
            offlineLeaflet.setSize(String.format(Locale.getDefault(),"%.2f Mb", directorySize / 1024 / 1024));
            // A value under 0.005 MB formats as zero; in a locale with a comma separator that is
            // "0,00 Mb", which is shown instead as "0,01 Mb".
            if(offlineLeaflet.getSize().equals("0,00 Mb"))
                offlineLeaflet.setSize("0,01 Mb");
        } catch (Exception ex) {
            // Any formatting failure leaves the label "N/A" rather than stopping completion.
            offlineLeaflet.setSize("N/A");
        }

        offlineLeaflet.setType(1);

        storeOfflineLeaflet(context, offlineLeaflet);

        Logger.v("Downloaded!! %f", directorySize);

        CustomEvent evt = new CustomEvent("Leaflet Downloaded");
        evt.putCustomAttribute("id", offlineLeaflet.getOfferContainer().getId());
        Answers.getInstance().logCustom(evt);

        GAManager.logEvent(context, "leaflet", "download", String.format("%s|%s", offlineLeaflet.getOfferContainer().getRetailer().getSlug(), offlineLeaflet.getOfferContainer().getId()));

        EventBus.getDefault().post(new LeafletDownloadEvent(offlineLeaflet.getOfferContainer(), true));
    }

    /**
     * Replaces rather than duplicates: any entry equal to this one under OfflineLeaflet's equals
     * is removed, the new one is appended, and the whole list is written back.
     */
    private static void storeOfflineLeaflet(Context context, OfflineLeaflet offlineLeaflet) {
        ArrayList<OfflineLeaflet> savedLeaflets = PrefUtils.getSavedLeaflets(context);
        savedLeaflets.remove(offlineLeaflet);
        savedLeaflets.add(offlineLeaflet);
        PrefUtils.setSavedLeaflets(context, savedLeaflets);
    }

    private static String getPathToFile(File file) {
        return "file://" + file.getAbsolutePath();
    }

    /**
     * The file name is the item's UUID alone, with no extension.
     */
    private static String getFileName(OfflinePage page) {
        return page.getUUID();
    }

    /**
     * Yields EvsaRia/<id>-<slug>, relative to external storage.
     */
    private static String getDirectoryName(OfferContainer offerContainer) {
        return String.format("EvsaRia/%s-%s", offerContainer.getId(), offerContainer.getSlug());
    }

    /**
     * Files go first and the stored entry second; a missing folder is only logged, so the entry is
     * still removed.
     */
    public void delete(Context context, OfferContainer offerContainer) {
        deleteDirectory(getOfferContainerPath(offerContainer));
        deleteLeaflet(context, offerContainer);
    }

    /**
     * Never throws: a missing folder and a failed delete are logged and any exception is printed,
     * so callers cannot tell whether it worked.
     */
    private static void deleteDirectory(String dirPath){
        try {
            File dir = new File(dirPath);

            if (dir.exists()) {
                // The contents go first because File.delete fails on a folder that is not empty.
                deleteDirContents(dir);

                if (!dir.delete()) {
                    Logger.e("Failed to delete dir %s", dirPath);
                }
            } else {
                Logger.e("Failed to delete dir %s, directory does not exists.", dirPath);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * True when the container's folder is present; clean uses it to find downloaded entries whose
     * files are gone.
     */
    private boolean directoryExists(OfflineLeaflet offlineLeaflet) {
        return new File(getOfferContainerPath(offlineLeaflet.getOfferContainer())).exists();
    }

    /**
     * Builds a type-0 entry only to match against the list, so removal depends on OfflineLeaflet's
     * equals finding the stored one; when nothing matches, the list is not rewritten.
     */
    private static void deleteLeaflet(Context context, OfferContainer offerContainer) {
        OfflineLeaflet offlineLeaflet = new OfflineLeaflet(0, offerContainer);

        ArrayList<OfflineLeaflet> savedLeaflets = PrefUtils.getSavedLeaflets(context);

        if (!savedLeaflets.remove(offlineLeaflet)) {
            Logger.e("Failed to remove offer container from shared preferences");
            return ;
        }

        PrefUtils.setSavedLeaflets(context, savedLeaflets);
    }

    /**
     * The dialog can only be closed with a button, and only confirm starts the delete service.
     */
    public static void showDeleteDialog(Context context, OfferContainer offerContainer) {

        UiUtils.getDefaultDialog(context)
                .title(R.string.delete)
                .content(R.string.delete_content)
                .positiveText(R.string.confirm)
                .negativeText(R.string.no)
                .autoDismiss(true)
                .cancelable(false)
                .onPositive((dialog, which) -> deleteAsync(context, offerContainer))
                .show();
    }

    /**
     * Depth first: each subfolder is emptied by recursion before its own delete. Returns false if
     * any entry could not be removed, and true for an empty or unreadable folder, where listFiles
     * gives nothing or null.
     */
    private static boolean deleteDirContents(File dir) {
        boolean success = true;

        File[] fileArray = dir.listFiles();

        if (fileArray != null) {
            for (File file : fileArray) {
                if(file.isDirectory()) {
                    success &= deleteDirContents(file);
                }

                boolean isDeleted = file.delete();
                if (!isDeleted) {
                    Logger.w("Failed to delete " + file);
                    success = false;
                }
            }
        }

        return success;
    }

    /**
     * Overload used by the download error handler, which has a container rather than a path.
     */
    private static void deleteDirectory(OfferContainer offerContainer) {
        deleteDirectory(getOfferContainerPath(offerContainer));
    }

    /**
     * The path is <container folder>/<UUID>.
     */
    private static File getFile(OfferContainer offerContainer, OfflinePage page) {
        String fileName = getFileName(page);

        return new File(String.format("%s/%s", getOfferContainerPath(offerContainer), fileName));
    }

    /**
     * Full folder path: the external storage root, a slash, and the directory name, e.g.
     * <root>/EvsaRia/42-offers.
     */
    private static String getOfferContainerPath(OfferContainer offerContainer) {
        return String.format("%s/%s",
                Environment.getExternalStorageDirectory(),
                getDirectoryName(offerContainer)
        );
    }

    /**
     * Keeps entries that have a container and are marked downloaded; toList gives an empty list,
     * not an error, when none match.
     */
    public static List<OfflineLeaflet> getDownloaded(Context context) {
        return Observable.fromIterable(PrefUtils.getSavedLeaflets(context))
                .filter(offlineLeaflet -> offlineLeaflet.getOfferContainer() != null && offlineLeaflet.isDownloaded())
                .toList()
                .blockingGet();
    }

    /**
     * Like getDownloaded, but keeps entries that are either downloaded or saved.
     */
    public static List<OfflineLeaflet> getSaved(Context context) {
        return Observable.fromIterable(PrefUtils.getSavedLeaflets(context))
                .filter(offlineLeaflet -> offlineLeaflet.getOfferContainer() != null && offlineLeaflet.isDownloadedOrSaved())
                .toList()
                .blockingGet();
    }

    /**
     * Searches only downloaded entries; the catch turns an empty result into false.
     */
    public static boolean isDownloaded(Context context, int offerContainerId) {
        try {
            Observable.fromIterable(getDownloaded(context))
                    .filter(offlineLeaflet -> offlineLeaflet.getOfferContainer() != null && offlineLeaflet.getOfferContainer().getId() == offerContainerId && offlineLeaflet.isDownloaded())
                    .blockingFirst();
        } catch (NoSuchElementException ex) {
            return false;
        }

        return true;
    }

    /**
     * Searches the downloaded-or-saved entries for this id with isSaved true.
     */
    public static boolean isSaved(Context context, int offerContainerId) {
        try {
            Observable.fromIterable(getSaved(context))
                    .filter(offlineLeaflet -> offlineLeaflet.getOfferContainer() != null && offlineLeaflet.getOfferContainer().getId() == offerContainerId && offlineLeaflet.isSaved())
                    .blockingFirst();
        } catch (NoSuchElementException ex) {
            return false;
        }

        return true;
    }

    /**
     * First entry with this container id among the downloaded-or-saved entries, or null when none
     * matches; entries in any other state are never returned.
     */
    public static OfflineLeaflet getById(Context context, int offerContainerId) {
        OfflineLeaflet offlineLeaflet;

        try {
            offlineLeaflet = Observable.fromIterable(getSaved(context))
                    .filter(offlineLeaflet1 -> offlineLeaflet1.getOfferContainer() != null && offlineLeaflet1.getOfferContainer().getId() == offerContainerId)
                    .blockingFirst();
        } catch (NoSuchElementException ex) {
            offlineLeaflet = null;
        }

        return offlineLeaflet;
    }

    /**
     * True when an entry with this id is downloaded or saved.
     */
    public static boolean isAtLeastSaved(Context context, int offerContainerId) {
        try {
            Observable.fromIterable(getSaved(context))
                    .filter(offlineLeaflet -> offlineLeaflet.getOfferContainer() != null && offlineLeaflet.getOfferContainer().getId() == offerContainerId && offlineLeaflet.isDownloadedOrSaved())
                    .blockingFirst();
        } catch (NoSuchElementException ex) {
            return false;
        }

        return true;
    }

    public void clean(Context context) {
        List<OfflineLeaflet> savedLeaflets = PrefUtils.getSavedLeaflets(context);
        for (OfflineLeaflet offlineLeaflet : savedLeaflets) {
            // Removes an entry whose container ended more than a month ago, that is marked
            // invalid, or that is downloaded but whose folder is missing; delete clears both its
            // files and its stored entry.
            if(LeafletManager.isExpired(offlineLeaflet.getOfferContainer(), 1) ||
                    offlineLeaflet.isInvalid() ||
                    (offlineLeaflet.isDownloaded() && !directoryExists(offlineLeaflet))) {
                Logger.w("removing leaflet %s", offlineLeaflet.getOfferContainer().getName());
                delete(context, offlineLeaflet.getOfferContainer());
            }
        }
    }

    /**
     * Clears the stored list and removes FileUtils.DOWNLOADS_DIRECTORY with everything under it.
     */
    public void purge(Context context) {
        PrefUtils.setSavedLeaflets(context, new ArrayList<>());
        deleteDirectory(FileUtils.DOWNLOADS_DIRECTORY);
    }

}
