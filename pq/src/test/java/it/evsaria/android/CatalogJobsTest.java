/*
 * Checks five catalog jobs. The loaders and the offer manager run synchronously on the test thread
 * against the mock server, and each test then asserts both the parsed result and the query that
 * was sent. The coupon test needs no server; it only checks that a countdown end written by one
 * CouponBuyHelper can be read back by another.
 */
package it.evsaria.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import org.joda.time.DateTime;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockWebServer;
import retrofit2.Response;

import it.evsaria.android.loaders.CategoriesLoader;
import it.evsaria.android.loaders.LeafletLoader;
import it.evsaria.android.loaders.StoresLoader;
import it.evsaria.android.manager.OfferManager;
import it.evsaria.android.models.Category;
import it.evsaria.android.models.Coupon;
import it.evsaria.android.models.OfferContainer;
import it.evsaria.android.models.Retailer;
import it.evsaria.android.models.Suggestion;
import it.evsaria.android.models.v2.Location;
import it.evsaria.android.models.v2.Offer;
import it.evsaria.android.utils.CouponBuyHelper;

/** E2 home categories, E3 leaflet loading, E4 offers of a product, E5 stores near a position, E14 a bought coupon's countdown. */
@RunWith(RobolectricTestRunner.class)
public class CatalogJobsTest {
    private final Map<String, String> bodies = new HashMap<>();
    private MockWebServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        server = Backend.start(context, bodies);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void homeCategoriesLeaveOutTheIconEntry() {
        // The second entry, named "icon", is the one the loader must drop, which leaves one
        // category.
        bodies.put("/categories.json", "[{\"id\":1,\"name\":\"Food\"},{\"id\":2,\"name\":\"icon\"}]");
        // loadInBackground is called directly, so the request and the parsing finish before the
        // next line runs.
        List<Category> categories = new CategoriesLoader((PQApplication) context).loadInBackground();

        assertEquals(1, categories.size());
        assertEquals("Food", categories.get(0).getName());
    }

    @Test
    public void storesNearAPositionComeWithTheirRetailers() throws Exception {
        bodies.put("/stores.json", "[{\"id\":5,\"slug\":\"shop\",\"stores\":[{\"id\":9,\"name\":\"Shop Centro\"}]}]");
        List<Retailer> retailers = new StoresLoader((PQApplication) context, new Location("Roma", 41.9, 12.5), null, null).loadInBackground();

        assertEquals("Shop Centro", retailers.get(0).getStores().get(0).getName());
        // The latitude 41.9 is sent as written, without padding to more decimals.
        assertEquals("41.9", Backend.request(server, "/stores.json").getRequestUrl().queryParameter("latitude"));
    }

    @Test
    public void leafletIsLoadedBySlug() throws Exception {
        bodies.put("/v2/leaflets_metadata/week-1", "{\"id\":3,\"slug\":\"week-1\",\"pages\":[{\"number\":1,\"image\":\"p1.jpg\"}]}");
        // The retailer slug "shop" is passed, but the request path holds only the leaflet slug.
        OfferContainer leaflet = new LeafletLoader((PQApplication) context, "shop", "week-1").loadInBackground();

        assertEquals(3, leaflet.getId());
        assertEquals(1, leaflet.getPages().size());
        // The loader adds a radius filter of 10000 by itself; the test passes no radius.
        assertEquals("10000", Backend.request(server, "/v2/leaflets_metadata/week-1").getRequestUrl().queryParameter("filter[radius]"));
    }

    @Test
    public void offersOfAProductArePagedNearTheUser() throws Exception {
        bodies.put("/api/v2/products/9/offers", "[{\"id\":1,\"title\":\"Pasta\",\"price\":1.5}]");
        Suggestion product = new Suggestion();
        product.setType("product");
        product.setId(9);
        // Page 2 is requested; blockingFirst waits for the single response so it can be read at
        // once.
        Response<List<Offer>> response = OfferManager.getByProductAsync(context, product, 2, Collections.emptyMap()).blockingFirst();

        assertEquals("Pasta", response.body().get(0).getTitle());
        // The page argument is sent as the page[number] query parameter.
        assertEquals("2", Backend.request(server, "/api/v2/products/9/offers").getRequestUrl().queryParameter("page[number]"));
    }

    @Test
    public void boughtCouponKeepsItsCountdownEnd() {
        Coupon coupon = new Coupon();
        coupon.setId(12);
        DateTime end = new DateTime(2030, 1, 2, 10, 0);
        new CouponBuyHelper(context).start(coupon, end);

        // A fresh helper instance reads the entry by coupon id 12, so the end must have been
        // persisted and not only kept in the first instance.
        CouponBuyHelper.Info info = new CouponBuyHelper(context).getInfo(12);
        assertNotNull(info);
        assertEquals(end.getMillis(), info.endTime.getMillis());
    }
}
