/*
 * Declares the Retrofit calls for loyalty cards: the user's cards, one card with its leaflets or
 * retailers, nearby collecting offer containers, and creating, deleting or incrementing a user
 * card. Each method returns an unexecuted Call that the caller must execute or enqueue. The
 * include and fields parameters fixed in each path choose which related records and attributes the
 * response carries.
 */
package it.evsaria.android.api;

import it.evsaria.android.models.OfferContainer;
import it.evsaria.android.models.v2.Card;
import it.evsaria.android.models.v2.cards.UserCard;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface CardService {

    @GET("v2/users/me/loyalty_card_site_users?include=loyalty_card,retailer&fields[retailers]=name,logo&fields[loyalty_cards]=card_number,name,front_image")
    Call<List<UserCard>> getOwned();

    @GET("v2/loyalty_cards/{id}?include=offer_containers,offer_containers.retailer&fields[loyalty_cards]=name")
    Call<Card> getPointsLeaflets(@Path("id") String id);

    @GET("v2/loyalty_cards/{id}/collecting_offer_containers?include=retailer")
    Call<List<OfferContainer>> getNearAccumulators(@Path("id") String id, @Query("filter[near]") String loc);

    @GET("v2/loyalty_cards/{id}?include=retailers&fields[retailers]=name&fields[loyalty_cards]=name")
    Call<Card> getDetail(@Path("id") String id);

    @POST("v2/users/me/loyalty_cards")
    Call<Void> create(@Body HashMap<String, String> data);

    @HTTP(method = "DELETE", path = "v2/users/me/loyalty_cards", hasBody = true)
    Call<Void> delete(@Body HashMap<String, String> data);

    @POST("v2/users/me/loyalty_cards/increment")
    Call<Void> incrementCounter(@Body HashMap<String, String> credentials);
}
