/*
 * Declares one abstract base type that joins an activity injector interface, several Hilt
 * interfaces and a callbacks interface for each listed UI screen into a single supertype. It has
 * no body, so it adds no state or behavior. Its only effect is that one object of a concrete
 * subclass can be passed wherever any of these interfaces is expected. Every abstract method those
 * interfaces declare has to be written in that subclass.
 */
package it.jalvatia.android;

import com.melmerio.programmatic.ui.ProgrammaticActivityInjector;
import it.jalvatia.android.ui.base.activity.BaseActivityCallbacks;
import it.jalvatia.android.ui.base.activity.web.WebActivityCallbacks;
import it.jalvatia.android.ui.cardplus.CardPlusCallbacks;
import it.jalvatia.android.ui.drawer.legal.LegalDocumentCallbacks;
import it.jalvatia.android.ui.drawer.legal.LegalDrawerCallbacks;
import it.jalvatia.android.ui.drawer.legal.customization.LegalCustomizationCallbacks;
import it.jalvatia.android.ui.drawer.location.settingslocation.SettingsLocationCallbacks;
import it.jalvatia.android.ui.drawer.preferences.ui.PreferencesCallbacks;
import it.jalvatia.android.ui.drawer.push.PushCallbacks;
import it.jalvatia.android.ui.drawer.push.settings.PushSettingsCallbacks;
import it.jalvatia.android.ui.flyerbycategory.FlyerByCategoryCallbacks;
import it.jalvatia.android.ui.leavereview.flow.LeaveReviewFlowCallbacks;
import it.jalvatia.android.ui.mainscreen.MainScreenCallbacks;
import it.jalvatia.android.ui.mainscreen.bluetooth.BluetoothCallbacks;
import it.jalvatia.android.ui.mainscreen.landingpermission.LandingPermissionCallbacks;
import it.jalvatia.android.ui.mainscreen.login.LoginCallbacks;
import it.jalvatia.android.ui.map.MapCallbacks;
import it.jalvatia.android.ui.preferredretailers.wrap.PreferredRetailersWrapCallbacks;
import it.jalvatia.android.ui.search.activity.SearchActivityCallbacks;
import it.jalvatia.android.ui.search.activity.filters.SearchFiltersCallbacks;
import it.jalvatia.android.ui.search.locationfilter.ui.LocationFilterCallbacks;
import it.jalvatia.android.ui.search.retailerdetails.RetailerDetailsCallbacks;
import it.jalvatia.android.ui.shoppinglist.ShoppingListCallbacks;
import it.jalvatia.android.ui.splashsequantial.SplashSequentialCallbacks;
import it.jalvatia.android.ui.splashsequantial.SplashSequentialStepCallbacks;
import it.jalvatia.android.ui.splashsequantial.chooseretailers.ui.search.ChooseRetailersSearchCallbacks;
import it.jalvatia.android.ui.splashsequantial.country.selectioncountry.ui.SelectCountryCallbacks;
import it.jalvatia.android.ui.stories.all.AllStoriesCallbacks;
import it.jalvatia.android.ui.viewer.landingactivity.view.LandingActivityViewCallbacks;
import it.jalvatia.android.ui.webflyer.ui.WebFlyerCallbacks;

/**
 * Being abstract lets this class leave inherited methods unimplemented without a compile error,
 * and the requirement moves to the first concrete subclass. The callbacks interfaces come from
 * packages across the ui tree, from the splash and country selection flow to search, the shopping
 * list, stories and the web flyer, so this one type depends on all of them. Dropping an interface
 * from this list breaks any code that assigns or casts this type to it.
 */
public abstract class HiltComponentBase implements ProgrammaticActivityInjector, dagger.hilt.android.components.a_2, dagger.hilt.android.internal.lifecycle.a_2.a_3, dagger.hilt.android.internal.managers.f_2.a_2, dagger.hilt.android.internal.managers.h_2.b_2, dagger.hilt.internal.a_2, BaseActivityCallbacks, WebActivityCallbacks, CardPlusCallbacks, LegalDrawerCallbacks, LegalDocumentCallbacks, LegalCustomizationCallbacks, SettingsLocationCallbacks, PreferencesCallbacks, PushCallbacks, PushSettingsCallbacks, FlyerByCategoryCallbacks, LeaveReviewFlowCallbacks, MainScreenCallbacks, BluetoothCallbacks, LandingPermissionCallbacks, LoginCallbacks, MapCallbacks, PreferredRetailersWrapCallbacks, SearchActivityCallbacks, SearchFiltersCallbacks, LocationFilterCallbacks, RetailerDetailsCallbacks, ShoppingListCallbacks, SplashSequentialCallbacks, SplashSequentialStepCallbacks, ChooseRetailersSearchCallbacks, SelectCountryCallbacks, AllStoriesCallbacks, LandingActivityViewCallbacks, WebFlyerCallbacks {}
